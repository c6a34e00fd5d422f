/*
 * The app's start here: the backend stand-in comes up, the manifest's launcher runs under
 * Robolectric, the launch screen passes, and each screen reached is printed and saved under
 * target/screens/. With -Dlogin=<account>:<password> it logs in on the login screen as a user
 * would. Run by the README's start command.
 */
package host;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.com.qualerix.www.xuepinapp.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Device device = new Device();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            device.launch(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
            show(device);
            device.idleFor(Duration.ofSeconds(5));
            if (device.top().getClass().getName().equals(launcher.activityInfo.name)) {
                // The first run shows the guide pages: swipe to the last one and enter.
                ViewPager pager = device.view(ViewPager.class);
                show(device);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                device.settle();
                show(device);
                device.clickText("立即体验");
            }
            show(device);
            String login = System.getProperty("login", "");
            if (login.contains(":") && device.top().findViewById(R.id.login_edit_account) != null) {
                device.type(R.id.login_edit_account, login.substring(0, login.indexOf(':')));
                device.type(R.id.login_edit_password, login.substring(login.indexOf(':') + 1));
                device.click(R.id.login_bottom_btn);
                show(device);
            }
        } finally {
            device.shutdown();
        }
    }

    private static void show(Device device) {
        String name = device.top().getClass().getSimpleName();
        System.out.println("[start] screen: " + name + " -> " + device.screenshot(name));
    }
}
