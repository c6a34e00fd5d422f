/*
 * Binds MoreServicesActivity's top bar for ButterKnife: bind finds R.id.top, failing when it is
 * absent, and casts it into the target's top field; unbind sets that field back to null.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;

public class MoreServicesActivity$$ViewBinder<T extends MoreServicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
  }

  @Override public void unbind(T target) {
    target.top = null;
  }
}
