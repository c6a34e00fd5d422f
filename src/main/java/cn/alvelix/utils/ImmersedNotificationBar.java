/*
 * Colors the area behind the status bar on KitKat and later. It makes the status bar translucent
 * so content draws under it, then places a plain View of the status bar's height at the top of the
 * window's decor view and gives that view a color or a drawable. The view carries a fixed id, so
 * repeated calls find and reuse it instead of stacking new ones. setStateBarColorAgain only
 * recolors the view that setStateBarColor stored, and it needs that call first.
 */
package cn.alvelix.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

@SuppressLint({"InlinedApi", "ResourceAsColor"})
class ImmersedNotificationBar {
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    private static final int IMMERSED_NOTIFICATION_BAR_ID = 12345678;
    public int statusBarHeight;
    public View stateBarView;
    private Activity activity;

    public ImmersedNotificationBar(Activity activity) {
        this.activity = activity;
    }

    // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
    // missing, and the height then stays 0.
    private int getStatusBarHeight(Resources res) {
        int resourceId;
        int statusBarHeight = 0;
        resourceId = res.getIdentifier(STATUS_BAR_HEIGHT_RES_NAME, "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    private View addStateBar(Activity activity, ViewGroup rootView, int statusBarHeight) {
        View statusBarView;
        if (rootView.findViewById(IMMERSED_NOTIFICATION_BAR_ID) != null) {
            statusBarView = rootView.findViewById(IMMERSED_NOTIFICATION_BAR_ID);
        } else {
            statusBarView = new View(activity);
            statusBarView.setId(IMMERSED_NOTIFICATION_BAR_ID);
            rootView.addView(statusBarView);
        }
        // FrameLayout params with TOP gravity treat the decor view as a FrameLayout; the width
        // spans the window and the height is the status bar height in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setVisibility(View.VISIBLE);
        return statusBarView;
    }

    public void setStateBarColor(int ColorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();

            ViewGroup rootView = (ViewGroup) window.getDecorView();
            // The translucent flags let the layout extend under the system bars, which leaves the
            // colored view visible there; this method also makes the navigation bar translucent.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            Resources res = activity.getResources();
            statusBarHeight = getStatusBarHeight(res);
            stateBarView = addStateBar(activity, rootView, statusBarHeight);

            // The argument goes to setBackgroundColor, so it is used as a color value, not looked
            // up as a resource id.
            stateBarView.setBackgroundColor(ColorId);
        }
    }

    public void setStateBarColorAgain(int ColorId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat nothing happens; on KitKat and later, stateBarView is null until
            // setStateBarColor has run.
            stateBarView.setBackgroundColor(ColorId);
        }

    }

    public void setStateBarDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            ViewGroup rootView = (ViewGroup) window.getDecorView();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            Resources res = activity.getResources();
            // These locals shadow the fields, so this path leaves statusBarHeight and stateBarView
            // unchanged; only the status bar, not the navigation bar, is made translucent here.
            int statusBarHeight = getStatusBarHeight(res);
            View stateBarView = addStateBar(activity, rootView, statusBarHeight);
            stateBarView.setBackgroundDrawable(drawable);
        }
    }

}
