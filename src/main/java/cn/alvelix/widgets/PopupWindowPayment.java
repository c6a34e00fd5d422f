/*
 * Bottom popup for buying an annual card from the template niankatmp_id at the given price. Both
 * buttons first create an order with CardsModel.buy. The first button then opens PayCardActivity
 * with the new niankaorder_id and finishes the host activity. The WeChat button first checks that
 * the installed WeChat supports payment, and after the buy it hands the order id to
 * PayAPI.getOrders. A failed buy does nothing visible on either path. A release above pop_layout
 * closes the popup.
 */
package cn.alvelix.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.alvelix.CardsModel;
import cn.alvelix.PayAPI;
import cn.com.qualerix.www.xuepinapp.PayCardActivity;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.TimeInfo;
import cn.com.qualerix.www.xuepinapp.app.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupWindowPayment extends PopupWindow { // 年卡支付
    private View mMenuView;
    private EditText val;
    private ImageView captcha;
    private TimeInfo captchaInfo;
    private String currentCaptchaId;
    private Button submit;
    
    /**
     * An Activity is required rather than a Context because the first button's success path calls
     * finish on it. price is passed through to PayCardActivity as given.
     */
    public PopupWindowPayment(final Activity context, final TimeInfo captchaInfo, final String niankatmp_id, final String price) {
        super(context);
        this.captchaInfo = captchaInfo;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_payment, null);

        // 购买年卡
        mMenuView.findViewById(R.id.year_card_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap sends a new buy request; nothing stops repeated taps while one is in
                // flight.
                CardsModel.buy(context, niankatmp_id, new CardsModel.successCallback() {
                    @Override
                    public void yesFn(String msg) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            JSONObject re = jsonObject.getJSONObject("result");

                            Intent intent = new Intent();
                            intent.setClass(context, PayCardActivity.class);
                            intent.putExtra("direct", "mybag");
                            intent.putExtra("order_title", "购买年卡");
                            intent.putExtra("price",price);
                            intent.putExtra("order_desc", "购买年卡");
                            // The order id comes from result.niankaorder_id in the buy reply; if
                            // it is missing, the JSONException is caught and no screen opens.
                            intent.putExtra("order_id", re.getString("niankaorder_id"));
                            context.startActivity(intent);
                            // This closes the host activity, not the popup itself.
                            context.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void noFn(String msg) {

                    }
                });
            }
        });

        // 微信支付
        mMenuView.findViewById(R.id.year_card_weixin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 微信版本是否支持支付
                boolean isPaySupported = MyApp.api.getWXAppSupportAPI() >= com.tencent.mm.sdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                if (isPaySupported) {
                    CardsModel.buy(context, niankatmp_id, new CardsModel.successCallback() {
                        @Override
                        public void yesFn(String msg) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                JSONObject re = jsonObject.getJSONObject("result");
                                if (re.getString("niankaorder_id") != null) {
                                    // 获取订单
                                    PayAPI.getOrders(context, re.getString("niankaorder_id"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void noFn(String msg) {

                        }
                    });
                } else {
                    // Shown when WeChat is missing or too old; in that case no order is created.
                    Toast.makeText(context, "确保手机装有微信已经请更新到最新版本!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // 导入布局
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可获得焦点
        this.setFocusable(true);
        // 设置弹出窗口动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击空白处退出
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
