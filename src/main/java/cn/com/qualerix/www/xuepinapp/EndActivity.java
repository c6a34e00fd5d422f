/*
 * Ends a service order. onCreate keeps the order_id extra, and BtnClick sends it to
 * OrdersModel.end. On success the screen closes; on failure the server's info message is shown.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.alvelix.OrdersModel;

import org.json.JSONException;
import org.json.JSONObject;

public class EndActivity extends Activity {
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_end);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Null when the caller sends no order_id; the value is passed to OrdersModel.end
        // unchanged.
        orderId = getIntent().getStringExtra("order_id");
    }

    /**
     * Public with one View parameter, the form that a layout's android:onClick attribute calls.
     */
    public void BtnClick(View view) {
        EditText et = findViewById(R.id.order_score_pl);
        OrdersModel.end(this, orderId, new OrdersModel.yesNoCallback() {
            @Override
            public void yesFn(String msg) {
                Toast.makeText(EndActivity.this,"服务结束成功",Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

            @Override
            public void noFn(String msg) {
                // A failure reply that is not JSON or has no info key is only logged, and the
                // screen stays open.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    Toast.makeText(EndActivity.this,jsonObject.getString("info"),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
