/*
 * Fetches the app's remote configuration and drives a self-update: getConfigure posts the app key,
 * parses the reply into AppInfo and hands the Android entry to a Configure callback. ShowUpdate
 * builds a dialog whose confirm button calls downloadBegin, which warns when the device is not on
 * WiFi before starting an AlvelixDownloader. The downloader splits the file into byte ranges
 * fetched by parallel threads into one preallocated file on external storage, polls them once a
 * second, and on completion calls install. Downloader and install agree on the target path only
 * through the shared name built from the package name plus the apk constant.
 */
package cn.alvelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.com.qualerix.www.xuepinapp.R;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AppConfigure {
    public static String TAG = AppConfigure.class.getSimpleName();
    /**
     * Sends a POST with the single form field app_key to the configure URL, passing 15000 twice as
     * the timeout arguments, and answers asynchronously through the callback rather than a return
     * value.
     */
    public static void getConfigure(final Configure callback){
        Map<String, String> map = new HashMap<>();
        map.put("app_key",AlvelixIni.configure_app_key);
        new HttpRequestHelper().txt("POST", AlvelixIni.configure_url, map, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                Log.d(TAG,json);
                // Anything that is not JSON, such as an error page, goes straight to noFn with the
                // raw text, so Gson is only handed parseable input.
                if(AlvelixJsonHelper.isJson(json)){
                    Gson gson = new Gson();
                    AppInfo appInfo = gson.fromJson(json,AppInfo.class);
                    // The match on "ok" is exact and case-sensitive; any other msg is reported
                    // through noFn with the full response body.
                    if(appInfo.getMsg().equals("ok"))
                    callback.yesFn(appInfo.getResult().getAndroid());
                    else
                    callback.noFn(json);
                }else{
                    callback.noFn(json);
                }
            }
        });
    };
    /**
     * Stored in the private preferences file "AppConfigure" under "Configure_android_img"; commit
     * writes synchronously, so a following getImageVerCode already sees the new value.
     */
    public static void setImageVerCode(Context context,int newVerCode){
        SharedPreferences sp_s = context.getSharedPreferences("AppConfigure", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_s.edit();
        editor.putInt("Configure_android_img",newVerCode);
        editor.commit();
    }
    public static int getImageVerCode(Context context){
        SharedPreferences sp_s = context.getSharedPreferences("AppConfigure", Context.MODE_PRIVATE);
        // Returns -1 until a code has been stored, so a caller comparing against a newer server
        // code treats the first run as outdated.
        return sp_s.getInt("Configure_android_img",-1);
    }
    /**
     * Any result other than WIFI, including 0 when offline or when the check throws, takes the
     * warning branch; both paths start a 5-range download to the package-name file that install
     * later opens.
     */
    public static void downloadBegin(final Activity activity, final String url){
        Log.e("[download]","url = "+url);
        if(AlvelixNetworkChecker.getNewWorkType(activity.getApplicationContext())!= AlvelixNetworkChecker.NETWORKTYPE_WIFI){
            android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
                    .Builder(activity, R.style.AlertDialogCustom)
                    .setTitle("流量提醒:")
                    .setMessage("您可能未处于wifi环境下,下载此应用可能会消耗您的手机流量,您确定要下载当前应用吗?如选择取消,之后可以在wifi环境下手动更新!")
                    .setPositiveButton("确定下载", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                            new AlvelixDownloader(activity.getApplicationContext(), url, activity.getPackageName() + apk,5).download();
                            Log.e("", "确定下载");
                        }
                    }).setNeutralButton("取消", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog; nothing is downloaded and the user
                            // must start the update again later.
                            dialog.dismiss();
                        }
                    }).show();
        }else{
            new AlvelixDownloader(activity.getApplicationContext(), url, activity.getPackageName() + apk,5).download();
        }
    }
    /**
     * Rebuilds the same external-storage path the downloader's name-based constructor writes to,
     * so the names must stay in step or the installer opens a missing file.
     */
    public static void install(Context context){
        //文件对象
        File file = new File(Environment.getExternalStorageDirectory(),context.getPackageName()+apk);
        Log.e("p",file.getPath());
        //调用系统的安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may be an application context, as when called from
        // successful, and starting an activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    /**
     * Only creates the dialog; the caller must call show() on the returned object. Confirming may
     * lead to a second, data-usage dialog from downloadBegin.
     */
    public static android.support.v7.app.AlertDialog ShowUpdate(final Activity activity, final String downloadUrl){
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
        .Builder(activity, R.style.AlertDialogCustom)
        .setTitle(activity.getString(R.string.title_dialog))
        .setMessage(activity.getString(R.string.exit_dialog))
        .setPositiveButton(activity.getString(R.string.ok_dialog), new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface dialog, int which) {
            downloadBegin(activity,downloadUrl);
        }
        }).setNeutralButton(activity.getString(R.string.cancel_dialog), new DialogInterface.OnClickListener(){
        @Override
        public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
        }
        }).create();
        return dialog;
    }

    /*---------------Interfaces------------------*/
    public abstract static class  Configure {
        /**
         * Receives the android entry of the parsed result, which is null when the reply has no
         * such key.
         */
        public abstract void yesFn(AppInfo.ResultEntity.AndroidEntity android);
        /**
         * Receives the raw response text, for a non-JSON reply as well as for a reply whose msg is
         * not "ok".
         */
        public abstract void noFn(String errorInfo);
    }
    public abstract static class  CancelCallback {
        public abstract void cancel();
    }
    /*--------------SubClass----------------*/
    public static class AlvelixSDCardHelper {
        //判断sd卡是否存在
        public static boolean ExistSDCard() {
            // Only MEDIA_MOUNTED counts as present, so read-only or unmounted storage reports
            // false and the downloader fails with SDCARD_NotFound.
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                return true;
            } else
                return false;
        }

        //获取SD卡的剩余空间
        public static long getSDFreeSize() {
            //取得SD卡文件路径
            File path = Environment.getExternalStorageDirectory();
            // Free space is available blocks times block size, e.g. 1000 blocks of 4096 bytes
            // gives 4,096,000; both values are longs, so the product does not overflow int.
            StatFs sf = new StatFs(path.getPath());
            //获取单个数据块的大小(Byte)
            long blockSize = sf.getBlockSize();
            //空闲的数据块的数量
            long freeBlocks = sf.getAvailableBlocks();
            //返回SD卡空闲大小(Byte)
            return (freeBlocks * blockSize);
        }


        //获取sd卡的完整空间大小(Byte)
        public static long getSDAllSize() {
            //取得SD卡文件路径
            File path = Environment.getExternalStorageDirectory();
            // Same block arithmetic as getSDFreeSize but over all blocks, giving total capacity
            // rather than space the app may use.
            StatFs sf = new StatFs(path.getPath());
            //获取单个数据块的大小(Byte)
            long blockSize = sf.getBlockSize();
            //获取所有数据块数
            long allBlocks = sf.getBlockCount();
            //返回sd卡大小
            return (allBlocks * blockSize);
        }
    }
    /**
     * Classifies the active connection into one of five codes; downloadBegin only distinguishes
     * WIFI from everything else.
     */
    public static class AlvelixNetworkChecker{
        public static final int NETWORKTYPE_INVALID = 0;
        public static final int NETWORKTYPE_WAP = 1;
        public static final int NETWORKTYPE_2G = 2;
        public static final int NETWORKTYPE_3G = 3;
        public static final int NETWORKTYPE_WIFI = 4;


        /**
         * Starts at 0 so offline, any thrown exception, and connection types that are neither WIFI
         * nor MOBILE all report NETWORKTYPE_INVALID.
         */
        public static int getNewWorkType(Context context) {
            int mNetWorkType = 0;
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                //判断是否联网
                if (networkInfo != null && networkInfo.isConnected()) {
                    String type = networkInfo.getTypeName();
                    if (type.equalsIgnoreCase("WIFI")) {
                        mNetWorkType = NETWORKTYPE_WIFI;
                    } else if (type.equalsIgnoreCase("MOBILE")) {
                        // A mobile connection with a default proxy host is treated as WAP; without
                        // one it is split into 3G or 2G by radio technology.
                        String proxyHost = android.net.Proxy.getDefaultHost();
                        if (TextUtils.isEmpty(proxyHost)) {
                            mNetWorkType = (isFastNetwork(context)) ? NETWORKTYPE_3G : NETWORKTYPE_2G;
                        } else {
                            mNetWorkType = NETWORKTYPE_WAP;
                        }
                    }

                } else {
                    mNetWorkType = NETWORKTYPE_INVALID;
                }
            } catch (Exception ex) {
            }
            return mNetWorkType;
        }


        //判断2g和3g，returns true 3g else 2g
        public static boolean isFastNetwork(Context context) {
            // Starts false, and the default case leaves it there, so radio types not listed below
            // count as slow.
            boolean isFastNetwork = false;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT: //double check，联通2g为UMTS或HSDPA，认为是2g好了
                    isFastNetwork = false; // ~ 50-100 kbps
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                    isFastNetwork = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
                    isFastNetwork = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                    isFastNetwork = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
                    isFastNetwork = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN: // ~25 kbps
                    isFastNetwork = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                    isFastNetwork = true;
                    break;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    isFastNetwork = false;
                    break;
                default:
                    break;
            }
            return isFastNetwork;
        }
    }
    /**
     * Downloads one URL into a single file using blockCount ranged requests in parallel;
     * subclasses override interval and failed to observe progress and errors, and successful
     * installs the result.
     */
    public static class AlvelixDownloader {
        String url;
        /**
         * Filled by the background thread only after the 200 response and storage checks pass.
         */
        DownloadThread[] tds;
        boolean success = false;
        AtomicInteger counter = new AtomicInteger(0);
        /**
         * Number of byte ranges, and therefore download threads, the file is split into.
         */
        int blockCount;
        public File file;
        String reName;
        /*请在重写failed方法的时候处理文件被删除的情况*/
        //网络异常
        public static int NETWORK_ERR = 8808;
        //系统异常
        public static int SYSTEM_ERR = 8809;
        //sd卡不存在
        public static int SDCARD_NotFound = 8810;
        //sd卡空间已满
        public static int SDCARD_FULL = 8811;
        /**
         * Kept for the interval callback and for install in successful; callers pass the
         * application context.
         */
        private Context context;

        public AlvelixDownloader(Context context, String url, String reName, int blockCount) {
            this.context = context;
            this.url = url;
            this.reName = reName;
            this.blockCount = blockCount;

            if (reName == null || reName.equals("")) {
                String[] urlArr = url.split("/");
                this.reName = urlArr[urlArr.length - 1];
            }
            this.file = new File(android.os.Environment.getExternalStorageDirectory(), this.reName);
            Log.e("DL", "已经初始化下载器");
        }

        /**
         * Writes to the given file as is, bypassing the name derivation and external-storage root
         * of the other constructor.
         */
        public AlvelixDownloader(Context context, String url, File file, int blockCount) {
            this.context = context;
            this.url = url;
            this.reName = reName;
            this.blockCount = blockCount;
            this.file = file;
            Log.e("DL", "已经初始化下载器");
        }

        /**
         * All network and file work runs on a new thread, so download returns immediately and
         * every callback fires off the main thread.
         */
        public void download() {
            new Thread() {
                public void run() {
                    Message msg = new Message();
                    try {
                        URL url = new URL(AlvelixDownloader.this.url);
                        HttpURLConnection conn =
                                (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(50000);
                        conn.setReadTimeout(500000);
                        conn.connect();
                        // The first request only probes status and content length; the ranges are
                        // fetched by separate connections.
                        if (conn.getResponseCode() == 200) {
                            long size = conn.getContentLength();
                            if (AlvelixSDCardHelper.ExistSDCard()) {
                                // Free space must strictly exceed the reported size; the empty
                                // branch is the pass-through case.
                                if (AlvelixSDCardHelper.getSDFreeSize() > size) {

                                } else {
                                    failed(SDCARD_FULL);

                                    return;
                                }
                            } else {
                                failed(SDCARD_NotFound);

                                return;
                            }
                            // Integer division, with the remainder going to the last range: size
                            // 1003 and blockCount 5 give block 200 and ranges 0-199, 200-399,
                            // 400-599, 600-799 and 800-1002.
                            long block = size / blockCount;
                            RandomAccessFile raf =
                                    new RandomAccessFile(file, "rw");
                            // Reserving the full length first lets each thread seek to its own
                            // offset and write independently of the others.
                            raf.setLength(size);
                            raf.close();
                            tds = new DownloadThread[blockCount];
                            for (int i = 1; i < blockCount + 1; i++) {
                                int threadId = i;
                                long startIndex = (i - 1) * block;
                                long endIndex = (i == blockCount ? size - 1 : i * block - 1);
                                DownloadThread dt = new DownloadThread(threadId,
                                        AlvelixDownloader.this.url, file, startIndex, endIndex);
                                tds[i - 1] = dt;
                                dt.start();
                            }
                            boolean isFinished = false;
                            while (!isFinished) {
                                isFinished = true;
                                long downloadSize = 0;
                                for (int i = 0; i < tds.length; i++) {
                                    downloadSize += tds[i].downloadSize;
                                    // Each thread sets finished before it exits, so once isAlive
                                    // is false the finished value just read below is final.
                                    boolean alive = tds[i].isAlive();
                                    if (!tds[i].finished) {
                                        isFinished = false;
                                        // Ended (alive is read first) yet unfinished: no 206, or it broke off.
                                        if (!alive) {
                                            failed(NETWORK_ERR);
                                            return;
                                        }
                                    }
                                }
                                // Called every round, including the final one with isFinished
                                // true, with the summed byte count of all ranges.
                                interval(context, new ProcessResult(isFinished, size, downloadSize));
                                Log.e("下载进度:", "isFinished =" + isFinished + ",已下载 =" + downloadSize + "/" + size);
                                if (isFinished) {
                                    // After this the loop still sleeps once, then exits because
                                    // isFinished is true.
                                    successful();
                                }
                                Thread.sleep(1000);
                            }

                        } else {
                            // A probe response other than 200 is reported as a network error and
                            // no file is created.
                            failed(NETWORK_ERR);
                        }
                        conn.disconnect();
                    } catch (Exception e) {
                        // Any exception, including an interrupted sleep or a file error, is
                        // reported as SYSTEM_ERR.
                        failed(SYSTEM_ERR);
                    }
                }

                ;
            }.start();
        }

        /**
         * Interrupts each range thread; requires download to have reached the point where tds is
         * filled.
         */
        public void cancel() {
            for (int i = 0; i < tds.length; i++) {
                tds[i].cancel();
            }
        }

        /**
         * Runs on the background thread, so an override that updates views must post to the main
         * thread.
         */
        public void interval(Context context, ProcessResult processResult) {
            //下载进度回调，供子类重写
        }

        /**
         * Installs from the package-name path via install, on the background thread.
         */
        public void successful() {
            Log.e("下载", "-----执行成功------");
            install(context);
        }

        /**
         * Receives NETWORK_ERR, SYSTEM_ERR, SDCARD_NotFound or SDCARD_FULL on the background
         * thread; the download stops after each call.
         */
        public void failed(int err_code) {
            //下载失败回调，供子类重写
        }

        /*-----------------SubClass----------------------*/
        public static class ProcessResult {
            public boolean isFinished;
            public long totalSize;
            public long downloadSize;

            /**
             * Snapshot built once per polling round; downloadSize is the sum of all range counters
             * at that moment.
             */
            public ProcessResult(boolean isFinished, long totalSize, long downloadSize) {
                this.isFinished = isFinished;

                this.totalSize = totalSize;
                this.downloadSize = downloadSize;
            }
        }

        /*------------Download Thread-------------*/
        class DownloadThread extends Thread {
            /**
             * One-based index used only in the completion log.
             */
            private int threadId;
            private String url;
            private long startIndex;
            private long endIndex;

            private File file;
            /**
             * Absolute file offset just past the last write, startIndex plus downloadSize.
             */
            public long curIndex = 0;
            /**
             * Set only after the whole range was copied and both streams closed; volatile so the
             * monitor thread sees it.
             */
            public volatile boolean finished = false;
            /**
             * Bytes of this range written so far; volatile because the monitor thread sums it
             * every second.
             */
            public volatile long downloadSize = 0;

            public DownloadThread() {

            }

            public DownloadThread(int threadId, String url, File file, long startIndex, long endIndex
            ) {
                this.threadId = threadId;
                this.url = url;
                this.file = file;
                this.startIndex = startIndex;
                this.endIndex = endIndex;

            }

            public void run() {
                try {
                    URL url = new URL(this.url);
                    HttpURLConnection conn =
                            (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Range ends are inclusive, e.g. 200-399 requests exactly 200 bytes.
                    conn.setRequestProperty("Range",
                            "bytes=" + startIndex + "-" + endIndex);
                    conn.setConnectTimeout(500000);
                    conn.setReadTimeout(500000);
                    // Only 206 is accepted; a server that ignores Range and answers 200 leaves
                    // finished false, and the monitor then reports NETWORK_ERR once the thread
                    // ends.
                    if (conn.getResponseCode() == 206) {
                        InputStream input = conn.getInputStream();
                        // "rwd" writes file content synchronously to storage; seeking to
                        // startIndex keeps ranges from overlapping.
                        RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                        raf.seek(startIndex);
                        int len = 0;
                        byte[] buffer = new byte[1024];
                        curIndex = 0;
                        downloadSize = 0;
                        while ((len = input.read(buffer)) != -1) {
                            raf.write(buffer, 0, len);
                            downloadSize = downloadSize + len;
                            curIndex = startIndex + downloadSize;
                        }
                        input.close();
                        raf.close();
                        finished = true;
                    }

                    Log.e("", "子线程" + threadId + "下载完毕");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Interrupts the thread; the range is then not marked finished unless the copy had
             * already completed.
             */
            public void cancel() {
                this.interrupt();
            }

        }
    }
    //APP常量
    public static final String apk = "_XuePin.apk";

}
