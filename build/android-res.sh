#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aars, puts their classes on the class path
# (target/classes for main, target/test-classes for test-only ones) and runs Debian's aapt to
# make R for the app and for every AAR package, plus target/resources.ap_ for Robolectric.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 = aar file, $2 = classes destination
  local d a c; d=$(readlink -f "$(dirname "$1")")/x; a=$(readlink -f "$1"); c=$(readlink -f "$2")
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -q -o "$a")
  if [ -f "$d/classes.jar" ]; then (cd "$c" && unzip -q -o "$(readlink -f "$d/classes.jar")"); fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$c" && unzip -q -o "$(readlink -f "$j")"); done
  # Debian's aapt (API 29) does not read some newer AndroidX resource syntax.
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'
  fi
  return 0
}

main_names=""
for f in $T/aars/main/*/*.aar; do
  [ -f "$f" ] || continue
  unpack "$f" "$T/classes"
  main_names="$main_names $(basename "$f")"
done
for f in $T/aars/test/*/*.aar; do
  [ -f "$f" ] || continue
  case " $main_names " in *" $(basename "$f") "*) continue;; esac
  unpack "$f" "$T/test-classes"
done

res_args=(); pkgs="com.zendetix.main:com.zendetix.live:com.zendetix.im:com.zendetix.common:com.zendetix.video"
for d in $T/aars/main/*/x; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done

aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 35 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
