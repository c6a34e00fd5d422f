/*
 * Builds a three-tab screen on a TabViewPager. Each title is inflated from the same title layout
 * and given its own label, and each is paired with a page inflated from one shared page layout.
 * The list of pairs is handed to the pager together with an underline indicator sized to the tab
 * count. The back view closes the activity.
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

public class YueSaoActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuesao);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YueSaoActivity.this.finish();
            }
        });

        TabViewPager tabv = findViewById(R.id.yuesao_tabviewpager);
        List<TabViewPager.TabViewItem> datas = new ArrayList<TabViewPager.TabViewItem>();

        // Inflated with attachToRoot false, so these views only get their layout params from tabv
        // and are placed later by TabViewPager.
        View titleV1 = getLayoutInflater().inflate(R.layout.order_list_title_item, tabv, false);
        View titleV2 = getLayoutInflater().inflate(R.layout.order_list_title_item, tabv, false);
        View titleV3 = getLayoutInflater().inflate(R.layout.order_list_title_item, tabv, false);

        ((TextView)titleV1.findViewById(R.id.order_list_title_item_txt)).setText("浏览月嫂");
        ((TextView)titleV2.findViewById(R.id.order_list_title_item_txt)).setText("月嫂面试");
        ((TextView)titleV3.findViewById(R.id.order_list_title_item_txt)).setText("详细说明");


        // requireNonNull throws at once if the layout has no yuesao_tabviewpager. TabViewItem is
        // an inner class, so it is created through the tabv instance.
        datas.add(Objects.requireNonNull(tabv).new TabViewItem(titleV1, getLayoutInflater().inflate(R.layout.activity_yuesao_page_1, tabv, false)));
        datas.add(tabv.new TabViewItem(titleV2, getLayoutInflater().inflate(R.layout.activity_yuesao_page_1, tabv, false)));
        datas.add(tabv.new TabViewItem(titleV3, getLayoutInflater().inflate(R.layout.activity_yuesao_page_1, tabv, false)));

        // The underline view is given the tab count, three here, taken from datas.size().
        tabv.setTabsUnderView(getLayoutInflater().inflate(R.layout.activity_main_page_2_order_under_animation, tabv, false),datas.size());
        tabv.setAnimationBarBackgroundColor(R.drawable.gray_under_line);

        tabv.setTabsViewItems(datas);

    }
}
