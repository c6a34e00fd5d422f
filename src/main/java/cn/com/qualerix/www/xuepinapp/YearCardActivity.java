/*
 * Screen for choosing and paying for a year card. onCreate loads the card templates through
 * CardsModel.getList and fills cardIds, prices, intros, the page images in datas and a row of
 * price tiles in one loop, so index i means the same card in every one of them. Swiping the
 * ViewPager sets currentIndex and moves the tile highlight and intro text to match. Both pay
 * buttons first create an order with CardsModel.buy for currentIndex. One passes the order id to
 * PayCardActivity; the other calls getOrders, which fetches WeChat payment parameters from PayAPI
 * and sends a PayReq through the api registered in onCreate.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.CardModel;
import cn.alvelix.CardsModel;
import cn.alvelix.ClientsModel;
import cn.alvelix.PayAPI;
import cn.alvelix.utils.GlideImageLoader;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YearCardActivity extends Activity {
    /**
     * WeChat API handle created in onCreate and later used by getOrders to send the payment
     * request.
     */
    private IWXAPI api;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    LinearLayout card_price_list;
    View loading;
    List<String> intros,prices;
    List<String> cardIds;
    List<ImageView> datas;
    TextView year_card_intro;
    /**
     * Index of the card on screen, shared by all the parallel lists; it starts at 0 and only
     * onPageScrolled changes it.
     */
    int currentIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_card);

        // The app is registered with WeChat here, before any sendReq in getOrders can run.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        loading = findViewById(R.id.year_card_loading);
        year_card_intro = findViewById(R.id.year_card_intro);
        intros = new ArrayList<>();
        prices = new ArrayList<>();
        cardIds = new ArrayList<>();

        TextView tv = findViewById(R.id.fuwuxieyi);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.setClass(YearCardActivity.this, XieyiActivity.class);
                startActivity(it);
            }
        });

        // Button that creates the order and then continues in PayCardActivity. It reads
        // cardIds.get(currentIndex), so it needs the card list to be loaded: with cardIds still
        // empty, get(0) throws IndexOutOfBoundsException.
        findViewById(R.id.year_card_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardsModel.buy(YearCardActivity.this, cardIds.get(currentIndex), new CardsModel.successCallback() {
                    @Override
                    public void yesFn(String returned) {
                        try {
                            // The server's result object carries niankaorder_id, which becomes the
                            // order_id extra below.
                            JSONObject result = new JSONObject(returned).getJSONObject("result");

                            Intent it = new Intent();
                            it.setClass(YearCardActivity.this, PayCardActivity.class);
                            it.putExtra("direct", "mybag");
                            it.putExtra("order_title", "购买年卡");
                            it.putExtra("price", prices.get(currentIndex));
                            // When no intros were loaded, the fixed title is used as the
                            // description instead.
                            it.putExtra("order_desc", intros.size() == 0?"购买年卡": intros.get(currentIndex));
                            it.putExtra("order_id",  result.getString("niankaorder_id"));
                            startActivity(it);
                            // Finishing here means that pressing back in PayCardActivity does not
                            // return to this screen.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed purchase leaves the screen as it is and shows nothing.
                    @Override
                    public void noFn(String err) {
                    }
                });

            }
        });

        findViewById(R.id.year_card_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CardsModel.buy(YearCardActivity.this, cardIds.get(currentIndex), new CardsModel.successCallback() {
                    @Override
                    public void yesFn(String returned) {
                        try {
                            JSONObject result = new JSONObject(returned).getJSONObject("result");
                            if(result.getString("niankaorder_id") != null){
                                // The new order id goes on to getOrders, which starts a WeChat
                                // payment instead of opening PayCardActivity.
                                getOrders(result.getString("niankaorder_id"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void noFn(String err) {

                    }
                });
            }
        });


        card_price_list = findViewById(R.id.card_price_list);

        viewPager = findViewById(R.id.roll_imgs_view_pager);
        datas = new ArrayList<ImageView>();
         // The adapter serves the ImageViews in datas directly. instantiateItem adds the view to
         // the pager and returns the view itself as the page key, so isViewFromObject can match
         // pages by identity.
         pagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager)container).removeView(datas.get(position));
            }

            @Override
            public void finishUpdate(View container) {

            }

            @Override
            public int getCount() {
                // The count follows datas, so the pager stays empty until getList fills it and
                // calls notifyDataSetChanged.
                return datas.size();
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager)container).addView(datas.get(position), 0);
                return datas.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }

            @Override
            public Parcelable saveState() {
                // No pager state is saved, and restoreState ignores whatever it is given.
                return null;
            }

            @Override
            public void startUpdate(View container) {

            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Tracking happens in onPageScrolled, so it runs on every scroll step. Position is the
        // leftmost visible page: while swiping from page 0 to page 1 it stays 0 until the scroll
        // settles on 1.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentIndex = position;
                // Every tile is reset first and then one is highlighted, which keeps exactly one
                // tile marked.
                for(int ii=0;ii < card_price_list.getChildCount(); ii++)
                    card_price_list.getChildAt(ii).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_sku_card));
                // getChildAt(position) depends on the tiles and the pages having the same count
                // and order, as built in getList.
                if(card_price_list.getChildCount() != 0)
                    card_price_list.getChildAt(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.cardbg_press));
                if(intros.size() > 0)
                    year_card_intro.setText(intros.get(position));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loading view is hidden only in getList's yesFn, so after a failed load it stays
        // visible.
        loading.setVisibility(View.VISIBLE);



        card_price_list.removeAllViews();

        // The card templates fill the pages, the price tiles and the intros, in the same order.
        CardsModel.getList(this, "1", new CardsModel.CardCallback() {
            @Override
            public void yesFn(CardModel cardModel) {
                loading.setVisibility(View.GONE);
                // Each card adds one entry to every parallel list and one tile, in the server's
                // order.
                for (CardModel.ResultEntity card : cardModel.getResult()) {
                    cardIds.add(card.getNianketmp_id());
                    prices.add(card.getPrice());
                    String intro = card.getName() + "：";
                    for (CardModel.ResultEntity.DataEntity data : card.getData()) {
                        // Example: a card "A" with one data entry named "X", num 3 and comment "c"
                        // gives the intro "A：X3次，c\n".
                        intro += data.getName() + data.getNum() + "次，" + data.getComment() + "\n";
                    }
                    intros.add(intro);
                    ImageView img = new ImageView(YearCardActivity.this);
                    GlideImageLoader.setImage(YearCardActivity.this, card.getImg(), img);
                    datas.add(img);
                    TextView tile = new TextView(YearCardActivity.this);
                    tile.setText(card.getName() + "\n￥" + card.getPrice());
                    tile.setGravity(Gravity.CENTER);
                    tile.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_sku_card));
                    // Width 0 with weight 1 makes the tiles share the row equally; with three
                    // cards, each tile gets a third of the width.
                    card_price_list.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                // Without this notify, the pager would not show the newly added images.
                pagerAdapter.notifyDataSetChanged();
                // onPageScrolled has not fired yet, so the first card's intro and tile highlight
                // are set here. The size check keeps getChildAt(0) from returning null when the
                // list came back empty.
                if (intros.size() > 0) {
                    year_card_intro.setText(intros.get(0));
                    card_price_list.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.cardbg_press));
                }
            }

            @Override
            public void noFn(String noRs) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public, with a single View parameter, so it fits an XML onClick handler; it performs the
     * normal back action.
     */
    public void back(View view){
        onBackPressed();
    }

    /**
     * Asks PayAPI for WeChat payment parameters for an existing order. The client credentials, the
     * order id, order_type "nianka" and pay_type "weixin" are sent. On msg "ok", the seven params
     * fields are copied into a PayReq; any other msg is shown as a toast.
     */
    private void getOrders(String order_id) {
        // This local map shadows the field datas, the list of page images, only inside this
        // method.
        Map<String, String> datas = new HashMap<>();
        Log.e("getClientId", ClientsModel.getClientId(getApplicationContext()));
        datas.put("client_id", ClientsModel.getClientId(getApplicationContext()));
        datas.put("client_token", ClientsModel.getClientToken(getApplicationContext()));

        datas.put("order_id", order_id);
        datas.put("order_type", "nianka");
        datas.put("pay_type", "weixin");
        PayAPI.httpGet(datas, new PayAPI.PaySuccessCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject reply = new JSONObject(body);
                    if (reply.getString("msg").equals("ok")) {
                        JSONObject params = reply.getJSONObject("result").getJSONObject("params");
                        Log.d("result-----:", params.toString());
                        PayReq request = new PayReq();
                        request.appId = params.getString("app_id");
                        request.partnerId = params.getString("partner_id");
                        request.prepayId = params.getString("prepay_id");
                        request.nonceStr = params.getString("nonce_str");
                        request.timeStamp = params.getString("time_stamp");
                        request.packageValue = params.getString("package_value");
                        request.sign = params.getString("sign");
                        // The signed request is handed to WeChat through the api registered in
                        // onCreate.
                        api.sendReq(request);
                    } else {
                        Toast.makeText(getApplicationContext(), reply.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply missing any of the expected keys ends up here and is shown as a
                    // toast along with the exception text.
                    Toast.makeText(getApplicationContext(), "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new PayAPI.FailCallback() {
            @Override
            public void onFail() {
                // Called when the request itself fails, as opposed to a reply that is not "ok".
                Toast.makeText(getApplicationContext(), "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
