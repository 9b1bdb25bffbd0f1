/*
 * Decodes a photo in two passes. The first reads only its size to pick a power-of-two sample size;
 * the second decodes the reduced bitmap and, if it still exceeds the bounds, scales it down
 * keeping its aspect ratio. compress is a plain alias of compressToFile. A later call for a file
 * of the same name overwrites the earlier output.
 */
package compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked or taken photo before upload: scaled down to fit 612 x 816 px and saved as a
 * JPEG of quality 75 in the app's cache ("images"), under the original's name.
 */
public class ImageCompressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 75;

    private final File destinationDir;

    public ImageCompressor(Context context) {
        destinationDir = new File(context.getCacheDir(), "images");
    }

    public File compress(File imageFile) throws IOException {
        return compressToFile(imageFile);
    }

    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        // A file the decoder cannot read, or an empty one, reports no size, so it is refused
        // before any pixels are decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + imageFile);
        }
        int sample = 1;
        // The sample doubles only while both halved sides stay at or above the bounds, so the
        // decode is never smaller than needed. Example: 4000x3000 gives sample 2 (3000/4 = 750 <
        // 816), decoding 2000x1500.
        while (bounds.outWidth / (sample * 2) >= MAX_WIDTH && bounds.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) throw new IOException("cannot decode " + imageFile);
        // Capped at 1, so small images are never enlarged. For 2000x1500, min(612/2000, 816/1500)
        // = 0.306, giving 612x459.
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can hand back the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        if (!destinationDir.exists() && !destinationDir.mkdirs()) {
            throw new IOException("cannot create " + destinationDir);
        }
        File out = new File(destinationDir, imageFile.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // Runs even when writing fails, so the bitmap's memory is freed on every path.
            bitmap.recycle();
        }
        return out;
    }
}
