/*
 * Binds MyOrderActivity's order list and top bar for ButterKnife: bind finds each required view,
 * failing when an id is missing, and casts it into the matching field; unbind sets both fields
 * back to null.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_list, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
  }

  @Override public void unbind(T target) {
    target.orderList = null;
    target.top = null;
  }
}
