/*
 * Side-menu panel for MainActivity, inflated from main_left_menu, with a header box that fetches
 * the profile and a list of seven rows. Each row's title and icon come from two arrays paired by
 * index, and the click handler switches on the same positions, so all three must keep one order.
 * Rows 1 to 6 call hideLeftMenu and start an activity, while row 0 calls switchBtmBtn(2) and
 * hideLeftMenu without starting one.
 */
package cn.alvelix.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvelix.ClientsModel;
import cn.com.qualerix.www.xuepinapp.AboutVersionActivity;
import cn.com.qualerix.www.xuepinapp.LogoutActivity;
import cn.com.qualerix.www.xuepinapp.MainActivity;
import cn.com.qualerix.www.xuepinapp.MainFragMentPage4;
import cn.com.qualerix.www.xuepinapp.MsgActivity;
import cn.com.qualerix.www.xuepinapp.AddressActivity;
import cn.com.qualerix.www.xuepinapp.MyBagActivity;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.XiaoHuoBanActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftMenu extends LinearLayout {
    Context context;
    /**
     * Both constructors cast the context to MainActivity, so any other context makes the cast
     * throw ClassCastException.
     */
    MainActivity activity;
    View rootView;

    public LeftMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (MainActivity) context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.main_left_menu, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.alvelix);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.alvelix_alvelix_title:
                    String title = typedArray.getString(attr);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        init();
    }

    public LeftMenu(Context context) {
        super(context);
        this.context = context;
        activity = (MainActivity) context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.main_left_menu, this, true);
        init();
    }


    /**
     * Both constructors call this after inflating, because it looks up its views through rootView.
     */
    private void init() {
        ((TextView) rootView.findViewById(R.id.main_left_menu_txt)).setText("123123123123");
        // A tap on the header hides the menu first, then loads the profile and starts the profile
        // activity with it, as the me tab's avatar does.
        rootView.findViewById(R.id.main_left_menu_user_face_box).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.hideLeftMenu(view);
                // On yesFn, the response's result object is passed to
                // MainFragMentPage4.profileIntent and the returned intent is started.
                ClientsModel.profile(context, new ClientsModel.successCallback() {
                    @Override
                    public void yesFn(String json) {
                        try {
                            context.startActivity(MainFragMentPage4.profileIntent(context, new JSONObject(json).getJSONObject("result")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // noFn does nothing; hideLeftMenu has already run by this point.
                    @Override
                    public void noFn(String json) {
                    }
                });
            }
        });
        ListView listv = (ListView) rootView.findViewById(R.id.main_left_menu_list);
        // titles[i] and imgs[i] form row i, which leads to case i of the click switch below. Both
        // arrays must have the same length, since getCount uses titles.length while getView
        // indexes imgs with the same position.
        final String[] titles = {"我的订单", "我的卡包", "我的消息", "我的地址", "关于更新", "小伙伴二维码", "注销登录"};
        final int[] imgs = {R.drawable.icon_record, R.drawable.icon_money, R.drawable.icon_message,
                R.drawable.icon_address, R.drawable.icon_download,
                R.drawable.icon_qrcode, R.drawable.icon_exit};
        BaseAdapter ba = new BaseAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Object getItem(int position) {
                return titles[position];
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; the click handler uses the position instead.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row gets both its icon and its text rebound on every call, so reuse
                // shows the right entry.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.main_left_menu_item, null);
                }
                ImageView imageView = (ImageView) convertView.findViewById(R.id.main_left_menu_item_img);
                TextView txtView = (TextView) convertView.findViewById(R.id.main_left_menu_item_txt);
                imageView.setImageResource(imgs[position]);
                txtView.setText(titles[position]);
                return convertView;
            }
        };
        listv.setAdapter(ba);
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 to 6 each call hideLeftMenu and start one activity, while position 0
                // stays in MainActivity and calls switchBtmBtn(2). A position outside 0 to 6 does
                // nothing.
                switch (position) {
                    case 0:
                        activity.switchBtmBtn(2);
                        activity.hideLeftMenu(view);
                        break;
                    case 1:
                        activity.hideLeftMenu(view);
                        Intent intent = new Intent();
                        intent.setClass(context, MyBagActivity.class);
                        context.startActivity(intent);
                        break;
                    case 2:
                        activity.hideLeftMenu(view);
                        Intent intent2 = new Intent();
                        intent2.setClass(context, MsgActivity.class);
                        context.startActivity(intent2);
                        break;
                    case 3:
                        activity.hideLeftMenu(view);
                        Intent intent3 = new Intent();
                        intent3.setClass(context, AddressActivity.class);
                        context.startActivity(intent3);
                        break;
                    case 4:
                        // This row starts its activity before calling hideLeftMenu, the reverse of
                        // the other rows.
                        Intent intent4 = new Intent();
                        intent4.setClass(context, AboutVersionActivity.class);
                        context.startActivity(intent4);
                        activity.hideLeftMenu(view);
                        break;
                    case 5:
                        activity.hideLeftMenu(view);
                        Intent intent5 = new Intent();
                        intent5.setClass(context, XiaoHuoBanActivity.class);
                        context.startActivity(intent5);
                        break;
                    case 6:
                        activity.hideLeftMenu(view);
                        Intent intent6 = new Intent();
                        intent6.setClass(context, LogoutActivity.class);
                        context.startActivity(intent6);
                        break;
                }
            }
        });

    }

    /**
     * onMeasure, onDraw and onTouchEvent only pass through to LinearLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
