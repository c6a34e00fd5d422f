/*
 * Presents the activity_explain layout with a fixed top-bar title. Of its nine bound views, only
 * top is touched here.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

public class ExplainActivity extends BaseActivity {
    @Bind(R.id.top)
    SubInterfaceTop top;
    /**
     * Bound in title and content pairs for the obtain, shuoming, zuoyong and zenmb sections; no
     * method in this class writes to them.
     */
    @Bind(R.id.explain_tv_obtainTitle)
    TextView explainTvObtainTitle;
    @Bind(R.id.explain_tv_obtainContent)
    TextView explainTvObtainContent;
    @Bind(R.id.explain_tv_shuomingTitle)
    TextView explainTvShuomingTitle;
    @Bind(R.id.explain_tv_shuomingContent)
    TextView explainTvShuomingContent;
    @Bind(R.id.explain_tv_zuoyongTitle)
    TextView explainTvZuoyongTitle;
    @Bind(R.id.explain_tv_zuoyongContent)
    TextView explainTvZuoyongContent;
    @Bind(R.id.explain_tv_zenmbTitle)
    TextView explainTvZenmbTitle;
    @Bind(R.id.explain_tv_zenmbContent)
    TextView explainTvZenmbContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_explain;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
        // Needs top bound before initData runs, or this call dereferences null.
        top.setTitle("积分说明");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void Destroy() {

    }
}
