/*
 * Main screen: four tab pages share fragment_container under a bottom toolbar, with a left drawer
 * menu. onCreate registers the activity with ActivityManager and starts JPush. When the stored
 * registration ID is anything but "$", it binds that ID to the client id and token. switchFragment
 * picks pages by number and reuses one the FragmentManager already holds under its tag. An
 * "Integral" extra delivered to this instance jumps to page 3, and back asks before moving the
 * task to the background instead of finishing.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import cn.alvelix.BindJPushIDModel;
import cn.alvelix.ClientsModel;
import cn.alvelix.widgets.BtmTools;
import cn.alvelix.widgets.LeftMenu;
import cn.com.qualerix.www.xuepinapp.UI.base.ActivityManager;
import cn.jpush.android.api.JPushInterface;

public class MainActivity extends FragmentActivity {
    private static final String TAG = "MainActivity";
    private ViewPager viewPager;
    private Fragment fragment;
    private FragmentManager fm;
    private FragmentTransaction fragmentTransaction;
    private int currentFragment = 1;
    private DrawerLayout mDrawerLayout;
    private LeftMenu leftMenu;
    private BtmTools btmTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        ClientsModel.isLogin( this );
        // Registered so the ActivityManager exit call made at logout closes this screen too;
        // confirming the back dialog removes it again.
        ActivityManager.getActivityManager(this).putActivity(this);
        //极光推送
        JPushInterface.setDebugMode( true );
        JPushInterface.init( getApplicationContext() );
        this.mDrawerLayout = findViewById( R.id.main_drawer_layout );
        this.leftMenu = findViewById( R.id.main_left_menu );
        this.btmTools = findViewById( R.id.main_btm_tools );
        fm = getSupportFragmentManager();
        Log.d("Main-----RegistrationID", ClientsModel.getClientRegistrationID(getApplicationContext()));
        if(!ClientsModel.getClientRegistrationID(getApplicationContext()).equals("$") ) {
            // Both callbacks are empty, so a failed bind is silent and startup goes on.
            BindJPushIDModel.Bind(ClientsModel.getClientId(getApplicationContext()), ClientsModel.getClientToken(getApplicationContext()), ClientsModel.getClientRegistrationID(getApplicationContext()), new ClientsModel.successCallback() {
                @Override
                public void yesFn(String msg) {

                }

                @Override
                public void noFn(String msg) {

                }
            });
        }
        if (findViewById( R.id.fragment_container ) != null) {
            // Only on a fresh start: after recreation savedInstanceState is non-null and the
            // FragmentManager restores the fragments itself.
            if (savedInstanceState == null) {
                switchFragment( 1 );
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent( intent );
        // Runs when a new intent reaches this existing instance. setIntent is not called, so
        // getIntent() in switchFragment still returns the first intent, and new pages get its
        // extras as arguments.
        if (intent.hasExtra( "Integral" )) {
            switchFragment( 3 );
            btmTools.switchBtnImg( 3 );
        }
    }

    // 模拟点击底部工具栏的按钮
    public void switchBtmBtn(int index) {
        // performClick runs the listener BtmTools gave each button, so a page change started in
        // code takes the same path as a tap; values other than 1 to 4 do nothing.
        switch (index) {
            case 1: {
                btmTools.findViewById( R.id.btm_tool_bar_btn1 ).performClick();
                break;
            }
            case 2: {
                btmTools.findViewById( R.id.btm_tool_bar_btn2 ).performClick();
                break;
            }
            case 3: {
                btmTools.findViewById( R.id.btm_tool_bar_btn3 ).performClick();
                break;
            }
            case 4: {
                btmTools.findViewById( R.id.btm_tool_bar_btn4 ).performClick();
                break;
            }
            default:
                break;
        }
    }

    // 按编号切换fragment
    public void switchFragment(int mode) {
        // The mode number doubles as the fragment tag, so mode 2 uses tag "2" both for the lookup
        // and for the replace below, which is how a later switch finds it.
        String tag = String.valueOf( mode );
        currentFragment = mode;
        switch (mode) {
            case 1:
                fragment = fm.findFragmentByTag( tag );
                if (fragment == null) {
                    fragment = new MainFragMentPage1();
                    // Arguments come from the launch intent's extras and are set only when the
                    // page is created, not when an existing one is reused.
                    fragment.setArguments( this.getIntent().getExtras() );
                }
                break;
            case 2:
                fragment = fm.findFragmentByTag( tag );
                if (fragment == null) {
                    fragment = new MainFragMentPage2();
                    fragment.setArguments( this.getIntent().getExtras() );
                }
                break;
            case 3:
                fragment = fm.findFragmentByTag( tag );
                if (fragment == null) {
                    fragment = new MainFragMentPage3();
                    fragment.setArguments( this.getIntent().getExtras() );
                }
                break;
            case 4:
                fragment = fm.findFragmentByTag( tag );
                if (fragment == null) {
                    fragment = new MainFragMentPage4();
                    fragment.setArguments( this.getIntent().getExtras() );
                }
                break;
            default:
                break;
        }

        fragmentTransaction = fm.beginTransaction();
        // A page not yet added replaces whatever is in the container under its tag, and each such
        // switch adds a back stack entry.
        if (!fragment.isAdded()) {
            fragmentTransaction.replace( R.id.fragment_container, fragment, tag );// 创建或切换Fragment
            // onBackPressed here does not call super, so the back key never pops these entries.
            fragmentTransaction.addToBackStack( null );
            fragmentTransaction.commit();
        } else if (fragment.isHidden()) {
            fragmentTransaction.show( fragment );
        }
    }

    public void showLeftMenu(View view) {
        mDrawerLayout.openDrawer( Gravity.LEFT );
    }

    public void hideLeftMenu(View view) {
        mDrawerLayout.closeDrawer( Gravity.LEFT );
    }
    //-------------------------返回键功能实现------------------
    @Override
    public void onBackPressed() {
        // After recreation the field is null until a tab is switched: log the page shown instead.
        Log.e("fragment",fm.findFragmentById( R.id.fragment_container ).getTag());
        // Confirming moves the whole task to the background, leaving this activity alive, and
        // drops it from ActivityManager; the neutral button only closes the dialog.
        new AlertDialog.Builder(this).setTitle("温馨提示:")
                .setMessage("您点击了返回按钮,点击确认关闭,示例助手将最小化到后台!")
                .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.moveTaskToBack(true);
                        ActivityManager.getActivityManager(MainActivity.this).removeActivity(MainActivity.this);
                    }
                }).setNeutralButton("留在示例助手", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
                .show();
    }

    @Override
    protected void onResume() {
        // JPush is told of each resume and pause before the activity's own handling runs.
        JPushInterface.onResume( this );
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause( this );
        super.onPause();
    }
}
