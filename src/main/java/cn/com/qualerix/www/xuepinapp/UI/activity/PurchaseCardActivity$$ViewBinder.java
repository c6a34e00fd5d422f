/*
 * Binds the purchase-card screen's views into fields of PurchaseCardActivity and routes clicks on
 * four of them to its setOnClick method, then clears those fields again. bind looks up each view
 * by resource id in the source, casts it to the field's type and stores it on the target. The
 * bottom layout and the three radio buttons each get a DebouncingOnClickListener that passes the
 * clicked view to target.setOnClick. unbind nulls the sixteen fields that bind assigned, but it
 * leaves the click listeners on the views.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.qualerix.www.xuepinapp.R;

public class PurchaseCardActivity$$ViewBinder<T extends cn.com.qualerix.www.xuepinapp.UI.activity.PurchaseCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field assignment must come right after the
    // findRequiredView call that loaded its view.
    View view;
    // The quoted text only names the field for ButterKnife's error message, which is thrown when a
    // required view is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn'");
    target.bottomBtn = finder.castView(view, R.id.bottom_btn, "field 'bottomBtn'");
    // The description names both the field and the method because this one view feeds the field
    // and the click binding below.
    view = finder.findRequiredView(source, R.id.maid_rl_bottom, "field 'maidRlBottom' and method 'setOnClick'");
    target.maidRlBottom = finder.castView(view, R.id.maid_rl_bottom, "field 'maidRlBottom'");
    // The listener is set on the found view, not on the cast field, so the click wiring does not
    // depend on the field's declared type.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All four click bindings end in the same handler, which tells them apart by v.getId().
          target.setOnClick(p0);
        }
      });
    // The card-type image has no click binding; setOnClick changes its background when a radio
    // button is chosen.
    view = finder.findRequiredView(source, R.id.purchaseCard_iv_type, "field 'purchaseCardIvType'");
    target.purchaseCardIvType = finder.castView(view, R.id.purchaseCard_iv_type, "field 'purchaseCardIvType'");
    // The diamond radio button is both stored and click-bound, like the gold and silver buttons
    // that follow.
    view = finder.findRequiredView(source, R.id.purchaseCard_rb_Diamonds, "field 'purchaseCardRbDiamonds' and method 'setOnClick'");
    target.purchaseCardRbDiamonds = finder.castView(view, R.id.purchaseCard_rb_Diamonds, "field 'purchaseCardRbDiamonds'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.purchaseCard_rb_gold, "field 'purchaseCardRbGold' and method 'setOnClick'");
    target.purchaseCardRbGold = finder.castView(view, R.id.purchaseCard_rb_gold, "field 'purchaseCardRbGold'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setOnClick(p0);
        }
      });
    // This is the last click-bound view; every lookup after it only assigns a label field.
    view = finder.findRequiredView(source, R.id.purchaseCard_rb_silver, "field 'purchaseCardRbSilver' and method 'setOnClick'");
    target.purchaseCardRbSilver = finder.castView(view, R.id.purchaseCard_rb_silver, "field 'purchaseCardRbSilver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setOnClick(p0);
        }
      });
    // The price, count and name labels are plain field bindings that yesFn in the activity fills
    // once the card list arrives.
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_zuansi, "field 'purchaseCardTvZuansi'");
    target.purchaseCardTvZuansi = finder.castView(view, R.id.purchaseCard_tv_zuansi, "field 'purchaseCardTvZuansi'");
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_zuansiNumber, "field 'purchaseCardTvZuansiNumber'");
    target.purchaseCardTvZuansiNumber = finder.castView(view, R.id.purchaseCard_tv_zuansiNumber, "field 'purchaseCardTvZuansiNumber'");
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_jinka, "field 'purchaseCardTvJinka'");
    target.purchaseCardTvJinka = finder.castView(view, R.id.purchaseCard_tv_jinka, "field 'purchaseCardTvJinka'");
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_jinkaNumber, "field 'purchaseCardTvJinkaNumber'");
    target.purchaseCardTvJinkaNumber = finder.castView(view, R.id.purchaseCard_tv_jinkaNumber, "field 'purchaseCardTvJinkaNumber'");
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_yika, "field 'purchaseCardTvYika'");
    target.purchaseCardTvYika = finder.castView(view, R.id.purchaseCard_tv_yika, "field 'purchaseCardTvYika'");
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_yikaNumber, "field 'purchaseCardTvYikaNumber'");
    target.purchaseCardTvYikaNumber = finder.castView(view, R.id.purchaseCard_tv_yikaNumber, "field 'purchaseCardTvYikaNumber'");
    // The three name labels are bound but never written by the activity's shown code.
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_zuansiName, "field 'purchaseCardTvZuansiName'");
    target.purchaseCardTvZuansiName = finder.castView(view, R.id.purchaseCard_tv_zuansiName, "field 'purchaseCardTvZuansiName'");
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_jinkaName, "field 'purchaseCardTvJinkaName'");
    target.purchaseCardTvJinkaName = finder.castView(view, R.id.purchaseCard_tv_jinkaName, "field 'purchaseCardTvJinkaName'");
    view = finder.findRequiredView(source, R.id.purchaseCard_tv_yikaName, "field 'purchaseCardTvYikaName'");
    target.purchaseCardTvYikaName = finder.castView(view, R.id.purchaseCard_tv_yikaName, "field 'purchaseCardTvYikaName'");
  }

  /**
   * unbind only drops the references so the activity no longer holds its views; it does not touch
   * the views themselves.
   */
  @Override
  public void unbind(
    T target
  ) {
    // The fields are cleared in the same order bind assigned them, one line per field, so a field
    // added to bind needs a matching line here.
    target.top = null;
    target.bottomBtn = null;
    target.maidRlBottom = null;
    target.purchaseCardIvType = null;
    target.purchaseCardRbDiamonds = null;
    target.purchaseCardRbGold = null;
    target.purchaseCardRbSilver = null;
    target.purchaseCardTvZuansi = null;
    target.purchaseCardTvZuansiNumber = null;
    target.purchaseCardTvJinka = null;
    target.purchaseCardTvJinkaNumber = null;
    target.purchaseCardTvYika = null;
    target.purchaseCardTvYikaNumber = null;
    target.purchaseCardTvZuansiName = null;
    target.purchaseCardTvJinkaName = null;
    target.purchaseCardTvYikaName = null;
  }
}
