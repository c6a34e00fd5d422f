/*
 * Builds a three-tab screen. Each tab pairs a title view, inflated from the same item layout and
 * given its own text, with its own page layout. The list goes to TabViewPager after the underline
 * view is set for that many tabs.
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

public class GongChengActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongcheng);

        TabViewPager tabv = findViewById(R.id.gongcheng_tabviewpager);
        List<TabViewPager.TabViewItem> datas = new ArrayList<>();

        // Inflated once per tab because a view can have only one parent; attachToRoot false leaves
        // the attaching to TabViewPager.
        View titleV1 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);
        View titleV2 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);
        View titleV3 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);
        ((TextView) titleV1.findViewById(R.id.order_list_title_item_txt)).setText("项目咨询");
        ((TextView) titleV2.findViewById(R.id.order_list_title_item_txt)).setText("示例公司");
        ((TextView) titleV3.findViewById(R.id.order_list_title_item_txt)).setText("服务案例");

        // TabViewItem is an inner class of TabViewPager, so items are built through the tabv
        // instance; requireNonNull fails at once if the layout has no pager.
        datas.add(Objects.requireNonNull(tabv).new TabViewItem(titleV1,getLayoutInflater().inflate(R.layout.activity_gc_page1,tabv,false)));
        datas.add(tabv.new TabViewItem(titleV2,getLayoutInflater().inflate(R.layout.activity_gc_page2,tabv,false)));
        datas.add(tabv.new TabViewItem(titleV3,getLayoutInflater().inflate(R.layout.activity_gc_page3,tabv,false)));

        // datas.size() is 3 here, so the underline is set up for three tabs before the items are
        // handed over.
        tabv.setTabsUnderView(getLayoutInflater().inflate(R.layout.activity_main_page_2_order_under_animation,tabv,false),datas.size());

        tabv.setAnimationBarBackgroundColor(R.drawable.gray_under_line);
        tabv.setTabsViewItems(datas);
    }

    public void back(View view){
        onBackPressed();
    }
}
