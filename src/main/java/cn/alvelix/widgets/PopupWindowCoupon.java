/*
 * Bottom popup where the user enters a coupon code, which is checked with CardsModel.quanCoupon.
 * The code is trimmed first. An empty entry is rejected with a toast and no request is sent. On
 * success the reply's result.price is read, then a toast is shown and the popup closes. A refusal
 * shows the raw reply as a toast and leaves the popup open so the code can be edited. A release
 * above pop_layout closes it without checking.
 */
package cn.alvelix.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.alvelix.CardsModel;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.CouponInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet for checking a coupon code. On success the price from the server and the entered
 * code go to couponInfo.getPrice.
 */
public class PopupWindowCoupon extends PopupWindow { // 优惠卷(优惠券)界面
    private View mMenuView;
    private EditText couponET;
    private Button submit;
    /**
     * Holds the trimmed text from the latest tap on the verify button and is overwritten on each
     * tap.
     */
    private String couponCode;

    public PopupWindowCoupon(final Activity context, final CouponInfo couponInfo) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_coupon, null);

        // 初始化子件
        couponET = (EditText)mMenuView.findViewById(R.id.coupon_ed);
        submit = (Button)mMenuView.findViewById(R.id.bottom_btn);

        submit.setText("验证优惠劵码");
        // 验证优惠劵
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                couponCode = couponET.getText().toString().trim();
                // Spaces alone count as empty here because of the trim above.
                if (couponCode.equals("")) {
                    Toast.makeText(context, "请输入优惠劵码！", Toast.LENGTH_SHORT).show();
                }else {
                    // The callback passes on the code that was sent, not a later value of the
                    // couponCode field.
                    final String code = couponCode;
                    // The request is async; the popup stays open until a success reply has been
                    // parsed.
                    CardsModel.quanCoupon(context, code, new CardsModel.successCallback() {
                        @Override
                        public void yesFn(String msg) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                JSONObject re = jsonObject.getJSONObject("result");
                                // The price is handed on as the server's string, unparsed. If
                                // result or price is missing, the JSONException path runs:
                                // couponInfo is not called and the popup stays open.
                                String price = re.getString("price");
                                couponInfo.getPrice(price, code);
                                Toast.makeText(context,"验证成功！",Toast.LENGTH_SHORT).show();
                                dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void noFn(String msg) {
                            // msg here is the reply text as given by CardsModel, shown without
                            // parsing.
                            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                        }
                    });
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
        // Gives the popup a translucent black background drawable.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击空白处退出
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The dismiss test compares the release y with the top of pop_layout in mMenuView
                // coordinates; releases on or below that edge are ignored.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // All touches on the root view are consumed, whether or not they dismiss.
                return true;
            }
        });
    }
}
