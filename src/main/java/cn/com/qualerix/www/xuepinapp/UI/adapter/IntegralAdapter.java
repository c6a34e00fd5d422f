/*
 * Turns a list of integral items into list rows that show the creation date and the total price.
 * For status 0 the total is orange and a visible button opens ScoreActivity with that item's order
 * id. Status 1 or any other value shows the total in black and hides the button. getView reuses a
 * recycled row when it gets one and always runs setView, so each row's text, color, button
 * visibility and listener come from the item now at that position.
 */
package cn.com.qualerix.www.xuepinapp.UI.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.alvelix.IntegralInfo;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.ScoreActivity;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {
    private Context context ;
    private List<IntegralInfo.ResultEntity.ItemsEntity> mData;
    private LayoutInflater inflater ;
    private List<Button> buttonList = new ArrayList<>() ;

    /**
     * The caller's list is kept by reference, so getCount and getView see later changes to it once
     * the list view redraws.
     */
    public IntegralAdapter(Context context,List<IntegralInfo.ResultEntity.ItemsEntity> mData) {
        this.context = context ;
        this.mData = mData ;
        inflater = LayoutInflater.from(context) ;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView ==null){
            convertView = inflater.inflate(R.layout.list_integral_item,parent,false) ;
            // The tag holds only the position the view was first inflated for; a recycled view
            // keeps that old value.
            convertView.setTag(position) ;
        }

        setView(position,convertView);
        return convertView;
    }

    private void setView(int position,View convertView) {

        ((TextView)convertView.findViewById(R.id.integral_tv_time)).setText(mData.get(position).getCreate_date());
        TextView numbersTV = (TextView)convertView.findViewById(R.id.integral_tv_numbers) ;
        numbersTV.setText(mData.get(position).getTotal_price());
        Button btn = (Button)convertView.findViewById(R.id.integral_btn_collected) ;
        switch (mData.get(position).getStatus()){
            case 0:
                // Each bind sets a new listener that replaces the one from the row's previous
                // item, so a click opens the order bound last to this view. FLAG_ACTIVITY_NEW_TASK
                // lets the start work even when context is not an Activity.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转给服务商评价页
                        Intent intent = new Intent() ;
                        intent.setClass(context, ScoreActivity.class) ;
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("order_id",mData.get(position).getOrder_id()) ;
                        context.startActivity(intent);
                    }
                });
                numbersTV.setTextColor(context.getResources().getColor(R.color.orange)) ;
                btn.setVisibility(View.VISIBLE) ;
                break;
            case 1:
            default:
                // Any other status offers nothing either: a reused row keeps no old button.
                numbersTV.setTextColor(context.getResources().getColor(R.color.black)) ;
                btn.setVisibility(View.GONE) ;
                break;
        }
    }
}
