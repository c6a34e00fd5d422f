/*
 * Shows the user's orders split across five status tabs in a TabViewPager. onCreateView inflates
 * the page and keeps the progress and no-data views. onActivityCreated builds five tab titles and
 * five list pages, with one OrderAdapter and one OrderItemClick per list, all sharing the five
 * listData lists by reference. refreshData fetches every order in one request, sorts the orders
 * into the lists by status code and notifies each adapter. It runs on resume, on each tab click,
 * on a tap of the no-data view and from getPos, and it depends on onActivityCreated having created
 * the lists and adapters first.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvelix.OrderListInfo;
import cn.alvelix.OrdersModel;
import cn.alvelix.widgets.TabViewPager;
import cn.com.qualerix.www.xuepinapp.UI.OrderPos;
import cn.com.qualerix.www.xuepinapp.UI.activity.MyOrderActivity;
import cn.com.qualerix.www.xuepinapp.UI.adapter.OrderAdapter;
import cn.com.qualerix.www.xuepinapp.UI.adapter.OrderItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Order tab with five status tabs. It implements OrderPos so the order adapters can have the
 * lists reloaded through getPos.
 */
public class MainFragMentPage2 extends Fragment implements OrderPos{
    View v;
    LayoutInflater inflater;
    /**
     * Five parallel sets follow tab order 1 to 5: page view, ListView, backing list, adapter and
     * title text.
     */
    View list1, list2, list3, list4, list5;
    /**
     * progressBar is visible while a request is pending. nodata appears when a request fails and
     * also works as a retry button.
     */
    View progressBar,nodata;
    ListView listView1, listView2, listView3, listView4, listView5;
    List<OrderListInfo.ResultEntity.ItemsEntity> listData1, listData2, listData3, listData4, listData5;
    private OrderAdapter payAdapter, serviceAdapter, confirmAdapter, evaluateAdapter, completeAdapter;
    private TextView textView1, textView2, textView3, textView4, textView5;
    private TabViewPager tabv;
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because onActivityCreated inflates the tab titles and list pages with it.
        this.inflater = inflater;
        v = inflater.inflate(R.layout.activity_main_page_2, container, false);
        progressBar=v.findViewById(R.id.page2_progressbar);
        nodata=v.findViewById(R.id.page2_nodata);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        tabv = v.findViewById(R.id.test_tabviewpager);


        List<TabViewPager.TabViewItem> datas = new ArrayList<>();
        // Each title and page is a separate inflation of the same layout, so findViewById on each
        // one returns that tab's own view.
        View titleV1 = inflater.inflate(R.layout.order_list_title_item, tabv, false);
        View titleV2 = inflater.inflate(R.layout.order_list_title_item, tabv, false);
        View titleV3 = inflater.inflate(R.layout.order_list_title_item, tabv, false);
        View titleV4 = inflater.inflate(R.layout.order_list_title_item, tabv, false);
        View titleV5 = inflater.inflate(R.layout.order_list_title_item, tabv, false);
        textView1 = titleV1.findViewById(R.id.order_list_title_item_txt);
        textView1.setText("待付款");
        // Only the first title starts orange. The other four keep the layout's color until a tab
        // is clicked.
        textView1.setTextColor(getResources().getColor(R.color.orange));
        textView2 = titleV2.findViewById(R.id.order_list_title_item_txt);
        textView2.setText("待服务");
        textView3 = titleV3.findViewById(R.id.order_list_title_item_txt);
        textView3.setText("待确认");
        textView4 = titleV4.findViewById(R.id.order_list_title_item_txt);
        textView4.setText("待评价");
        textView5 = titleV5.findViewById(R.id.order_list_title_item_txt);
        textView5.setText("已完成");

        list1 = inflater.inflate(R.layout.activity_main_page_2_order_list1, tabv, false);
        list2 = inflater.inflate(R.layout.activity_main_page_2_order_list1, tabv, false);
        list3 = inflater.inflate(R.layout.activity_main_page_2_order_list1, tabv, false);
        list4 = inflater.inflate(R.layout.activity_main_page_2_order_list1, tabv, false);
        list5 = inflater.inflate(R.layout.activity_main_page_2_order_list1, tabv, false);
        listView1 = list1.findViewById(R.id.order_list);
        listView2 = list2.findViewById(R.id.order_list);
        listView3 = list3.findViewById(R.id.order_list);
        listView4 = list4.findViewById(R.id.order_list);
        listView5 = list5.findViewById(R.id.order_list);

        // Each tab's click colors its own title orange and the other four black, then refetches
        // all orders, so every tab switch triggers a new request.
        datas.add(tabv.new TabViewItem(titleV1, list1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView1.setTextColor(getResources().getColor(R.color.orange));
                textView2.setTextColor(getResources().getColor(R.color.black));
                textView3.setTextColor(getResources().getColor(R.color.black));
                textView4.setTextColor(getResources().getColor(R.color.black));
                textView5.setTextColor(getResources().getColor(R.color.black));
                refreshData();
            }
        }));
        datas.add(tabv.new TabViewItem(titleV2, list2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView1.setTextColor(getResources().getColor(R.color.black));
                textView2.setTextColor(getResources().getColor(R.color.orange));
                textView3.setTextColor(getResources().getColor(R.color.black));
                textView4.setTextColor(getResources().getColor(R.color.black));
                textView5.setTextColor(getResources().getColor(R.color.black));
                refreshData();
            }
        }));
        datas.add(tabv.new TabViewItem(titleV3, list3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView1.setTextColor(getResources().getColor(R.color.black));
                textView2.setTextColor(getResources().getColor(R.color.black));
                textView3.setTextColor(getResources().getColor(R.color.orange));
                textView4.setTextColor(getResources().getColor(R.color.black));
                textView5.setTextColor(getResources().getColor(R.color.black));
                refreshData();
            }
        }));
        datas.add(tabv.new TabViewItem(titleV4, list4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView1.setTextColor(getResources().getColor(R.color.black));
                textView2.setTextColor(getResources().getColor(R.color.black));
                textView3.setTextColor(getResources().getColor(R.color.black));
                textView4.setTextColor(getResources().getColor(R.color.orange));
                textView5.setTextColor(getResources().getColor(R.color.black));
                refreshData();
            }
        }));
        datas.add(tabv.new TabViewItem(titleV5, list5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView1.setTextColor(getResources().getColor(R.color.black));
                textView2.setTextColor(getResources().getColor(R.color.black));
                textView3.setTextColor(getResources().getColor(R.color.black));
                textView4.setTextColor(getResources().getColor(R.color.black));
                textView5.setTextColor(getResources().getColor(R.color.orange));
                refreshData();
            }
        }));

        // The underline bar is given the tab count, here datas.size() = 5.
        tabv.setTabsUnderView(inflater.inflate(R.layout.activity_main_page_2_order_under_animation, tabv, false), datas.size());
        tabv.setAnimationBarBackgroundColor(R.drawable.gray_under_line);
        tabv.setTabsViewItems(datas);


        // These lists are created once and afterwards only cleared and refilled. The adapters and
        // item-click listeners hold these same objects, so a list replaced with a new one would
        // leave them showing old data.
        listData1 = new ArrayList<OrderListInfo.ResultEntity.ItemsEntity>();
        listData2 = new ArrayList<OrderListInfo.ResultEntity.ItemsEntity>();
        listData3 = new ArrayList<OrderListInfo.ResultEntity.ItemsEntity>();
        listData4 = new ArrayList<OrderListInfo.ResultEntity.ItemsEntity>();
        listData5 = new ArrayList<OrderListInfo.ResultEntity.ItemsEntity>();

        // Passing this as OrderPos lets each adapter call getPos, which triggers a reload.
        payAdapter = new OrderAdapter(getContext(), listData1,this);
        listView1.setAdapter(payAdapter);
        serviceAdapter = new OrderAdapter(getContext(), listData2,this);
        listView2.setAdapter(serviceAdapter);
        confirmAdapter = new OrderAdapter(getContext(), listData3,this);
        listView3.setAdapter(confirmAdapter);
        evaluateAdapter = new OrderAdapter(getContext(), listData4,this);
        listView4.setAdapter(evaluateAdapter);
        completeAdapter = new OrderAdapter(getContext(), listData5,this);
        listView5.setAdapter(completeAdapter);


        v.findViewById(R.id.order_tv_allOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyOrderActivity.class));
            }
        });

        // Tapping the no-data view retries the same fetch.
        nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // Each OrderItemClick reads the same list as its adapter, so a clicked position matches
        // the row that is shown.
        listView1.setOnItemClickListener(new OrderItemClick(getContext(),listData1));
        listView2.setOnItemClickListener(new OrderItemClick(getContext(),listData2));
        listView3.setOnItemClickListener(new OrderItemClick(getContext(),listData3));
        listView4.setOnItemClickListener(new OrderItemClick(getContext(),listData4));
        listView5.setOnItemClickListener(new OrderItemClick(getContext(),listData5));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment resumes, for example after returning from
        // MyOrderActivity.
        refreshData();
    }

    /**
     * Shows the spinner and hides nodata, then fetches the whole order list in one call. All five
     * tabs are filled from that single response.
     */
    private void refreshData() {
        progressBar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);

        OrdersModel.getOrderList(getActivity(), new OrdersModel.OrderListCallback() {
            @Override
            public void yesFn(OrderListInfo.ResultEntity resultEntity) {
                progressBar.setVisibility(View.GONE);

                // All five lists are cleared before sorting, so a reload replaces their contents
                // instead of appending to them.
                listData1.clear();
                listData2.clear();
                listData3.clear();
                listData4.clear();
                listData5.clear();
                // Status routing: 1 or 2 go to the first list; 3, 4, 5, 15, 16 or 17 to the
                // second; 6 or 7 to the third; 8 to the fourth; 9 through 14 to the fifth. An item
                // with any other status is added to no list. For example, status "7" passes the
                // first two tests and lands in listData3.
                for (OrderListInfo.ResultEntity.ItemsEntity item : resultEntity.getItems()) {
                    if (item.getStatus().equals("1") || item.getStatus().equals("2"))
                        listData1.add(item);
                    else if (item.getStatus().equals("3") || item.getStatus().equals("4") || item.getStatus().equals("15") || item.getStatus().equals("16") || item.getStatus().equals("17") || item.getStatus().equals("5"))
                        listData2.add(item);
                    else if (item.getStatus().equals("7") || item.getStatus().equals("6"))
                        listData3.add(item);
                    else if (item.getStatus().equals("8"))
                        listData4.add(item);
                    else if (item.getStatus().equals("9") || item.getStatus().equals("10") || item.getStatus().equals("11") || item.getStatus().equals("12") || item.getStatus().equals("13") || item.getStatus().equals("14"))
                        listData5.add(item);
                }
                // The adapters are notified only after every list has been filled, so no list view
                // redraws from a half-sorted set.
                payAdapter.notifyDataSetChanged();
                serviceAdapter.notifyDataSetChanged();
                confirmAdapter.notifyDataSetChanged();
                evaluateAdapter.notifyDataSetChanged();
                completeAdapter.notifyDataSetChanged();
            }

            @Override
            public void noFn(String msg) {
                // On failure the lists keep whatever they held before, and the nodata view is
                // shown over them.
                progressBar.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);


            }
        });
    }

    @Override
    public void getPos(int pos) {
        // The adapters report a row index after a change to that row: reload the lists.
        refreshData();
    }
}
