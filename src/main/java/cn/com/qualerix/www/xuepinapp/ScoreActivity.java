/*
 * Lets the user rate the order named by the "order_id" intent extra with one to five stars and a
 * comment, or ask for a refund instead. Each star click sets the label, recolours the stars and
 * stores a score from "1" to "5". Only the one-star choice shows the refund checkbox. The checkbox
 * state decides whether BtnClick sends a refund or a rating through OrdersModel. On success the
 * activity returns RESULT_OK with a "data" extra telling which was sent, then finishes; on failure
 * it shows a toast and stays open.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.OrdersModel;

public class ScoreActivity extends Activity {
    private String orderId;
    ImageView start1,start2,start3,start4,start5;
    private TextView tv_state;
    /**
     * Defaults to the top score, so submitting without tapping any star sends "5".
     */
    String score = "5";
    /**
     * When checked, BtnClick sends a refund request and ignores score.
     */
    CheckBox refund;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_score);
        orderId = getIntent().getStringExtra("order_id");
        tv_state = findViewById(R.id.tv_state);
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        start5 = findViewById(R.id.start5);
        refund = findViewById(R.id.orderScore_cb_refund);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreActivity.this.finish();
            }
        });

        refund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The submit button label follows the checkbox, so it always names the request
                // BtnClick will send.
                if(isChecked){
                    ((Button)findViewById(R.id.order_score_btn)).setText("提交申请退款");
                }else{
                    ((Button)findViewById(R.id.order_score_btn)).setText("提交评价");
                }
            }
        });
        //选择评价 差
        start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stars 2 to 5 are recoloured by any handler; start1's own image is never
                // changed in this class.
                tv_state.setText("差");
                start2.setImageResource(R.drawable.gray_star);
                start3.setImageResource(R.drawable.gray_star);
                start4.setImageResource(R.drawable.gray_star);
                start5.setImageResource(R.drawable.gray_star);
                Log.e("测试","start1");
                // The refund option is offered only at one star; every other star handler hides it
                // with GONE.
                refund.setVisibility(View.VISIBLE);
                score="1";
            }
        });
        //选择评价 一般
        start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_state.setText("一般");
                // Each handler lights stars 2 through n and greys the rest; for example, start3
                // lights 2 and 3 and greys 4 and 5.
                start2.setImageResource(R.drawable.star);
                start3.setImageResource(R.drawable.gray_star);
                start4.setImageResource(R.drawable.gray_star);
                start5.setImageResource(R.drawable.gray_star);
                Log.e("测试","start2");
                refund.setVisibility(View.GONE);
                score="2";
            }
        });
        //选择评价 满意
        start3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_state.setText("满意");
                start2.setImageResource(R.drawable.star);
                start3.setImageResource(R.drawable.star);
                start4.setImageResource(R.drawable.gray_star);
                start5.setImageResource(R.drawable.gray_star);
                Log.e("测试","start3");
                refund.setVisibility(View.GONE);
                score="3";
            }
        });
        //选择评价 很满意
        start4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_state.setText("很满意");
                start2.setImageResource(R.drawable.star);
                start3.setImageResource(R.drawable.star);
                start4.setImageResource(R.drawable.star);
                start5.setImageResource(R.drawable.gray_star);
                Log.e("测试","start4");
                refund.setVisibility(View.GONE);
                score="4";
            }
        });
        //选择评价 强烈推荐
        start5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_state.setText("强烈推荐");
                start2.setImageResource(R.drawable.star);
                start3.setImageResource(R.drawable.star);
                start4.setImageResource(R.drawable.star);
                start5.setImageResource(R.drawable.star);
                Log.e("测试","start5");
                refund.setVisibility(View.GONE);
                score="5";
            }
        });
    }

    /**
     * Bound through the layout's onClick. The text in order_score_pl is sent as the refund reason
     * or as the review text, depending on the checkbox.
     */
    public void BtnClick(View view) {
        EditText editText = findViewById(R.id.order_score_pl);
        if(refund.isChecked()){
            OrdersModel.refund(this, orderId, editText.getText().toString(), new OrdersModel.yesNoCallback() {
                @Override
                public void yesFn(String msg) {
                    Toast.makeText(ScoreActivity.this, "退款申请成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // "false" tells the caller a refund was requested, while the rating path
                    // returns "true", so the caller can tell the two outcomes apart.
                    ScoreActivity.this.setResult(RESULT_OK, intent.putExtra("data", "false"));
                    ScoreActivity.this.finish();
                }

                @Override
                public void noFn(String msg) {
                    // On failure the screen stays open with the user's input, so they can submit
                    // again.
                    Toast.makeText(ScoreActivity.this, "退款申请失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            OrdersModel.score(this, orderId, score, editText.getText().toString(), new OrdersModel.yesNoCallback() {
                @Override
                public void yesFn(String msg) {
                    Toast.makeText(ScoreActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    ScoreActivity.this.setResult(RESULT_OK, intent.putExtra("data", "true"));
                    ScoreActivity.this.finish();
                }

                @Override
                public void noFn(String msg) {
                    Toast.makeText(ScoreActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
