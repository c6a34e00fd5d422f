/*
 * Shows the user's orders in a list. initData sets the title and wires OrderAdapter and
 * OrderItemClick to one shared list, and refreshData fetches orders from OrdersModel into that
 * list. The list reloads on each resume and whenever the adapter reports a changed row through
 * getPos.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;
import android.widget.ListView;

import butterknife.Bind;

import cn.alvelix.OrderListInfo;
import cn.alvelix.OrdersModel;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.OrderPos;
import cn.com.qualerix.www.xuepinapp.UI.adapter.OrderAdapter;
import cn.com.qualerix.www.xuepinapp.UI.adapter.OrderItemClick;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements OrderPos{

    @Bind(R.id.order_list)
    ListView orderList;
    @Bind(R.id.top)
    SubInterfaceTop top;
    private OrderAdapter allAdapter;

    /**
     * Shared by the adapter and the item click handler, so both see each reload made by
     * refreshData.
     */
    private List<OrderListInfo.ResultEntity.ItemsEntity> listData = new ArrayList<OrderListInfo.ResultEntity.ItemsEntity>();
    @Override

    protected int getContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
        top.setTitle("我的订单");
        // Passes this as OrderPos, so a row changed by its button reloads the list. The adapter
        // and the click handler start screens from this activity.
        allAdapter= new OrderAdapter(this, listData, this);
        orderList.setAdapter(allAdapter);
        orderList.setOnItemClickListener(new OrderItemClick(this,listData));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void Destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on another screen show on return.
        refreshData();
    }

    /**
     * Replaces listData's contents in place and redraws; a failed fetch leaves the current rows.
     */
    private void refreshData() {
        OrdersModel.getOrderList(getApplicationContext(), new OrdersModel.OrderListCallback() {


            @Override
            public void yesFn(OrderListInfo.ResultEntity info) {
                listData.clear();
                listData.addAll(info.getItems());
                allAdapter.notifyDataSetChanged();
            }

            @Override
            public void noFn(String msg) {

            }
        });

    }

    @Override
    public void getPos(int pos) {
        refreshData();
    }
}
