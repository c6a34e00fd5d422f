package cn.com.qualerix.www.xuepinapp.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes JPush's broadcasts: keeps the registration id where ClientsModel.getClientRegistrationID
 * reads it, and appends each pushed message, with the time it came, to the list MsgActivity shows.
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Messages are a JSON array of {title, message, time}, oldest first, under this file and key.
     */
    public static final String MSG_PREFS = "xuepin_msg";
    public static final String MSG_KEY = "msgs";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            SharedPreferences.Editor editor = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE).edit();
            editor.putString("RegistrationID", intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
            editor.commit();
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            SharedPreferences msgs = context.getSharedPreferences(MSG_PREFS, Context.MODE_PRIVATE);
            try {
                JSONArray list = new JSONArray(msgs.getString(MSG_KEY, "[]"));
                JSONObject msg = new JSONObject();
                msg.put("title", intent.getStringExtra(JPushInterface.EXTRA_TITLE));
                msg.put("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
                msg.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                list.put(msg);
                msgs.edit().putString(MSG_KEY, list.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
