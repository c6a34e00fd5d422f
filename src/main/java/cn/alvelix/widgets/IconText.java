/*
 * Compound view that inflates an icon-and-text layout into itself. When tapped, it gives every
 * sibling's title_bar_layout the bian_kuang background and its own the orange_bian_kuang
 * background, so one item among its siblings stands apart. The constructors fill the content in
 * different ways: not at all, from arguments, or from alvelix attributes.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.qualerix.www.xuepinapp.R;

public class IconText extends LinearLayout {
    private Context context;
    public ImageView iv;
    public TextView tv;
    View rootView;
    private Activity activity;

    public IconText(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity in every constructor, or the cast throws
        // ClassCastException.
        activity = (Activity)context;
        // Inflating with attachToRoot true returns this view itself, so lookups through rootView
        // search this view's own children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_txt,this,true);

        init();
    }

    public IconText(Context context,int iconRsid,String text){
        super(context);
        this.context = context;
        activity=(Activity)context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_txt,this,true);
        ImageView img =(ImageView) findViewById(R.id.icon_txt_img);
        TextView txt = (TextView)findViewById(R.id.icon_txt_txt);
        txt.setText(text);
        img.setImageResource(iconRsid);
        init();
    }

    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity)context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_icon_txt,this,true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.alvelix);
        int count = typedArray.getIndexCount();

        ImageView img =(ImageView)findViewById(R.id.icon_txt_img);
        TextView txt = (TextView)findViewById(R.id.icon_txt_txt);

        // alvelix_title sets the title, alvelix_txtImg the icon (ic_launcher when unset), and
        // alvelix_imgMargin the image margin.
        for(int i=0; i<count; i++){
            int attr = typedArray.getIndex(i);
            switch (attr){

                case R.styleable.alvelix_alvelix_title:
                    String title = typedArray.getString(attr);
                    txt.setText(title);
                    break;

                case R.styleable.alvelix_alvelix_txtImg:
                    int alvelix_txtImg = typedArray.getResourceId(attr,R.mipmap.ic_launcher);
                    img.setImageResource(alvelix_txtImg);
                    break;

                case R.styleable.alvelix_alvelix_textSize:
                    int textSize = (int) typedArray.getDimension(attr,12);
                    break;

                case R.styleable.alvelix_alvelix_imgMargin:
                    int imgMargin = (int) typedArray.getDimension(attr,12);
                    // The image takes its share with weight 1, with imgMargin pixels on the left,
                    // top and right and 1 pixel at the bottom; the default of 12 is also in
                    // pixels.
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
                    layoutParams.setMargins(imgMargin,imgMargin,imgMargin,1);
                    img.setLayoutParams(layoutParams);
                    break;

            }
        }
        // The TypedArray is released after the loop and must not be read after this point.
        typedArray.recycle();

        init();
    }

    private void init(){

        // Every child of the parent must contain a title_bar_layout view, since each one's
        // background is reset without a null check. The loop also resets this view, and its own
        // background is set last so that one wins.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup viewGroup = (ViewGroup)view.getParent();
                int count = viewGroup.getChildCount();
                for (int i=0; i<count; i++){
                    viewGroup.getChildAt(i).findViewById(R.id.title_bar_layout).setBackgroundResource(R.drawable.bian_kuang);
                }
                rootView.findViewById(R.id.title_bar_layout).setBackgroundResource(R.drawable.orange_bian_kuang);

            }
        });

    }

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
