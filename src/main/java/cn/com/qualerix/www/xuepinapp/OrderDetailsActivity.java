/*
 * Shows one order's details, fetched by the order id from the launching Intent, and offers actions
 * that depend on the order's status. onCreate reads the extras and sets every click listener once.
 * onResume calls refreshData, which asks OrdersModel.getOrder for the order, parses the JSON reply
 * into the order field and fills the views. The pay and start handlers read that field, so they
 * need a completed refresh. The score screen is started for a result under ToScore, and
 * onActivityResult adjusts the buttons from its reply.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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

public class OrderDetailsActivity extends Activity {

  /**
   * Taken from the "order_id" extra and passed unchanged to every OrdersModel call and to each
   * screen started from here; getStringExtra gives null when the extra is absent.
   */
  private String orderId;
  /**
   * Set only by a successful refreshData and null until then; the btn1 and btn2 handlers read its
   * title and price.
   */
  private OrdersInfo order;
  /**
   * Status-dependent actions: btn1 opens PayActivity, btn2 StartActivity, btn3 EndActivity and
   * btn4 ScoreActivity, with visibility chosen in refreshData.
   */
  View btn1;
  View btn2;
  View btn3;
  View btn4;
  /**
   * Opens the cancel confirmation dialog; it is shown for status 1, gone for status 2 and
   * INVISIBLE for unlisted statuses, so it still keeps its layout space.
   */
  View cancelBtn;
  /**
   * Shown while the status-2 payStatusOrder request is pending and hidden in both its callbacks.
   */
  View mask;
  private String category;
  private String secCategory;
  String from;
  /**
   * True only when the "from" extra equals "addOrder"; onBackPressed then shows a hint before
   * leaving.
   */
  boolean isFromAddOrderPage = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_details);
    Intent intent=getIntent();
    orderId= intent.getStringExtra("order_id");
      from =intent.getStringExtra("from");
      // from is null-checked first because getStringExtra returns null for a missing extra.
      if(from !=null&&from.equals("addOrder")){
          isFromAddOrderPage =true;
      }
    Log.e("getStringExtra",String.valueOf(orderId));
    btn1 = findViewById(R.id.order_details_btn1);
    btn2 = findViewById(R.id.order_details_btn2);
    btn3 = findViewById(R.id.order_details_btn3);
    btn4 = findViewById(R.id.order_details_btn4);
    mask = findViewById(R.id.order_details_mask);
    this.cancelBtn = findViewById(R.id.i_will_cancel_order);
    this.cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancelling needs confirmation: only the positive button calls OrdersModel.cancelOrder,
        // and the negative button does nothing but close the dialog.
        new AlertDialog.Builder(OrderDetailsActivity.this)
            .setTitle("雪品金管家提示")
            .setMessage("您确定要撤销当前的订单吗？")
            .setIcon(R.mipmap.ic_launcher)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
              public void onClick(DialogInterface dialog, int which) {
                // On success the activity finishes after the toast; on failure it stays open with
                // the failure toast and the order unchanged on screen.
                OrdersModel.cancelOrder(OrderDetailsActivity.this,
                    OrderDetailsActivity.this.orderId, new OrdersModel.yesNoCallback() {
                      @Override
                      public void yesFn(String msg) {
                        Toast.makeText(OrderDetailsActivity.this, "订单撤销成功!", Toast.LENGTH_SHORT)
                            .show();
                        finish();
                      }

                      @Override
                      public void noFn(String msg) {
                        Toast.makeText(OrderDetailsActivity.this, "撤销失败!", Toast.LENGTH_SHORT)
                            .show();
                      }
                    });
              }
            })

            .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
              public void onClick(DialogInterface dialog, int which) {
              }
            })
            .show();
      }
    });
    findViewById(R.id.order_details_nodata).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    findViewById(R.id.order_details_btn1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(OrderDetailsActivity.this, PayActivity.class);
        intent.putExtra("order_id",orderId);
        // Reads order.title and order.price, so it depends on refreshData having filled order;
        // refreshData makes btn1 visible only for status 1.
        intent.putExtra("spu_name",order.title);
        intent.putExtra("price",order.price);
        startActivity(intent);
      }
    });

    findViewById(R.id.order_details_btn2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(OrderDetailsActivity.this, StartActivity.class);
        intent.putExtra("order_id",orderId);
        // Like btn1, this reads the loaded order; refreshData shows btn2 only for status 4 or 5.
        intent.putExtra("order_title",OrderDetailsActivity.this.order.title);

        startActivity(intent);
      }
    });
    findViewById(R.id.order_details_btn3).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(OrderDetailsActivity.this, EndActivity.class);
        intent.putExtra("order_id",orderId);
        startActivity(intent);
      }
    });
    findViewById(R.id.order_details_btn4).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(OrderDetailsActivity.this, ScoreActivity.class);
        intent.putExtra("order_id",orderId);
        // Started for a result so onActivityResult can react when scoring returns; ToScore tags
        // the request.
        startActivityForResult(intent,ToScore);
      }
    });


    findViewById(R.id.orderDetails_btn_unrefund).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Uses the application context for both the call and the toasts; success finishes the
        // activity, failure leaves it open.
        OrdersModel.unrefund(getApplicationContext(), orderId, new OrdersModel.yesNoCallback() {
          @Override
          public void yesFn(String msg) {
            Toast.makeText(getApplicationContext(),"取消申请退款成功",Toast.LENGTH_SHORT).show();
            finish();
          }

          @Override
          public void noFn(String msg) {
            Toast.makeText(getApplicationContext(),"取消申请退款失败",Toast.LENGTH_SHORT).show();
          }
        });


      }
    });
    findViewById(R.id.order_details_backbtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Goes through onBackPressed so the on-screen back button also shows the add-order hint.
        onBackPressed();
      }
    });
  }

  @Override
  public void onBackPressed() {
      // Toast is shown just before the default back handling finishes the activity.
      if(isFromAddOrderPage){
          Toast.makeText(this,"您可以在首页下方的服务订单中找到刚才的订单!",Toast.LENGTH_LONG).show();
      }
    super.onBackPressed();
  }

  /**
   * Has the public void name(View) form that an android:onClick layout attribute needs, and acts
   * like the back button.
   */
  public void back(View view) {
    onBackPressed();
  }


  @Override
  protected void onResume() {


    super.onResume();
    // Refreshing here instead of in onCreate reloads the order each time the user comes back from
    // the pay, start, end or score screens, so status changes made there appear.
    refreshData();
  }

  private void refreshData() {


    // The loading view stays visible until a callback hides it; on failure noFn swaps it for the
    // no-data view.
    findViewById(R.id.order_details_loading).setVisibility(View.VISIBLE);
    OrdersModel.getOrder(this, orderId, new OrdersModel.yesNoCallback() {
      @Override
      public void noFn(String msg) {
        findViewById(R.id.order_details_loading).setVisibility(View.GONE);
        findViewById(R.id.order_details_nodata).setVisibility(View.VISIBLE);
      }

      @Override
      public void yesFn(String msg) {

        try {
          // The reply must be a JSON object holding a "result" object; any missing key throws
          // JSONException, caught below, which stops filling views partway.
          JSONObject reply =new JSONObject(msg);
          JSONObject  info= reply.getJSONObject("result");
          OrderDetailsActivity.this.order =new OrdersInfo(OrderDetailsActivity.this.orderId,
                  info.getString("spu_name"),
                  info.getString("expect_startdate"),
                  info.getString("status"),//订单状态
                  info.getString("price"),

                  info.getString("create_date"),
                  info.getString("commend"),
                  info.getString("level_msg"),
                  info.getString("spu_id")
          );
          TextView titleTxt = findViewById(R.id.order_detials_title);
          titleTxt.setText( OrderDetailsActivity.this.order.title);
          TextView priceTxt = findViewById(R.id.order_detials_price);
          // The suffix is added only when is_nianka_order is nonzero; e.g. price "99" with
          // is_nianka_order 0 shows just "￥99".
          priceTxt.setText("￥"+ OrderDetailsActivity.this.order.price+
              ((info.getInt("is_nianka_order")==0)?"":" (年卡支付)")
                  );

          TextView addrTxt = findViewById(R.id.order_detials_addr);
          addrTxt.setText( info.getString("address"));

          String yue_date=info.getString("yue_date");
          TextView yueTxt = findViewById(R.id.order_detials_yue);
          // Joins the expected start date and yue_date with one space.
          yueTxt.setText( OrderDetailsActivity.this.order.expectStartDate+" "+yue_date);

          TextView statusTxt = findViewById(R.id.order_detials_status);
          statusTxt.setText( StatusEnum.get(OrderDetailsActivity.this.order.status));

          TextView createDate  = findViewById(R.id.order_details_create_date);
          createDate.setText(order.createDate);

          TextView commentTxt = findViewById(R.id.orderDetails_tv_comment);
          commentTxt.setText("评论:    "+OrderDetailsActivity.this.order.comment);

          TextView leaveMsgTxt = findViewById(R.id.order_details_leavemsg);
          leaveMsgTxt.setText( OrderDetailsActivity.this.order.msg);

          String seller_id=info.getString("seller_id");


          String  seller=info.getString("seller");
          String  age=info.getString("cleaner_age");
          String cleaner_order_count=info.getString("cleaner_order_count");
          Log.e("cscscs",seller_id);
          // An empty seller_id means no worker is assigned yet, so both worker sections are
          // hidden; otherwise one line shows name, age and completed orders, e.g. seller "A", age
          // "40" and count "12" give "A 40岁 共完成12单".
          if(seller_id.isEmpty()){//配阿姨中

            findViewById(R.id.order_detials_personnel).setVisibility(View.GONE);
            findViewById(R.id.order_details_ayi_yes).setVisibility(View.GONE);

          }else {//已配阿姨
            findViewById(R.id.order_details_ayi_yes).setVisibility(View.VISIBLE);
            TextView ayiInfo = findViewById(R.id.order_detials_ayi_name);
            ayiInfo.setText(seller+" "+age+"岁 共完成"+cleaner_order_count+"单");
          }



          Log.e("order.status = ",""+ OrderDetailsActivity.this.order.status);
          if (order == null) {
            btn3.setVisibility(View.GONE);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            return;
          }


          // Each status branch sets only some views. Views a branch leaves alone keep their layout
          // default or the state from an earlier refresh: branches 4/5 leave btn4 and cancelBtn
          // alone, and 9 to 14 touch no action button.
          // Only status 2 makes the status text an underlined action, so it is undone first.
          TextView statusView = findViewById(R.id.order_detials_status);
          statusView.setPaintFlags(statusView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
          statusView.setOnClickListener(null);
          // Status 1 shows only the pay button and the cancel option, and hides the worker
          // section.
          if ( OrderDetailsActivity.this.order.status.equals("1")) {
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.order_detials_personnel).setVisibility(View.GONE);

          } else if ( OrderDetailsActivity.this.order.status.equals("2")) {
            TextView btn =  findViewById(R.id.order_detials_status);
            // setFlags replaces all paint flags with the underline flag alone rather than adding
            // to them.
            btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
            Log.e("","");
            btn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                // Tapping the status text sends payStatusOrder with the mask shown; on success
                // refreshData reloads, so the new status selects its own branch and resets this
                // listener.
                mask.setVisibility(View.VISIBLE);
                OrdersModel.payStatusOrder(OrderDetailsActivity.this, OrderDetailsActivity.this.orderId, new OrdersModel.yesNoCallback() {
                  @Override
                  public void yesFn(String msg)
                  {
                    mask.setVisibility(View.GONE);
                    refreshData();

                  }

                  @Override
                  public void noFn(String msg) {
                    mask.setVisibility(View.GONE);
                  }


                });
              }
            });
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);

          } else if ( OrderDetailsActivity.this.order.status.equals("4") || OrderDetailsActivity.this.order.status.equals("5")) {
            // Status 4 or 5 offers only the start screen among btn1 to btn3.
            btn2.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
          } else if ( OrderDetailsActivity.this.order.status.equals("7")) {
            // Status 7 offers only the end screen.
            btn3.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
          } else if ( OrderDetailsActivity.this.order.status.equals("8")) {
            // Status 8 offers only the score screen, whose result is handled in onActivityResult.
            btn4.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
          } else if ( OrderDetailsActivity.this.order.status.equals("9")) {
            // Statuses 9 to 14 all reveal the ping_lun section; status 10 also shows and enables
            // the unrefund button.
            findViewById(R.id.order_details_ping_lun).setVisibility(View.VISIBLE);
          }else if (  OrderDetailsActivity.this.order.status.equals("10")) {
            findViewById(R.id.order_details_ping_lun).setVisibility(View.VISIBLE);
            // The button is also enabled here because its layout state is not set anywhere else in
            // this class.
            findViewById(R.id.orderDetails_btn_unrefund).setVisibility(View.VISIBLE);
            findViewById(R.id.orderDetails_btn_unrefund).setEnabled(true);
          } else if (  OrderDetailsActivity.this.order.status.equals("11")) {
            findViewById(R.id.order_details_ping_lun).setVisibility(View.VISIBLE);
          } else if (  OrderDetailsActivity.this.order.status.equals("12")) {
            findViewById(R.id.order_details_ping_lun).setVisibility(View.VISIBLE);
          } else if (  OrderDetailsActivity.this.order.status.equals("13")) {
            findViewById(R.id.order_details_ping_lun).setVisibility(View.VISIBLE);
          } else if (  OrderDetailsActivity.this.order.status.equals("14")) {
            findViewById(R.id.order_details_ping_lun).setVisibility(View.VISIBLE);
          }  else {
            // Any status not matched above, such as "3" or "6", hides all four action buttons.
            btn3.setVisibility(View.GONE);
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.INVISIBLE);
          }


        } catch (JSONException e) {
          // The error is only printed; the views keep whatever was set before the failing key.
          e.printStackTrace();
        }


        // Runs after both a full parse and a caught JSONException, so the loading and no-data
        // views are hidden either way.
        findViewById(R.id.order_details_loading).setVisibility(View.GONE);
        findViewById(R.id.order_details_nodata).setVisibility(View.GONE);
      }

    });
  }


  /**
   * Request code tying the ScoreActivity result to the ToScore case below.
   */
  public static final int ToScore = 1001;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only ToScore is handled; other request codes fall to default and change nothing.
    switch (requestCode) {
      case ToScore:
        // The unrefund button is shown only when the "data" extra equals "false".
        if (resultCode == RESULT_OK) {
          String rated = data.getStringExtra("data");
          btn4.setVisibility(rated.equals("true") ? View.GONE : View.GONE);
          findViewById(R.id.orderDetails_btn_unrefund).setVisibility(rated.equals("false") ? View.VISIBLE : View.GONE);



        }

        break;
      default:
        break;
    }
  }
}
