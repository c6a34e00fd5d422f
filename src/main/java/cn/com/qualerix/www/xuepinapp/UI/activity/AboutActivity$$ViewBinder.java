/*
 * Connects AboutActivity's two view fields to views in its layout: bind looks each one up by id
 * under source and casts it to the field's type, and unbind sets both back to null so the activity
 * stops holding them.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.qualerix.www.xuepinapp.R;

public class AboutActivity$$ViewBinder<T extends cn.com.qualerix.www.xuepinapp.UI.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.about_tv_versions, "field 'aboutTvVersions'");
    target.aboutTvVersions = finder.castView(view, R.id.about_tv_versions, "field 'aboutTvVersions'");
  }

  @Override public void unbind(T target) {
    target.top = null;
    target.aboutTvVersions = null;
  }
}
