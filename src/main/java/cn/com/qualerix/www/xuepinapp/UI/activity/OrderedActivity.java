/*
 * Collects the choices for a service booking and submits it as an order: the service item and
 * quantity, the address, the visit time, and either a coupon or an annual card. obtainParam reads
 * the service type and price list from the launching intent. initData then builds the screen for
 * that type: type "1_0" gets the card checkbox and an area row, and other types get an item row.
 * The calendar dialog and the popups report back through getTime, getMessages and getPrice. Those
 * methods update sku, number, time, couponValue and the two price fields that all later steps
 * read. The confirm button checks the address, the time and the sku in that order. It then shows a
 * payment popup when the card box is checked, or calls AddOrder otherwise. Both getState and a
 * successful AddOrder set result Des and close the screen.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alvelix.AddOrderInfo;
import cn.alvelix.AddressModel;
import cn.alvelix.CaptchaInterface;
import cn.alvelix.CardsModel;
import cn.alvelix.CategoryArray;
import cn.alvelix.OrdersModel;
import cn.alvelix.SPUGetInfo;
import cn.alvelix.widgets.PopupWindowConfirmPayment;
import cn.alvelix.widgets.PopupWindowCoupon;
import cn.alvelix.widgets.PopupWindowType;
import cn.alvelix.widgets.SimpleCalendarDialogFragment;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.AddressActivity;
import cn.com.qualerix.www.xuepinapp.OrderDetailsActivity;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.CouponInfo;
import cn.com.qualerix.www.xuepinapp.UI.OrderStateInfo;
import cn.com.qualerix.www.xuepinapp.UI.TimeInfo;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderedActivity extends BaseActivity implements TimeInfo, CaptchaInterface, CouponInfo,OrderStateInfo {
    /**
     * Result code set when an order has been placed, so the launching screen can close as well.
     */
    public static int Des = 1004;
   @Bind(R.id.top)SubInterfaceTop top;
   @Bind(R.id.bottom_btn)Button bottomBtn;//确认按钮
   @Bind(R.id.maid_rl_bottom)RelativeLayout maidRlBottom;//确认按钮框
   @Bind(R.id.ordered_ll_type)LinearLayout orderedLLType;//预订家政或保姆的类型
   @Bind(R.id.ordered_tv_type)TextView orderedTvType;//预订家政或保姆的类型
   @Bind(R.id.ordered_CheckBox_type)CheckBox orderedCheckBoxType;//预订是否使用年卡
   @Bind(R.id.ordered_iv_type)ImageView orderedIVType;//向下箭头
   @Bind(R.id.order_rl_address)RelativeLayout orderRlAddress;//选择地址
   @Bind(R.id.order_rl_times)RelativeLayout orderRlTimes;//选择时间
   @Bind(R.id.order_rl_coupon)RelativeLayout orderRlCoupon;//选择优惠券

    @Bind(R.id.order_rl_areaSelection)RelativeLayout areaSelection;//选择面积
    @Bind(R.id.order_tv_areaSelection)TextView areaSelectionTV;//面积
    @Bind(R.id.order_tv_totalPrice)TextView totalPriceTV;//总价
    @Bind(R.id.order_tv_address)TextView addressTV;//地址
    @Bind(R.id.order_tv_times)TextView timesTV;//服务时间
    @Bind(R.id.order_tv_couponPrice)TextView couponPriceTV;// 优惠券价格
    @Bind(R.id.ordered_tv_toNianKa)TextView toNianKaTV;//去购买年卡
    /**
     * Set only when the confirm button is pressed, from the address view's current text.
     */
    private String location;//保存地址
    /**
     * The launching intent must carry a "type" extra. A missing extra leaves this null, and the
     * type.equals calls in initData would then throw.
     */
    private String type = "";
    /**
     * Six parallel arrays, always added in the same order: names, descriptions, prices, sku tags,
     * default counts and baodi values. The list is rebuilt each time the picker opens.
     */
    private List<Object[]> mData = new ArrayList<>();//水电类型内容
    private PopupWindowType popupWindowType;//水电类型弹出框
    private List<SPUGetInfo.ResultEntity.PriceDataEntity> getInfo;//水电类型项目数据
    private int number =0;//家政,保姆多少个
    /**
     * Always typePrice minus couponValue, floored at 0. Both getMessages and getPrice recompute
     * it, so the order in which the user picks the item and the coupon does not matter.
     */
    private float totalPrice = 0;//总价
    private float typePrice = 0;//所选项目的价格，未减优惠
    private int couponValue = 0;//所选优惠券的金额
    private String card_id = "";//年卡id
    /**
     * Set by getTime in year-MM-DD form, followed by whatever came after the day character.
     */
    private String time;//服务时间
    /**
     * Replaced by the text after "slot" in the value that getTime receives.
     */
    private String shangwuxiawu = "1";//午别
    /**
     * Comes from the saved AddressModel value or from the address picker's "xy" extra.
     */
    private String xy = "";//经纬度
    /**
     * Stays empty until an item is chosen. The confirm button refuses to continue while it is
     * empty.
     */
    private String sku = "";//水电类型的id
    private String yueDateDetail = "";//time
    /**
     * Set by getPrice. Cleared when the card path is taken, so a coupon and a card are never both
     * part of the order data.
     */
    private String coupon = "";//优惠券ID

    @OnClick({R.id.order_rl_address, R.id.ordered_tv_toNianKa,R.id.order_rl_times,R.id.order_rl_coupon,R.id.ordered_ll_type})
    void setOnClick(View v){
        // There is no case for ordered_ll_type, so clicks the binder routes here from that row do
        // nothing in this method.
        switch (v.getId()){
            case R.id.order_rl_address://点击地址
                Intent addressIntent = new Intent();
                addressIntent.setClass(OrderedActivity.this,AddressActivity.class);
                addressIntent.putExtra("location",addressTV.getText().toString().trim());
                // Request code 77 is matched in onActivityResult, which reads back the "location"
                // and "xy" extras.
                startActivityForResult(addressIntent,77);
                break;

            case R.id.ordered_tv_toNianKa://没有年卡去购买
                startActivity(new Intent(getApplicationContext(),PurchaseCardActivity.class));
                break;

            case R.id.order_rl_times:
                //时间
                SimpleCalendarDialogFragment calendarDialog = SimpleCalendarDialogFragment.newInstance(type,this);
                calendarDialog.show(getSupportFragmentManager(), "test-simple-calendar");
                break;

                case R.id.order_rl_coupon://选择优惠券
                    // A checked card box blocks the coupon popup, matching the touch listener that
                    // blocks the card once a coupon is shown.
                    if (orderedCheckBoxType.isChecked()){
                        Toast.makeText(OrderedActivity.this,"年卡与优惠不可同时使用",Toast.LENGTH_SHORT).show();
                    }else {
                        PopupWindowCoupon popupWindow = new PopupWindowCoupon(OrderedActivity.this,OrderedActivity.this);
                        popupWindow.showAtLocation((View) findViewById(R.id.ordered_relativeLayout),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                    }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ordered;
    }

    @Override
    protected void obtainParam(Intent intent) {
        if (null != intent){
            type = intent.getStringExtra("type");
            // The list may be null if the extra is missing. The pickers then receive an empty
            // mData.
            getInfo = (List<SPUGetInfo.ResultEntity.PriceDataEntity>) intent.getSerializableExtra("cn.alvelix.SPUGetInfo.ResultEntity.PriceDataEntity");
        }
    }

    @Override
    protected void initData() {
        top.setTitle(CategoryArray.getSpuName(type)+"预约");
        // Prefills the address if either the saved location or the saved coordinates is non-empty.
        if(!AddressModel.getLocation(getApplicationContext()).equals("")||!AddressModel.getXY(getApplicationContext()).equals("")){
            addressTV.setText(AddressModel.getLocation(getApplicationContext()));
            xy = AddressModel.getXY(getApplicationContext());
        }

        bottomBtn.setText("确认付款");
        // Only type "1_0" asks for a default card. Other types hide the checkbox further down.
        if (type.equals("1_0")){
            CardsModel.getdefaultcard(getApplicationContext(),new CardsModel.successCallback() {
                @Override
                public void yesFn(String message) {
                    Log.e("[getdefaultcard]", message);
                    try {
                        JSONObject r = new JSONObject(message);
                        if (r.getString("msg").equals("ok")) {
                            JSONObject datas = r.getJSONObject("result");
                            // Storing card_id before checking the box matters: checking it fires
                            // the checked-change listener, which sets the price view to 0.0.
                            card_id = datas.getString("card_id");
                            orderedCheckBoxType.setChecked(true);
                        } else {
                            // With no usable card, the purchase link is shown and the checkbox is
                            // made non-clickable.
                            toNianKaTV.setVisibility(View.VISIBLE);
                            orderedCheckBoxType.setClickable(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void noFn(String message) {
                    Toast.makeText(OrderedActivity.this, message, Toast.LENGTH_SHORT).show();
                    // No card was found, so the box can't be toggled, as when there is none.
                    orderedCheckBoxType.setClickable(false);
                }
            });
        }

        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (address, then time, then sku), and only the first one
                // that fails shows a message.
                location = addressTV.getText().toString().trim();
                // Compares against the prompt text that the address view shows until an address
                // has been chosen.
                if (location.equals("请选择服务地址")){
                    Toast.makeText(OrderedActivity.this,"请选择服务地址",Toast.LENGTH_LONG).show();
                }else if(timesTV.getText().toString().trim().equals("选择上门服务时间")){
                    Toast.makeText(OrderedActivity.this,"请选择上门服务时间",Toast.LENGTH_LONG).show();

                }else if(sku.equals("")){
                    Toast.makeText(getApplicationContext(),"请选择服务类型！",Toast.LENGTH_SHORT).show();

                }else if (orderedCheckBoxType.isChecked()){
                    // Clears any coupon code so it is not sent alongside the card.
                    coupon="";
                    // When the box is checked, the checked-change listener has set this view to
                    // 0.0, and getMessages leaves the view unchanged while the box is checked. The
                    // order data therefore carries the value read here, not totalPrice.
                    float menoy = Float.valueOf(totalPriceTV.getText().toString().trim());
                    AddOrderInfo addOrderInfo = new AddOrderInfo(number ,menoy,type,sku,location,xy,time
                                ,shangwuxiawu ,areaSelectionTV.getText().toString().trim()
                                ,addressTV.getText().toString().trim() ,card_id);
                    PopupWindowConfirmPayment windowConfirmPayment = new PopupWindowConfirmPayment(getApplicationContext(),addOrderInfo,OrderedActivity.this);
                    // Payment confirmation is left to the popup, which receives this activity. On
                    // the card path AddOrder is not called from here.
                    windowConfirmPayment.showAtLocation((View) findViewById(R.id.ordered_relativeLayout),Gravity.CENTER,0,0);
                }else {
                    // The coupon field is passed through, so a code chosen through getPrice goes
                    // with the order.
                    AddOrder(number,totalPrice,type,sku,location,xy,time,shangwuxiawu,"","",time,coupon);
                }
            }
        });

        if (type.equals("1_0")){//家政
            orderedTvType.setText("使用年卡");
            areaSelection.setVisibility(View.VISIBLE);
            areaSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before rebuilding so that reopening the picker does not append the
                    // six arrays a second time.
                    mData.clear();
                    if (getInfo != null){
                        // Copies each price entry into six arrays by index, so entry i of every
                        // array describes the same item.
                        String[] nameStr = new String[getInfo.size()];
                        String[] describeStr = new String[getInfo.size()];
                        Double[] moneyStr =new Double[getInfo.size()];
                        String[] skuStr = new String[getInfo.size()];
                        Integer[] defaultNumStr = new Integer[getInfo.size()];
                        Integer[] baodiStr = new Integer[getInfo.size()];

                        for (int i = 0;i < getInfo.size();i++){
                            nameStr[i] = getInfo.get(i).getName();
                            describeStr[i] = getInfo.get(i).getPriceDesc();
                            moneyStr[i] = getInfo.get(i).getPrice();
                            skuStr[i] = getInfo.get(i).getSku_tag();
                            defaultNumStr[i] = getInfo.get(i).getDefaultNum();
                            baodiStr[i] = getInfo.get(i).getBaodi();
                        }

                        mData.add(nameStr);
                        mData.add(describeStr);
                        mData.add(moneyStr);
                        mData.add(skuStr);
                        mData.add(defaultNumStr);
                        mData.add(baodiStr);
                    }

                    // The popup receives this activity, and the picked item comes back through
                    // getMessages.
                    popupWindowType = new PopupWindowType(getApplicationContext(),"房屋面积选择",OrderedActivity.this,mData);
                    popupWindowType.showAtLocation((View) findViewById(R.id.ordered_relativeLayout), Gravity.CENTER,0,0);
                }
            });

        }else {//水电等
            orderedIVType.setVisibility(View.VISIBLE);
            orderedTvType.setText("选中"+ CategoryArray.getSpuName(type)+"类型");
            // setCompoundDrawables draws nothing unless the drawable has bounds, hence setBounds
            // with its minimum size on the next line.
            Drawable drawable = getResources().getDrawable(R.drawable.xuanze_icon);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            orderedTvType.setCompoundDrawables(drawable,null,null,null);
            // The card checkbox is hidden for every type other than "1_0".
            orderedCheckBoxType.setVisibility(View.GONE);

            orderedLLType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same array building as in the area picker above. Only the popup title
                    // differs.
                    mData.clear();
                    if (getInfo != null){
                        String[] nameStr = new String[getInfo.size()];
                        String[] describeStr = new String[getInfo.size()];
                        Double[] moneyStr =new Double[getInfo.size()];
                        String[] skuStr = new String[getInfo.size()];
                        Integer[] defaultNumStr = new Integer[getInfo.size()];
                        Integer[] baodiStr = new Integer[getInfo.size()];

                        for (int i = 0;i < getInfo.size();i++){
                            nameStr[i] = getInfo.get(i).getName();
                            describeStr[i] = getInfo.get(i).getPriceDesc();
                            moneyStr[i] = getInfo.get(i).getPrice();
                            skuStr[i] = getInfo.get(i).getSku_tag();
                            defaultNumStr[i] = getInfo.get(i).getDefaultNum();
                            baodiStr[i] = getInfo.get(i).getBaodi();
                        }

                        mData.add(nameStr);
                        mData.add(describeStr);
                        mData.add(moneyStr);
                        mData.add(skuStr);
                        mData.add(defaultNumStr);
                        mData.add(baodiStr);
                    }

                    popupWindowType = new PopupWindowType(getApplicationContext(),"选择"+CategoryArray.getSpuName(type)+"项目",OrderedActivity.this,mData);
                    popupWindowType.showAtLocation((View) findViewById(R.id.ordered_relativeLayout), Gravity.CENTER,0,0);
                }
            });
        }

    }

    @Override
    protected void initListener() {

        orderedCheckBoxType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("[onCheckedChanged]", "-------------");
                // Checking the box shows a price of 0.0. Unchecking it shows totalPrice without
                // the currency suffix that getMessages adds.
                if (isChecked) {
                    totalPriceTV.setText("0.0");
                } else {
                    totalPriceTV.setText(totalPrice + "");
                }
            }
        });

        orderedCheckBoxType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isClick = false;
                if (card_id.equals("")){
                    Toast.makeText(getApplicationContext(),"没有可以的年卡！",Toast.LENGTH_SHORT).show();
                }

                if (!couponPriceTV.getText().toString().trim().equals("")){
                    Toast.makeText(OrderedActivity.this,"年卡与优惠不可同时使用",Toast.LENGTH_SHORT).show();
                    isClick = true;
                }

                return isClick;
            }
        });

    }


    @Override
    protected void Destroy() {
    }

    //选中的时间
    @Override
    public void getTime(String time) {
        // Expects the date part and the half-day value joined by "slot". Input without "slot"
        // makes strings[1] throw.
        String[] strings = time.split("slot");
        shangwuxiawu = strings[1];
        timesTV.setText(strings[0]);
        timesTV.setTextColor(getResources().getColor(R.color.orange));

        // Splits on the day, month and year characters in turn. str3 then holds the year and
        // month, str2[1] the day, and str1[1] the text after the day.
        String[] str1 = strings[0].split("日");
        String[] str2 = str1[0].split("月");
        String[] str3 = str2[0].split("年");
        int month = Integer.parseInt(str3[1]);
        int day = Integer.parseInt(str2[1]);
        String month1="";
        String day1 = "";
        // Pads to two digits: month 3 becomes "03", while month 11 stays "11". The day is treated
        // the same way.
        if (month > 9){
            month1 = month +"";
        }else {
            month1 ="0"+month;
        }

        if (day > 9){
            day1 = day +"";
        }else {
            day1 = "0"+day;
        }

        this.time = str3[0]+"-"+month1+"-"+day1+str1[1];

    }

    //选中水電信息
    @Override
    public void getMessages(String strings, String thirdCategoryPrice, String numbers) {

        // Expects the item name and its sku joined by "&&". Input without "&&" makes array[1]
        // throw.
        String[] array = strings.split("&&");
        String str = array[0]+":  "+thirdCategoryPrice+"元     x"+numbers;
        sku = array[1];
        // numbers must be an integer string, or Integer.valueOf throws before any field below is
        // updated.
        number = Integer.valueOf(numbers);
        // Type "1_0" shows the choice in the area row, and other types show it in the type row.
        if (type.equals("1_0")){
            areaSelectionTV.setText(str);
            areaSelectionTV.setTextColor(getResources().getColor(R.color.orange));
        }else {
            orderedTvType.setText(str);
            orderedTvType.setTextColor(getResources().getColor(R.color.orange));

        }

        // Example: price "12.5" with numbers "3" gives 37.5, less a coupon already picked (floored to 0).
        typePrice = (float) (Double.valueOf(thirdCategoryPrice)*Integer.valueOf(numbers));
        totalPrice = (typePrice - couponValue) > 0 ? (typePrice - couponValue) : 0;
        // While the card box is checked, the price view keeps its 0.0, and only the totalPrice
        // field is updated.
        if (!orderedCheckBoxType.isChecked()){
            totalPriceTV.setText(totalPrice+"元");
        }
    }

    //获取优惠卷
    @Override
    public void getPrice(String couponPrice, String couponCode) {
        String strPirce = String.format(getApplicationContext().getResources().getString(R.string.coupon_price),couponPrice);
        couponPriceTV.setText(strPirce);
        coupon = couponCode;
        couponValue = Integer.valueOf(couponPrice);
        // couponPrice must be an integer string. The coupon comes off the chosen item's price, so a
        // code entered again lowers it only once: 80 with coupon 20 gives 60; 30 with coupon 50 is
        // floored to 0.
        totalPrice = (typePrice - couponValue) > 0 ? (typePrice - couponValue) : 0;
        totalPriceTV.setText(totalPrice+"");
        // Unchecking the box drops the card, and setClickable(false) keeps it from being
        // re-enabled through a click.
        orderedCheckBoxType.setChecked(false);
        orderedCheckBoxType.setClickable(false);
    }

    @Override
    public void getState(boolean state) {
        // A false state leaves the screen open with all choices kept.
        if (state){
            setResult(Des);
            finish();
        }
    }

    /**
     * The parameters are forwarded unchanged to OrdersModel.addOrder, in the same order.
     */
    public void AddOrder(int numbers, float totalPrice, String type, String sku, final String address, final String addressXY,
                         String yueTime, String shangwuxiawu, String msg, String card, String yueDateDetail, String coupon) {
        OrdersModel.addOrder(OrderedActivity.this, numbers, totalPrice, type, sku, address, addressXY, yueTime, shangwuxiawu, msg, card, yueDateDetail, coupon, new OrdersModel.yesNoCallback() {
            @Override
            public void yesFn(String message) {
                Toast.makeText(OrderedActivity.this,"订单添加成功",Toast.LENGTH_SHORT).show();
                // The address and coordinates are saved before the reply is parsed, so they are
                // kept even if parsing fails.
                AddressModel.putAdress(getApplicationContext(),address,addressXY);//保存地址信息
                try {
                    JSONObject r = new JSONObject(message);
                    JSONObject datas = r.getJSONObject("result");
                    // If result or order_id is missing, the JSONException is only printed, and the
                    // screen stays open after the success toast.
                    String order_id = datas.getString("order_id");

                    Intent intent = new Intent();
                    intent.setClass(OrderedActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("order_id",order_id);
                    startActivity(intent);
                    // Des tells the launching screen that an order was placed.
                    setResult(Des);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void noFn(String message) {
                Log.e("nofn",message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // An error reply without an "info" field shows no message; the exception is
                    // only printed.
                    Toast.makeText(OrderedActivity.this,jsonObject.getString("info"),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker returns a different result code and may pass
        // null data.
        if (requestCode == 77 && resultCode == RESULT_OK){
            addressTV.setText(data.getStringExtra("location"));
            addressTV.setTextColor(getResources().getColor(R.color.orange));
            xy = data.getStringExtra("xy");
        }
    }
}
