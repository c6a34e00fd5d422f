/*
 * Connects EnterpriseCleanActivity's only view field, top, to the view with id top under source,
 * casting it to its declared type; unbind clears it again.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.qualerix.www.xuepinapp.R;

public class EnterpriseCleanActivity$$ViewBinder<T extends cn.com.qualerix.www.xuepinapp.UI.activity.EnterpriseCleanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
  }

  @Override public void unbind(T target) {
    target.top = null;
  }
}
