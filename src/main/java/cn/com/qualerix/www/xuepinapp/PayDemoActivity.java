package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.OrdersModel;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay payment of an order: builds the order info from the extras (order_id, order_title,
 * order_desc, price), pays through PayTask off the main thread, reports the outcome to the server
 * and returns RESULT_OK when paid, RESULT_CANCELED otherwise.
 */
public class PayDemoActivity extends Activity {
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        String title = intent.getStringExtra("order_title");
        String price = intent.getStringExtra("price");
        ((TextView) findViewById(R.id.payDemo_tv_title)).setText(title);
        ((TextView) findViewById(R.id.payDemo_tv_price)).setText("￥" + price);

        final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + title
                + "\"&body=\"" + intent.getStringExtra("order_desc") + "\"&total_fee=\"" + price + "\"";
        // PayTask.pay blocks until the payment ends, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(PayDemoActivity.this).pay(orderInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        report(result);
                    }
                });
            }
        }).start();
    }

    /**
     * result reads resultStatus={..};memo={..};result={..}; 9000 means paid. The screen closes
     * once the server has the outcome.
     */
    private void report(String result) {
        final boolean paid = "9000".equals(getValue(result, "resultStatus"));
        String memo = getValue(result, "memo");
        final String text = paid ? "支付成功" : (memo.isEmpty() ? "支付失败" : memo);
        OrdersModel.pay(getApplicationContext(), orderId, paid ? OrdersModel.PayStatus.success : OrdersModel.PayStatus.failed, "alipay", new OrdersModel.yesNoCallback() {
            @Override
            public void yesFn(String msg) {
                done(paid, text);
            }

            @Override
            public void noFn(String msg) {
                done(paid, text);
            }
        });
    }

    private void done(boolean paid, String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private static String getValue(String result, String key) {
        String prefix = key + "={";
        int start = result.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        return result.substring(start, result.indexOf("}", start));
    }
}
