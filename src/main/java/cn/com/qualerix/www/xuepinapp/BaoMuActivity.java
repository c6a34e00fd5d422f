/*
 * Shows a three-tab pager. Its tab titles and pages are inflated from layouts and handed to
 * TabViewPager, and the back handler acts like the system Back button.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.alvelix.widgets.TabViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaoMuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baomu);
        TabViewPager tabv = findViewById(R.id.baomu_tabviewpager);
        List<TabViewPager.TabViewItem> datas = new ArrayList<>();
        // All three titles use one layout. Inflating with attachToRoot set to false leaves the
        // adding of these views to TabViewPager.
        View titleV1 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);
        View titleV2 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);
        View titleV3 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);
        ((TextView) titleV1.findViewById(R.id.order_list_title_item_txt)).setText("浏览保姆");
        ((TextView) titleV2.findViewById(R.id.order_list_title_item_txt)).setText("保姆面试");
        ((TextView) titleV3.findViewById(R.id.order_list_title_item_txt)).setText("详细说明");
        // requireNonNull throws at once if the layout has no baomu_tabviewpager, before the inner
        // TabViewItem class is created through it.
        datas.add(Objects.requireNonNull(tabv).new TabViewItem(titleV1,getLayoutInflater().inflate(R.layout.activity_baomu_page1,tabv,false)));
        datas.add(tabv.new TabViewItem(titleV2,getLayoutInflater().inflate(R.layout.activity_baomu_page2,tabv,false)));
        datas.add(tabv.new TabViewItem(titleV3,getLayoutInflater().inflate(R.layout.activity_baomu_page3,tabv,false)));
        // 初始化下划线等
        tabv.setTabsUnderView(getLayoutInflater().inflate(R.layout.activity_main_page_2_order_under_animation,tabv,false),datas.size());
        tabv.setAnimationBarBackgroundColor(R.drawable.gray_under_line);
        // Items are handed over last, after the underline view was given datas.size(), which is
        // three here.
        tabv.setTabsViewItems(datas);
    }

    /**
     * Public with one View parameter, the form that a layout's android:onClick attribute calls.
     */
    public void back(View view) {
        onBackPressed();
    }
}
