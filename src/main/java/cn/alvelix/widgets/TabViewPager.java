/*
 * Lays out a vertical tab control made of a row of tab headers, a strip holding a sliding
 * underline, and a NoScrollViewPager showing one content view per tab. The type field picks the
 * stacking order: TopMenu gives headers, strip, pager, and BtmMenu gives pager, strip, headers,
 * with init building the chosen layout once from a constructor. setTabsViewItems then fills the
 * header row and the pager's adapter from TabViewItem pairs, and setTabsUnderView installs the
 * underline and the page listener that slides it. Page changes run through a FixedSpeedScroller
 * swapped into the pager by reflection with a duration of 0.
 */
package cn.alvelix.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.com.qualerix.www.xuepinapp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabViewPager extends LinearLayout {
    private int animationIcon;
    private Context context; //全局上下文变量
    public NoScrollViewPager viewPager;
    public LinearLayout tabsAnimationView;
    public LinearLayout tabsTitleView;
    private Activity activity; //activity
    /**
     * Page whose header the underline currently sits under; onPageSelected starts each slide from
     * it and then updates it.
     */
    private int tabIndex;
    /**
     * Underline width and step in pixels, set by setTabsUnderView and 0 until then.
     */
    private int lineW;
    private View animationView;
    /**
     * The initializer below sets this to TopMenu before any constructor body runs, so a
     * constructor changes it only when an attribute or argument says otherwise.
     */
    private TabViewPagerUIType type;


    public enum TabViewPagerUIType {
        TopMenu, BtmMenu
    }


    {
        type = TabViewPagerUIType.TopMenu;
    }

    /**
     * Guards both render methods so the child views are created and added only once.
     */
    private boolean isRender = false;

    /**
     * Pairs a header with its content page; tabClickFn is optional and stays null with the
     * two-argument constructor.
     */
    public class TabViewItem {

        public View tabView;            //控制按钮样式
        public View contentView;        //标签内容
        public OnClickListener tabClickFn;  //标签点击事件处理函数

        public TabViewItem(View tabView, View contentView, OnClickListener tabClickFn) {
            this.tabView = tabView;
            this.contentView = contentView;
            this.tabClickFn = tabClickFn;
        }

        public TabViewItem(View tabView, View contentView) {
            this.tabView = tabView;
            this.contentView = contentView;
        }
    }



    /**
     * Keeps every page in mListViews and hands out the page views themselves as keys, which
     * isViewFromObject matches by identity.
     */
    public class TabViewPagerAdapter extends PagerAdapter {       //viewpager 的视图页面适配器

        public List<View> mListViews;//装载视图集合

        public TabViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {

            return mListViews.size();

        }

        /**
         * Inserts the page at child index 0; the view returned here is the key later passed to
         * destroyItem and isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no adapter state across recreation, and restoreState ignores
            // what it is given.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    //标签头选取监听器.
    public class TabViewPageChangeListener implements ViewPager.OnPageChangeListener {


        Animation animation;

        @Override
        public void onPageSelected(int position) { //记录索引标号
            // Slides from the old tab's offset to the new one's: with lineW 350, going from tab 0
            // to tab 2 moves the underline from 0 to 700 pixels.
            animation = new TranslateAnimation(tabIndex * lineW, lineW * position, 0, 0);
            // The animation does not move the view's layout, so fill-after is what keeps the
            // underline under the new tab once it ends.
            animation.setFillAfter(true);
            animation.setDuration(300);//设置动画持续时间为0.3秒
            animationView.startAnimation(animation);// 开始动画
            tabIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }


    //构造函数部分
    public TabViewPager(Context context) {
        super(context);
        this.context = context;
        // Every constructor casts the context to Activity, and setTabsUnderView uses it to reach
        // the window manager, so the view must be created with an Activity.
        activity = (Activity) context; //更改context的类型为activity
        init();
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        activity = (Activity) context; //更改context的类型为activity

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.alvelix);
        int N = typedArray.getIndexCount();
        //获取自定义属性在attr文件中
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.alvelix_alvelix_type:  //类型
                    // The attribute string must match an enum name exactly, "TopMenu" or
                    // "BtmMenu", because valueOf throws IllegalArgumentException for anything
                    // else.
                    type = TabViewPagerUIType.valueOf(typedArray.getString(attr));
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        init();
    }

    public TabViewPager(Context context, AttributeSet attrs, TabViewPagerUIType type) {
        super(context, attrs);

        this.context = context;
        activity = (Activity) context; //更改context的类型为activity

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.alvelix);
        int N = typedArray.getIndexCount();
        //获取自定义属性在attr文件中
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.alvelix_alvelix_title:
                    typedArray.getString(attr);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        // The type argument replaces the initializer's default and is set before init builds the
        // layout from it.
        this.type = type;
        init();
    }

    public TabViewPager(Context context, TabViewPagerUIType type) {
        super(context);
        this.context = context;
        activity = (Activity) context; //更改context的类型为activity
        this.type = type;
        init();
    }


    //------------函数部分-------------------------------//
    //设置标题部分的颜色
    public void setTitleBackgroundColor(int colorRsid) {
        tabsTitleView.setBackgroundResource(colorRsid);
    }



    //设置下划线的颜色
    public void setAnimationBarBackgroundColor(int colorRsid) {
        tabsAnimationView.setBackgroundResource(colorRsid);
    }

    //===============函数部分==================================//
    private List<TabViewItem> tabsViewItemsArray;
    private List<View> viewPagerItemsArray;          //一组子View集合
    public void setTabsViewItems(List<TabViewItem> tabsViewItemsArray) {
        this.tabsViewItemsArray = tabsViewItemsArray;
        // The weight sum equals the item count, so headers given a weight of 1 each share the row
        // equally.
        this.tabsTitleView.setWeightSum(tabsViewItemsArray.size());
        if (tabsTitleView != null) {
            tabsTitleView.removeAllViews();
        }
        // A fresh page list and adapter are built on every call, so calling again replaces the
        // tabs rather than adding to them.
        viewPagerItemsArray = new ArrayList<View>();
        int i = 0;
        for (TabViewItem item : tabsViewItemsArray) {
            tabsTitleView.addView(item.tabView);
            viewPagerItemsArray.add(item.contentView);

            // The tag records the header's position; the click handler reads it back to choose the
            // page before running the item's own listener.
            item.tabView.setTag(i);
            final View.OnClickListener fn = item.tabClickFn;
            item.tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem((Integer) v.getTag());
                    if (fn != null) { //要防空指针异常,有listener的时候再执行
                        fn.onClick(v);
                    }
                }

            });

            i++;
        }
        //第一次加载
        viewPager.setAdapter(new TabViewPagerAdapter(viewPagerItemsArray));
        //显示第一个内容
        viewPager.setCurrentItem(0);
        // Installs the zero-duration scroller, so header taps switch pages without a visible
        // slide.
        initViewPagerScroll();

    }





    //===============函数部分==================================//
    //view的目前是被设置为了背景.
    public void setTabsUnderView(View view, int tabSum) { //传入背景图样式;

        animationView = view;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕宽度并按标签数均分
        int screenW = dm.widthPixels;
        // The width left after 28 pixels is split among tabSum tabs by integer division: 1080
        // pixels and 3 tabs give 350 each; tabSum must be at least 1.
        this.lineW = (screenW - 28) / tabSum;

        // The passed view must already carry layout params, because their width is changed in
        // place.
        view.getLayoutParams().width = lineW;
        // Only this call installs the page listener, so the underline does not move until
        // setTabsUnderView has run.
        this.viewPager.setOnPageChangeListener(new TabViewPageChangeListener());

        tabsAnimationView.addView(view); //添加控制
    }



    //---------------------渲染---------------<布局渲染模式解析>-----------------//
    //第一种样式
    //滚动内容部分
    private View renderLayout() {
        setOrientation(LinearLayout.VERTICAL);
        if (!isRender) {//没有渲染过
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            //头部分菜单
            this.tabsTitleView = new LinearLayout(context);
            tabsTitleView.setLayoutParams(param);
            tabsTitleView.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(tabsTitleView);
            //底部划线区域
            this.tabsAnimationView = new LinearLayout(context);
            tabsAnimationView.setLayoutParams(param);
            tabsAnimationView.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(tabsAnimationView);
            // Weight 1 lets the pager take the height the header row and strip leave over.
            param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            //内容部分
            viewPager = new NoScrollViewPager(context);
            viewPager.setLayoutParams(param);
            this.addView(viewPager);
        }
        isRender = true;
        return this;
    }


    //渲染模式2
    private View renderLayout1() {
        setOrientation(LinearLayout.VERTICAL);
        if (!isRender) {//没有渲染过
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            //内容部分
            param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            // Here the pager comes first and takes the leftover height through weight 1, pushing
            // the strip and headers to the bottom.
            viewPager = new NoScrollViewPager(context);
            viewPager.setLayoutParams(param);
            this.addView(viewPager);
            //layer2
            param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            //底部划线区域
            this.tabsAnimationView = new LinearLayout(context);
            tabsAnimationView.setLayoutParams(param);
            tabsAnimationView.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(tabsAnimationView);
            //layer3
            //头部分菜单
            this.tabsTitleView = new LinearLayout(context);
            tabsTitleView.setLayoutParams(param);
            tabsTitleView.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(tabsTitleView);
        }
        isRender = true;
        return this;
    }


    private void init() {
        // Any type other than TopMenu, that is BtmMenu, gets the bottom-menu layout.
        if (type == TabViewPagerUIType.TopMenu) {
            renderLayout();
        } else {
            renderLayout1();
        }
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

    /**
     * Makes every scroll last mDuration milliseconds, whatever duration the pager asks for; both
     * constructors overwrite the 1500 default.
     */
    private class FixedSpeedScroller extends Scroller {

        private int mDuration = 1500;

        public FixedSpeedScroller(Context context, int duration) {
            super(context);
            mDuration = duration;
        }

        public FixedSpeedScroller(Context context, int duration, Interpolator interpolator) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }

    private void initViewPagerScroll() {
        try {
            // Reads ViewPager's private mScroller field by reflection; if the field is missing or
            // cannot be set, the exceptions are swallowed and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), 0);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * With the zero-duration scroller in place, this jumps straight to pos.
     */
    public void setMyCurrentItem(int pos) {
        viewPager.setCurrentItem(pos);
    }
}
