/*
 * Builds a two-tab TabViewPager screen. Each tab pairs an inflated title view, whose text is set
 * here, with its own page layout. An underline view is passed in with the tab count, the bar
 * background is set, and the items are handed over last.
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

public class XiaoHuoBanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaohuoban);
        TabViewPager tabv = findViewById(R.id.xiaohuoban_tabviewpager);
        //构造ViewPager Item
        List<TabViewPager.TabViewItem> datas = new ArrayList<>();

        // attachToRoot is false, so the views are only inflated and TabViewPager decides where
        // they go.
        View titleV1 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);
        View titleV2 = getLayoutInflater().inflate(R.layout.order_list_title_item,tabv,false);

        TextView title_1 = titleV1.findViewById(R.id.order_list_title_item_txt);
        TextView title_2 = titleV2.findViewById(R.id.order_list_title_item_txt);
        title_1.setText("分享二维码");
        title_2.setText("小伙伴分享规则");

        //添加主体内容
        datas.add(Objects.requireNonNull(tabv).new TabViewItem(titleV1,getLayoutInflater().inflate(R.layout.activity_xiaohuoban_page1,tabv,false)));
        datas.add(tabv.new TabViewItem(titleV2,getLayoutInflater().inflate(R.layout.activity_xiaohuoban_page2,tabv,false)));
        //标签下方的下划线动画View
        View animationView = getLayoutInflater().inflate(R.layout.activity_main_page_2_order_under_animation,tabv,false);
        // datas.size() is 2 here, matching the two items added above.
        tabv.setTabsUnderView(animationView,datas.size());
        //下划线动画背景设置
        tabv.setAnimationBarBackgroundColor(R.drawable.gray_under_line);
        //设置显示项目
        tabv.setTabsViewItems(datas);
    }
}
