/*
 * Runs HTTP requests off the calling code's thread and hands results back through a callback. txt
 * and img each start a new Thread and fill a Message: arg1 holds the status code, or -1 when an
 * exception is thrown, and obj holds the body. They then post a Runnable to handler, which stores
 * the caller's callback in callBackFn and calls handleMessage directly, so the callback runs on
 * the handler's thread. getSize instead runs its request inside a Runnable posted to a Handler the
 * caller supplies, and sends the result to that Handler. getRequestData builds the form body that
 * txt sends for POST.
 */
package cn.alvelix.utils;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequestHelper {
    /**
     * Null until the first result is delivered; handleMessage skips the call while it is still
     * null.
     */
    private HttpRquestCallBack callBackFn;
    /**
     * Handler() with no looper binds to the thread that builds this helper, so build it on the
     * main thread if callbacks touch views. callBackFn is set on that thread just before each
     * result is handled, so requests that overlap on one instance each reach their own callback.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null) {
                super.handleMessage(msg);
                // what 1 marks a text result from txt and 2 an image from img; both branches pass
                // arg1 and obj through unchanged, and any other what is ignored.
                if (msg.what == 1) {
                    if (callBackFn != null) {
                        callBackFn.run(msg.arg1, msg.obj);
                    }
                } else if (msg.what == 2) {
                    if (callBackFn != null) {
                        callBackFn.run(msg.arg1, msg.obj);
                    }
                }
            }
        }
    };

    /**
     * Joins entries as key=value pairs separated by '&', URL-encoding only the values in the given
     * charset while keys go in as they are; {name: "a b"} gives name=a+b, in the map's iteration
     * order.
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // Drops the trailing '&'. With an empty map, deleting at index -1 throws and the catch
            // returns an empty buffer; a null value or an unknown encoding name also lands in the
            // catch, which returns whatever was appended so far.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }


    /**
     * Sends a request with the given method and with timeouts in milliseconds, then delivers to fn
     * with what set to 1. Only a POST with non-null params gets a form body; every other case just
     * connects. fn receives the body as a UTF-8 String on 200, and "" for any other status or an
     * exception.
     */
    public void txt(final String Method, final String url, final Map<String, String> params, final int setConnectTimeout, final int setReadTimeout, final HttpRquestCallBack fn) {

        new Thread() {
            public void run() {

                Message m = new Message();
                Log.e("子线程", "run");
                HttpURLConnection conn = null;
                try {
                    URL u = new URL(url);

                    conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod(Method);
                    conn.setConnectTimeout(setConnectTimeout);
                    //设置从主机读取数据超时

                    conn.setReadTimeout(setReadTimeout);
                    if ("POST".equals(Method) && params != null) {
                        // After URL-encoding, the body is ASCII, so getBytes gives one byte per
                        // character and data.length matches the Content-Length header.
                        byte[] data = getRequestData(params, "UTF8").toString().getBytes();//获得请求体

                        conn.setDoOutput(true);//打开输出流
                        conn.setUseCaches(false);//不使用缓存
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                        OutputStream outputStream = conn.getOutputStream();
                        outputStream.write(data);
                        outputStream.close();
                    } else {
                        conn.connect();
                    }
                    // getResponseCode blocks this worker thread until the response headers arrive
                    // or a timeout throws into the catch below.
                    int code = conn.getResponseCode();
                    // Only exactly 200 reads the body; other success codes such as 204 take the
                    // else branch and deliver an empty string.
                    if (code == 200) {
                        //200,返回输入流,读取数据
                        InputStream is = conn.getInputStream();
                        int len = 0;
                        byte[] buffer = new byte[1024];
                        //在内存中开辟空间
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        //每次读取二进制数组的信息长度,判断读取结束
                        while ((len = is.read(buffer)) != -1) {
                            //将buffer中的数据输出,再从0~len输出
                            baos.write(buffer, 0, len);
                        }
                        //关闭输入流
                        is.close();
                        //存入到内存中的输入流,转为二进制数组
                        byte[] byteArray = baos.toByteArray();
                        //将二进制数组转为字符串
                        String html = new String(byteArray, "UTF-8");
                        baos.close();
                        m.obj = html;
                        m.arg1 = code;
                    } else {
                        m.obj = "";
                        m.arg1 = code;
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // -1 tells the callback that no HTTP status was obtained (bad URL, timeout,
                    // I/O failure), keeping it apart from any real status code.
                    m.arg1 = -1;
                    m.obj = "";
                }
                m.what = 1;
                // The Runnable runs on the handler's thread; it binds fn and calls handleMessage
                // itself rather than sending m, so m never enters the message queue.
                handler.post(new Runnable() {
                    public void run() {
                        callBackFn = fn;
                        handler.handleMessage(m);
                    }
                });
            }
        }.start();
    }

    /**
     * Fetches an image with GET and delivers a Bitmap to fn with what set to 2. data is null for a
     * non-200 status, for an exception (code -1), or when BitmapFactory cannot decode the bytes.
     */
    public void img(final String url, final int setConnectTimeout, final int setReadTimeout, final HttpRquestCallBack fn) {
        new Thread() {
            public void run() {
                Message m = new Message();
                Log.e("子线程", "run");
                HttpURLConnection conn;
                try {
                    URL u = new URL(url);

                    conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(setConnectTimeout);
                    conn.setReadTimeout(setReadTimeout);
                    conn.connect();
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream s = conn.getInputStream();
                        // decodeStream consumes the stream before returning, which is why the
                        // stream can be closed on the next line.
                        m.obj = BitmapFactory.decodeStream(s);
                        s.close();
                        m.arg1 = code;
                    } else {
                        m.obj = null;
                        m.arg1 = code;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    m.obj = null;
                    m.arg1 = -1;
                }
                m.what = 2;
                handler.post(new Runnable() {
                    public void run() {
                        callBackFn = fn;
                        handler.handleMessage(m);
                    }
                });
            }
        }.start();
    }

    /**
     * Unlike txt and img, this starts no thread: the request runs on the passed handler's thread.
     * That handler's handleMessage then receives what 1, arg1 set to the status or -1, and obj set
     * to the size.
     */
    public void getSize(final Handler handler, final String Method, final String url, final int setConnectTimeout, final int setReadTimeout) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                Message m = new Message();
                Log.e("子线程", "run");
                HttpURLConnection conn;
                try {
                    URL u = new URL(url);

                    conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod(Method);
                    conn.setConnectTimeout(setConnectTimeout);
                    conn.setReadTimeout(setReadTimeout);
                    conn.connect();
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        // getContentLength is -1 when the server sends no length. The int is
                        // widened to long, so obj is a Long here but an Integer 0 in the other
                        // branches, and a receiver must handle both types.
                        long size = conn.getContentLength();
                        m.obj = size;
                        m.arg1 = code;
                    } else {
                        m.obj = 0;
                        m.arg1 = code;
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    m.arg1 = -1;
                    m.obj = 0;
                }
                m.what = 1;
                handler.sendMessage(m);
            }
        });
    }


    /**
     * Receives a result: code is the HTTP status or -1, and data is whatever the request put in
     * obj, a String for txt and a Bitmap or null for img.
     */
    public static abstract class HttpRquestCallBack {
        public abstract void run(int code, Object data);
    }
}
