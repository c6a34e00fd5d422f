package cn.alvelix.alvelix_utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <pre>
 *     desc   : 同步GET请求, 不能在主线程调用
 * </pre>
 */

public class HttpUtils {
    private static final int TIMEOUT = 15000;

    /**
     * The body as UTF-8 text when the status is 200, null for any other status. Network errors
     * throw.
     */
    public static String doGet(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            return new String(FileUtils.readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The body's bytes. A status other than 200 throws, as there is nothing to save.
     */
    public static byte[] doGetBytes(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IOException("GET " + url + " returned " + code);
            }
            return FileUtils.readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }
}
