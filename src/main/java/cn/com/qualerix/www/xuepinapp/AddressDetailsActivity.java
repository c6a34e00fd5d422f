/*
 * Form for creating, editing or deleting one address through ClientsModel. onCreate fills the
 * fields from the caller's intent extras, and a non-empty address_id means an existing address is
 * being edited. The map icon opens MapSelectorActivity, whose result replaces the address text and
 * may supply lat and lng. Saving checks the four fields in order and works out the xy value. It
 * then calls addAddress when address_id is empty, or resetAddress through reset otherwise. Delete,
 * add and save close the screen only when the server call succeeds.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.ClientsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressDetailsActivity extends Activity {
    /**
     * Values from the launching intent. address is also replaced by the map picker's location, and
     * xy is rewritten on save.
     */
    String address,mobile,name,plate,xy;
    EditText addressEdit;
    /**
     * Empty means a new address. It stays empty when the caller sends no address_id, so the equals
     * call in the delete handler never meets null.
     */
    String address_id = "";
    ImageView mapIV;
    /**
     * Set only from the map picker's result; while both are null, save keeps the xy that was
     * passed in.
     */
    private String lat,lng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_details);
        addressEdit = findViewById(R.id.address_details_select_map);
        mapIV = findViewById(R.id.address_details_IVmap);
        Intent intent = getIntent();
        if (intent.getStringExtra("address_id") != null) {
            address_id = intent.getStringExtra("address_id");
        }
        name = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");
        address = intent.getStringExtra("address");
        plate = intent.getStringExtra("plate");
        xy = intent.getStringExtra("xy");
        mapIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddressDetailsActivity.this,MapSelectorActivity.class);
                intent.putExtra("location",address);
                // The current address is sent as location, and request code 111 is the one
                // onActivityResult reads.
                startActivityForResult(intent, 111);
            }
        });
        // Each field is overwritten only for a non-empty extra, so a new address keeps the
        // layout's own texts.
        if (null != name && !name.isEmpty()) {
            ((TextView) findViewById(R.id.your_name)).setText(name);
        }
        if (null != mobile && !mobile.isEmpty()) {
            ((TextView) findViewById(R.id.your_mobi)).setText(mobile);
        }
        if (null != address && !address.isEmpty()) {
            ((TextView) findViewById(R.id.address_details_select_map)).setText(address);
        }
        if (null != name && !name.isEmpty()) {
            ((TextView) findViewById(R.id.your_name)).setText(name);
        }
        if (null != plate && !plate.isEmpty()) {
            ((TextView) findViewById(R.id.your_plate)).setText(plate);
        }
        // 删除按钮事件
        findViewById(R.id.i_will_del_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete does nothing for an address that has not been saved yet, because there is
                // no id to send.
                if (!address_id.equals("")) {
                    new AlertDialog.Builder(AddressDetailsActivity.this)
                            .setTitle("确认")
                            .setMessage("您确定要删除当前的地址吗?")
                            .setPositiveButton("取消", null)
                            .setNeutralButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ClientsModel.delAddress(AddressDetailsActivity.this, address_id, new ClientsModel.successCallback() {
                                        @Override
                                        public void yesFn(String msg) {
                                            Toast.makeText(AddressDetailsActivity.this, "成功删除地址", Toast.LENGTH_SHORT).show();
                                            // Closing returns to the list, whose onResume loads
                                            // the addresses again.
                                            finish();
                                        }

                                        @Override
                                        public void noFn(String msg) {
                                            Toast.makeText(AddressDetailsActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }).show();
                }
            }
        });
        // 保存此地址的点击事件
        findViewById(R.id.address_add_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1.1 先获取控件的值
                String name = ((TextView) findViewById(R.id.your_name)).getText().toString();
                String mobi = ((TextView) findViewById(R.id.your_mobi)).getText().toString();
                String map = ((TextView) findViewById(R.id.address_details_select_map)).getText().toString();
                String plate = ((TextView) findViewById(R.id.your_plate)).getText().toString();
                // The checks run in this order and stop at the first empty field, each with its
                // own toast. A map text still equal to the placeholder "请选择服务地址" counts as no
                // address chosen.
                if (name.isEmpty()) {
                    Toast.makeText(AddressDetailsActivity.this, "请填写您的姓名", Toast.LENGTH_SHORT).show();
                } else if (mobi.isEmpty()) {
                    Toast.makeText(AddressDetailsActivity.this, "请填写您的联系手机", Toast.LENGTH_SHORT).show();
                } else if (map.isEmpty() || map.equals("请选择服务地址")) {
                    Toast.makeText(AddressDetailsActivity.this, "请选择您的地址", Toast.LENGTH_SHORT).show();
                } else if (plate.isEmpty()) {
                    Toast.makeText(AddressDetailsActivity.this, "请填写您的门牌号码", Toast.LENGTH_SHORT).show();
                } else {
                    // x,y 值的判断
                    if(xy == null) xy = "";
                    // Picker coordinates replace the passed-in xy and are stored longitude first;
                    // for example, lat "31.2" and lng "121.5" give "121.5,31.2".
                    if (lat != null && lng != null) xy = lng + "," + lat;
                    Log.e("xy = ", xy);
                    // 如果改了地址，那么xy值设置空
                    if(address == null || !address.equals(addressEdit.getText().toString().trim())) {
                        // The picker updates address together with the edit text, so a place
                        // picked on the map keeps its xy. A hand-typed change sends an empty xy,
                        // and so does a new address never picked on the map, because address is
                        // then null.
                        xy = "";
                    }
                    // 1.2 依据文本内容，构造对象
                    ClientsModel.AddressInfo addressInfo = new ClientsModel.AddressInfo(address_id,
                            ((TextView) findViewById(R.id.your_name)).getText().toString(),
                            ((TextView) findViewById(R.id.your_mobi)).getText().toString(),
                            ((TextView) findViewById(R.id.address_details_select_map)).getText().toString(),
                            ((TextView) findViewById(R.id.your_plate)).getText().toString(),xy);
                    // 2. 添加一个新的地址，这里要依据address_id是否为空进行判断
                    // 地址不为空，走的是设置地址流程，地址为空，走的是新增加地址
                    Log.e("[address_id] = ", address_id);
                    if (address_id == null || address_id.isEmpty()) {
                        // 添加地址
                        ClientsModel.addAddress(AddressDetailsActivity.this, addressInfo, new ClientsModel.successCallback() {
                            @Override
                            public void yesFn(String msg) {
                                Toast.makeText(AddressDetailsActivity.this, "成功添加一个新地址", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void noFn(String msg) {
                                // A failure reply is read as JSON and its info string is shown; if
                                // the reply is not JSON, a generic failure toast appears instead.
                                try {
                                    Log.e("123123", msg);
                                    JSONObject r = new JSONObject(msg);
                                    Toast.makeText(AddressDetailsActivity.this, r.getString("info"), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    Log.e("123123", msg);
                                    e.printStackTrace();
                                    Toast.makeText(AddressDetailsActivity.this, "添加地址失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        // 重新设置Address
                        reset(addressInfo);
                    }
                }
            }
        });
    }

    /**
     * Sends the edited address to ClientsModel.resetAddress. On success it closes the form. On
     * failure it shows the server's info text, or a generic message when the reply is not JSON.
     */
    private void reset(ClientsModel.AddressInfo addressInfo) {
        ClientsModel.resetAddress(this ,addressInfo ,new ClientsModel.successCallback() {
            @Override
            public void yesFn(String msg) {
                Toast.makeText(AddressDetailsActivity.this, "成功保存地址", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void noFn(String msg) {
                try {
                    JSONObject r = new JSONObject(msg);
                    Toast.makeText(AddressDetailsActivity.this, r.getString("info"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddressDetailsActivity.this, "修改记录失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_OK) {
                    // Location and coordinates are read separately. A result without location
                    // keeps the old text, and lng is taken whenever lat is present.
                    if (null != result.getStringExtra("location")) {
                        address = result.getStringExtra("location");
                        // Keeping address and the edit text equal lets the save handler tell a
                        // picked place from a typed change.
                        addressEdit.setText(address);
                    }
                    if (null != result.getStringExtra("lat")) {
                        lat = result.getStringExtra("lat");
                        lng = result.getStringExtra("lng");
                    }
                }
                break;
            default:
                break;
        }
    }
}
