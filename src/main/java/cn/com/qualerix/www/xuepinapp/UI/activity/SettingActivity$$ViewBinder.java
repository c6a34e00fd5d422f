/*
 * Binds the settings screen's five views into SettingActivity's fields and later clears them. bind
 * looks up each view by resource id in the source and casts it to its field's type. No click
 * wiring happens here, because the activity attaches its listeners itself in initData. unbind
 * nulls the same five fields.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.qualerix.www.xuepinapp.R;

public class SettingActivity$$ViewBinder<T extends cn.com.qualerix.www.xuepinapp.UI.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.me_listItem_about, "field 'meListItemAbout'");
    target.meListItemAbout = finder.castView(view, R.id.me_listItem_about, "field 'meListItemAbout'");
    view = finder.findRequiredView(source, R.id.me_listItem_clear, "field 'meListItemClear'");
    target.meListItemClear = finder.castView(view, R.id.me_listItem_clear, "field 'meListItemClear'");
    // The field is named meVersion although the id is me_listItem_version; the quoted text records
    // the field name for error messages.
    view = finder.findRequiredView(source, R.id.me_listItem_version, "field 'meVersion'");
    target.meVersion = finder.castView(view, R.id.me_listItem_version, "field 'meVersion'");
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn'");
    target.bottomBtn = finder.castView(view, R.id.bottom_btn, "field 'bottomBtn'");
  }

  /**
   * unbind drops only the field references; listeners that initData attached stay on the views.
   */
  @Override
  public void unbind(
    T target
  ) {
    target.top = null;
    target.meListItemAbout = null;
    target.meListItemClear = null;
    target.meVersion = null;
    target.bottomBtn = null;
  }
}
