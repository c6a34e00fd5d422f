/*
 * Full-screen popup that shows an order summary from an AddOrderInfo (price, area selection,
 * address, times) and submits the order when the confirm button is tapped. The click handler
 * passes the summary fields to AddOrder, which calls OrdersModel.addOrder. On success it shows a
 * toast and saves the used location. It then reads result.order_id from the JSON reply, opens
 * OrderDetailsActivity with that id, reports true to stateInfo and closes the popup. On failure it
 * logs the reply and toasts its "info" field. The close icon and a release above the pop_layout
 * panel dismiss the popup without submitting.
 */
package cn.alvelix.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.AddOrderInfo;
import cn.alvelix.AddressModel;
import cn.alvelix.OrdersModel;
import cn.com.qualerix.www.xuepinapp.OrderDetailsActivity;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.OrderStateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupWindowConfirmPayment extends PopupWindow { // 支付确认选择弹出框(购买订单)
    private View mMenuView;
    private Button submit;
    private ImageView close;
    private TextView priceTV;
    private TextView areaSelectionTV;
    private TextView addressTV;
    private TextView timesTV;



    /**
     * The constructor needs all three arguments, because addOrderInfo and stateInfo are captured
     * by the submit listener and used only when the user taps confirm.
     */
    public PopupWindowConfirmPayment(final Context context, final AddOrderInfo addOrderInfo, final OrderStateInfo stateInfo) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_confirmpay, null);

        // 初始化子件
        priceTV = (TextView)mMenuView.findViewById(R.id.confirmPay_tv_prices);
        // The price goes through string concatenation, so a float such as 120.0 is shown as "￥
        // 120.0".
        priceTV.setText("￥ " + addOrderInfo.getPrice());
        areaSelectionTV = (TextView)mMenuView.findViewById(R.id.confirmPay_tv_areaSelection);
        areaSelectionTV.setText(addOrderInfo.getAreaSelection());
        addressTV = (TextView)mMenuView.findViewById(R.id.confirmPay_tv_address);
        addressTV.setText(addOrderInfo.getAddress());
        timesTV = (TextView)mMenuView.findViewById(R.id.confirmPay_tv_times);
        timesTV.setText(addOrderInfo.getTimes());
        close = (ImageView)mMenuView.findViewById(R.id.typeDialog_iv_close);
        submit = (Button)mMenuView.findViewById(R.id.bottom_btn);

        // 设置点击事件
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setText("确认支付");
        // 点击添加订单并去付款
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getShangwuxiawu goes into the workDoneTime slot. getTimes fills both the times
                // and the yueDate slots. The note and coupon id are sent as empty strings, so this
                // popup never applies a coupon.
                AddOrder(context, addOrderInfo.getNumber(), addOrderInfo.getPrice(), addOrderInfo.getSecCategory(),
                        addOrderInfo.getSku(), addOrderInfo.getLocation(), addOrderInfo.getXy(), addOrderInfo.getTimes(),
                        addOrderInfo.getShangwuxiawu(), "", addOrderInfo.getCardID(), addOrderInfo.getTimes(), "", stateInfo);

            }
        });

        // 导入布局
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可获得焦点
        this.setFocusable(true);
        // 设置弹出窗口动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Fills the full-screen window with a translucent black behind the panel, so the area
        // above pop_layout looks dimmed.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击空白处退出
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // This is the panel's top edge in mMenuView coordinates; touches with a smaller y
                // fall in the dimmed band. For example, with a top of 600 px, a release at y=300
                // dismisses and a release at y=700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch is consumed, including presses and moves that never dismiss.
                return true;
            }
        });
    }

    /**
     * 添加订单
     *
     * @param number             数量
     * @param price              价格
     * @param msg                备注信息
     * @param coupon_id          优惠券Id
     * @param stateInfo          添加订单成功后回调
     */
    public void AddOrder(final Context context, int number, float price, String sec_category,
                         String sku_id, String location, String xy, String times, String workDoneTime,
                         String msg, String card_id, String yueDate, String coupon_id, final OrderStateInfo stateInfo) {
        // The request runs through OrdersModel, and the outcome arrives in yesFn or noFn with the
        // raw server reply as msg.
        OrdersModel.addOrder(context, number, price, sec_category, sku_id, location, xy, times,
                workDoneTime, msg, card_id, yueDate, coupon_id, new OrdersModel.yesNoCallback() {
                    @Override
                    public void yesFn(String msg) {
                        Toast.makeText(context, "订单添加成功", Toast.LENGTH_SHORT).show();
                        // The address is saved before the reply is parsed, so it is stored even if
                        // the reply lacks result or order_id.
                        AddressModel.putAdress(context, location, xy); // 保存使用过的地址信息
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            JSONObject result = jsonObject.getJSONObject("result");
                            // If result or order_id is missing, getString throws and the catch
                            // below skips navigation, the stateInfo call and dismiss, so the popup
                            // stays open.
                            String orderId = result.getString("order_id"); // 订单ID

                            // 跳转到订单详情
                            Intent intent = new Intent();
                            // The constructor accepts any Context, and starting an activity from a
                            // non-Activity context requires a new-task flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, OrderDetailsActivity.class);
                            intent.putExtra("order_id", orderId);
                            context.startActivity(intent);
                            // The caller is told of success only after the details screen has been
                            // started, and then the popup closes.
                            stateInfo.getState(true);
                            dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void noFn(String msg) {
                        // A failure reply is expected to be JSON with an "info" message; if it is
                        // not JSON, nothing is shown to the user and the popup stays open.
                        Log.e("nofn", msg);
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            Toast.makeText(context, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
