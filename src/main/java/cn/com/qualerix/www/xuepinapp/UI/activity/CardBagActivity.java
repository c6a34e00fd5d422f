/*
 * Fetches the user's cards through CardsModel.getMyCards each time the activity resumes, and
 * switches the screen on the result. An empty result array reveals the purchase prompt; otherwise
 * each entry becomes a CardItemInfo in localImages, and that list feeds the ConvenientBanner. The
 * banner's page-change listener and the initial display both call showDetails, which copies one
 * card's fields into four text views. NetworkImageHolderView draws each banner page by loading the
 * card's img into an ImageView. The bound views must be set before initData, initListener or
 * onResume use them.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.alvelix.CardsModel;
import cn.alvelix.utils.GlideImageLoader;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's cards in a swipeable banner with details for the card on screen, or a buy prompt
 * when there are none.
 */
public class CardBagActivity extends BaseActivity {
    @Bind(R.id.top)
    SubInterfaceTop top;
    @Bind(R.id.cardBag_ScrollView)
    ScrollView scrollView;
    @Bind(R.id.cardBag_ll_spend)
    LinearLayout spendLinearLayout;
    @Bind(R.id.cardBag_btn_spendCard)
    Button spendCardBTN;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.cardBag_tv_numbers)
    TextView cardBagTvNumbers;
    @Bind(R.id.cardBag_tv_time)
    TextView cardBagTvTime;
    @Bind(R.id.cardBag_tv_personnel)
    TextView cardBagTvPersonnel;
    @Bind(R.id.cardBag_tv_serviceTime)
    TextView cardBagTvServiceTime;
    @Bind(R.id.cardBag_tv_addOrder)
    TextView cardBagTvAddOrder;

    @Override
    protected int getContentView() {
        return R.layout.activity_card_bag;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
        top.setTitle(getString(R.string.card_bag));
    }

    @Override
    protected void initListener() {
        // Opens MaidActivity with the extra "type" set to "1_0"; this activity stays on the back
        // stack, unlike the buy button below, which finishes it first.
        cardBagTvAddOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MaidActivity.class);
                intent.putExtra("type", "1_0");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void Destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume rather than once, so coming back from MaidActivity reloads the
        // list; only yesFn changes the screen.
        CardsModel.getMyCards(CardBagActivity.this, new CardsModel.successCallback() {
            @Override
            public void yesFn(String msg) {
                // Cleared first so repeated resumes replace the list instead of appending to it;
                // two cards loaded on two resumes would otherwise give four pages.
                localImages.clear();
                try {
                    JSONObject r = new JSONObject(msg);
                    // getJSONArray throws JSONException when result is missing or is not an array,
                    // which jumps to the catch before anything is made visible.
                    JSONArray result = r.getJSONArray("result");

                    // Each branch only sets its own container to VISIBLE and hides nothing.
                    if (result.length() == 0) {
                        spendLinearLayout.setVisibility(View.VISIBLE);
                        spendCardBTN.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finishing before the purchase screen starts means Back from
                                // there does not return here.
                                CardBagActivity.this.finish();
                                startActivity(new Intent(getApplicationContext(), PurchaseCardActivity.class));
                            }
                        });
                    } else {
                        scrollView.setVisibility(View.VISIBLE);

                        for (int i = 0; i < result.length(); i++) {
                            JSONObject card = result.getJSONObject(i);
                            // Only the first object of the card's data array supplies the unused
                            // count. A missing or empty data array throws JSONException, which
                            // ends the loop and leaves the banner unconfigured for this pass.
                            int no_use_num = card.getJSONArray("data").getJSONObject(0).getInt("no_use_num");

                            // Key-to-field mapping: price goes to num, nianka_id to card_id,
                            // expireDate to time, server_name to personnel and server_time to
                            // serviceTime; getString throws if any key is absent.
                            CardItemInfo cardItemInfo = new CardItemInfo(
                                    card.getString("name"),
                                    card.getString("price"),
                                    card.getString("nianka_id"),
                                    card.getString("img"),
                                    no_use_num,
                                    card.getString("expireDate"),
                                    card.getString("server_name"),
                                    card.getString("server_time"));

                            // List index equals banner page index, which onPageSelected and the
                            // getCurrentItem lookup below rely on.
                            localImages.add(cardItemInfo);
                        }

                        // The creator returns a fresh NetworkImageHolderView each time, because
                        // each holder keeps its own ImageView.
                        convenientBanner.setPages(
                                new CBViewHolderCreator<NetworkImageHolderView>() {
                                    @Override
                                    public NetworkImageHolderView createHolder() {
                                        return new NetworkImageHolderView();
                                    }
                                }, localImages)
                                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_focused, R.drawable.ic_page_indicator})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        // position indexes localImages directly; swiping to the
                                        // second page shows localImages.get(1).
                                        showDetails(localImages.get(position));
                                    }
                                });
                        // The page listener fires only on a change, so the current page's details
                        // are filled here; without this the text views stay empty until the first
                        // swipe.
                        showDetails(localImages.get(convenientBanner.getCurrentItem()));
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the screen keeps whatever visibility and
                    // banner state it already had.
                    e.printStackTrace();
                }

            }

            @Override
            public void noFn(String msg) {

            }
        });
    }

    /**
     * Shared by the success callback, the page listener and the banner; holds the cards from the
     * latest successful fetch in banner order.
     */
    private List<CardItemInfo> localImages = new ArrayList<>();

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing activity.
     */
    public class CardItemInfo {
        public String name;
        /**
         * Holds the value read from the price key.
         */
        public String num;
        public String card_id;
        public String img;
        public int no_use_num;
        public String time;
        public String personnel;
        public String serviceTime;

        public CardItemInfo(String name, String num, String card_id, String img, int no_use_num, String time, String personnel, String serviceTime) {
            this.name = name;
            this.num = num;
            this.card_id = card_id;
            this.img = img;
            this.no_use_num = no_use_num;
            this.time = time;
            this.personnel = personnel;
            this.serviceTime = serviceTime;
        }
    }

    /**
     * Shows the details of the card on screen.
     */
    private void showDetails(CardItemInfo data) {
        // Concatenating with an empty string passes a String; setText with a bare int would be
        // taken as a string resource id. A count of 3 shows as the text 3.
        cardBagTvNumbers.setText(data.no_use_num + "");
        cardBagTvTime.setText(data.time);
        cardBagTvPersonnel.setText(data.personnel);
        cardBagTvServiceTime.setText(data.serviceTime);
    }

    /**
     * 卡片图片的Holder
     */
    public class NetworkImageHolderView implements Holder<CardItemInfo> {
        /**
         * Set by createView and reused by UpdateUI, so UpdateUI relies on createView having run on
         * the same holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, CardItemInfo data) {
            Log.e("data.img =", data.img);
            // data is already the card for this page, so the image URL comes straight from it.
            GlideImageLoader.setImage(context, data.img, imageView);
        }
    }
}
