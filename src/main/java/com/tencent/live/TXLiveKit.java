/*
 * Wraps the Tencent live SDK setup in a process-wide singleton. It forwards licence details to
 * TXLiveBase and keeps an initialisation flag that the player, pusher and editor subclasses check
 * before each gated call. init stores the context, and isInited later uses it to open TipActivity
 * whenever the flag is false. The flag starts true, and MyTask's onPostExecute sets it true after
 * a background GET finishes. Private helpers hash a package's signing certificate, pass a package
 * and licence string through AESUtil, and test whether the current process is the app's main
 * process.
 */
package com.tencent.live;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.rtmp.TXLiveBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

public class TXLiveKit {

    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static TXLiveKit sInstance;
    /**
     * Set only by init, so isInited cannot open the tip screen before init has run.
     */
    private Context mContext;
    /**
     * Read on every gated call from the wrapper classes; because it starts true, those calls go
     * through unless it is cleared.
     */
    private boolean mInited = true;

    private TXLiveKit() {
    }

    public static TXLiveKit getInstance() {
        if (sInstance == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (TXLiveKit.class) {
                if (sInstance == null) {
                    sInstance = new TXLiveKit();
                }
            }
        }

        return sInstance;
    }

    public void init(Context context, String licenceUrl, String licenseKey) {
        mContext = context;
        // The URL and key pass unchanged to the SDK; this has to run before the wrappers for the
        // tip screen to have a context.
        TXLiveBase.getInstance().setLicence(context, licenceUrl, licenseKey);
    }


    // Hex-encoded MD5 of the first signing certificate of the given package
    private String getSign(Context context, String name) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(name, PackageManager.GET_SIGNATURES);
            if (packageInfo == null)
                return null;

            // The return sits inside the loop, so only the first signature is hashed; an empty
            // array falls through to the final null.
            for (Signature signature : packageInfo.signatures) {
                byte[] signatureBytes = signature.toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(signatureBytes);
                byte[] sign = messageDigest.digest();
                StringBuilder s = new StringBuilder(sign.length * 2);
                for (int i = 0; i < sign.length; i++) {
                    // Masking maps a signed byte to 0–255, so -1 becomes "ff" and 10 becomes "a",
                    // which is padded to "0a"; 16 bytes always give 32 characters.
                    String h = Integer.toString(sign[i] & 0xFF, 16);
                    if (h.length() == 1)
                        h = "0" + h;
                    s.append(h);
                }
                return s.toString();
            }
        } catch (Exception e) {

        }
        // A missing package, a missing algorithm or any other exception also ends here as null.
        return null;
    }


    // When not initialised, shows the tip screen before reporting the state
    public boolean isInited() {
        if (!mInited && mContext != null) {
            Intent intent = new Intent(mContext, TipActivity.class);
            // Needed because mContext may be an application context, and starting an activity from
            // outside an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return mInited;
    }


    private String getParams(String packageName, String licenceUrl) {
        String plainText = packageName + "," + licenceUrl;
        // The licence URL doubles as the AES key; the decrypted text is returned, not the
        // ciphertext.
        String cipherText = AESUtil.encrypt(plainText, licenceUrl);
        Log.e("TXLiveKit", "加密结果------->  " + cipherText);
        String plainText2 = AESUtil.decrypt(cipherText, licenceUrl);
        Log.e("TXLiveKit", "解密结果------->  " + plainText2);
        return plainText2;
    }


    /**
     * Declared as an inner class so onPostExecute can write the outer mInited; the URL comes from
     * the first execute argument.
     */
    class MyTask extends AsyncTask<String, Integer, String> {

        private MyTask() {
        }

        // Fetches the given URL with GET and returns the body, or null on failure
        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            String result = null;
            try {
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Ten-second connect and read limits cap how long the background thread can block.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so the lines of a multi-line body are joined
                    // with no separator.
                    response.append(line);
                }
                result = response.toString();
            } catch (Exception e) {

            } finally {
                // The reader is closed and the connection dropped whether the read succeeded or
                // threw.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {

                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.e("TXLiveKit", "onPostExecute------->  " + s);
            // Runs on the main thread and sets the flag even when s is null after a failed fetch.
            mInited = true;
        }
    }


    private boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // This compares pid and name against the package name, which is the default name of the
        // main process.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            // When the process list is null, this fallback asks for every service, using
            // Integer.MAX_VALUE as the limit, and compares the service's package instead of the
            // process name.
            List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
            if (runningServiceInfos == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo info : runningServiceInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.service.getPackageName())) {
                    return true;
                }
            }
        } else {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
