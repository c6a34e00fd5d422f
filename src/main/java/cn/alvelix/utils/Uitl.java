package cn.alvelix.utils;

import java.lang.reflect.Field;

public class Uitl {

    /**
     * The id of the app's drawable with this name, e.g. "spu_1_0" gives R.drawable.spu_1_0. Returns
     * 0 when there is no such drawable; setBackgroundResource(0) then clears the background.
     */
    public static int getResourceByReflect(String name) {
        try {
            Class<?> drawable = Class.forName("cn.com.qualerix.www.xuepinapp.R$drawable");
            Field field = drawable.getField(name);
            return field.getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
