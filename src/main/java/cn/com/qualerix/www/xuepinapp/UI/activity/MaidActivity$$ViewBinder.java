/*
 * Binds MaidActivity's 24 view fields to the views with matching layout ids, and clears them
 * again. bind looks each view up in the source through the ButterKnife finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null.
 * Every lookup is required, so the layout holding all these ids must already be in place when bind
 * runs.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.qualerix.www.xuepinapp.R;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * The type bound T extends MaidActivity, so a subclass of the activity can be bound as well. The
 * fields are assigned directly, which compiles because they are package-private in MaidActivity
 * and this class sits in the same package.
 */
public class MaidActivity$$ViewBinder<T extends cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is passed unchanged to every finder call, and the finder decides how to search it. Each
   * field is handled as a lookup followed by a cast, one field at a time, in the order the fields
   * are declared.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves all lookups. Each findRequiredView overwrites it just before the
    // matching castView reads it, so every lookup and its cast must stay as an adjacent pair.
    View view;
    // findRequiredView throws when no view carries the id, and the quoted text names the field in
    // that error. castView then casts to the field's type, so a layout element of the wrong class
    // fails here rather than later inside the activity.
    view = finder.findRequiredView(source, R.id.maid_rl_top, "field 'maidRlTop'");
    target.maidRlTop = finder.castView(view, R.id.maid_rl_top, "field 'maidRlTop'");
    // The field is typed ConvenientBanner, and the activity calls setPages and the turning methods
    // on it, so the layout element with this id must be that banner class.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.maid_iv_back, "field 'back'");
    target.back = finder.castView(view, R.id.maid_iv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.maid_rl_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.maid_rl_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.maid_tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.maid_tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.maid_banner_purchase, "field 'maidBannerPurchase'");
    target.maidBannerPurchase = finder.castView(view, R.id.maid_banner_purchase, "field 'maidBannerPurchase'");
    view = finder.findRequiredView(source, R.id.maid_tv_Introduction, "field 'maidTvIntroduction'");
    target.maidTvIntroduction = finder.castView(view, R.id.maid_tv_Introduction, "field 'maidTvIntroduction'");
    view = finder.findRequiredView(source, R.id.maid_tv_Range, "field 'maidTvRange'");
    target.maidTvRange = finder.castView(view, R.id.maid_tv_Range, "field 'maidTvRange'");
    view = finder.findRequiredView(source, R.id.maid_tv_standard, "field 'maidTvStandard'");
    target.maidTvStandard = finder.castView(view, R.id.maid_tv_standard, "field 'maidTvStandard'");
    view = finder.findRequiredView(source, R.id.maid_tv_tool, "field 'maidTvTool'");
    target.maidTvTool = finder.castView(view, R.id.maid_tv_tool, "field 'maidTvTool'");
    view = finder.findRequiredView(source, R.id.maid_ll_form, "field 'form'");
    target.form = finder.castView(view, R.id.maid_ll_form, "field 'form'");
    view = finder.findRequiredView(source, R.id.maid_tv_problem, "field 'problemTV'");
    target.problemTV = finder.castView(view, R.id.maid_tv_problem, "field 'problemTV'");
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn'");
    target.bottomBtn = finder.castView(view, R.id.bottom_btn, "field 'bottomBtn'");
    view = finder.findRequiredView(source, R.id.maid_rl_purchase, "field 'rlPurchase'");
    target.rlPurchase = finder.castView(view, R.id.maid_rl_purchase, "field 'rlPurchase'");
    view = finder.findRequiredView(source, R.id.maid_ll_problem, "field 'problemLL'");
    target.problemLL = finder.castView(view, R.id.maid_ll_problem, "field 'problemLL'");
    view = finder.findRequiredView(source, R.id.maid_ll_Introduction, "field 'IntroductionLL'");
    target.IntroductionLL = finder.castView(view, R.id.maid_ll_Introduction, "field 'IntroductionLL'");
    view = finder.findRequiredView(source, R.id.maid_ll_formLL, "field 'formLL'");
    target.formLL = finder.castView(view, R.id.maid_ll_formLL, "field 'formLL'");
    view = finder.findRequiredView(source, R.id.maid_ll_Range, "field 'RangeLL'");
    target.RangeLL = finder.castView(view, R.id.maid_ll_Range, "field 'RangeLL'");
    view = finder.findRequiredView(source, R.id.maid_ll_standard, "field 'standardLL'");
    target.standardLL = finder.castView(view, R.id.maid_ll_standard, "field 'standardLL'");
    view = finder.findRequiredView(source, R.id.maid_ll_tool, "field 'toolLL'");
    target.toolLL = finder.castView(view, R.id.maid_ll_tool, "field 'toolLL'");
    view = finder.findRequiredView(source, R.id.maid_ll_process, "field 'processLL'");
    target.processLL = finder.castView(view, R.id.maid_ll_process, "field 'processLL'");
    view = finder.findRequiredView(source, R.id.maid_tv_process, "field 'processTV'");
    target.processTV = finder.castView(view, R.id.maid_tv_process, "field 'processTV'");
    view = finder.findRequiredView(source, R.id.maid_ll_Method, "field 'methodLL'");
    target.methodLL = finder.castView(view, R.id.maid_ll_Method, "field 'methodLL'");
    view = finder.findRequiredView(source, R.id.maid_tv_Method, "field 'methodTV'");
    target.methodTV = finder.castView(view, R.id.maid_tv_Method, "field 'methodTV'");
  }

  /**
   * Nulls exactly the 24 fields that bind sets, in the same order, so the activity drops its
   * references to the views. Any field added to bind needs a matching line here. MaidActivity
   * checks bottomBtn for null to detect this cleared state.
   */
  @Override
  public void unbind(T target) {
    target.maidRlTop = null;
    target.convenientBanner = null;
    target.back = null;
    target.banner = null;
    target.title = null;
    target.maidBannerPurchase = null;
    target.maidTvIntroduction = null;
    target.maidTvRange = null;
    target.maidTvStandard = null;
    target.maidTvTool = null;
    target.form = null;
    target.problemTV = null;
    target.bottomBtn = null;
    target.rlPurchase = null;
    target.problemLL = null;
    target.IntroductionLL = null;
    target.formLL = null;
    target.RangeLL = null;
    target.standardLL = null;
    target.toolLL = null;
    target.processLL = null;
    target.processTV = null;
    target.methodLL = null;
    target.methodTV = null;
  }
}
