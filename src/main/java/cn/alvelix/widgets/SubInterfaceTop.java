/*
 * Builds a title bar from XML attributes: a left image, a centred title and a right image placed
 * inside a RelativeLayout. The constructor must keep its order: initView copies the drawables,
 * colour and title out of the TypedArray before it is recycled, setListener creates the three
 * views from those fields and wires their clicks, and setParams positions and adds them. After
 * construction the public setters change the title, the right image and its visibility in place.
 */
package cn.alvelix.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.qualerix.www.xuepinapp.R;

public class SubInterfaceTop extends RelativeLayout {
    private Drawable leftBackground;
    private ImageView leftIV;
    private LayoutParams leftParams;

    private Drawable rightBackground;
    private ImageView rightIV;
    private LayoutParams rightParams;

    private String title;
    private int titleTextColor;
    private LayoutParams titleParams;
    /**
     * Held in sp and passed to TextView.setTextSize, which reads a bare float as sp; the
     * constructor turns the attribute's pixel value back into sp and truncates it after adding
     * 0.5, so 48 px at a scale of 3 gives 16.5 and then 16.
     */
    private float titleTextSize = 16;
    private TextView tvTitle;
    private topBarOnClickListener topBarOnClickListener;




    //xml 文件中引用该类时，要使用该构造方法
    public SubInterfaceTop(final Context context, AttributeSet attrs) {


        super(context, attrs);
        //获取xml中的自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        //获得sp字符与像素的比例
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        //转换px of sp
        // Without the attribute the title keeps the field's default of 16 sp.
        titleTextSize = (int) (typedArray.getDimension(R.styleable.TopBar_top_titleSize, titleTextSize * scale) / scale + 0.5f);
        initView(typedArray);
        //重要
        typedArray.recycle();
        // setListener must run before setParams, which sets layout params on the views setListener
        // creates and adds them to the bar.
        setListener(context);
        setParams();
    }

    /**
     * Only the right image reports to this listener; the left image closes the screen instead.
     */
    public interface topBarOnClickListener {
        public void rightOnClick();
    }

    public void setOnTopBarClickListener(topBarOnClickListener listener) {
        topBarOnClickListener = listener;
    }

    private void setParams() {
        //左边图片放置位置
        leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        leftIV.setLayoutParams(leftParams);
        addView(leftIV);
        //右边图片放置位置
        rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        // The 10 is in pixels and keeps the right image off the bar's edge.
        rightParams.setMargins(0, 0, 10, 0);
        rightIV.setLayoutParams(rightParams);
        addView(rightIV);
        //标题部分
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // Centring in the parent keeps the title mid-bar whatever the widths of the side images;
        // full height plus Gravity.CENTER from setListener centres the text vertically.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        tvTitle.setLayoutParams(titleParams);
        addView(tvTitle);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setListener(final Context context) {
        //创建左右图片和标题控件
        this.leftIV = new ImageView(context);
        this.rightIV = new ImageView(context);
        this.tvTitle = new TextView(context);

        // These backgrounds come from the XML attributes; setRightBackground later sets the image
        // content, which draws over this background rather than replacing it.
        this.leftIV.setBackground(leftBackground);
        this.rightIV.setBackground(rightBackground);
        tvTitle.setText(title);
        tvTitle.setTextSize(titleTextSize);
        tvTitle.setTextColor(titleTextColor);
        tvTitle.setGravity(Gravity.CENTER);

        /**
         * 左边图片
         */
        leftIV.setOnClickListener(new OnClickListener() {
            // Casts the constructor's context to Activity and finishes it, so the bar must be
            // created with an Activity context.
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        /**
         * 右边图片
         */
        rightIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on a listener registered through setOnTopBarClickListener before the
                // right image is tapped.
                topBarOnClickListener.rightOnClick();
            }
        });

    }



    /**
     * Missing drawables and title come back null, and a missing colour becomes 0, which is fully
     * transparent.
     */
    private void initView(TypedArray typedArray){
        this.leftBackground = typedArray.getDrawable(R.styleable.TopBar_top_leftBackground);
        this.rightBackground = typedArray.getDrawable(R.styleable.TopBar_top_rightBackground);
        this.titleTextColor = typedArray.getColor(R.styleable.TopBar_top_titleColor, 0);
        this.title = typedArray.getString(R.styleable.TopBar_top_title);

    }
    /**
     * title is a string resource id here; like the other setters, it returns the bar so calls can
     * be chained.
     */
    public SubInterfaceTop setTitle(int title) {
        this.tvTitle.setText(title);
        return this;
    }

    public SubInterfaceTop setTitle(String title) {
        this.tvTitle.setText(title);
        return this;
    }

    public SubInterfaceTop setRightBackground(int imgRsid) {
        this.rightIV.setImageResource(imgRsid);

        return this;
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightVisibility(int visibility){
        this.rightIV.setVisibility(visibility);
    }

}
