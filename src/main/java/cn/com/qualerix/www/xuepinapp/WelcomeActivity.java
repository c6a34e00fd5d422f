/*
 * Shows a splash layout for three seconds, then opens LoginActivity if both the stored client
 * token and client id equal "$", otherwise MainActivity, and finishes itself.
 */
package cn.com.qualerix.www.xuepinapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import cn.alvelix.ClientsModel;

public class WelcomeActivity extends AppCompatActivity {
    long splashDuration = 3000;
    CountDownTimer countDownTimer;
    boolean needLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_weclome);
        // The user counts as logged out only when both token and id are "$"; if only one is "$",
        // the main screen opens.
        if(ClientsModel.getClientToken(getApplicationContext()).equals("$")&&ClientsModel.getClientId(getApplicationContext()).equals("$"))
        {//如果未登录
            needLogin = true;
        }
        // Ticks every 1000 ms, but onTick does nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(splashDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
//处理倒计时结束事件
                if (needLogin) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening the next screen after this activity is gone, for
        // example when the user leaves during the splash.
        countDownTimer.cancel();
    }
}
