/*
 * Binds the views of OrderedActivity to its fields by layout id and routes clicks on five of them
 * to its setOnClick method. bind runs once per screen and must precede any use of the fields. It
 * looks up each required view, casts it to the field's type and stores it, attaching a click
 * listener where one is needed. unbind later sets every field back to null.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.qualerix.www.xuepinapp.R;

public class OrderedActivity$$ViewBinder<T extends OrderedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines works the same way: findRequiredView locates the view in source, and
   * castView converts it to the field's type. The quoted description appears in the ButterKnife
   * error raised if the id is absent or the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn'");
    target.bottomBtn = finder.castView(view, R.id.bottom_btn, "field 'bottomBtn'");
    view = finder.findRequiredView(source, R.id.maid_rl_bottom, "field 'maidRlBottom'");
    target.maidRlBottom = finder.castView(view, R.id.maid_rl_bottom, "field 'maidRlBottom'");
    // The description names the method as well as the field because this view also receives a
    // click listener.
    view = finder.findRequiredView(source, R.id.ordered_ll_type, "field 'orderedLLType' and method 'setOnClick'");
    target.orderedLLType = finder.castView(view, R.id.ordered_ll_type, "field 'orderedLLType'");
    // DebouncingOnClickListener drops any further click until its re-enable step runs on the main
    // thread, so a quick double tap reaches setOnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // All five listeners call the same setOnClick, which tells the views apart by id.
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ordered_tv_type, "field 'orderedTvType'");
    target.orderedTvType = finder.castView(view, R.id.ordered_tv_type, "field 'orderedTvType'");
    view = finder.findRequiredView(source, R.id.ordered_CheckBox_type, "field 'orderedCheckBoxType'");
    target.orderedCheckBoxType = finder.castView(view, R.id.ordered_CheckBox_type, "field 'orderedCheckBoxType'");
    view = finder.findRequiredView(source, R.id.ordered_iv_type, "field 'orderedIVType'");
    target.orderedIVType = finder.castView(view, R.id.ordered_iv_type, "field 'orderedIVType'");
    view = finder.findRequiredView(source, R.id.order_rl_address, "field 'orderRlAddress' and method 'setOnClick'");
    target.orderRlAddress = finder.castView(view, R.id.order_rl_address, "field 'orderRlAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_rl_times, "field 'orderRlTimes' and method 'setOnClick'");
    target.orderRlTimes = finder.castView(view, R.id.order_rl_times, "field 'orderRlTimes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_rl_coupon, "field 'orderRlCoupon' and method 'setOnClick'");
    target.orderRlCoupon = finder.castView(view, R.id.order_rl_coupon, "field 'orderRlCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
    // From here on, views are bound as fields only; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.order_rl_areaSelection, "field 'areaSelection'");
    target.areaSelection = finder.castView(view, R.id.order_rl_areaSelection, "field 'areaSelection'");
    view = finder.findRequiredView(source, R.id.order_tv_areaSelection, "field 'areaSelectionTV'");
    target.areaSelectionTV = finder.castView(view, R.id.order_tv_areaSelection, "field 'areaSelectionTV'");
    view = finder.findRequiredView(source, R.id.order_tv_totalPrice, "field 'totalPriceTV'");
    target.totalPriceTV = finder.castView(view, R.id.order_tv_totalPrice, "field 'totalPriceTV'");
    view = finder.findRequiredView(source, R.id.order_tv_address, "field 'addressTV'");
    target.addressTV = finder.castView(view, R.id.order_tv_address, "field 'addressTV'");
    view = finder.findRequiredView(source, R.id.order_tv_times, "field 'timesTV'");
    target.timesTV = finder.castView(view, R.id.order_tv_times, "field 'timesTV'");
    view = finder.findRequiredView(source, R.id.order_tv_couponPrice, "field 'couponPriceTV'");
    target.couponPriceTV = finder.castView(view, R.id.order_tv_couponPrice, "field 'couponPriceTV'");
    view = finder.findRequiredView(source, R.id.ordered_tv_toNianKa, "field 'toNianKaTV' and method 'setOnClick'");
    target.toNianKaTV = finder.castView(view, R.id.ordered_tv_toNianKa, "field 'toNianKaTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClick(p0);
        }
      });
  }

  /**
   * Releases every reference that bind stored, so no field still points at a view. The click
   * listeners remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.bottomBtn = null;
    target.maidRlBottom = null;
    target.orderedLLType = null;
    target.orderedTvType = null;
    target.orderedCheckBoxType = null;
    target.orderedIVType = null;
    target.orderRlAddress = null;
    target.orderRlTimes = null;
    target.orderRlCoupon = null;
    target.areaSelection = null;
    target.areaSelectionTV = null;
    target.totalPriceTV = null;
    target.addressTV = null;
    target.timesTV = null;
    target.couponPriceTV = null;
    target.toNianKaTV = null;
  }
}
