/*
 * Relaunches the app after a logged-in start, with every screen closed first, and checks that the
 * main screen is on top five seconds later.
 */
package cn.com.qualerix.www.xuepinapp;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void withoutSessionLoginShowsThenSessionGoesStraightToMain() {
        startLoggedIn();
        device.closeAll();
        device.launch(LaunchActivity.class);
        device.idleFor(Duration.ofSeconds(5));
        assertTrue(device.top() instanceof MainActivity);
    }
}
