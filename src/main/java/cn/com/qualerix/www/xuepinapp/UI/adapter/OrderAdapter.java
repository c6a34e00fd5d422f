/*
 * Builds order rows showing the name, the date with its weekday, unit price, quantity, total,
 * address, a status label and an image picked by spu id, then chooses an action from the status
 * string. Status 1 shows a pay button that opens PayActivity. Statuses 2–5 and 15–17 replace the
 * label with a waiting message. Statuses 6 and 7 show a button that calls OrdersModel.end and, on
 * success, passes the position to the OrderPos given in the constructor. Status 8 opens
 * ScoreActivity, and any other status hides both action views. Each branch sets the visibility of
 * both action views because rows are recycled.
 */
package cn.com.qualerix.www.xuepinapp.UI.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.OrderListInfo;
import cn.alvelix.OrdersModel;
import cn.alvelix.StatusEnum;
import cn.alvelix.utils.Timer;
import cn.alvelix.utils.Uitl;
import cn.com.qualerix.www.xuepinapp.PayActivity;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.ScoreActivity;
import cn.com.qualerix.www.xuepinapp.UI.OrderPos;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {

    private Context context ;
    private List<OrderListInfo.ResultEntity.ItemsEntity> mData ;
    private LayoutInflater inflater ;
    private OrderPos orderPos ;

    public OrderAdapter(Context context, List<OrderListInfo.ResultEntity.ItemsEntity> mData, OrderPos orderPos) {
        this.context = context;
        this.mData = mData;
        this.orderPos = orderPos;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // A recycled row is reused as is, because setView overwrites every field it shows.
       if(convertView==null){
           convertView = inflater.inflate(R.layout.activity_main_page_2_order_list_item1,parent,false) ;
           convertView.setTag(position);
       }
        setView(position,convertView);
        return convertView;
    }

    /**
     * 设置View内容
     * @param position
     * @param convertView
     */
    private void setView(final int position,View convertView){
        //app的 order_id
        final String orderId = mData.get(position).getOrder_id() ;
        // orderId and orderPrice are read once and captured as final, so the click handlers send
        // the values of the item bound when the row was set up.
        final String orderPrice = mData.get(position).getPrice() ;
        // The create date must contain a space between its date and time parts, or Create_date[1]
        // below throws. A value "D T" is shown as "D  (W)  T", where W is the text
        // Timer.getWeekStr returns for the full string.
        String[] Create_date = mData.get(position).getCreate_date().split(" ");
        ((TextView)convertView.findViewById(R.id.order_tv_typeName)).setText(mData.get(position).getSpu_name());
        String day = Create_date[0]+"  ("+ Timer.getWeekStr(mData.get(position).getCreate_date()) + ")  "+Create_date[1] ;
        ((TextView)convertView.findViewById(R.id.order_tv_day)).setText(day);
        ((TextView)convertView.findViewById(R.id.order_tv_money)).setText("￥"+mData.get(position).getUnit_price());
        ((TextView)convertView.findViewById(R.id.order_tv_number)).setText("x"+mData.get(position).getNum());
        ((TextView)convertView.findViewById(R.id.order_tv_total)).setText("￥"+mData.get(position).getPrice()+(mData.get(position).getIs_nianka_order()==0?"":" (年卡支付)"));
        ((TextView)convertView.findViewById(R.id.order_tv_address)).setText(mData.get(position).getAddress());
        final TextView stateTV = (TextView) convertView.findViewById(R.id.order_tv_state) ;
        stateTV.setText(StatusEnum.get(mData.get(position).getStatus()));

        final TextView operationTV = (TextView) convertView.findViewById(R.id.order_tv_operation) ;
        final Button operationBTN = (Button)convertView.findViewById(R.id.order_btn_operation);
        final ImageView log = (ImageView) convertView.findViewById(R.id.order_tv_log);
        // Looks up the image resource named "spu_" plus the spu id; for example, spu id 12 gives
        // spu_12.
        log.setBackgroundResource(Uitl.getResourceByReflect("spu_"+mData.get(position).getSpu_id()));

        // The status is compared as a string, so it must not be null. The label set from
        // StatusEnum above stays unless a branch below overwrites it.
        String type = mData.get(position).getStatus();
        if(type.equals("1")){
            operationTV.setVisibility(View.GONE);
            operationBTN.setVisibility(View.VISIBLE) ;
            operationBTN.setText("立即支付") ;
            operationBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts PayActivity without FLAG_ACTIVITY_NEW_TASK, which works when context
                    // is an Activity. The "price" extra is the total price, not the unit price.
                    Intent intent = new Intent() ;
                    intent.setClass(context, PayActivity.class) ;
                    intent.putExtra("order_id",orderId);
                    intent.putExtra("spu_name",mData.get(position).getSpu_name());
                    intent.putExtra("price",orderPrice);
                    context.startActivity(intent);
                }
            });
        }
        else if(type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5") || type.equals("15") || type.equals("16") || type.equals("17")){
            // For these statuses the status text shows instead of a button.
            operationTV.setVisibility(View.VISIBLE);
            stateTV.setText("服务人员已接单") ;
            operationTV.setText("请您耐心等待") ;
            operationBTN.setVisibility(View.GONE);
        }  else if(type.equals("7") || type.equals("6")){
            operationTV.setVisibility(View.GONE);
            operationBTN.setVisibility(View.VISIBLE) ;
            operationBTN.setText("确认结束") ;
            operationBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is not refreshed here; on success only the position goes to
                    // orderPos, which decides what follows.
                    OrdersModel.end(context, orderId, new OrdersModel.yesNoCallback() {
                        @Override
                        public void yesFn(String data) {
                            //操作之成功后还得主动刷新订单
                            Toast.makeText(context,"服务结束成功",Toast.LENGTH_SHORT).show() ;
                            orderPos.getPos(position);
                        }
                        @Override
                        public void noFn(String data) {
                            // Failure data must be JSON with an "info" string. If it isn't, or
                            // "info" is missing, the exception is printed and no toast appears.
                            try {
                                JSONObject jsonObject = new JSONObject(data) ;
                                Toast.makeText(context,jsonObject.getString("info"),Toast.LENGTH_SHORT).show() ;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }  else if(type.equals("8")){
            operationTV.setVisibility(View.GONE);
            operationBTN.setVisibility(View.VISIBLE) ;
            operationBTN.setText("评价") ;
            operationBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转给服务商评价页
                    Intent intent = new Intent() ;
                    intent.setClass(context, ScoreActivity.class) ;
                    intent.putExtra("order_id",orderId) ;
                    context.startActivity(intent);
                }
            });
        } else {
            // 9 and the finished and refund statuses offer nothing; a recycled row keeps no old button.
            operationTV.setVisibility(View.GONE);
            operationBTN.setVisibility(View.GONE);
        }
    }
}
