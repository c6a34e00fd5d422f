/*
 * Runs the app's main screen: a bottom tool bar (BtmTools) above a container that shows one of
 * four page fragments at a time. On creation it checks login, registers itself with
 * ActivityManager, starts JPush and sends push registration IDs to the server through
 * BindJPushIDModel, then shows page 1. Pages change through switchFragment, called directly, by
 * onNewIntent when a new intent carries the "Integral" extra, or after switchBtmBtn simulates a
 * tap on a bar button. Back is intercepted by a confirmation dialog that sends the task to the
 * background instead of finishing.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;

import cn.alvelix.BindJPushIDModel;
import cn.alvelix.ClientsModel;
import cn.alvelix.widgets.BtmTools;
import cn.com.qualerix.www.xuepinapp.MainFragMentPage1;
import cn.com.qualerix.www.xuepinapp.MainFragMentPage2;
import cn.com.qualerix.www.xuepinapp.MainFragMentPage3;
import cn.com.qualerix.www.xuepinapp.MainFragMentPage4;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.ActivityManager;
import cn.jpush.android.api.JPushInterface;

public class MainActivity1 extends FragmentActivity {

    /**
     * Support fragment manager, fetched in onCreate before the first switchFragment call;
     * switchFragment uses it to look up pages by tag.
     */
    private FragmentManager fm;
    private FragmentTransaction fragmentTransaction;
    /**
     * Page chosen by the latest switchFragment call; a page already known to the fragment manager
     * is found by its tag and reused rather than created again.
     */
    private Fragment fragment;
    private ViewPager viewPager;
    private BtmTools btmTools;
    /**
     * Mode of the last switchFragment request; starts at 1, the page onCreate shows first.
     */
    private int currentFragment = 1;
    private static final String TAG = "MainActivity1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);

        ClientsModel.isLogin(this);

        ActivityManager.getActivityManager(this).putActivity(this);

        //初始化极光
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());


        String regid = JPushInterface.getRegistrationID(getApplicationContext());

        Log.d(TAG, "onCreate: regid:" + regid);
        // Sends the registration ID that JPush reports right after init, with the client id and
        // token; both callbacks are empty, so success and failure are ignored.
        BindJPushIDModel.Bind(ClientsModel.getClientId(getApplicationContext()), ClientsModel.getClientToken(getApplicationContext()),
                regid, new ClientsModel.successCallback() {
                    @Override
                    public void yesFn(String t) {

                    }

                    @Override
                    public void noFn(String msg) {

                    }
                });

        btmTools = (BtmTools) findViewById(R.id.main_btm_tools);

        fm = getSupportFragmentManager();

        Log.d("Main-----RegistrationID", ClientsModel.getClientRegistrationID(getApplicationContext()));

        // A second bind uses the registration ID stored in ClientsModel, and is skipped when that
        // value equals "$".
        if (!ClientsModel.getClientRegistrationID(getApplicationContext()).equals("$")) {
            BindJPushIDModel.Bind(ClientsModel.getClientId(getApplicationContext()), ClientsModel.getClientToken(getApplicationContext()),
                    ClientsModel.getClientRegistrationID(getApplicationContext()), new ClientsModel.successCallback() {
                        @Override
                        public void yesFn(String t) {

                        }

                        @Override
                        public void noFn(String msg) {

                        }
                    });
        }

        // Shows page 1 only on a fresh start with a container in the layout; after recreation the
        // fragment manager restores its own pages.
        if (findViewById(R.id.fragment_container) != null && savedInstanceState == null) {
            switchFragment(1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the presence of the "Integral" extra is checked; the bar image is set separately
        // because switchFragment never touches btmTools.
        if (intent.hasExtra("Integral")) {
            switchFragment(3);
            btmTools.switchBtnImg(3);
        }
    }

    /**
     * Simulates a tap on one of the four bar buttons so their own click handling runs; any index
     * other than 1 to 4 does nothing.
     */
    public void switchBtmBtn(int index){
        switch (index){
            case 1: btmTools.findViewById(R.id.btm_tool_bar_btn1).performClick(); break;
            case 2: btmTools.findViewById(R.id.btm_tool_bar_btn2).performClick(); break;
            case 3: btmTools.findViewById(R.id.btm_tool_bar_btn3).performClick(); break;
            case 4: btmTools.findViewById(R.id.btm_tool_bar_btn4).performClick(); break;
        }
    }

    public void switchFragment(int mode) {
        // The mode number is also the fragment tag, e.g. mode 3 is stored under "3", which lets a
        // later call find the same page.
        String fragmentID = String.valueOf(mode);
        currentFragment = mode;
        switch (mode) {
            case 1:
                fragment = fm.findFragmentByTag(fragmentID);
                if (fragment == null) {
                    fragment = new MainFragMentPage1();
                    // A new page gets the extras of the intent that first started the activity;
                    // intents delivered later through onNewIntent are not passed on, since
                    // getIntent is not updated here.
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 2:
                fragment = fm.findFragmentByTag(fragmentID);
                if (fragment == null) {
                    fragment = new MainFragMentPage2();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 3:
                fragment = fm.findFragmentByTag(fragmentID);
                if (fragment == null) {
                    fragment = new MainFragMentPage3();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 4:
                fragment = fm.findFragmentByTag(fragmentID);
                if (fragment == null) {
                    fragment = new MainFragMentPage4();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
        }

        fragmentTransaction = fm.beginTransaction();
        // A page not yet added replaces whatever the container holds and is pushed on the back
        // stack; onBackPressed never calls super, so the back key does not pop these entries.
        if (!fragment.isAdded()) {
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragmentID);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (fragment.isHidden()) {
            fragmentTransaction.show(fragment);
        }
    }

    public void onBackPressed() {
        // The confirm button moves the whole task to the background without finishing and removes
        // this activity from ActivityManager; the neutral button only closes the dialog.
        new AlertDialog.Builder(this).setTitle("温馨提示:")
                .setMessage("您点击了返回按钮,点击确认关闭,示例应用将最小化到后台!")
                .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                        ActivityManager.getActivityManager(MainActivity1.this).removeActivity(MainActivity1.this);

                    }
                })
                .setNeutralButton("留在示例应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    protected void onResume() {
        // JPush is told of each resume here and of each pause in onPause below.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

}
