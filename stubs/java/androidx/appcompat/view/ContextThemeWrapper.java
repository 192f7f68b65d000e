package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Plain stand-in for AppCompat's ContextThemeWrapper (AppCompat is not on the class path). Glide's
 * DrawableDecoderCompat names this class; without it the JVM refuses to load Glide's drawable
 * decoder, so every placeholder(int) fails. With it Glide finds AppCompatResources missing, as
 * it expects, and decodes the drawable itself.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
