/*
 * Connects ExplainActivity's nine view fields to its layout: the top bar plus four title and
 * content text view pairs named obtain, shuoming, zuoyong and zenmb. For each field, bind finds
 * the required view by id under source and casts it to the field's type, failing with the quoted
 * field description if the view is absent or of the wrong type. unbind sets all nine back to null.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.qualerix.www.xuepinapp.R;

public class ExplainActivity$$ViewBinder<T extends cn.com.qualerix.www.xuepinapp.UI.activity.ExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    // Each pair is bound title first, then content; every lookup is required, so each id must
    // exist under source.
    view = finder.findRequiredView(source, R.id.explain_tv_obtainTitle, "field 'explainTvObtainTitle'");
    target.explainTvObtainTitle = finder.castView(view, R.id.explain_tv_obtainTitle, "field 'explainTvObtainTitle'");
    view = finder.findRequiredView(source, R.id.explain_tv_obtainContent, "field 'explainTvObtainContent'");
    target.explainTvObtainContent = finder.castView(view, R.id.explain_tv_obtainContent, "field 'explainTvObtainContent'");
    view = finder.findRequiredView(source, R.id.explain_tv_shuomingTitle, "field 'explainTvShuomingTitle'");
    target.explainTvShuomingTitle = finder.castView(view, R.id.explain_tv_shuomingTitle, "field 'explainTvShuomingTitle'");
    view = finder.findRequiredView(source, R.id.explain_tv_shuomingContent, "field 'explainTvShuomingContent'");
    target.explainTvShuomingContent = finder.castView(view, R.id.explain_tv_shuomingContent, "field 'explainTvShuomingContent'");
    view = finder.findRequiredView(source, R.id.explain_tv_zuoyongTitle, "field 'explainTvZuoyongTitle'");
    target.explainTvZuoyongTitle = finder.castView(view, R.id.explain_tv_zuoyongTitle, "field 'explainTvZuoyongTitle'");
    view = finder.findRequiredView(source, R.id.explain_tv_zuoyongContent, "field 'explainTvZuoyongContent'");
    target.explainTvZuoyongContent = finder.castView(view, R.id.explain_tv_zuoyongContent, "field 'explainTvZuoyongContent'");
    view = finder.findRequiredView(source, R.id.explain_tv_zenmbTitle, "field 'explainTvZenmbTitle'");
    target.explainTvZenmbTitle = finder.castView(view, R.id.explain_tv_zenmbTitle, "field 'explainTvZenmbTitle'");
    view = finder.findRequiredView(source, R.id.explain_tv_zenmbContent, "field 'explainTvZenmbContent'");
    target.explainTvZenmbContent = finder.castView(view, R.id.explain_tv_zenmbContent, "field 'explainTvZenmbContent'");
  }

  /**
   * Releases all nine references; nothing here checks whether bind ran first, so unbinding an
   * unbound target just writes nulls.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.explainTvObtainTitle = null;
    target.explainTvObtainContent = null;
    target.explainTvShuomingTitle = null;
    target.explainTvShuomingContent = null;
    target.explainTvZuoyongTitle = null;
    target.explainTvZuoyongContent = null;
    target.explainTvZenmbTitle = null;
    target.explainTvZenmbContent = null;
  }
}
