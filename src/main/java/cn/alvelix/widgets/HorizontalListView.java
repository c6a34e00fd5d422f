/*
 * Shows a list of items as one horizontally scrolling row. render copies the items and sizes into
 * fields, then builds a LinearLayout holding a GridView with one column per item. It adds that
 * LinearLayout as the scroll view's child, and because the grid is as wide as all its cells
 * together, it scrolls sideways. An inner BaseAdapter builds each cell as an image over one line
 * of text; the cell whose item id matches the selected id is marked as it is first built, and a
 * tap marks the tapped cell and clears the others. setData swaps the items but keeps the adapter,
 * grid and sizes from render, so it must follow a render call.
 */
package cn.alvelix.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListView extends HorizontalScrollView {
    private Context context;
    public GridView gridView;
    public LinearLayout linearLayout;
    /**
     * Private copy of the caller's items. The adapter keeps the list it was built with, and
     * setData clears and refills that same list so the adapter sees the new items.
     */
    public List<HorizontalListViewItem> data;
    public MyAdatper myAdatper;
    /**
     * Set in render. Every size field is in dp and is multiplied by this value: itemWidth 80 at
     * density 2 gives 160 pixels.
     */
    float density;
    int itemWidth;
    int itemHeight;
    int imgWidth;
    int imgHeight;
    int txtSize;
    String txtColor;
    int horizontalSpacing;
    int verticalSpacing;

    AdapterView.OnItemClickListener onItemClickListener;
    int selectorRsid;
    /**
     * Id of the item to mark when its cell is first built; it is emptied once matched.
     */
    private String selectedId;

    class MyAdatper extends BaseAdapter {

        private List<HorizontalListViewItem> data;
        int imgWidth;
        int imgHeight;
        int txtSize;
        String txtColor;

        public MyAdatper(List<HorizontalListViewItem> mData, int imgWidth, int imgHeight, int txtSize, String txtColor) {
            data = mData;
            this.imgWidth = imgWidth;
            this.imgHeight = imgHeight;
            this.txtSize = txtSize;
            this.txtColor = txtColor;
        }

        /**
         * Builds one unbound cell with 5dp padding, an image of imgWidth by imgHeight dp stretched
         * to fit, and centred single-line text cut with an ellipsis at the end. The tags let
         * getView find both children again.
         */
        public LinearLayout getItemView() {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
            ImageView imageView = new ImageView(context);
            imageView.setTag("image_view");
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams((int) (imgWidth * density), (int) (imgHeight * density));
            imageView.setLayoutParams(imageViewParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            TextView textView = new TextView(context);
            textView.setTag("text_view");
            // setTextSize(float) reads the value as sp. Without a stored size or colour the cell
            // keeps the TextView's own.
            if (txtSize > 0) {
                textView.setTextSize(txtSize);
            }
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (txtColor != null) {
                textView.setTextColor(parseColor(txtColor));
            }
            textView.setGravity(Gravity.CENTER);
            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            return linearLayout;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so listeners receive the position twice.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getItemView();
                ImageView txtImg = (ImageView) convertView.findViewWithTag("image_view");
                TextView txt = (TextView) convertView.findViewWithTag("text_view");
                txtImg.setImageResource(data.get(position).imgRsid);
                txt.setText(data.get(position).title);
                //catch the id in to the view's tag
                convertView.setTag(data.get(position).id);
                // A cell holding the preselected item replays a click: the outer listener runs,
                // then the item's own listener (the reverse of the tap handler's order), then the
                // selector is applied. Example: selectedId "b" over items a, b, c fires for
                // position 1 only.
                if(selectedId.equals(data.get(position).id))
                {
                    if (onItemClickListener != null) {
                        Log.e("selectedId", gridView.toString());
                        Log.e("selectedId", convertView.toString());
                        Log.e("selectedId", convertView.toString());
                        onItemClickListener.onItemClick(gridView, convertView, position, getItemId(position));
                        Log.e("isRender----",data.toString());
                    }
                    if (data.get(position).clickListener != null) {
                        data.get(position).clickListener.onClick(convertView);
                    }
                    convertView.setBackgroundDrawable(getResources().getDrawable(selectorRsid));
                    // Setting a background drawable can replace the view's padding with the
                    // drawable's own padding, so 5dp is set again here; the tap handler does the
                    // same.
                    convertView.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
                    // Emptying the id stops later cell builds from replaying the click.
                    selectedId="";
                }

            }
            return convertView;
        }
    }

    /**
     * The context must be an Activity; the cast in each constructor throws ClassCastException for
     * any other Context.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity =(Activity)context;
    }

    public HorizontalListView(Context context) {
        super(context);
        this.context = context;
        activity =(Activity)context;
    }

    private Activity activity;


    /**
     * Stores every setting before addView(getView()), because the grid and adapter read the
     * spacings, sizes, text settings and item list from these fields when they are created.
     */
    public void render(List<HorizontalListViewItem> data,
                       String selectedId,
                       int selectorRsid,
                       int itemWidth,
                       int itemHeight,
                       int imgWidth,
                       int imgHeight,
                       int txtSize,
                       String txtColor,
                       int horizontalSpacing,
                       int verticalSpacing,
                       AdapterView.OnItemClickListener onItemClickListener) {
        this.selectedId=selectedId;
        density = context.getResources().getDisplayMetrics().density;
        this.data = new ArrayList<HorizontalListViewItem>();
        this.data.addAll(data);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.selectorRsid = selectorRsid;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.txtSize = txtSize;
        this.txtColor = txtColor;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.onItemClickListener = onItemClickListener;
        addView(getView());
        // On a tap, the item's own listener runs first, then the outer one. Every child the grid
        // holds is then made transparent and the tapped cell gets the selector, so only one cell
        // is marked at a time.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HorizontalListViewItem item = HorizontalListView.this.data.get(position);
                if (item.clickListener != null) {
                    item.clickListener.onClick(view);
                }
                if(HorizontalListView.this.onItemClickListener != null)
                {
                    HorizontalListView.this.onItemClickListener.onItemClick(parent,view,position,id);
                }
                Log.e("dianji", "dianji");
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                view.setBackgroundDrawable(getResources().getDrawable(selectorRsid));
                view.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
            }
        });
    }

    /**
     * Same as the full render, with 3dp spacings and no outer listener.
     */
    public void render(List<HorizontalListViewItem> data, String selectedId,
                       int selectorRsid,
                       int itemWidth,
                       int itemHeight,
                       int imgWidth,
                       int imgHeight,
                       int txtSize,
                       String txtColor) {
        render(data, selectedId,selectorRsid, itemWidth, itemHeight, imgWidth, imgHeight, txtSize, txtColor, 3, 3, null);
    }

    /**
     * Reuses the text size and colour stored by an earlier render call; on a first render none are
     * stored, and the cells keep the TextView's own.
     */
    public void render(List<HorizontalListViewItem> data,String selectedId,
                       int selectorRsid,
                       int itemWidth,
                       int itemHeight,
                       int imgWidth,
                       int imgHeight,
                       AdapterView.OnItemClickListener onItemClickListener) {
        render(data,selectedId,selectorRsid, itemWidth, itemHeight, imgWidth, imgHeight, txtSize, txtColor, 3, 3, onItemClickListener);
    }

    /**
     * The grid is created once, and its spacings are converted to pixels from the fields at that
     * moment, so later changes to those fields are not applied.
     */
    public GridView getGridView() {
        if (gridView == null) {
            gridView = new GridView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(params);
            gridView.setVerticalSpacing((int) (verticalSpacing * density));
            gridView.setHorizontalSpacing((int) (horizontalSpacing * density));
        }
        return gridView;
    }

    public LinearLayout getView() {
        if (linearLayout == null) {
            linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params);
            linearLayout.addView(getGridView());
            myAdatper = new MyAdatper(data, imgWidth, imgHeight, txtSize, txtColor);
            gridView.setAdapter(myAdatper);
            refreshParmas();
        }
        return linearLayout;
    }

    public void setCurrentItem(int position){
        Log.e("gridViewcount",""+myAdatper.getCount());
    }
    /**
     * data to replace before data,and render use the parmas you rendered last time.
     */
    public void setData(List<HorizontalListViewItem> data,String selectedId) {
        this.selectedId=selectedId;
        if (this.data == null) {
            this.data = new ArrayList<HorizontalListViewItem>();
        } else {
            // Refilling the same list, rather than making a new one, keeps the adapter's reference
            // pointing at the current items.
            this.data.clear();
        }
        this.data.addAll(data);
        // myAdatper and gridView exist only after render, so setData must follow a render call;
        // refreshParmas then fits the columns and width to the new count.
        myAdatper.notifyDataSetChanged();
        gridView.setAdapter(myAdatper);
        refreshParmas();
    }

    /**
     * Puts all items in one row: as many columns as items, a width of itemWidth dp per item and a
     * height of itemHeight dp. Example: 5 items with itemWidth 80 and itemHeight 100 at density 2
     * give 5 columns and 800 by 200 pixels.
     */
    public void refreshParmas() {
        gridView.setNumColumns(data.size());
        gridView.getLayoutParams().width = (int) (itemWidth * density * data.size());
        gridView.getLayoutParams().height = (int) (itemHeight * density);

    }

    /**
     * Accepts only #RRGGBB or #AARRGGBB; anything else gives black. For example, "#FF8800" parses,
     * while "#F80" or "red" give black. getItemView calls this only for non-null colours.
     */
    private int parseColor(String colorStr) {
        int color = Color.BLACK;
        if (colorStr.startsWith("#")) {
            if (colorStr.matches("^#[0-9a-fA-F]{6}$|^#[0-9a-fA-F]{8}$")) {
                color = Color.parseColor(colorStr);
            }
        }
        return color;
    }

    /**
     * One entry. id is matched against the selected id, title is the cell text and imgRsid is the
     * image resource. clickListener runs on a tap and is left null by the three-argument
     * constructor.
     */
    public static class HorizontalListViewItem {
        public HorizontalListViewItem(String id, String title, int imgRsid, View.OnClickListener clickListener) {
            this.id = id;
            this.title = title;
            this.imgRsid = imgRsid;
            this.clickListener = clickListener;
        }

        public HorizontalListViewItem(String id, String title, int imgRsid) {
            this.id = id;
            this.title = title;
            this.imgRsid = imgRsid;
        }

        public View.OnClickListener clickListener;
        public String id;
        public String title;
        public int imgRsid;
    }
}
