/*
 * Binds the five views MyIntegral uses: the top bar, the score text, the exchange button, the
 * explanation text and the points list.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;

public class MyIntegral$$ViewBinder<T extends MyIntegral> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with the field name in its message when
   * the id is missing from the layout, then cast to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.integral_tv_money, "field 'integralTvMoney'");
    target.integralTvMoney = finder.castView(view, R.id.integral_tv_money, "field 'integralTvMoney'");
    view = finder.findRequiredView(source, R.id.integral_btn_duihuang, "field 'duihuang'");
    target.duihuang = finder.castView(view, R.id.integral_btn_duihuang, "field 'duihuang'");
    view = finder.findRequiredView(source, R.id.integral_tv_explain, "field 'explainTV'");
    target.explainTV = finder.castView(view, R.id.integral_tv_explain, "field 'explainTV'");
    view = finder.findRequiredView(source, R.id.integral_listView, "field 'integralListView'");
    target.integralListView = finder.castView(view, R.id.integral_listView, "field 'integralListView'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.integralTvMoney = null;
    target.duihuang = null;
    target.explainTV = null;
    target.integralListView = null;
  }
}
