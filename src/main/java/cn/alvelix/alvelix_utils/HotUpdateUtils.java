/*
 * Keeps local copies of H5 pages current by comparing numeric versions with a server and applying
 * zip patches. The constructor fixes a cache root under the app's data directory, and each start
 * URL's position in the list becomes its cache slot: slot i holds downloads under i/bundle and the
 * unpacked page under i/src. getFileUpdateTask turns a start URL into a download task when the
 * remote version.txt is newer than the local one, and isNeedUpdate and update both rebuild that
 * list from scratch. update downloads each patch, unpacks it into the slot's src folder, rewrites
 * its version.txt and reports through UpdateListener.
 */
package cn.alvelix.alvelix_utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.zeroturnaround.zip.ZipUtil;

/**
 * <pre>
 *    desc   : 局部页面H5更新
 * </pre>
 */

public class HotUpdateUtils {

    private String  fileListFielName = "files_list.json" ;
    private int updateOkFileNums = 0;

    public static String versionFileName = "version.txt";
    private String okFileName = "update.ok";

    public static String WEB_APP_CACHE_PATH = "web_app_cache";

    private static String srcPath = "src";

    private static final String TAG = "HotUpdateUtils";

    private String localCachePathPrifix;

    public HotUpdateUtils(Context context) {
        // Yields "/data/data/<package>/web_app_cache"; every slot path is built under this root.
        this.localCachePathPrifix = "/data/data/" + AppUtils.getPackageName(context) + "/" + WEB_APP_CACHE_PATH;
    }

    /**
     * pageid must be the start URL's index in the list given to update, since slots are numbered
     * that way.
     */
    public String getLocalStartPath(int pageid){
        return localCachePathPrifix+"/"+pageid+"/"+srcPath ;
    }

    /**
     * Appending random=<current millis> after "?" or "&" makes each request URL distinct, so a
     * cached copy of the version file is not reused.
     */
    private String randRemoteUrl(String u) {
        if(u.contains("?")){
            u = u + "&" ;
        }else {
            u = u + "?" ;
        }
        return u + "random="+System.currentTimeMillis() ;
    }


    /**
     * Any exception while building tasks, such as an unreachable or malformed remote version,
     * makes this return false.
     */
    public boolean isNeedUpdate(List<String> startUrls){
        boolean isNeedUpdate = false ;
        try {
            ArrayList<FileUpdateTask> task = getFileUpdateTask(startUrls);
            Log.d(TAG, "isNeedUpdate: task : "+task.toString());
            isNeedUpdate = !task.isEmpty();
        } catch (Exception e) {
            Log.d(TAG, "isNeedUpdate: getFileUpdateTask err:"+e);
            e.printStackTrace();
        }
        return isNeedUpdate;
    }


    /**
     * One bad start URL throws out of the whole loop, so no tasks are returned for the other URLs
     * either.
     */
    private ArrayList<FileUpdateTask> getFileUpdateTask(List<String> startUrls) throws Exception {
        int cacheid = 0 ;

        ArrayList<FileUpdateTask> filesNeedUpdate = new ArrayList<>();
        for(String startUrl:startUrls){

            Log.d(TAG, "checkMaybeUpdate: 开始处理第 "+cacheid+"个");

            /*
             * 处理 remoteUrl
             * */
            String remoteUrl = starturlToremoteUrl(startUrl);

            Log.d(TAG, "checkMaybeUpdate: 正在处理 remoteUrl: "+remoteUrl);

            /*
             * 读取远程版本
             * */
            int remoteVersion = getRemoteVersion(remoteUrl);

            /*
             * 读取本地版本
             * */
            String currentLocalCachePath = localCachePathPrifix + "/"+cacheid;

            int localVersion = getLocalVersion(currentLocalCachePath);

            Log.d(TAG, "chkUpdate: localVersion:"+localVersion);
            Log.d(TAG, "chkUpdate: remoteVersion:"+remoteVersion);
            Log.d(TAG, "chkUpdate: isLocalCacheOk:"+isLocalCacheOk());

            /*
             * 检查是否需要更新
             * */
            if(localVersion<remoteVersion){
                /*
                 * 需要更新,记录下载任务
                 * */
                String zipFile = remoteVersion + "/"+localVersion+"-"+remoteVersion+".zip" ;
                // Only a strictly newer remote version adds a task: for local 3 and remote 5 the
                // patch is 5/3-5.zip, fetched from base/bundle/5/3-5.zip and saved to
                // root/i/bundle/5/3-5.zip; local 0 asks for 5/0-5.zip.
                String url = remoteUrl+"/bundle/"+zipFile;
                String localPath = localCachePathPrifix + "/"+cacheid+"/bundle/"+zipFile ;
                Log.d(TAG, "getFileUpdateTask: localPath:"+localPath);
                FileUpdateTask fileUpdateTask = new FileUpdateTask(url, remoteVersion, localPath);
                filesNeedUpdate.add(fileUpdateTask);
            }

            cacheid++;
        }
        return filesNeedUpdate ;
    }

    /**
     * A failed read leaves the version at "0", so a slot without a version file counts as older
     * than any positive remote version; non-numeric content throws NumberFormatException to the
     * caller.
     */
    private int getLocalVersion(String currentLocalCachePath) {
        String localV = "0";
        try {
            localV = FileUtils.readFile(currentLocalCachePath + "/" + srcPath + "/" + versionFileName);
            localV = localV.trim();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "checkMaybeUpdate: localV err");
        }
        int localVersion = Integer.parseInt(localV);
        return localVersion;
    }

    /**
     * A null, empty or non-integer reply, or any fetch error, is rethrown as an Exception so the
     * caller abandons the whole check.
     */
    private int getRemoteVersion(String remoteUrl) throws Exception {
        String remoteV = "" ;
        try {
            String versionUrl = randRemoteUrl(remoteUrl+"/bundle/"+versionFileName);
            Log.d(TAG, "checkMaybeUpdate: versionUrl: "+versionUrl);
            remoteV = HttpUtils.doGet(versionUrl);
            if(remoteV == null || remoteV.isEmpty()){
                throw new Exception("线上version.txt配置错误:"+ remoteV);
            }
            remoteV = remoteV.trim();
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "checkMaybeUpdate: remoteV err");
            throw new Exception("线上version.txt配置错误:"+e);
        }
        try {
            return Integer.parseInt(remoteV);
        }catch (Exception e){
            throw new Exception("线上version.txt配置错误(不是合法整数):"+remoteV);
        }
    }

    /**
     * Example: "a/b/src/index.html#/home" drops the fragment, then the last path segment, giving
     * "a/b/src", and the trailing "src" with its slash is cut to "a/b". A URL with no "/" left
     * makes substring(0, -1) throw.
     */
    private String starturlToremoteUrl(String startUrl) {
        int pos ;
        if(startUrl.endsWith("/")){
            startUrl = startUrl.substring(0,startUrl.length()-1);
            Log.d(TAG, "修正后的remoteUrl: "+startUrl);
        }

        //去掉#后面的字符串
        int sharpPos = startUrl.lastIndexOf("#") ;
        if(sharpPos!=-1){
            startUrl = startUrl.substring(0,sharpPos);
            Log.d(TAG, "checkMaybeUpdate: 去除#后的链接为:"+ startUrl);
        }

        pos = startUrl.lastIndexOf("/");
        String u = startUrl.substring(0,pos) ;

        if(u.endsWith("src")){
            u = u.substring(0,(u.length() - 4));
        }
        return u ;
    }

    public void update(List<String> startUrls, final UpdateListener updateListener){
        try {
            ArrayList<FileUpdateTask> tasks = getFileUpdateTask(startUrls);
            // With two or more tasks each zip is fetched whole and progress counts finished files;
            // a single task streams through ProgressDownloader and progress counts bytes, so
            // onProgress units depend on the task count.
            boolean isMore = tasks.size()>1 ;
            updateOkFileNums = 0;

            Log.d(TAG, "update: 要下载的文件数:"+tasks.size());
            for(final FileUpdateTask fileUpdateTask:tasks){
                try {
                    Log.d(TAG, "checkMaybeUpdate: 正在下载 "+ fileUpdateTask.getUrl()+" >>  "+ fileUpdateTask.getLocalPath());
                    String filePath = fileUpdateTask.getLocalPath();
                    File fileF = new File(filePath);
                    File zipFileParent =  fileF.getParentFile() ;
                    // Creates root/i/bundle/<remote> before writing, since the zip path's folders
                    // may not exist yet.
                    if(!zipFileParent.isDirectory()){
                        zipFileParent.mkdirs();
                    }
                    if(isMore){
                        byte[] data = HttpUtils.doGetBytes(fileUpdateTask.getUrl());
                        FileUtils.writeBytes(filePath, data);
                        unzip(filePath, fileUpdateTask);
                        updateOkFileNums++;
                        Log.d(TAG, "update: onProgress:"+updateOkFileNums+"/"+tasks.size());
                        updateListener.onProgress(updateOkFileNums,tasks.size());
                    }else {
                        // One-element arrays let the anonymous listener write results back, since
                        // captured locals must be effectively final.
                        final long[] fileSize = {0};
                        final boolean[] unzipFailed = {false};
                        ProgressDownloader downloader = new ProgressDownloader(fileUpdateTask.getUrl(), new File(filePath), new ProgressDownloader.ProgressResponseBody.ProgressListener() {
                            @Override
                            public void onPreExecute(long contentLength) {
                                fileSize[0] = contentLength;
                            }

                            @Override
                            public void update(long totalBytes, boolean done) {
                                if(done) {
                                    try {
                                        unzip(filePath, fileUpdateTask);
                                        updateListener.onProgress(totalBytes,fileSize[0]);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.d(TAG, "update: 解压失败"+e);
                                        updateListener.onError(e);
                                        unzipFailed[0] = true;
                                    }
                                }
                            }
                        });
                        downloader.download(0);
                        // A failure recorded by the listener before download returns ends the
                        // method here, skipping later tasks and onSuccess; onError was already
                        // sent.
                        if (unzipFailed[0]) {
                            return;
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    updateListener.onError(e);
                    // The first failing task stops the loop, so later slots keep their old
                    // versions and onSuccess is not called.
                    return;
                }

            }
            // Also reached with an empty task list, so callers get onSuccess when nothing was
            // newer.
            updateListener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            updateListener.onError(e);
        }

    }

    private void unzip(String filePath, FileUpdateTask fileUpdateTask) throws IOException {

        File zipFile = new File(filePath);
        File parent = new File(zipFile.getParent());
        if(!parent.isDirectory()){
            parent.mkdirs();
        }
        // From root/i/bundle/<remote>/x.zip, parent is the <remote> folder and two levels up is
        // root/i, so files unpack into root/i/src, the folder getLocalStartPath returns.
        String wwwPath = parent.getParentFile().getParent()+"/"+srcPath;

        File wwwPahtFile = new File(wwwPath);

        if(!wwwPahtFile.isDirectory()){
            parent.mkdirs();
        }

        Log.d(TAG, "update: zip_target_path:"+wwwPahtFile);
        ZipUtil.unpack(zipFile,new File(wwwPath));
        // The version is written only after unpack succeeds, so a failed unpack keeps the old
        // number and the next check asks for the patch again.
        FileUtils.writeFile(wwwPath + "/" + versionFileName,""+fileUpdateTask.getVersion());
    }


    /**
     * Tests for an "update.ok" marker directly under the cache root; getFileUpdateTask only logs
     * this result.
     */
    public boolean isLocalCacheOk(){
        File f = new File(localCachePathPrifix+"/"+okFileName);
        return f.exists();
    }

    /**
     * Removes the whole cache root, so every slot then reads local version 0 and the next check
     * schedules a patch from 0 for each.
     */
    public void deleteCache(){
        FloderUtils.rmdir(new File(localCachePathPrifix));
    }


    public interface UpdateListener{
        void onProgress(long l, long total);

        void onError(Exception e);

        void onSuccess();

        void onDoNothing();
    }


    /**
     * Inner, non-static class, so instances are created from a HotUpdateUtils; toString leaves out
     * the version.
     */
    public class FileUpdateTask{
        private String url;
        private int version;
        private String localPath;

        @Override
        public String toString() {
            return "FileUpdateTask{" +
                    "url='" + url + '\'' +
                    ", localPath='" + localPath + '\'' +
                    '}';
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public FileUpdateTask(String url, int version, String localPath) {
            this.url = url;
            this.version = version;
            this.localPath = localPath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }

    /**
     * Gson mapping for a JSON object whose "files" array lists entries with "file" and "md5" keys.
     */
    public static class FileListInfo{

        @SerializedName("files")
        private List<FilesInfo> files;

        public List<FilesInfo> getFiles() {
            return files;
        }

        public void setFiles(List<FilesInfo> files) {
            this.files = files;
        }

        public static class FilesInfo {

            @SerializedName("file")
            private String file;
            @SerializedName("md5")
            private String md5;

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }
        }
    }

    public interface CheckUpdateCallback{
        void onResult(boolean isNew);
    }
}
