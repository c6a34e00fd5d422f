/*
 * Shows the user's cards, fetched once in onCreate through CardsModel.getMyCards. The response's
 * "result" array holds cards with name, price and a "data" array of items. These are parsed into
 * CardInfo and CardItemInfo objects in the cards list, which the adapter reads. The screen also
 * shows the card count and summed price, and sizes the list to the measured height of all its
 * rows. A button opens YearCardActivity to buy a card.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvelix.CardsModel;
import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBagActivity extends Activity {

    List<CardInfo> cards;

    TextView card_count;

    TextView my_bag_total_money;
    @Override
    public View onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    ListView year_services;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bag);
        findViewById(R.id.my_bag_to_buy_year_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyBagActivity.this,YearCardActivity.class);
                startActivity(intent);
            }
        });
        maybag_loading = findViewById(R.id.maybag_loading);
        card_count = findViewById(R.id.card_count);
        my_bag_total_money = findViewById(R.id.my_bag_total_money);
        year_services = findViewById(R.id.year_services);
        cards = new ArrayList<>();
        // Reads cards directly, so it must be notified after cards changes. Each row shows the
        // card name plus one text line per item.
        final BaseAdapter ba = new BaseAdapter(){
            @Override
            public int getCount() {
                return cards.size();
            }

            @Override
            public Object getItem(int position) {
                return cards.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if(convertView==null){
                    convertView = getLayoutInflater().inflate(R.layout.card_item,parent,false);
                }
                // A reused row is bound again to the card at its position.
                convertView.findViewById(R.id.card_item_place).setVisibility(View.GONE);
                    TextView txt = convertView.findViewById(R.id.card_item_txt);
                    txt.setText(cards.get(position).name);
                    TextView con = convertView.findViewById(R.id.card_item_con);
                    // Each item adds "name:comment(剩余:num)" and a newline, with an empty num shown
                    // as 0. For example, items A/x/"3" and B/y/"" give "A:x(剩余:3)\nB:y(剩余:0)\n".
                    String conStr="";
                    for(CardItemInfo info:cards.get(position).items){
                        conStr+=info.name+":"+info.comment+"(剩余:"+(info.num.isEmpty()?0:info.num)+")\n";
                        // The place button appears if any item of the card has a non-empty num. It
                        // always opens MaidActivity with the same fixed category and sku
                        // values, whichever card it is on.
                        if(!info.num.isEmpty()){
                            Button button = convertView.findViewById(R.id.card_item_place);
                            button.setVisibility(View.VISIBLE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(getApplicationContext(),MaidActivity.class);
                                    intent.putExtra("category","01");
                                    intent.putExtra("secCategory","1_0");
                                    intent.putExtra("sku","1_0_0");
                                    intent.putExtra("type","1_0");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    con.setText(conStr);
                return convertView;
            }
        };


        CardsModel.getMyCards(this, new CardsModel.successCallback() {
            @Override
            public void yesFn(String response) {
                // The loading view is hidden before parsing, so it disappears even when the JSON
                // then fails to parse.
                maybag_loading.setVisibility(View.GONE);
                // Cleared before parsing, so after a parse error cards holds only the entries read
                // before the failing one.
                cards.clear();
                Log.e("",response);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("result");
                    // The count shows the full array length even when a later entry fails and the
                    // total is never shown.
                    card_count.setText(""+array.length());
                    // Prices are summed as floats. For example, "99" and "199.5" give 298.5, which
                    // the text after the loop shows as ￥298.5.
                    float total_money = 0f;
                    for(int i =0;i<array.length();i++){
                        JSONObject obj = array.getJSONObject(i);
                        String price = obj.getString("price");
                        JSONArray cardItems = obj.getJSONArray("data");
                        // A non-numeric price throws NumberFormatException, which the catch
                        // below handles like a missing key.
                        total_money+=Float.parseFloat(price);
                        List<CardItemInfo> cardItemInfos =new ArrayList<>();
                        for(int j = 0;j<cardItems.length();j++){
                            JSONObject item = cardItems.getJSONObject(j);
                            // Every one of these keys must be present; a missing key makes
                            // getString throw JSONException, which ends the whole parse.
                            CardItemInfo cardItemInfo = new CardItemInfo(item.getString("name"),item.getString("num"),item.getString("comment"),item.getString("default_card_id"));
                            Log.e("aaa",item.getString("name"));
                            cardItemInfos.add(cardItemInfo);
                        }
                        CardInfo cardInfo = new CardInfo(obj.getString("name"),obj.getString("price"),cardItemInfos);
                        cards.add(cardInfo);
                        // The adapter is set and refreshed once per card inside the loop, so the
                        // rows and the sizing below are redone as each card is added.
                        year_services.setAdapter(ba);
                        ba.notifyDataSetChanged();
                        ViewGroup.LayoutParams params = year_services.getLayoutParams();
                        // This screen-based height is replaced by the measured height computed
                        // below, which is written into the layout params the list returns.
                        params.height=getWindowManager().getDefaultDisplay().getHeight()-400;
                        year_services.setLayoutParams(params);
                        // Measure every row so the list can be sized to show all cards at once
                        int totalHeight = 0;
                        for (int row = 0; row<ba.getCount(); row++){
                            // A null convertView makes getView inflate a fresh row for each
                            // measurement, so the rows on screen are not disturbed.
                            View listItem = ba.getView(row,null,year_services);
                            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params2 = year_services.getLayoutParams();
                        // The height is the rows plus the dividers between them. For example,
                        // three rows of 200 px with a 2 px divider give 600 + 2*2 = 604 px.
                        params2.height = totalHeight + year_services.getDividerHeight() * (ba.getCount()-1) ;
                        // This cast requires the list's layout params to be MarginLayoutParams, as
                        // parents such as LinearLayout supply.
                        ViewGroup.MarginLayoutParams param= (ViewGroup.MarginLayoutParams)params2;
                        param.setMargins(10,10,10,10);
                        year_services.setLayoutParams(params);
                    }
                    my_bag_total_money.setText("￥"+total_money);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void noFn(String response) {

            }
        });

    }

    public void back(View view) {
        // Behaves exactly like the back key.
        onBackPressed();
    }

    View maybag_loading;
    /**
     * One item of a card. num stays a string, and an empty num both shows as 0 and leaves the
     * place button hidden for that item.
     */
    public class CardItemInfo{
        public String name;
        public String num;
        public String comment;
        public String card_id;
        public CardItemInfo(String name,String num,String comment,String cardId){
            this.name = name;
            this.num = num;
            this.comment = comment;
            this.card_id = cardId;
        }
    }
    /**
     * price is kept as the raw string for the card, while the total is parsed from the JSON
     * separately during loading.
     */
    public class CardInfo{
        public String name;
        public List<CardItemInfo> items;
        public String price;
        public CardInfo(String name, String price, List<CardItemInfo> items){
            this.name = name;
            this.price = price;
            this.items = items;
        }
    }
}
