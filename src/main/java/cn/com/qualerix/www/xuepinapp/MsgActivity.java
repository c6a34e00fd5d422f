/*
 * Reads the JSON array that JPushReceiver keeps in shared preferences and binds it to a list
 * through a SimpleAdapter. Each entry's title, message and time go to the three text views of
 * msg_item.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.qualerix.www.xuepinapp.JPush.JPushReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My messages: the push messages JPushReceiver has kept, newest first, or 暂无消息 when none.
 */
public class MsgActivity extends Activity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        listView = findViewById(R.id.msg_listView);
        // When the adapter has no rows, the list shows this view in its place, which is how 暂无消息
        // appears.
        listView.setEmptyView(findViewById(R.id.msg_tv_empty));
    }

    /**
     * Reloads on every resume, so messages that came while away are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<Map<String, String>> data = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(getSharedPreferences(JPushReceiver.MSG_PREFS, MODE_PRIVATE).getString(JPushReceiver.MSG_KEY, "[]"));
            // Walks backwards because JPushReceiver appends new messages at the end; stored [a, b,
            // c] shows as c, b, a.
            for (int i = list.length() - 1; i >= 0; i--) {
                JSONObject msg = list.getJSONObject(i);
                Map<String, String> item = new HashMap<>();
                // optString returns an empty string for a missing key, such as a push without a
                // title, instead of throwing.
                item.put("title", msg.optString("title"));
                item.put("message", msg.optString("message"));
                item.put("time", msg.optString("time"));
                data.add(item);
            }
        } catch (JSONException e) {
            // If the stored JSON can't be read, the rows built so far are kept, so the list may be
            // partial or empty.
            e.printStackTrace();
        }
        // A new adapter is set on each resume, replacing the previous rows.
        listView.setAdapter(new SimpleAdapter(this, data, R.layout.msg_item,
                new String[]{"title", "message", "time"},
                new int[]{R.id.msg_item_title, R.id.msg_item_message, R.id.msg_item_time}));
    }
}
