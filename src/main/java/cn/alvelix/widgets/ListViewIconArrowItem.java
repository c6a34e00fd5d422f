/*
 * Row view whose constructors inflate its layout into itself and keep the text view, which setText
 * and getText then write and read. Only the constructor given an AttributeSet applies the styling
 * attributes; a row made in code starts with the layout's own content.
 */
package cn.alvelix.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.qualerix.www.xuepinapp.R;

/**
 * List row with a left icon and text, inflated from widget_list_icon_arrow_item. Of the alvelix
 * attributes, alvelix_title sets the title, alvelix_LeftIcon the left icon, and alvelix_Background
 * the background of title_bar_layout.
 */
public class ListViewIconArrowItem extends LinearLayout {
    Context context;
    Activity activity;
    View rootView;
    TextView textView;

    public ListViewIconArrowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity) context;
        // The field is still null whenever a constructor runs, so the layout is inflated each
        // time; because attachToRoot is true, rootView is this view.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_list_icon_arrow_item, this, true);
        }
        textView = (TextView) rootView.findViewById(R.id.list_item_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.alvelix);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.alvelix_alvelix_title:
                    String title = typedArray.getString(attr);
                    // Finds the same list_item_text view already held in textView.
                    TextView txt = (TextView) findViewById(R.id.list_item_text);
                    txt.setText(title);
                    break;

                case R.styleable.alvelix_alvelix_LeftIcon:
                    // Falls back to the launcher icon when no resource id resolves.
                    int alvelix_LeftIcon = typedArray.getResourceId(attr, R.mipmap.ic_launcher);
                    ImageView img = (ImageView) findViewById(R.id.list_item_left_icon);
                    img.setImageResource(alvelix_LeftIcon);
                    break;
                case R.styleable.alvelix_alvelix_Background:
                    // The fallback is the white colour resource, and the colour is applied to
                    // title_bar_layout, not to this view.
                    int alvelix_Background = typedArray.getColor(attr, getResources().getColor(R.color.white));
                    View element = findViewById(R.id.title_bar_layout);
                    element.setBackgroundColor(alvelix_Background);
                    break;

                default:
                    break;


            }
        }
        // Released after the loop; the TypedArray must not be read afterwards.
        typedArray.recycle();
    }

    public ListViewIconArrowItem(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_list_icon_arrow_item, this, true);
        }
        textView = (TextView) rootView.findViewById(R.id.list_item_text);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Both constructors set textView, so this works for rows made in code or from XML.
     */
    public void setText(String txt) {
        textView.setText(txt);
    }

    public String getText() {
        // Converts the shown CharSequence to a String.
        return textView.getText().toString();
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
