package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Luban (not served here). Compresses one image off the main thread: decodes it
 * with BitmapFactory, halving it (inSampleSize) until its longer side is at most 1280 pixels,
 * and writes it as a JPEG (a PNG if focus on alpha is set and the picture has alpha) into the
 * target folder. Images that the filter refuses or that are no bigger than ignoreBy KB are
 * handed back as they are. The listener is called on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private File mFile;
        /**
         * Left at 0 unless ignoreBy is called, so every non-empty file is compressed, whereas real
         * Luban starts this limit at 100 KB.
         */
        private int mIgnoreBy;
        private boolean mFocusAlpha;
        private String mTargetDir;
        private OnRenameListener mRenameListener;
        private CompressionPredicate mPredicate;
        private OnCompressListener mCompressListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            mFile = file;
            return this;
        }

        public Builder ignoreBy(int size) {
            mIgnoreBy = size;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            mFocusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            mRenameListener = listener;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCompressListener.onStart();
                        }
                    });
                    try {
                        final File result = compress();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCompressListener.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCompressListener.onError(e);
                            }
                        });
                    }
                }
            });
        }

        private File compress() throws IOException {
            if (mFile == null || !mFile.isFile()) {
                throw new IOException("No image file to compress: " + mFile);
            }
            String path = mFile.getAbsolutePath();
            if (mPredicate != null && !mPredicate.apply(path)) {
                return mFile;
            }
            if (mFile.length() <= mIgnoreBy * 1024L) {
                return mFile;
            }
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Target folder cannot be used: " + dir);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Not a readable image: " + path);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longSide / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // Unlike real Luban, this decode does not turn a JPEG upright by its EXIF orientation,
            // so the output keeps the raw pixel orientation.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Not a readable image: " + path);
            }

            // Real Luban writes PNG whenever focus on alpha is set, whether or not the picture has
            // alpha; here a picture without alpha still becomes a JPEG.
            boolean png = mFocusAlpha && bitmap.hasAlpha();
            File target;
            if (mRenameListener != null) {
                target = new File(dir, mRenameListener.rename(path));
            } else {
                target = File.createTempFile("luban_", png ? ".png" : ".jpg", dir);
            }
            FileOutputStream out = new FileOutputStream(target);
            try {
                if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IOException("Image could not be written: " + target);
                }
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }
    }
}
