/*
 * Builds one category block. init sizes cells to a third of the screen width, fills the header and
 * gives the grid an anonymous adapter over category.childCategorys, whose entries it looks up by
 * the key "<category id>_<position>". Each cell keeps that key as its tag, and the click listener
 * splits the tag to fill the extras of the MaidActivity intent. Only the constructor that takes a
 * Category produces content; the other two inflate the layout, and init returns at once because
 * category is null.
 */
package cn.alvelix.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvelix.Category;
import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;
import cn.com.qualerix.www.xuepinapp.R;

/**
 * Shows one Category: its title, its image and a grid of its children, three per row. Tapping a
 * child opens MaidActivity for its service.
 */
public class CategoryList extends LinearLayout {
    View rootView;
    private Context context;
    private Activity activity;
    Category category;
    int lineW;
    float density;

    public CategoryList(Context context) {
        super(context);
        this.context = context;

        activity = (Activity) context;
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.category_list_item, this, true);
        }

        init();
    }

    public CategoryList(Context context, Category category) {
        super(context);
        this.context = context;

        activity = (Activity) context;
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.category_list_item, this, true);
        }
        this.category = category;
        init();
    }

    public CategoryList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity) context;
        // The title attribute is read but not kept, so XML attributes change nothing in this view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.alvelix);

        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            final int attr = typedArray.getIndex(i);
            switch (attr) {
                //获取自定义属性的特殊值
                case R.styleable.alvelix_alvelix_title:
                    typedArray.getString(attr);
                    break;
            }
        }
        typedArray.recycle();
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.category_list_item, this, true);
        }
        init();
    }

    private void init() {
        if (category != null) {
            density = context.getResources().getDisplayMetrics().density;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenW = dm.widthPixels;

            // Cell side in pixels; on a screen 1080 pixels wide, each cell is 360 pixels square.
            lineW = screenW / 3;


            TextView title = (TextView) findViewById(R.id.category_title);
            title.setText(category.name);
            ImageView img = (ImageView) findViewById(R.id.category_img);
            img.setImageResource(category.imgRsid);

            GridView gridView = (GridView) findViewById(R.id.gridview);
            BaseAdapter ba = new BaseAdapter() {
                @Override
                public int getCount() {
                    return category.childCategorys == null ? 0 : category.childCategorys.size();
                }

                @Override
                public Object getItem(int position) {
                    // With no children, this returns 0 instead of an item.
                    return category.childCategorys == null ? 0 : category.childCategorys.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Only a view created here is filled and tagged; a passed-in convertView is
                    // returned as it is, and when there are no children the null convertView is
                    // returned.
                    if (convertView == null) {
                        if (category.childCategorys != null) {
                            convertView = LayoutInflater.from(getContext()).inflate(R.layout.category_icon_txt1, parent, false);
                            ImageView img = (ImageView) convertView.findViewById(R.id.icon_txt_img);
                            // Children are found by key, not by index: position 2 in category 5
                            // reads the entry "5_2", so the map needs keys numbered from 0 up to
                            // its size minus one.
                            img.setImageResource(category.childCategorys.get(category.id + "_" + position).imgRsid
                            );
                            TextView txt = (TextView) convertView.findViewById(R.id.icon_txt_txt);
                            txt.setText(category.childCategorys.get(category.id + "_" + position).name);
                            convertView.setTag(category.id + "_" + position);
                            // Setting width and height on the inflated params makes every cell a
                            // lineW square; the params exist because inflate was given the parent.
                            convertView.getLayoutParams().width = lineW;
                            convertView.getLayoutParams().height = lineW;
                            convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bian_kuang));
                        }
                    }
                    return convertView;
                }
            };
            gridView.setAdapter(ba);
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            // The row count is the child count divided by 3 and rounded up, each row lineW tall,
            // plus 10 pixels; with 7 children and lineW 360 that is 3 × 360 + 10 = 1090.
            layoutParams.height = (ba.getCount() / 3 + (ba.getCount() % 3 == 0 ? 0 : 1)) * lineW + 10;

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MaidActivity.class);
                    // Tag "5_2" gives category "5" and sets secCategory, sku and type to "5_2". A
                    // tag with no underscore falls back to "1_0" for secCategory and type. A
                    // longer tag such as "5_2_1" keeps only its first two parts there, while sku
                    // gets the whole tag.
                    String tag = view.getTag().toString();
                    String[] parts = tag.split("_");
                    intent.putExtra("category", parts[0]);
                    intent.putExtra("secCategory", parts.length >= 2 ? parts[0] + "_" + parts[1] : "1_0");
                    intent.putExtra("sku", tag);
                    intent.putExtra("type", parts.length >= 2 ? parts[0] + "_" + parts[1] : "1_0");
                    getContext().startActivity(intent);
                }
            });

        }


    }
}
