package cn.alvelix.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.alvelix.utils.AlvelixJsonHelper;
import cn.alvelix.utils.AlvelixVersion;
import cn.alvelix.utils.AppConfigure;
import cn.alvelix.utils.AppInfo;
import cn.alvelix.utils.HttpRequestHelper;

/**
 * The launch screen: the launcher image on its colour with the copyright, then the config's ad with
 * a skip button for the given seconds, the guide pages on the first run, then ok(). A failed
 * config fetch still ends in ok().
 */
public class AlvelixLauncher extends Activity {
    /**
     * When this is null, the frame shows the app's icon instead.
     */
    private Drawable launcherImg;
    /**
     * Every colour string here goes through Color.parseColor, so it must be a form that method
     * accepts, such as "#ffffff".
     */
    private String launcherBg = "#ffffff";
    private String copyright = "";
    /**
     * With no guide images, next() skips the guide and calls ok() directly.
     */
    private int[] dmImgs = new int[0];
    private String[] dmColors = new String[0];
    private String dmBtnTextColor = "#ffffff";
    private String dmDotColor = "#f4f4f4";
    private String dmBtnColor = "#aaaaaa";
    private String skipText = "跳过";
    private String skipTextColor = "#ffffff";
    private String skipBg = "#aaaaaa";
    private boolean download;

    private AlvelixLauncherFrameLayout frame;
    private AlvelixLauncherFrameLayout.SuccessCallback callback;
    private final Handler handler = new Handler();
    /**
     * Set by the first next(). It stops the tick loop and makes any later next() call do nothing.
     */
    private boolean done;
    /**
     * Seconds left on the countdown; tick() shows this number and then lowers it.
     */
    private int left;

    /**
     * Has effect only before render, since the frame copies these values when it is built.
     */
    public void setLauncherImg(Drawable img, String bgColor) {
        launcherImg = img;
        launcherBg = bgColor;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    /**
     * The guide pages of the first run: images[i] on colors[i]; then the enter button's text
     * colour, the page dots' colour and the enter button's colour.
     */
    public void setDmImgArray(int[] imgs, String[] colors, String btnTextColor, String dotColor, String btnColor) {
        dmImgs = imgs;
        dmColors = colors;
        dmBtnTextColor = btnTextColor;
        dmDotColor = dotColor;
        dmBtnColor = btnColor;
    }

    public void setAd(String skipText, String textColor, String bgColor) {
        this.skipText = skipText;
        skipTextColor = textColor;
        skipBg = bgColor;
    }

    /**
     * With true, a newer version named by the config is downloaded while the launch screen shows.
     */
    public void setDonwload(boolean download) {
        this.download = download;
    }

    /**
     * Only a JSON reply whose msg is "ok" and that has a result gives an android section. Any
     * other reply, an empty body included, falls back to a plain countdown of seconds with no ad.
     */
    public void render(String url, final int seconds, AlvelixLauncherFrameLayout.SuccessCallback callback) {
        this.callback = callback;
        frame = new AlvelixLauncherFrameLayout(this);
        setContentView(frame);
        new HttpRequestHelper().txt("GET", url, null, 5000, 5000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object data) {
                AppInfo.ResultEntity.AndroidEntity android = null;
                String json = data == null ? "" : data.toString();
                if (AlvelixJsonHelper.isJson(json)) {
                    AppInfo info = new Gson().fromJson(json, AppInfo.class);
                    if ("ok".equals(info.getMsg()) && info.getResult() != null) {
                        android = info.getResult().getAndroid();
                    }
                }
                showAd(android, seconds);
            }
        });
    }

    private void showAd(AppInfo.ResultEntity.AndroidEntity android, int seconds) {
        boolean autoJump = true;
        boolean skipBtn = true;
        if (android != null) {
            // An unreadable v counts as 0, which is not greater than any versionCode of zero or
            // more, so no download starts.
            if (download && android.getUrl() != null && parse(android.getV(), 0) > AlvelixVersion.getVerCode(this)) {
                AppConfigure.downloadBegin(this, android.getUrl());
            }
            AppInfo.ResultEntity.AndroidEntity.AdEntity ad = android.getAd();
            // Without an ad image, the ad's timespan, auto_jump and skip_btn are ignored, and the
            // defaults stay: the given seconds, auto jump and a skip button.
            if (ad != null && ad.getImg() != null && ad.getImg().length() > 0) {
                // For example, timespan "3" gives 3 and "abc" keeps the given seconds.
                seconds = parse(ad.getTimespan(), seconds);
                // Only the exact text "0" turns these off; null or any other value keeps them on.
                autoJump = !"0".equals(ad.getAuto_jump());
                skipBtn = !"0".equals(ad.getSkip_btn());
                frame.showAd(ad.getImg(), ad.getBg_color());
            }
        }
        left = seconds;
        // Without the button the countdown still runs. The label is still set each tick, but stays
        // hidden.
        if (skipBtn) {
            frame.skip.setVisibility(View.VISIBLE);
            frame.skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    next();
                }
            });
        }
        tick(autoJump);
    }

    /**
     * With seconds = 3 it shows 3, 2, 1 and 0 a second apart, and next() runs on the tick that
     * shows 0.
     */
    private void tick(final boolean autoJump) {
        if (done) {
            return;
        }
        frame.skip.setText(skipText + " " + left);
        // When autoJump is false, left stays at 0 and the label repaints 0 each second until the
        // skip button is tapped.
        if (left <= 0 && autoJump) {
            next();
            return;
        }
        // Clamped at 0, so a negative seconds value still ends on the first tick.
        left = Math.max(left - 1, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(autoJump);
            }
        }, 1000);
    }

    /**
     * done is set before any branch, so a skip tap and the countdown's end can't call ok() twice.
     */
    private void next() {
        if (done) {
            return;
        }
        done = true;
        final SharedPreferences sp = getSharedPreferences("AlvelixLauncher", Context.MODE_PRIVATE);
        if (dmImgs.length == 0 || sp.getBoolean("guided", false)) {
            callback.ok();
            return;
        }
        setContentView(guide(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the flag is saved before ok() runs and the guide
                // won't show again.
                sp.edit().putBoolean("guided", true).commit();
                callback.ok();
            }
        }));
    }

    /**
     * Builds a pager of the guide images, with a row of page dots and an enter button over its
     * bottom; it returns the container.
     */
    private View guide(View.OnClickListener enter) {
        FrameLayout box = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        final LinearLayout dots = new LinearLayout(this);
        final TextView enterBtn = new TextView(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return dmImgs.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(AlvelixLauncher.this);
                // The entries of dmImgs are drawable resource ids.
                img.setImageResource(dmImgs[position]);
                // When colors is shorter than the images, the later pages use the launcher
                // background.
                img.setBackgroundColor(Color.parseColor(position < dmColors.length ? dmColors[position] : launcherBg));
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 8dp in pixels; for example, density 3 gives 24px dots with 12px margins on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < dmImgs.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, lp);
        }
        enterBtn.setText("立即体验");
        enterBtn.setTextSize(18);
        enterBtn.setTextColor(Color.parseColor(dmBtnTextColor));
        enterBtn.setBackgroundColor(Color.parseColor(dmBtnColor));
        enterBtn.setPadding(size * 3, size, size * 3, size);
        enterBtn.setOnClickListener(enter);
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // The dot of the current page takes the button colour, and the others take the
                    // dot colour.
                    dots.getChildAt(i).setBackgroundColor(Color.parseColor(i == position ? dmBtnColor : dmDotColor));
                }
                // The enter button shows only on the last page; with a single image it is visible
                // from the start.
                enterBtn.setVisibility(position == dmImgs.length - 1 ? View.VISIBLE : View.GONE);
            }
        };
        pager.addOnPageChangeListener(listener);
        // Called by hand so the dots and the button start in the page-0 state.
        listener.onPageSelected(0);
        box.addView(pager);
        FrameLayout.LayoutParams dotsLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.bottomMargin = size * 3;
        box.addView(dots, dotsLp);
        FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        btnLp.bottomMargin = size * 6;
        box.addView(enterBtn, btnLp);
        return box;
    }

    /**
     * Trims before parsing, so " 5 " gives 5. Null or non-numeric text throws inside the try and
     * gives def.
     */
    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick, so the loop doesn't go on after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The launch screen's view: the launcher image on its colour, the copyright at the bottom, the ad
     * over it and the skip button at the top right.
     */
    public static class AlvelixLauncherFrameLayout extends FrameLayout {
        private final AlvelixLauncher launcher;
        private final ImageView adImg;
        final TextView skip;

        public AlvelixLauncherFrameLayout(Context context) {
            super(context);
            launcher = context instanceof AlvelixLauncher ? (AlvelixLauncher) context : null;
            String bg = launcher == null ? "#ffffff" : launcher.launcherBg;
            setBackgroundColor(Color.parseColor(bg));
            ImageView img = new ImageView(context);
            if (launcher != null && launcher.launcherImg != null) {
                img.setImageDrawable(launcher.launcherImg);
            } else {
                img.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
            }
            addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView copy = new TextView(context);
            copy.setText(launcher == null ? "" : launcher.copyright);
            copy.setTextColor(Color.GRAY);
            addView(copy, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            adImg = new ImageView(context);
            adImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adImg.setVisibility(GONE);
            addView(adImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            skip = new TextView(context);
            skip.setPadding(24, 12, 24, 12);
            // The skip label stays hidden until showAd in the activity makes it visible.
            skip.setVisibility(GONE);
            if (launcher != null) {
                skip.setTextColor(Color.parseColor(launcher.skipTextColor));
                skip.setBackgroundColor(Color.parseColor(launcher.skipBg));
            }
            LayoutParams skipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            skipLp.setMargins(0, 48, 32, 0);
            addView(skip, skipLp);
        }

        /**
         * A null or unparseable bgColor falls back to white, as parseColor throws for it.
         */
        void showAd(String url, String bgColor) {
            try {
                adImg.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception e) {
                adImg.setBackgroundColor(Color.WHITE);
            }
            new HttpRequestHelper().img(url, 5000, 5000, new HttpRequestHelper.HttpRquestCallBack() {
                @Override
                public void run(int code, Object data) {
                    // If the load gives no bitmap, the ad stays hidden while the countdown goes on
                    // over the launcher image.
                    if (data instanceof Bitmap) {
                        adImg.setImageBitmap((Bitmap) data);
                        adImg.setVisibility(VISIBLE);
                        // Moves the skip label to the end of the child list, so it is drawn above
                        // the ad.
                        skip.bringToFront();
                    }
                }
            });
        }

        /**
         * A view of the launcher image with a line of text; a tap on it calls the listener.
         */
        public View getDownloadView(View.OnClickListener listener) {
            // Adds the text to this same frame and returns the frame itself. Each call adds
            // another line of text and replaces the click listener.
            TextView text = new TextView(getContext());
            text.setText("新版本正在下载，完成后将提示安装");
            text.setTextColor(Color.DKGRAY);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // A raw pixel margin, like the skip label's padding and margins, so it isn't scaled by
            // density.
            lp.bottomMargin = 120;
            addView(text, lp);
            setOnClickListener(listener);
            return this;
        }

        public interface SuccessCallback {
            void ok();
        }
    }
}
