package cn.alvelix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class BaseTools {

    /**
     * The installed versionName of this app, e.g. "1.0", or "" when the package info can't be
     * read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
