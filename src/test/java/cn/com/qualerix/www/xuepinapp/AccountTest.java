/*
 * Drives the app end to end under Robolectric through the inherited device, starting each test
 * from the launcher or the login screen with AppTest's helpers. Steps tap, type and read views by
 * resource id. Checks use the latest toast, the activity on top, view text, and the client id and
 * token ClientsModel stores, where "$" marks no session. Private helpers at the end wrap the
 * repeated steps. waitFor and settle pump the device so worker threads and timers can post their
 * results before a check.
 */
package cn.com.qualerix.www.xuepinapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import cn.alvelix.ClientsModel;
import cn.com.qualerix.www.xuepinapp.UI.activity.AboutActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.ExplainActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account jobs from the app's start: log in, register, passwords, profile, settings, log out.
 */
public class AccountTest extends AppTest {

    @Test
    public void logInStopsEmptyFieldsAndWrongAccountsThenOpensMain() {
        startToLogin();
        // Both fields are empty here, so the account check fires first. The password check only
        // shows once an account is typed.
        device.click(R.id.login_bottom_btn);
        assertEquals("登陆账号不能为空", toast());
        device.type(R.id.login_edit_account, DEMO);
        device.click(R.id.login_bottom_btn);
        assertEquals("登陆密码不能为空", toast());
        logIn(DEMO, "654321");
        assertEquals("密码错误", toast());
        logIn("13900000009", DEMO_PSW);
        assertEquals("账号错误", toast());
        // A wrong password and an unknown account both leave the stored client id at "$". Only the
        // successful login below replaces it.
        assertEquals("$", ClientsModel.getClientId(RuntimeEnvironment.getApplication()));

        logIn(DEMO, DEMO_PSW);
        device.top(MainActivity.class);
        assertFalse(ClientsModel.getClientId(RuntimeEnvironment.getApplication()).equals("$"));
        meTab();
        // Reading the name confirms the session belongs to the server's demo account and is not
        // just any logged-in state.
        assertEquals("测试用户", text(R.id.me_tv_name));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        startToLogin();
        device.click(R.id.login_tv_registeredAccount);
        device.top(RegActivity.class);
        device.click(R.id.reg_btn_commit);
        assertEquals("请输入手机号码", toast());

        device.type(R.id.reg_edit_mobile, "13912345678");
        device.click(R.id.reg_btn_code);
        assertEquals("短信验证码已发送", toast());
        // The countdown starts at 60 as soon as the send succeeds.
        assertEquals("重新发送(60)", text(R.id.reg_btn_code));
        String code = device.server.lastSmsCode("13912345678");
        // Builds a wrong code that differs only in the sixth character: '0' becomes '1', and
        // anything else becomes '0'. For example, "482930" becomes "482931". The code must be at
        // least six characters long.
        device.type(R.id.reg_edit_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        device.type(R.id.reg_edit_name, "王小明");
        device.type(R.id.reg_edit_psw, "abc123");
        device.type(R.id.reg_edit_rePsw, "abc124");
        // The password mismatch is reported before the code is checked. So the wrong code only
        // surfaces once the repeated password matches.
        device.click(R.id.reg_btn_commit);
        assertEquals("两次密码不一致！", toast());
        device.type(R.id.reg_edit_rePsw, "abc123");
        device.click(R.id.reg_btn_commit);
        assertEquals("验证码错误", toast());
        device.type(R.id.reg_edit_code, code);
        device.click(R.id.reg_btn_commit);
        assertEquals("注册成功", toast());

        device.top(LoginActivity.class);
        logIn("13912345678", "abc123");
        device.top(MainActivity.class);
        meTab();
        assertEquals("王小明", text(R.id.me_tv_name));
    }

    @Test
    public void resetForgottenPasswordWithASecondCodeRequestCountingDown() {
        startToLogin();
        device.click(R.id.login_tv_forgetPassword);
        device.top(ForgetPassWordActivity.class);
        // A first request that fails ends its countdown; the second one must count down again.
        device.type(R.id.forgetPassWord_edit_account, "1380000000");
        // Ten digits, one short of the eleven-digit DEMO, so the format check refuses the request.
        device.click(R.id.forgetPassWord_btn_code);
        assertEquals("手机号码格式不正确", toast());
        // The button comes back enabled with its label reset only when the failed request's
        // countdown has ended.
        waitFor(() -> device.view(R.id.forgetPassWord_btn_code).isEnabled());
        assertEquals("获取验证码", text(R.id.forgetPassWord_btn_code));
        device.type(R.id.forgetPassWord_edit_account, DEMO);
        long tapped = System.currentTimeMillis();
        device.click(R.id.forgetPassWord_btn_code);
        assertEquals("短信验证码已发送", toast());
        // One tick a second: 57 shows three seconds after the tap.
        waitFor(() -> text(R.id.forgetPassWord_btn_code).equals("重新发送(57)"));
        // The lower bound shows the ticks run on real time; settling does not rush them. Three
        // one-second ticks give about 3000 ms, and 2500 allows for timer slack.
        assertTrue(System.currentTimeMillis() - tapped > 2500);
        assertFalse(device.view(R.id.forgetPassWord_btn_code).isEnabled());

        device.type(R.id.forgetPassWord_edit_newPW, "888888");
        // Both password boxes get the same value, so the form's match check passes.
        device.type(R.id.forgetPassWord_edit_oldPW, "888888");
        device.type(R.id.forgetPassWord_edit_code, device.server.lastSmsCode(DEMO));
        device.click(R.id.forget_commit);
        assertEquals("修改成功", toast());
        device.top(LoginActivity.class);
        logIn(DEMO, DEMO_PSW);
        // The old password is refused from now on, which shows the reset reached the server.
        assertEquals("密码错误", toast());
        logIn(DEMO, "888888");
        device.top(MainActivity.class);
    }

    @Test
    public void changePasswordFromTheProfile() {
        startLoggedIn();
        openProfileFromMeTab();
        device.click(R.id.bottom_rl_modify);
        device.top(ModifyPasswordActivity.class);
        device.click(R.id.modifyPassWord_btn);
        assertEquals("请输入原始密码", toast());
        // A wrong original password with mismatched new ones gets the mismatch toast. Only after
        // the new ones agree does the server's refusal appear.
        device.type(R.id.modifyPassWord_edit_originalPSW, "000000");
        device.type(R.id.modifyPassWord_edit_oldPW, "654321");
        device.type(R.id.modifyPassWord_edit_newPW, "654320");
        device.click(R.id.modifyPassWord_btn);
        assertEquals("两次新密码不一致!", toast());
        device.type(R.id.modifyPassWord_edit_newPW, "654321");
        device.click(R.id.modifyPassWord_btn);
        assertEquals("修改失败,请重试", toast());
        device.type(R.id.modifyPassWord_edit_originalPSW, DEMO_PSW);
        device.click(R.id.modifyPassWord_btn);
        assertEquals("修改成功", toast());
        device.top(UserProfileActivity.class);

        // bottom_btn in the settings screen logs out, the same step the settings logout test
        // checks. That leaves the login screen for the re-login.
        device.click(R.id.userProfile_back);
        device.click(R.id.me_iv_setting);
        device.click(R.id.bottom_btn);
        logIn(DEMO, DEMO_PSW);
        assertEquals("密码错误", toast());
        logIn(DEMO, "654321");
        device.top(MainActivity.class);
    }

    @Test
    public void profileShowsTheClientAndSavesNameAndGalleryAvatar() throws Exception {
        // Places a 400×300 JPEG in the public Pictures folder before the app starts, so the
        // gallery pick has a photo. mkdirs covers a folder that does not exist yet.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "IMG_1.jpg"))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        startLoggedIn();
        openProfileFromMeTab();
        assertEquals("测试用户", text(R.id.userProfile_tv_name));
        assertEquals("普通会员", text(R.id.userProfile_tv_card));
        assertEquals(DEMO, text(R.id.userProfile_ed_phone));
        assertEquals("热爱生活", text(R.id.userProfile_ed_qianming));
        assertEquals("男", text(R.id.userProfile_ed_sex));

        // An emptied name is refused before anything is saved.
        device.type(R.id.userProfile_ed_name, "");
        device.click(R.id.userProfile_Commit);
        assertEquals("请填写姓名", toast());
        device.type(R.id.userProfile_ed_name, "李四");
        // Opens the avatar chooser and takes its gallery option, which picks the picture stored
        // above.
        device.click(R.id.userProfile_iv_face);
        device.click(R.id.user_profile_photo);
        device.click(R.id.userProfile_Commit);
        assertEquals("修改成功", toast());

        // A successful commit returns to the main screen, where the me tab shows the new name and
        // avatar.
        device.top(MainActivity.class);
        assertEquals("李四", text(R.id.me_tv_name));
        // The 400×300 photo, fitted into the 64px avatar.
        waitFor(() -> loadedSize(device.view(R.id.me_CircleImageView_log)).equals("64x48"));
    }

    @Test
    public void sideMenuHeaderOpensTheProfile() {
        startLoggedIn();
        device.clickText("菜单");
        device.click(R.id.main_left_menu_user_face_box);
        device.top(UserProfileActivity.class);
        assertEquals("测试用户", text(R.id.userProfile_tv_name));
        assertEquals("男", text(R.id.userProfile_ed_sex));
    }

    @Test
    public void settingsShowAboutClearAndVersionWhoseUpdateEndsInTheInstaller() throws Exception {
        // External storage is marked mounted and given filesystem stats with half its blocks free,
        // so the update download finds room to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        startLoggedIn();
        meTab();
        device.click(R.id.me_iv_setting);
        device.top(SettingActivity.class);
        device.click(R.id.me_listItem_about);
        device.top(AboutActivity.class);
        assertEquals("1.0", text(R.id.about_tv_versions));
        // Back from About returns to the settings screen; settle lets the transition finish before
        // the next tap.
        device.top().onBackPressed();
        device.settle();
        device.click(R.id.me_listItem_clear);
        assertEquals("清除缓存", toast());
        // Clearing the cache ends back on the main screen.
        device.top(MainActivity.class);

        device.click(R.id.me_iv_setting);
        device.click(R.id.me_listItem_version);
        device.top(AboutVersionActivity.class);
        assertEquals("当前版本：1.0（1）", text(R.id.aboutVersion_tv_current));
        assertEquals("最新版本：2，有新版本可更新", text(R.id.aboutVersion_tv_server));
        // Confirms the two dialogs in turn with their positive buttons, which sets off the
        // download.
        device.dialogButton(DialogInterface.BUTTON_POSITIVE);
        device.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // device.external collects intents that leave the app. The download runs on real time, so
        // the test waits for the installer intent to arrive.
        waitFor(() -> !device.external.isEmpty());
        Intent install = device.external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        try (ZipFile zip = new ZipFile(apk)) {
            // The downloaded file is a zip archive whose version.txt reads "2", the version the
            // screen offered.
            assertEquals("2", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), "UTF-8"));
        }
        // Removes the downloaded file so it does not carry over into other tests.
        Files.delete(apk.toPath());
    }

    @Test
    public void logOutFromSettingsLeavesOnlyTheLoginScreen() {
        startLoggedIn();
        meTab();
        device.click(R.id.me_iv_setting);
        device.click(R.id.bottom_btn);
        assertLoggedOutAlone();
    }

    @Test
    public void logOutFromTheSideMenuLeavesOnlyTheLoginScreen() {
        startLoggedIn();
        menu("注销登录");
        device.top(LogoutActivity.class);
        device.click(R.id.logout_page_logout_btn);
        assertLoggedOutAlone();
    }

    @Test
    public void welcomeRoutesByTheStoredSession() {
        device.launch(WelcomeActivity.class);
        // With no stored session, the welcome screen moves on to login within three seconds.
        device.idleFor(Duration.ofSeconds(3));
        device.top(LoginActivity.class);
        logIn(DEMO, DEMO_PSW);
        // Closing every activity while keeping the stored login makes the second launch route to
        // the main screen.
        device.closeAll();
        device.launch(WelcomeActivity.class);
        device.idleFor(Duration.ofSeconds(3));
        device.top(MainActivity.class);
    }

    @Test
    public void explainAndAgreementShowTheirTexts() {
        // The explanation screen is opened directly, without any login.
        device.launch(ExplainActivity.class);
        assertShown("积分说明");
        assertEquals("如何获得积分", text(R.id.explain_tv_obtainTitle));
        assertTrue(text(R.id.explain_tv_obtainContent).contains("积分"));
        device.closeAll();

        startLoggedIn();
        menu("我的卡包");
        device.top(MyBagActivity.class);
        device.clickText("购买年卡");
        // The agreement link sits on the annual-card purchase screen reached from the card bag.
        device.click(R.id.fuwuxieyi);
        device.top(XieyiActivity.class);
        assertShown("服务协议");
        assertShown("服务卡仅限本人账户使用");
    }

    /* ---------------- helpers ---------------- */

    private void logIn(String account, String psw) {
        // Types both fields and taps without waiting for a result. Callers check the toast or the
        // activity on top afterwards.
        device.type(R.id.login_edit_account, account);
        device.type(R.id.login_edit_password, psw);
        device.click(R.id.login_bottom_btn);
    }

    private void meTab() {
        device.click(R.id.btm_tool_bar_btn4);
        // Looking up me_tv_name gives callers that view on the me tab right after the tab tap.
        device.view(R.id.me_tv_name);
    }

    private void openProfileFromMeTab() {
        meTab();
        device.click(R.id.me_CircleImageView_log);
        device.top(UserProfileActivity.class);
    }

    /** Opens the side menu and taps the row with this title. */
    private void menu(String title) {
        device.clickText("菜单");
        ListView list = device.view(R.id.main_left_menu_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Menu rows are matched by equals on the adapter item, so the items must be strings
            // equal to the title. A fresh row view from the adapter stands in for the tapped row.
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                device.settle();
                return;
            }
        }
        // Reached only when no row matched the title.
        throw new AssertionError("no " + title + " in the side menu");
    }

    private void assertLoggedOutAlone() {
        device.top(LoginActivity.class);
        // Logging out resets both the id and the token to "$".
        assertEquals("$", ClientsModel.getClientId(RuntimeEnvironment.getApplication()));
        assertEquals("$", ClientsModel.getClientToken(RuntimeEnvironment.getApplication()));
        // Back on the login screen closes it. A null top activity proves nothing else was left
        // underneath.
        device.top().onBackPressed();
        device.settle();
        assertNull(device.top());
    }

    private String text(int id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** The size of the picture Glide loaded into the view, "" while it shows none. */
    private static String loadedSize(ImageView v) {
        Drawable d = v.getDrawable();
        if (d instanceof TransitionDrawable) {
            // A TransitionDrawable is unwrapped to its last layer, which is the image it fades to.
            d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
        }
        // For the profile photo this gives "64x48", the 400×300 picture scaled to fit 64 px.
        return d instanceof GlideBitmapDrawable ? d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() : "";
    }

    private void assertShown(String part) {
        List<View> all = new ArrayList<>();
        all.add(device.window());
        // A breadth-first walk over the view tree. The index loop lets children be appended while
        // iterating, which an iterator over the growing list would refuse.
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            // isShown skips text inside hidden views or hidden parents.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part)) {
                return;
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                all.add(((ViewGroup) v).getChildAt(c));
            }
        }
        throw new AssertionError("\"" + part + "\" not on screen");
    }

    /** Lets real time pass (worker threads, downloads) until cond holds. */
    private void waitFor(BooleanSupplier cond) {
        // A fixed ten-second budget. Each pass settles the device so posted work can run, and the
        // test fails with "timed out" once the budget is spent.
        long deadline = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            device.settle();
        }
    }
}
