// Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal). The gallery picks the
// newest image in the device's Pictures or DCIM folder; the camera takes a small solid-colour JPEG
// into the app's cache folder. Either result comes back on the main looper, as after the picker
// screen closes.
package cn.finalteam.galleryfinal;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        // The app never hands the picker a Context; the running application gives the cache folder.
        File photo = new File(ActivityThread.currentApplication().getCacheDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x4A, 0x90, 0xD9));
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            deliver(requestCode, callback, null, "拍照失败: " + e.getMessage());
            return;
        }
        deliver(requestCode, callback, photo, null);
    }

    /**
     * Unlike GalleryFinal, which opens its own picker screen and waits for the user's choice, this
     * answers at once; on equal modification times the image found first, under Pictures before
     * DCIM, is kept.
     */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        File newest = null;
        for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            newest = newestImage(Environment.getExternalStoragePublicDirectory(folder), newest);
        }
        deliver(requestCode, callback, newest, newest == null ? "没有找到图片" : null);
    }

    private static File newestImage(File dir, File newest) {
        File[] files = dir.listFiles();
        if (files == null) {
            return newest;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                newest = newestImage(file, newest);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")
                    && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    private static void deliver(final int requestCode, final OnHanlderResultCallback callback, final File photo,
                                final String errorMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (photo == null) {
                    callback.onHanlderFailure(requestCode, errorMsg);
                } else {
                    List<PhotoInfo> result = new ArrayList<>();
                    result.add(new PhotoInfo(photo.getAbsolutePath()));
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }
}
