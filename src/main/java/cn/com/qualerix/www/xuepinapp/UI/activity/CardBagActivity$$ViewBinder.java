/*
 * Connects CardBagActivity's ten view fields to the views of its layout and later releases them.
 * bind repeats one pattern per field: findRequiredView locates the view under source by id, then
 * castView converts it to the field's declared type. The quoted field description is used in the
 * error if a lookup or cast fails. unbind sets every field back to null.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.qualerix.www.xuepinapp.R;

public class CardBagActivity$$ViewBinder<T extends cn.com.qualerix.www.xuepinapp.UI.activity.CardBagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable serves every lookup; each result is cast and stored before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.cardBag_ScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.cardBag_ScrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.cardBag_ll_spend, "field 'spendLinearLayout'");
    target.spendLinearLayout = finder.castView(view, R.id.cardBag_ll_spend, "field 'spendLinearLayout'");
    view = finder.findRequiredView(source, R.id.cardBag_btn_spendCard, "field 'spendCardBTN'");
    target.spendCardBTN = finder.castView(view, R.id.cardBag_btn_spendCard, "field 'spendCardBTN'");
    // The banner must be present because CardBagActivity.onResume configures its pages without a
    // null check.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.cardBag_tv_numbers, "field 'cardBagTvNumbers'");
    target.cardBagTvNumbers = finder.castView(view, R.id.cardBag_tv_numbers, "field 'cardBagTvNumbers'");
    view = finder.findRequiredView(source, R.id.cardBag_tv_time, "field 'cardBagTvTime'");
    target.cardBagTvTime = finder.castView(view, R.id.cardBag_tv_time, "field 'cardBagTvTime'");
    view = finder.findRequiredView(source, R.id.cardBag_tv_personnel, "field 'cardBagTvPersonnel'");
    target.cardBagTvPersonnel = finder.castView(view, R.id.cardBag_tv_personnel, "field 'cardBagTvPersonnel'");
    view = finder.findRequiredView(source, R.id.cardBag_tv_serviceTime, "field 'cardBagTvServiceTime'");
    target.cardBagTvServiceTime = finder.castView(view, R.id.cardBag_tv_serviceTime, "field 'cardBagTvServiceTime'");
    view = finder.findRequiredView(source, R.id.cardBag_tv_addOrder, "field 'cardBagTvAddOrder'");
    target.cardBagTvAddOrder = finder.castView(view, R.id.cardBag_tv_addOrder, "field 'cardBagTvAddOrder'");
  }

  /**
   * Drops the references so the activity no longer keeps these views; any code using the fields
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.scrollView = null;
    target.spendLinearLayout = null;
    target.spendCardBTN = null;
    target.convenientBanner = null;
    target.cardBagTvNumbers = null;
    target.cardBagTvTime = null;
    target.cardBagTvPersonnel = null;
    target.cardBagTvServiceTime = null;
    target.cardBagTvAddOrder = null;
  }
}
