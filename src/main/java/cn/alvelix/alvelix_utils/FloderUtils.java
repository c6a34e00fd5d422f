/*
 * Recursively deletes a directory tree: rmdir empties each subdirectory depth-first, deletes
 * files, then removes the directory itself.
 */
package cn.alvelix.alvelix_utils;

import android.util.Log;

import java.io.File;

/**
 * <pre>
 *     desc   : 文件夹操作
 * </pre>
 */

public class FloderUtils {
    private static final String TAG = "FloderUtils";

    public static void rmdir(File f){
        try {
            // For a plain file or missing path listFiles returns null, the loop throws, and the
            // catch only logs, leaving f in place.
            File[] fs = f.listFiles();
            for( File fi:fs){
                if(fi.isDirectory()){
                    rmdir(fi);
                }else{
                    fi.delete();
                }
            }
            f.delete();
        }catch (Exception e){
            Log.d(TAG, "rmdir: 删除目录失败: " + e);
        }
    }

}
