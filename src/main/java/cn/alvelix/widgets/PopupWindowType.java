/*
 * Full-screen popup for choosing one option from a grid and a quantity, then reporting the choice
 * to a CaptchaInterface. listData is positional, with each array indexed by grid position: 0 holds
 * names, 1 descriptions, 2 Double prices, 3 extra values and 4 Integer default quantities. Picking
 * an item sets the quantity to its default and loads its price. The plus and minus icons change
 * the quantity, with the default as the floor, and the price label shows price times quantity.
 * Confirm sends "label&&extra", the price and the quantity. The label is the description when the
 * title is "房屋面积选择" and the name otherwise.
 */
package cn.alvelix.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.CaptchaInterface;
import cn.com.qualerix.www.xuepinapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupWindowType extends PopupWindow { // 类型选择弹出框

    private GridView mGrid = null;
    /**
     * Grid position of the selected item; -1 means nothing has been picked yet.
     */
    private int mLastItem = -1;
    private RadioAdapter mRadioAdapter;
    private View mMenuView;
    private Button submit;
    private ImageView close;
    private TextView priceTV;
    private TextView titleTV;
    private TextView numbersTV;
    private ImageView reduceIV;
    private ImageView addIV;
    private TextView peopleNumber;

    /**
     * These stay at zero until an item is picked, so the plus icon alone gives a price of 0.0元.
     */
    private double price = 0;   // 记录价格
    private int numbers = 0;    // 记录数量
    private int defaultNum = 0; // 默认数量
    /**
     * One map per option with the keys Img (selected flag), name, describe and money; the
     * RadioAdapter holds this same list, so changes here are what the grid draws.
     */
    ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    List<Object[]> listData;
    public PopupWindowType(final Context context, String title, final CaptchaInterface captchaInfo, List<Object[]> listData) {
        super(context);
        this.listData = listData;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_type, null);

        // 初始化子件
        titleTV = (TextView)mMenuView.findViewById(R.id.typeDialog_tv_title);
        titleTV.setText(title);
        priceTV = (TextView)mMenuView.findViewById(R.id.type_tv_price);
        numbersTV = (TextView)mMenuView.findViewById(R.id.typeDialog_tv_number);
        reduceIV = (ImageView)mMenuView.findViewById(R.id.typeDialog_iv_reduce);
        addIV = (ImageView)mMenuView.findViewById(R.id.typeDialog_iv_add);
        peopleNumber = (TextView)mMenuView.findViewById(R.id.type_tv_peopleNumber);// 面积选择才有人数显示，其他没有
        // The title string doubles as a mode switch: the same literal is checked again on confirm
        // and when an item is picked.
        if (title.equals("房屋面积选择")) {
            peopleNumber.setVisibility(View.VISIBLE);
        }
        mGrid = (GridView) mMenuView.findViewById(R.id.gridView);

        // The casts need listData entries 0 and 1 to be String[] and entry 2 to be Double[], and
        // the description and price arrays need at least as many entries as the names.
        mRadioAdapter = getRadioButtonAdapter(context, R.drawable.type_bg, (String[])listData.get(0), (String[])listData.get(1),(Double[])listData.get(2));
        mGrid.setAdapter(mRadioAdapter);
        mGrid.requestFocus();

        // 监听器
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected item again does nothing, so its quantity is not reset.
                // Otherwise the old item is cleared first: ChangeRadioImg(old, false) also reloads
                // the defaults of the old item, and the call for the new item then overwrites
                // them.
                if (mLastItem != position) {
                    if (mLastItem >= 0)
                        ChangeRadioImg(mRadioAdapter, mLastItem, false);
                    mLastItem = position;
                    ChangeRadioImg(mRadioAdapter, position, true);
                }
            }
        });

        // 点击数量减1
        reduceIV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The quantity never drops below the selected item's default. Example: with a
                // default of 2 and a quantity of 3, one tap gives 2 and switches the icon back to
                // the plain reduce image.
                if (numbers > defaultNum) {
                    numbers--;
                    numbersTV.setText(numbers+"");
                    reduceIV.setBackgroundResource(R.drawable.reduce_select);
                    setPriceTV(price,numbers);
                    if (numbers == defaultNum) {
                        reduceIV.setBackgroundResource(R.drawable.reduce);
                    }
                }else { // 数量不大于默认数量时，减号不可用
                    reduceIV.setBackgroundResource(R.drawable.reduce);
                }
            }
        });

        // 点击数量加1
        addIV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // There is no upper limit, and the minus icon is shown as usable after any
                // increase.
                numbers = numbers + 1;
                numbersTV.setText(numbers+"");
                reduceIV.setBackgroundResource(R.drawable.reduce_select);
                setPriceTV(price,numbers);
            }
        });

        close = (ImageView)mMenuView.findViewById(R.id.typeDialog_iv_close);
        submit = (Button)mMenuView.findViewById(R.id.bottom_btn);
        // 设置点击事件
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setText("确认选择");

        // 点击确定获取类型，数量
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isClose = false;
                if (numbers < defaultNum) {
                    Toast.makeText(context, "数量需要大于等于"+defaultNum,Toast.LENGTH_SHORT).show();
                }else {
                    // At most one map has Img set, because the grid listener clears the previous
                    // item before marking a new one, so getMessages is called at most once.
                    for (int i = 0; i < data.size(); i++) {
                        if ((Boolean)data.get(i).get("Img")) {
                            isClose = true;
                            if (titleTV.getText().toString().trim().equals("房屋面积选择")) {
                                // The price is sent through Double's string form, for example
                                // "35.0", and the quantity as a decimal string.
                                captchaInfo.getMessages(listData.get(1)[i] + "&&" + listData.get(3)[i]
                                        ,listData.get(2)[i]+"",numbers+"");
                            }else {
                                captchaInfo.getMessages(listData.get(0)[i] + "&&" + listData.get(3)[i]
                                        ,listData.get(2)[i]+"",numbers+"");
                            }
                        }
                    }
                    // With no item picked, no callback runs and the popup stays open with a
                    // prompt.
                    if (isClose) {
                        dismiss();
                    }else {
                        Toast.makeText(context,"请选择项目！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // 导入布局
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可获得焦点
        this.setFocusable(true);
        // 设置弹出窗口动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击空白处退出
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Releases above the top of pop_layout close the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Appends one unselected map per name to the shared data list; it is called once, from the
     * constructor.
     */
    private RadioAdapter getRadioButtonAdapter(Context context, int radioImage,String[] xiangmu, String[] describes, Double[] price) { // 初始化每个项目的选项
        for (int i = 0; i < xiangmu.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Img", false);
            map.put("name", xiangmu[i]);
            map.put("describe",describes[i]);
            map.put("money", price[i]);
            data.add(map);
        }
        RadioAdapter adapter = new RadioAdapter(context, data);
        return adapter;
    }

    // 根据选择的项目改变默认参数，价格，数量等值
    private void ChangeRadioImg(RadioAdapter adapter, int id, boolean flag) {
        // getItem returns the same map held in data, so setting Img here is what the confirm loop
        // later reads, and notifyDataSetChanged redraws the backgrounds.
        HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(id);
        map.put("Img", flag);
        adapter.notifyDataSetChanged();
        // Choosing an item discards any quantity entered for the previous one and restarts at this
        // item's Integer default from listData entry 4.
        defaultNum = (Integer) listData.get(4)[id]; // 默认数量
        numbers = (Integer) listData.get(4)[id];// 选择数量
        numbersTV.setText(numbers+"");
        reduceIV.setBackgroundResource(R.drawable.reduce);
        price = adapter.getPrice(id); // 选择价格
        setPriceTV(price,numbers);
        // 选择不同项目时，人数的显示
        if (titleTV.getText().toString().trim().equals("房屋面积选择")) {
            // Only grid positions 0 to 2 map to 1 to 3 people; any other position leaves the
            // previous text unchanged.
            switch (id) {
                case 0:
                    peopleNumber.setText("1人");
                    break;
                case 1:
                    peopleNumber.setText("2人");
                    break;
                case 2:
                    peopleNumber.setText("3人");
                    break;
            }
        }
    }

    public void setPriceTV(double price, int numbers) { // 设置价格
        // Example: 35.0 × 3 shows "105.0元"; the product is rounded to cents, so 19.9 × 3 shows
        // "59.7元".
        double p = Math.round(price*numbers*100)/100.0;
        priceTV.setText(p+"元");
    }

    // 订单类型弹出框集合
    class RadioAdapter extends BaseAdapter {
        /**
         * The same list as the outer data field, not a copy.
         */
        private List<HashMap<String, Object>> mData;
        private Context context;

        public RadioAdapter(Context context, List<HashMap<String, Object>> data) {
            this.context = context;
            this.mData = data;
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int i) {
            return mData.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int index, View view, ViewGroup viewgroup) {
            // Views are reused by the grid, so the background and both texts are rebound on every
            // call. The tag is set only when a view is first inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_type_item, viewgroup,false);
                view.setTag(index);
            }
            RelativeLayout bg = (RelativeLayout)view.findViewById(R.id.relativeLayout);
            bg.setBackgroundResource((Boolean) mData.get(index).get("Img") ? R.drawable.type_bg_select : R.drawable.type_bg);
            TextView xiangmu = (TextView)view.findViewById(R.id.item_tv_xiangmu);
            xiangmu.setText((String) mData.get(index).get("name"));
            // This view shows the description string; the per-item price is not displayed in the
            // grid.
            TextView money = (TextView)view.findViewById(R.id.item_tv_money); // 面积，小时。。
            money.setText((String) mData.get(index).get("describe"));

            return view;
        }

        /**
         * The stored money value is unboxed, so a null price entry would fail here.
         */
        public double getPrice(int index) { // 返回选中的价格
            return (Double)mData.get(index).get("money");
        }
    }

}
