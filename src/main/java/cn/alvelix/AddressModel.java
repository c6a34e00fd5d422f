/*
 * Stores and reads a location and its xy string in the private shared-preferences file
 * "xuepin_user_info", so values written by putAdress persist across restarts.
 */
package cn.alvelix;

import android.content.Context;
import android.content.SharedPreferences;

public class AddressModel {

    public static void putAdress(Context context,String location, String xy) {
        SharedPreferences sp = context.getSharedPreferences("xuepin_user_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putString("location", location);
        spEdit.putString("xy",
                xy);
        // commit writes synchronously before returning, and its boolean result is ignored.
        spEdit.commit();
    }

    public  static String getLocation(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xuepin_user_info",
                Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been stored, so callers cannot tell never-set
        // from set-to-empty.
        return sp.getString("location","");
    }
    public  static String getXY(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xuepin_user_info",
                Context.MODE_PRIVATE);
        return sp.getString("xy","");
    }

}
