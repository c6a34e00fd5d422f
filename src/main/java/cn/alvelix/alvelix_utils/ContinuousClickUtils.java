/*
 * Counts rapid repeated clicks per key and fires a callback once a run reaches a threshold;
 * getInstance keeps one counter per key in a static map, and check advances it on each click.
 */
package cn.alvelix.alvelix_utils;

import android.util.Log;

import java.util.HashMap;

public class ContinuousClickUtils {
    //连续点击次数回调

    private int clickCount =0; //点击计数

    private long clickTime = 0l; //最后一次点击时间

    private long clickTimes = 10l ; //触发回调所需的点击次数

    private String key ; //key
    private static final String TAG = "ContinuousClickUtils";


    private static HashMap<String,ContinuousClickUtils> maps = new HashMap<>();

    /**
     * The clickTimes argument applies only when the key is first seen; later calls with the same
     * key return the stored instance with its original threshold.
     */
    public static ContinuousClickUtils getInstance(String key,int clickTimes){
        ContinuousClickUtils ins = maps.get(key);
        if(ins != null){
            Log.d(TAG, "命中,key="+key);
        }else {
            ins = new ContinuousClickUtils(key, clickTimes);
            maps.put(key,ins);
        }
        return ins;
    }


    private ContinuousClickUtils(String key, int clickTimes) {
        this.key = key;
        this.clickTimes = clickTimes;
    }

    public interface  Callback{
        void onHit();
        void onNoHit();
    }

    public void check(Callback callback){
        if (clickTime ==0){
            clickTime = System.currentTimeMillis();
        }

        if(System.currentTimeMillis() - clickTime > 500 ){
            // After a pause this click starts a new run, so it counts as the first.
            clickCount =1;
        }else {
            clickCount++;
        }

        clickTime = System.currentTimeMillis();

        Log.d(TAG, "点击次数计数:key:" + key + " clickCount:" + clickCount);

        // With clickTimes 3, clicks at 0, 200 and 400 ms count 1, 2, 3 and hit; the reset to 0
        // makes the next quick click start a fresh run at 1.
        if(clickCount >= clickTimes) {
            clickCount = 0;
            callback.onHit();
        }else {
            callback.onNoHit();
        }

    }
}
