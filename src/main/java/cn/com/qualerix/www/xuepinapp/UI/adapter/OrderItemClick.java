/*
 * Opens OrderDetailsActivity for a tapped row, passing that order's id under the key "order_id".
 */
package cn.com.qualerix.www.xuepinapp.UI.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvelix.OrderListInfo;
import cn.com.qualerix.www.xuepinapp.OrderDetailsActivity;

import java.util.List;

public  class OrderItemClick implements AdapterView.OnItemClickListener {
    private List<OrderListInfo.ResultEntity.ItemsEntity> mData ;//数据源
    private Context context;//上下文
    public OrderItemClick(Context context, List<OrderListInfo.ResultEntity.ItemsEntity> mData) {
        this.context = context;
        this.mData = mData ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent() ;
        intent.setClass(context,OrderDetailsActivity.class) ;
        // position indexes mData directly, so this must be the same list, in the same order, that
        // the list view's adapter shows.
        intent.putExtra("order_id",mData.get(position).getOrder_id()) ;
        context.startActivity(intent);

    }
}
