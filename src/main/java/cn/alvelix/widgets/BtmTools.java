/*
 * Inflates btm_tool into itself and wires its four radio buttons. A tap checks only the tapped
 * button and asks MainActivity to switch to the fragment with the same 1-based number. Both
 * constructors cast the context to Activity and inflate the layout before calling init, which
 * needs the inflated views to find the buttons. switchBtnImg can also be called from outside to
 * set the checked button without switching fragments.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.MainActivity;

/**
 * A bottom bar of four radio buttons from btm_tool. The context must be an Activity, and clicks
 * cast it to MainActivity, so any other host throws ClassCastException.
 */
public class BtmTools extends LinearLayout {
    Context context;
    Activity activity;
    View rootView;
    RadioButton radioButton1, radioButton2, radioButton3, radioButton4;

    public BtmTools(Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        // Inflating with attachToRoot true adds the layout's views to this LinearLayout and
        // returns this same view, which init then searches.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.btm_tool, this, true);

        init();
    }

    public BtmTools(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity) context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.btm_tool, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.alvelix);

        // The title string read here is not kept, so these attributes change nothing.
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
        init();
    }

    /**
     * Runs after inflation; each findViewById must find its button, or the setOnClickListener call
     * on the null result throws.
     */
    private void init() {


        radioButton1 = (RadioButton) rootView.findViewById(R.id.btm_tool_bar_btn1);
        radioButton2 = (RadioButton) rootView.findViewById(R.id.btm_tool_bar_btn2);
        radioButton3 = (RadioButton) rootView.findViewById(R.id.btm_tool_bar_btn3);
        radioButton4 = (RadioButton) rootView.findViewById(R.id.btm_tool_bar_btn4);

        radioButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button numbers and fragment numbers match from 1 to 4; the three listeners below
                // use the same pairing.
                switchBtnImg(1);
                ((MainActivity) activity).switchFragment(1);
            }
        });
        radioButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnImg(2);
                ((MainActivity) activity).switchFragment(2);
            }
        });
        radioButton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnImg(3);
                ((MainActivity) activity).switchFragment(3);
            }
        });
        radioButton4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnImg(4);
                ((MainActivity) activity).switchFragment(4);
            }
        });

    }

    /**
     * Sets each button's checked state explicitly, so the buttons need not share a RadioGroup; an
     * index outside 1 to 4 leaves all four unchecked.
     */
    public void switchBtnImg(int index) {


        radioButton1.setChecked(index == 1);
        radioButton2.setChecked(index == 2);
        radioButton3.setChecked(index == 3);
        radioButton4.setChecked(index == 4);

    }

    /**
     * These three overrides only call the superclass and change no behavior.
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
