/*
 * Shows the name and price passed in by the caller and starts payment for one order by one of two
 * routes. BtnClick switches on the tapped view's id. One route opens PayDemoActivity for a result,
 * and onActivityResult closes this screen once it reports success. The other checks the installed
 * WeChat version through MyApp.api, gets payment parameters for the order from PayAPI.httpGet in
 * getOrders, and hands them to MyApp.api.sendReq. All order data comes from the intent extras read
 * in onCreate and is passed on unchanged.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.ClientsModel;
import cn.alvelix.PayAPI;
import cn.com.qualerix.www.xuepinapp.app.MyApp;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 *
 */
public class PayActivity extends Activity {

    private String orderId;
    private String direct;
    private String spuName;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        direct = intent.getStringExtra("direct");
        spuName = intent.getStringExtra("spu_name");
        // price stays a string and is shown after the ￥ sign as received; if the extra is missing,
        // string concatenation shows "￥null".
        price = intent.getStringExtra("price");

        ((TextView) findViewById(R.id.pay_price)).setText("￥" + price);
        ((TextView) findViewById(R.id.pay_spu_name)).setText(spuName);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shared handler for the payment buttons, with the shape an XML onClick attribute needs; only
     * the PayDemoActivity route uses the extras filled in here.
     */
    public void BtnClick(final View view) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_title", spuName);
        intent.putExtra("order_desc", spuName);
        intent.putExtra("price", price);
        // Any view id not listed has no case, so it falls through to finish().
        switch (view.getId()) {
            case R.id.pay_btn_zhiFuBao:
                intent.setClass(this, PayDemoActivity.class);
                // Request code 999 must match the check in onActivityResult, which closes this
                // screen once paid; until then it stays open.
                startActivityForResult(intent, 999);
                return;
            case R.id.pay_btn_weiXin:
                // Compares the API level the installed WeChat reports with the lowest level the
                // SDK accepts for payment.
                boolean isPaySupported = MyApp.api.getWXAppSupportAPI() >= com.tencent.mm.sdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                if (isPaySupported) {
                    getOrders();
                } else {
                    // This screen stays open, so the user can pay another way.
                    Toast.makeText(getApplicationContext(), "确保手机装有微信已经请更新到最新版本!", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }
        // Runs once the WeChat request has started; its answer shows as a toast.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", "" + requestCode);
        // Both checks must match; any other request code, or any result code other than RESULT_OK,
        // leaves this screen open.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The client id and token come from ClientsModel for the app context, while order_type and
     * pay_type are fixed for this route.
     */
    private void getOrders() {
        Map<String, String> datas = new HashMap<String, String>();
        Log.e("getClientId", ClientsModel.getClientId(getApplicationContext()));
        datas.put("client_id", ClientsModel.getClientId(getApplicationContext()));
        datas.put("client_token", ClientsModel.getClientToken(getApplicationContext()));
        datas.put("order_id", orderId);
        datas.put("order_type", "service");
        datas.put("pay_type", "weixin");

        PayAPI.httpGet(datas, new PayAPI.PaySuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject res = new JSONObject(result);
                    // A payment request is made only when msg equals "ok"; any other msg text is
                    // shown to the user as it is.
                    if(res.getString("msg").equals("ok")){
                        // Each of the seven string fields under result.params is copied into the
                        // matching PayReq field; a missing field throws, and the catch shows the
                        // exception message.
                        JSONObject json = res.getJSONObject("result").getJSONObject("params");

                        Log.d("result-----:",json.toString());
                        PayReq request = new PayReq();
                        request.appId = json.getString("app_id");
                        request.partnerId = json.getString("partner_id");
                        request.prepayId= json.getString("prepay_id");
                        request.nonceStr= json.getString("nonce_str");
                        request.timeStamp= json.getString("time_stamp");
                        request.packageValue = json.getString("package_value");
                        request.sign= json.getString("sign");
                        MyApp.api.sendReq(request);

                    }else{
                        // Uses the application context, which stays valid after finish() has
                        // already closed this screen.
                        Toast.makeText(getApplicationContext(),res.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PayActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new PayAPI.FailCallback() {
            @Override
            public void onFail() {
                // Called through PayAPI's failure callback instead of onSuccess, and shows a
                // generic server error.
                Toast.makeText(PayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
