package cn.com.qualerix.www.xuepinapp;

import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Device;

/**
 * Each test starts the backend stand-in and the device, and goes from the app's start as a user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public abstract class AppTest {
    protected static final String DEMO = "13800000000";
    protected static final String DEMO_PSW = "123456";
    protected Device device;

    @Before
    public void startDevice() {
        device = new Device();
    }

    @After
    public void stopDevice() {
        device.shutdown();
    }

    /** Launcher → login screen (the guide pages on the first run pass by). */
    protected LoginActivity startToLogin() {
        device.launch(LaunchActivity.class);
        device.idleFor(Duration.ofSeconds(5));
        if (device.top() instanceof LaunchActivity) {
            ViewPager guide = device.view(ViewPager.class);
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            device.clickText("立即体验");
        }
        return device.top(LoginActivity.class);
    }

    /** From the start, logged in as account: the main screen. */
    protected MainActivity startLoggedIn(String account, String psw) {
        startToLogin();
        device.type(R.id.login_edit_account, account);
        device.type(R.id.login_edit_password, psw);
        device.click(R.id.login_bottom_btn);
        return device.top(MainActivity.class);
    }

    protected MainActivity startLoggedIn() {
        return startLoggedIn(DEMO, DEMO_PSW);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
