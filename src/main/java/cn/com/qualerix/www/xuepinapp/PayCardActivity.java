/*
 * Shows the card order's price and title from the starting intent and handles both payment
 * buttons. Alipay runs in PayDemoActivity and reports back through onActivityResult. WeChat is
 * handed to PayAPI and this screen closes without waiting for the outcome.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.PayAPI;
import cn.com.qualerix.www.xuepinapp.app.MyApp;

/**
 * Payment screen of a card order (order_id is a niankaorder_id): Alipay through PayDemoActivity,
 * WeChat through PayAPI.getOrders. Shares PayActivity's layout.
 */
public class PayCardActivity extends Activity {
    private Intent orderIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The whole starting intent is kept so its extras can be forwarded to PayDemoActivity and
        // its direct extra read once the result comes back.
        orderIntent = getIntent();
        ((TextView) findViewById(R.id.pay_price)).setText("￥" + orderIntent.getStringExtra("price"));
        ((TextView) findViewById(R.id.pay_spu_name)).setText(orderIntent.getStringExtra("order_title"));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The layout's onClick handler of both payment buttons.
     */
    public void BtnClick(View view) {
        switch (view.getId()) {
            case R.id.pay_btn_zhiFuBao:
                Intent intent = new Intent(this, PayDemoActivity.class);
                // putExtras(Intent) copies every extra of the order, so PayDemoActivity gets
                // order_id, order_title, price and any order_desc.
                intent.putExtras(orderIntent);
                // 999 is the request code onActivityResult matches.
                startActivityForResult(intent, 999);
                break;
            case R.id.pay_btn_weiXin:
                if (MyApp.api.getWXAppSupportAPI() >= com.tencent.mm.sdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                    PayAPI.getOrders(this, orderIntent.getStringExtra("order_id"));
                    // The screen closes as soon as the order is handed to PayAPI; nothing here
                    // waits for a WeChat result.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "确保手机装有微信已经请更新到最新版本!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * A paid card order closes this screen; "direct" "mybag" then opens the card bag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed or cancelled Alipay payment comes back as RESULT_CANCELED and leaves this
        // screen open, so another method can be tried.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            if ("mybag".equals(orderIntent.getStringExtra("direct"))) {
                // The card bag is started before finish so it takes this screen's place.
                startActivity(new Intent(this, MyBagActivity.class));
            }
            finish();
        }
    }
}
