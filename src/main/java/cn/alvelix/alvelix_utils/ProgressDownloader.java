package cn.alvelix.alvelix_utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <pre>
 *     desc   : 带进度的文件下载, 支持断点续传; download() 同步执行, 不能在主线程调用
 * </pre>
 */

public class ProgressDownloader {
    private static final int TIMEOUT = 15000;

    private final String url;
    private final File destination;
    private final ProgressResponseBody.ProgressListener progressListener;

    public ProgressDownloader(String url, File destination, ProgressResponseBody.ProgressListener progressListener) {
        this.url = url;
        this.destination = destination;
        this.progressListener = progressListener;
    }

    /**
     * Downloads into the destination file from startPoint on. With startPoint > 0 only the rest
     * is asked for (Range header) and written after the first startPoint bytes; a server that
     * ignores the range sends the whole file, which then replaces the old content. The listener
     * gets onPreExecute(length of this response, -1 if unknown) once, then update() after every
     * read, the last one with done = true. A status other than 200/206 throws.
     */
    public void download(long startPoint) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (startPoint > 0) {
            conn.setRequestProperty("Range", "bytes=" + startPoint + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("GET " + url + " returned " + code);
            }
            long writeFrom = code == HttpURLConnection.HTTP_PARTIAL ? startPoint : 0;
            File parent = destination.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            ProgressResponseBody body = new ProgressResponseBody(conn.getInputStream(), conn.getContentLength(), progressListener);
            progressListener.onPreExecute(body.contentLength());
            RandomAccessFile file = new RandomAccessFile(destination, "rw");
            try {
                file.setLength(writeFrom);
                file.seek(writeFrom);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = body.read(buffer)) != -1) {
                    file.write(buffer, 0, len);
                }
            } finally {
                file.close();
                body.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * A response body that counts the bytes read from it and reports them to its listener.
     */
    public static class ProgressResponseBody {
        private final InputStream source;
        private final long contentLength;
        private final ProgressListener progressListener;
        private long totalBytesRead = 0;

        public ProgressResponseBody(InputStream source, long contentLength, ProgressListener progressListener) {
            this.source = source;
            this.contentLength = contentLength;
            this.progressListener = progressListener;
        }

        public long contentLength() {
            return contentLength;
        }

        /**
         * Reads like InputStream.read(byte[]); every call reports the running total, and the
         * call that hits the end reports done.
         */
        public int read(byte[] buffer) throws IOException {
            int bytesRead = source.read(buffer);
            totalBytesRead += bytesRead != -1 ? bytesRead : 0;
            progressListener.update(totalBytesRead, bytesRead == -1);
            return bytesRead;
        }

        public void close() throws IOException {
            source.close();
        }

        public interface ProgressListener {
            void onPreExecute(long contentLength);

            void update(long totalBytes, boolean done);
        }
    }
}
