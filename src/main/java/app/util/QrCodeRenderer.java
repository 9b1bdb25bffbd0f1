/*
 * Turns text into a barcode bitmap with ZXing. encode produces a BitMatrix at the requested size,
 * cropToContent can trim it to the area that holds set modules, and renderBitmap paints set cells
 * in the foreground colour and the rest in the background colour. encodeCropped chains these steps
 * for callers.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeRenderer {

    private int backgroundColor = Color.WHITE;
    private int foregroundColor = Color.BLACK;

    // remove empty outside ring of QRCode, so that cropping works
    private BitMatrix cropToContent(BitMatrix original) {
        // ZXing gives the bounding box of the set bits as {left, top, width, height}. A 300×300
        // code whose modules span 20 to 279 yields {20, 20, 260, 260} and a 260×260 result.
        int[] enclosing = original.getEnclosingRectangle();
        int left = enclosing[0];
        int top = enclosing[1];
        int width = enclosing[2];
        int height = enclosing[3];

        BitMatrix cropped = new BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (original.get(left + x, top + y)) {
                    cropped.set(x, y);
                }
            }
        }

        return cropped;
    }

    public Bitmap renderBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so (x, y) lands at y * width + x; in a 200-wide
            // matrix, (5, 2) is index 405.
            int offset = y * width;

            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public BitMatrix encode(String content, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            // wrap any other exception in a WriterException
            throw new WriterException(e);
        }
        return matrix;
    }

    public Bitmap encodeCropped(String content, BarcodeFormat format, int width, int height, Boolean cropping) throws WriterException {
        BitMatrix croppedMatrix = encode(content, format, width, height);
        // cropping is a boxed Boolean, so a null argument throws when it is unboxed. Without
        // cropping, the bitmap keeps the margin the writer places around the code.
        if (cropping) {
            croppedMatrix = cropToContent(croppedMatrix);
            return renderBitmap(croppedMatrix);
        } else {
            return renderBitmap(encode(content, format, width, height));
        }
    }
}
