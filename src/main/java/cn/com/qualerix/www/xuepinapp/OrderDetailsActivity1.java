/*
 * Shows one order, loaded by the order id from the launching intent, and offers the next step for
 * it. onCreate reads the extras and wires the buttons once. onResume calls refreshData each time
 * the screen returns; refreshData fetches the order through OrdersModel.getOrder, fills the text
 * views, stores the parsed order in the order field and picks which step buttons and cancel button
 * are visible from the order's status. The step button handlers read that field when clicked.
 * Cancelling asks for confirmation first and closes the screen when the cancellation succeeds.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.OrdersInfo;
import cn.alvelix.OrdersModel;
import cn.alvelix.StatusEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 *
 */
public class OrderDetailsActivity1 extends Activity {

    /**
     * Extra naming the caller; only the value "addOrder" has an effect, which is to set
     * isFromAddOrderPage.
     */
    String from;
    private String orderId;
    private String category;
    private String secCategory;

    /**
     * Set by refreshData's success callback and replaced on each refresh; the btn1 and btn2
     * handlers read its title and price, so they rely on a load having succeeded.
     */
    private OrdersInfo order;
    View cancelBtn;
    View btn1;
    View btn2;
    View btn3;
    View btn4;
    /**
     * Set once in onCreate and read by onBackPressed to decide whether to show where the new order
     * can be found.
     */
    boolean isFromAddOrderPage = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        from = intent.getStringExtra("from");
        // getStringExtra returns null when the caller sets no "from" extra, so the null check must
        // come before equals.
        if (from!=null && from.equals("addOrder")){
            isFromAddOrderPage = true;
        }

        Log.e("getStringExtra", String.valueOf(orderId));
        btn1 = findViewById(R.id.order_details_btn1);
        btn2 = findViewById(R.id.order_details_btn2);
        btn3 = findViewById(R.id.order_details_btn3);
        btn4 = findViewById(R.id.order_details_btn4);
        cancelBtn = findViewById(R.id.i_will_cancel_order);
        // A new dialog is built on each tap, and orderId is read from the field only when the
        // positive button is clicked.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OrderDetailsActivity1.this)
                        .setTitle("雪品金管家提示")  //对话框的标题
                        .setMessage("您确定要撤销当前的订单吗？")         //对话框内容
                        .setIcon(R.mipmap.ic_launcher)  // 图标
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            // On confirm the cancellation is requested, and its outcome arrives
                            // through yesFn or noFn.
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which
                            ) {
                                // 撤销订单
                                OrdersModel.cancelOrder(OrderDetailsActivity1.this, orderId,
                                        new OrdersModel.yesNoCallback() {
                                            @Override
                                            public void yesFn(String result) {
                                                Toast.makeText(OrderDetailsActivity1.this,"订单撤销成功!", Toast.LENGTH_SHORT).show();
                                                // Success closes the details screen; on failure noFn
                                                // only shows a toast, leaving the screen and its
                                                // cancel button as they were.
                                                finish();
                                            }

                                            @Override
                                            public void noFn(String errMsg) {
                                                Toast.makeText(OrderDetailsActivity1.this,"撤销失败!", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // No action is needed here, because AlertDialog dismisses itself when
                            // either button is pressed.
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
            }
        });
        // Setting a listener, even an empty one, makes the no-data view clickable, so taps on it
        // are taken by that view.
        findViewById(R.id.order_details_nodata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Sends the extras PayActivity reads in onCreate: order_id, plus spu_name and price, which
        // it shows on screen.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderDetailsActivity1.this, PayActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("spu_name", order.title);
                intent.putExtra("price", order.price);
                startActivity(intent);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderDetailsActivity1.this, StartActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_title", order.title);
                startActivity(intent);
            }
        });
        // btn3 and btn4 send only the order id, so unlike btn1 and btn2 they do not need order to
        // be loaded.
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderDetailsActivity1.this, EndActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderDetailsActivity1.this, ScoreActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        });


        // Goes through onBackPressed rather than finish, so the on-screen back arrow also shows
        // the add-order hint.
        findViewById(R.id.order_details_backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The toast is raised before super.onBackPressed closes the screen; a toast stays on
        // screen after its activity finishes.
        if (isFromAddOrderPage) {
            Toast.makeText(this,"您可以在首页下方的服务订单中找到刚才的订单!",Toast.LENGTH_LONG).show();
        }
        super.onBackPressed();
    }

    /**
     * Has the public void (View) shape an XML onClick attribute needs, and acts like the back
     * arrow.
     */
    public void back(View view){
        onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the order again each time the screen comes
        // back, such as after the payment screen, so the status and buttons follow the server.
        refreshData();
    }

    private void refreshData() {
        // The loading view stays up until one of the two callbacks hides it.
        findViewById(R.id.order_details_loading).setVisibility(View.VISIBLE);
        OrdersModel.getOrder(this, orderId, new OrdersModel.yesNoCallback() {

            @Override
            public void noFn(String errMsg) {
                // On failure the no-data view is shown, and any order loaded earlier stays in the
                // field.
                findViewById(R.id.order_details_loading).setVisibility(View.GONE);
                findViewById(R.id.order_details_nodata).setVisibility(View.VISIBLE);
            }

            @Override
            public void yesFn(String result) {
                try {
                    // Expects a body of the form {"result": {...}}; a missing key throws
                    // JSONException, which skips the rest of the view update, though the code
                    // after the catch still hides the loading view.
                    JSONObject resBody = new JSONObject(result);
                    JSONObject res = resBody.getJSONObject("result");
                    Log.e("getorder", result);
                    // The id comes from this screen's orderId rather than the response, and the
                    // other eight values are read by key from "result".
                    order = new OrdersInfo(orderId,
                            res.getString("spu_name"),
                            res.getString("expect_startdate"),
                            res.getString("status"),
                            res.getString("price"),
                            res.getString("create_date"),
                            res.getString("commend"),
                            res.getString("level_msg"),res.getString("spu_id"));
                    ((TextView)findViewById(R.id.order_detials_title)).setText(order.title);
                    ((TextView)findViewById(R.id.order_detials_price)).setText("￥"+order.price);
                    ((TextView)findViewById(R.id.order_detials_addr)).setText(res.getString("address"));
                    ((TextView)findViewById(R.id.order_detials_status)).setText(StatusEnum.get(order.status));
                    ((TextView)findViewById(R.id.order_detials_yue)).setText(order.expectStartDate);
                    ((TextView)findViewById(R.id.order_details_create_date)).setText(order.createDate);
                    ((TextView)findViewById(R.id.orderDetails_tv_comment)).setText(order.comment);
                    ((TextView)findViewById(R.id.order_details_leavemsg)).setText(order.msg);

                    // An empty seller_id shows the no-seller panel, and any other value shows the
                    // seller panel.
                    final String sellerId = res.getString("seller_id");
                    final String seller = res.getString("seller");
                    if (sellerId.isEmpty()) {
                        findViewById(R.id.order_details_ayi_no).setVisibility(View.VISIBLE);
                        findViewById(R.id.order_details_ayi_yes).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.order_details_ayi_yes).setVisibility(View.VISIBLE);
                        findViewById(R.id.order_details_ayi_no).setVisibility(View.GONE);
                    }
                    if (order == null) {
                        btn3.setVisibility(View.GONE);
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        btn4.setVisibility(View.GONE);
                        return;
                    } else if (order.status.equals("1")) {
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        btn4.setVisibility(View.GONE);
                        cancelBtn.setVisibility(View.VISIBLE);
                    } else if (order.status.equals("4") || order.status.equals("5")) {
                        btn2.setVisibility(View.VISIBLE);
                        btn1.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                    } else if (order.status.equals("7")) {
                        btn3.setVisibility(View.VISIBLE);
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        btn4.setVisibility(View.GONE);
                    } else if (order.status.equals("8")) {
                        btn4.setVisibility(View.VISIBLE);
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                    } else if (order.status.equals("9")) {
                        findViewById(R.id.order_details_ping_lun).setVisibility(View.VISIBLE);
                        btn4.setVisibility(View.GONE);
                    } else {
                        btn3.setVisibility(View.GONE);
                        btn1.setVisibility(View.GONE);
                        btn2.setVisibility(View.GONE);
                        btn4.setVisibility(View.GONE);
                        cancelBtn.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a full update and a JSON error, so the loading view never stays
                // up once a response has arrived.
                findViewById(R.id.order_details_loading).setVisibility(View.GONE);
                findViewById(R.id.order_details_nodata).setVisibility(View.GONE);
            }

        });
    }
}
