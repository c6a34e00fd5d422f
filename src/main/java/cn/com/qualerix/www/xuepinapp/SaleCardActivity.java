/*
 * Shows a swipeable pager of card images with a row of price tiles and an intro text, and lets the
 * user buy the card on the current page. Scrolling the pager sets currentIndex, highlights the
 * matching price tile and shows the matching intro. The buy button sends the card id at
 * currentIndex to CardsModel.buy. A successful reply yields an order id, and the activity then
 * opens PayCardActivity with the price and description at that same index and finishes itself. The
 * lists intros, prices and cardIds are read by page position, and datas supplies the pager's
 * views.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvelix.CardsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleCardActivity extends Activity {


    PagerAdapter pagerAdapter;
    /**
     * ImageViews handed out by the pager adapter; getCount returns its size, so an empty list
     * means zero pages.
     */
    List<ImageView> datas;
    ViewPager viewPager;
    View loading;
    TextView year_card_intro;
    /**
     * Read by page index together with prices and cardIds, so entry i of each must belong to page
     * i; onCreate creates all three empty.
     */
    List<String> intros;
    List<String> prices;
    List<String> cardIds;
    /**
     * Child i is the price tile for page i; onPageScrolled gives that child the pressed background
     * and resets the others.
     */
    LinearLayout card_price_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_card);

        loading= findViewById(R.id.year_card_loading);
        year_card_intro = findViewById(R.id.year_card_intro);


        intros=new ArrayList<>();
        prices=new ArrayList<>();
        cardIds=new ArrayList<>();

        TextView tv = findViewById(R.id.fuwuxieyi);
        // Underlines the link-style text; a tap opens XieyiActivity on top of this screen.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SaleCardActivity.this, XieyiActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.year_card_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card bought and the price shown later both come from currentIndex, so they
                // always refer to the same page. Until the card lists are filled there is none.
                if (cardIds.isEmpty()) {
                    return;
                }
                CardsModel.buy(SaleCardActivity.this, cardIds.get(currentIndex), new CardsModel.successCallback(){

                    @Override
                    public void yesFn(String msg) {
                        try {
                            JSONObject jsonObject=new JSONObject(msg);
                            // The reply must hold a "result" object with "niankaorder_id"; if
                            // either is missing, JSONException is caught below and the user stays
                            // on this screen with no message.
                            JSONObject result=jsonObject.getJSONObject("result");

                            Intent intent = new Intent();
                            intent.setClass(SaleCardActivity.this, PayCardActivity.class);

                            intent.putExtra("direct", "mybag");
                            intent.putExtra("order_title", "购买优惠卡");
                            intent.putExtra("price", prices.get(currentIndex));
                            // The description falls back to the fixed order title when intros is
                            // empty, but price has no fallback, so prices needs an entry at
                            // currentIndex.
                            intent.putExtra("order_desc", intros.size() == 0 ? "购买优惠卡" : intros.get(currentIndex));
                            intent.putExtra("order_id", result.getString("niankaorder_id"));

                            startActivity(intent);
                            // Finishing here means going back from the payment screen skips this
                            // purchase page.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed purchase is ignored: no message, and the screen is left as it was.
                    @Override
                    public void noFn(String msg) {

                    }
                });
            }
        });

        card_price_list=findViewById(R.id.card_price_list);

        viewPager = findViewById(R.id.roll_imgs_view_pager);

        datas = new ArrayList<ImageView>();

        // 设置viewpager的适配器
        pagerAdapter = new PagerAdapter(){

            // Adds the prebuilt ImageView for this position and returns the view itself as the
            // page key, so isViewFromObject can match pages by identity.
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(datas.get(position), 0);
                return datas.get(position);
            }

            @Override
            public int getCount() {
                return datas.size();
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
            // Removes the same view again; a view can have only one parent, so it must be detached
            // before the pager re-adds it when the user scrolls back.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(datas.get(position));
            }

            @Override
            public void finishUpdate(View container) {}

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {}

            // Returning null means the adapter keeps no saved state if the activity is recreated.
            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View container) {}

        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {}

            // The selection follows scrolling rather than onPageSelected, and position is the
            // left-hand page during a drag. For example, dragging from page 2 back toward page 1
            // reports position 1 straight away, so currentIndex becomes 1 before the swipe
            // settles.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                currentIndex = position;
                // Every tile is reset to the plain background first, then only the tile at
                // position is highlighted. A non-empty tile list must have at least as many tiles
                // as there are pages.
                for (int ii = 0; ii < card_price_list.getChildCount(); ii++) {
                    card_price_list.getChildAt(ii).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_sku_card));
                }
                if(card_price_list.getChildCount() != 0){
                    card_price_list.getChildAt(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.cardbg_press));
                }
                if(intros.size() > 0) {
                    year_card_intro.setText(intros.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The loading view is shown and the tile row cleared, ready for the card data.
        loading.setVisibility(View.VISIBLE);
        card_price_list.removeAllViews();
    }

    /**
     * Shared by the scroll listener, which writes it, and the buy button, which reads it; it
     * starts at 0, the first page.
     */
    int currentIndex = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public with a View parameter, the shape android:onClick in a layout needs; it behaves like
     * the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }



}
