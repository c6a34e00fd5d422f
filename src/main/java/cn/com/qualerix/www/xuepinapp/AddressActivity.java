/*
 * Lists the user's saved addresses and returns the one tapped to whoever started this screen.
 * onResume calls ClientsModel.getAddress each time the screen comes to the front, parses the JSON
 * reply into addressDatas and tells the adapter to redraw. Tapping a row puts location, address_id
 * and xy into the result intent and closes the screen. Each row's button opens
 * AddressDetailsActivity to edit that address, and the add button opens the same screen empty.
 * Both launches use request code 111, and the list is loaded again by the next onResume after the
 * details screen closes.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.ClientsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity {
    /**
     * Backing list for the adapter. It is created empty in onCreate and refilled by each
     * getAddress reply, so every change to it must be followed by notifyDataSetChanged.
     */
    List<ClientsModel.AddressInfo> addressDatas;
    ListView listView;
    View addressProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = findViewById(R.id.address_list);
        addressDatas = new ArrayList<>();
        addressProgress = findViewById(R.id.address_progress);
        // The adapter reads addressDatas directly by position and uses the position itself as the
        // item id.
        ba =  new BaseAdapter() {
            @Override
            public int getCount() {
                return addressDatas.size();
            }

            @Override
            public Object getItem(int i) {
                return addressDatas.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View v, ViewGroup viewGroup) {
                // A recycled row may have shown another address, so its texts, tag and both click
                // listeners are set again on every call.
                if (null == v) {
                    v = getLayoutInflater().inflate(R.layout.activity_address_item1,viewGroup,false);
                }
                // 获取这条详细地址
                ClientsModel.AddressInfo addressInfo = addressDatas.get(i);
                TextView textView = v.findViewById(R.id.address_item_txt);
                TextView phone = v.findViewById(R.id.address_item_phone);
                phone.setText(addressInfo.mobi);
                textView.setText(addressInfo.address + " " + addressInfo.plate);
                ImageView btn = v.findViewById(R.id.address_item_btn);
                btn.setTag(addressInfo.id);
                // The location text is the address and plate joined by one space, then trimmed.
                // For example, address "Road 1" with plate "Room 2" gives "Road 1 Room 2", and an
                // empty plate leaves just "Road 1".
                final String locationStr = textView.getText().toString().trim();
                v.findViewById(R.id.address_item_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The incoming intent is reused as the result, so any extras the caller
                        // sent come back together with location, address_id and xy.
                        Intent intent = getIntent();
                        intent.putExtra("location",locationStr);
                        intent.putExtra("address_id",addressInfo.id);
                        intent.putExtra("xy",addressInfo.xy);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(AddressActivity.this,AddressDetailsActivity.class);
                        intent.putExtra("address_id",addressInfo.id);
                        intent.putExtra("name",addressInfo.name);
                        intent.putExtra("mobile",addressInfo.mobi);
                        intent.putExtra("address",addressInfo.address);
                        intent.putExtra("plate",addressInfo.plate);
                        intent.putExtra("xy",addressInfo.xy);
                        // Request code 111 is the one onActivityResult checks.
                        startActivityForResult(intent,111);
                    }
                });
                return v;
            }
        };
        listView.setAdapter(ba);
        // 新增1个地址选项
        findViewById(R.id.address_add_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddressActivity.this,AddressDetailsActivity.class);
                // With no extras, address_id stays empty in the details screen, so saving there
                // adds a new address instead of changing one.
                startActivityForResult(intent,111);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case 111:
                // Only RESULT_OK for request 111 closes this list; any other result keeps it open
                // for the reload in onResume.
                if (resultCode == RESULT_OK) {
                    Intent intent = this.getIntent();
                    String highlightStr = result.toString();
                    intent.putExtra("location",highlightStr);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back picks nothing: RESULT_CANCELED leaves the caller's address and xy as they were.
        Intent intent = this.getIntent();
        intent.putExtra("xx","xx");
        this.setResult(RESULT_CANCELED,intent);
        finish();
    }

    /**
     * Built in onCreate and refreshed from onResume's callback; onCreate runs before onResume, so
     * the adapter is set by then.
     */
    BaseAdapter ba;
    @Override
    protected void onResume() {
        super.onResume();
        // The spinner stays visible until the reply arrives, and each callback path hides it.
        addressProgress.setVisibility(View.VISIBLE);
        ClientsModel.getAddress(this, new ClientsModel.successCallback() {
            @Override
            public void yesFn(String msg) {
                // 显示地址列表
                addressDatas.clear();
                // The list was cleared before parsing. If a later item lacks a key, the
                // JSONException stops the loop, and the catch branch still shows the items already
                // added.
                try {
                    // The reply must have the shape {"result":{"items":[...]}}, with string fields
                    // address_id, name, mobile, address, plate and xy in every item.
                    JSONArray list = new JSONObject(msg).getJSONObject("result").getJSONArray("items");
                    for (int i = 0 ;i < list.length(); i++) {
                        JSONObject obj = list.getJSONObject(i);
                        addressDatas.add(new ClientsModel.AddressInfo(obj.getString("address_id"),
                                obj.getString("name"),obj.getString("mobile"),obj.getString("address"),
                                obj.getString("plate"),obj.getString("xy")));
                    }
                    // 更新数据
                    ba.notifyDataSetChanged();
                    // Setting the adapter again makes the ListView rebuild its rows starting from
                    // the first one.
                    listView.setAdapter(ba);
                    addressProgress.setVisibility(View.GONE);
                    Log.e("getAddress",msg);
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    // 按屏幕高度计算列表高度
                    params.height = getWindowManager().getDefaultDisplay().getHeight() - 90;
                    listView.setLayoutParams(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ba.notifyDataSetChanged();
                    addressProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void noFn(String msg) {
                // On failure the previous list is left as it was and only a toast is shown.
                addressProgress.setVisibility(View.GONE);
                Toast.makeText(AddressActivity.this, "地址加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
