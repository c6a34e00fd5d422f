package cn.alvelix.alvelix_utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <pre>
 *     desc   : 文件读写, UTF-8
 * </pre>
 */

public class FileUtils {

    /**
     * The whole file as UTF-8 text. A missing file throws FileNotFoundException.
     */
    public static String readFile(String path) throws IOException {
        return new String(readAll(new FileInputStream(path)), "UTF-8");
    }

    /**
     * Everything left in the stream, which is closed afterwards.
     */
    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the file's content with text in UTF-8, creating missing parent folders.
     */
    public static void writeFile(String path, String text) throws IOException {
        writeBytes(path, text.getBytes("UTF-8"));
    }

    /**
     * Replaces the file's content with data, creating missing parent folders.
     */
    public static void writeBytes(String path, byte[] data) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
