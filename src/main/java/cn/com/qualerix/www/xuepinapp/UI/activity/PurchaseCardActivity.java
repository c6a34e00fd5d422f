/*
 * Shows annual-card purchase options and opens a payment popup for the chosen card. initListener
 * asks CardsModel for the card list, and yesFn appends each entry's id and price to two parallel
 * lists and fills the labels that match the card's name. setOnClick maps the diamond, gold and
 * silver radio buttons to currentIndex 0, 1 and 2 and swaps the card image. The pay button then
 * reads the id and price at that index, so a selection matches its card only when the results
 * arrive in diamond, gold, silver order.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alvelix.CardModel;
import cn.alvelix.CardsModel;
import cn.alvelix.widgets.PopupWindowPayment;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.TimeInfo;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值界面
 */
public class PurchaseCardActivity extends BaseActivity implements TimeInfo {
    /**
     * The three lists are index-parallel with the result order; in the shown code only cardIds and
     * prices are filled, so intros stays empty.
     */
    private List<String> intros=new ArrayList<>();
    private List<String> prices=new ArrayList<>();
    private List<String> cardIds=new ArrayList<>();
  /**
   * Starts at 0, so before any radio click the first result (intended as the diamond card) is the
   * one paid for.
   */
  private   int currentIndex=0;
    @Bind(R.id.top)
    SubInterfaceTop top;
    @Bind(R.id.bottom_btn)
    Button bottomBtn;
    @Bind(R.id.maid_rl_bottom)
    RelativeLayout maidRlBottom;
    @Bind(R.id.purchaseCard_iv_type)
    ImageView purchaseCardIvType;
    @Bind(R.id.purchaseCard_rb_Diamonds)
    RadioButton purchaseCardRbDiamonds;
    @Bind(R.id.purchaseCard_rb_gold)
    RadioButton purchaseCardRbGold;
    @Bind(R.id.purchaseCard_rb_silver)
    RadioButton purchaseCardRbSilver;
    @Bind(R.id.purchaseCard_tv_zuansi)
    TextView purchaseCardTvZuansi;
    @Bind(R.id.purchaseCard_tv_zuansiNumber)
    TextView purchaseCardTvZuansiNumber;
    @Bind(R.id.purchaseCard_tv_jinka)
    TextView purchaseCardTvJinka;
    @Bind(R.id.purchaseCard_tv_jinkaNumber)
    TextView purchaseCardTvJinkaNumber;
    @Bind(R.id.purchaseCard_tv_yika)
    TextView purchaseCardTvYika;
    @Bind(R.id.purchaseCard_tv_yikaNumber)
    TextView purchaseCardTvYikaNumber;
    @Bind(R.id.purchaseCard_tv_zuansiName)
    TextView purchaseCardTvZuansiName;
    @Bind(R.id.purchaseCard_tv_jinkaName)
    TextView purchaseCardTvJinkaName;
    @Bind(R.id.purchaseCard_tv_yikaName)
    TextView purchaseCardTvYikaName;

    @Override
    protected int getContentView() {
        return R.layout.activity_card_recharge;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
        // The title and button text are fixed Chinese labels that are set here rather than in the
        // layout.
        top.setTitle("年卡充值");
        bottomBtn.setText("确认付款");

        // A plain listener here, not debounced like the ButterKnife-bound clicks, so rapid taps
        // can open more than one popup.
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to pay for before the card list has loaded, after noFn, or when the
                // result was empty.
                if (cardIds.size() <= currentIndex) {
                    return;
                }
                // The activity is passed twice, once as the context and once as the TimeInfo it
                // implements, along with the id and price at the same index.
                PopupWindowPayment popupWindow = new PopupWindowPayment(PurchaseCardActivity.this, PurchaseCardActivity.this,cardIds.get(currentIndex),prices.get(currentIndex));

                // Anchored to the layout's root relative layout at bottom-centre with no offset,
                // so the popup slides in over the bottom edge.
                popupWindow.showAtLocation((View) findViewById(R.id.payCard_relativeLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    protected void initListener() {
        // The callback fills the lists asynchronously, so the pay button's size guard is what
        // covers taps made before it returns.
        CardsModel.getList(this, new CardsModel.CardCallback() {
            @Override
            public void yesFn(CardModel cardModel) {
                // Every entry is appended, even one whose name matches none of the three below, so
                // list indices always follow result order. For example, results [gold, diamond]
                // give index 0 = gold.
                for (CardModel.ResultEntity result: cardModel.getResult() ) {
                    cardIds.add(result.getNianketmp_id());
                    prices.add(result.getPrice());
                    // equals is called on getName(), so an entry with a null name would throw;
                    // names are matched exactly against the three card titles.
                    if (result.getName().equals("钻石卡")){
                        purchaseCardTvZuansi.setText(result.getPrice());
                        // get(0) assumes each card's data list has at least one element; an empty
                        // list throws before the label is set.
                        purchaseCardTvZuansiNumber.setText(result.getData().get(0).getNum());
                    }else if (result.getName().equals("金卡")){
                        purchaseCardTvJinka.setText(result.getPrice());
                        purchaseCardTvJinkaNumber.setText(result.getData().get(0).getNum());
                    }else if (result.getName().equals("银卡")){
                        purchaseCardTvYika.setText(result.getPrice());
                        purchaseCardTvYikaNumber.setText(result.getData().get(0).getNum());
                    }
                }
            }

            // On failure nothing is shown and the lists stay empty, so the pay button keeps
            // returning early.
            @Override
            public void noFn(String msg) {

            }
        });
    }

    /**
     * maid_rl_bottom is routed here too but has no case, so its clicks fall through the switch and
     * change nothing.
     */
    @OnClick({R.id.purchaseCard_rb_Diamonds, R.id.purchaseCard_rb_gold, R.id.purchaseCard_rb_silver, R.id.maid_rl_bottom})
    void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.purchaseCard_rb_Diamonds:
                currentIndex=0;
                purchaseCardIvType.setBackgroundResource(R.drawable.zuanshika);
                break;
            case R.id.purchaseCard_rb_gold:
                currentIndex=1;
                purchaseCardIvType.setBackgroundResource(R.drawable.jinka);
                break;
            case R.id.purchaseCard_rb_silver:
                currentIndex=2;
                purchaseCardIvType.setBackgroundResource(R.drawable.yinka);
                break;
        }
    }

    /**
     * No cleanup is done here; the lists and callback are left as they are.
     */
    @Override
    protected void Destroy() {

    }

    /**
     * Required by TimeInfo and left empty, so any time value delivered through the popup is
     * ignored.
     */
    @Override
    public void getTime(String time) {

    }
}
