/*
 * Starts service on the order named by the "order_id" intent extra: BtnClick calls
 * OrdersModel.start, then shows a toast and goes back, whatever the outcome.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.alvelix.OrdersModel;

public class StartActivity extends Activity {
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_start);
        orderId = getIntent().getStringExtra("order_id");
    }
    public void BtnClick(View view){
        OrdersModel.start(this, orderId, new OrdersModel.yesNoCallback() {
            @Override
            public void yesFn(String msg) {
                Toast.makeText(StartActivity.this, "服务开始", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

            @Override
            public void noFn(String msg) {
                Toast.makeText(StartActivity.this, "服务开始失败", Toast.LENGTH_SHORT).show();
                // Failure also leaves the screen, so the toast is the only sign that the start did
                // not happen.
                onBackPressed();
            }
        });
    }
}
