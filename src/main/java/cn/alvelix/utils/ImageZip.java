package cn.alvelix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks photos before they are uploaded as Base64 text in a form field.
 */
public class ImageZip {
    private static final int MAX_SIDE = 800;
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * Scales the bitmap down so its longer side is at most 800px, then re-encodes it as JPEG,
     * lowering the quality until it fits in about 100KB. Returns null for null.
     */
    public static Bitmap comp(Bitmap image) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap scaled = image;
        if (Math.max(width, height) > MAX_SIDE) {
            float scale = MAX_SIDE / (float) Math.max(width, height);
            scaled = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        byte[] data = toJpeg(scaled);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * The bitmap as JPEG bytes in Base64 without line breaks, ready to be URL-encoded into a form
     * body. Returns "" for null.
     */
    public static String convertIconToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(toJpeg(bitmap), Base64.NO_WRAP);
    }

    /**
     * JPEG bytes of at most MAX_BYTES where quality 10 allows it.
     */
    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
