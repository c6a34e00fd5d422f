package cn.alvelix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AlvelixVersion {

    /**
     * The installed versionCode of this app, or 0 when the package info can't be read.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
