/*
 * Collects the registration form and makes two server calls through ClientsModel: sendSmsCode,
 * which returns a request id, and reg, which submits that id with the form. The code button starts
 * a 60-second countdown that relabels the button each second and re-enables it at the end. A
 * failed SMS request ends the countdown early. reqId starts empty and is set only by a successful
 * SMS reply, so submitting before one arrives sends an empty id. The commit button runs check
 * first and closes the screen only when registration succeeds.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.alvelix.ClientsModel;

/**
 * Registration screen: request an SMS code, then submit mobile, code, name and password along
 * with the request id returned by the SMS call.
 */
public class RegActivity extends Activity {
    private Button getCode;
    private EditText etMobile, etCode, etName, etPsw, etRePsw;
    /**
     * One countdown per code request; a new one is made on each tap.
     */
    private CountDownTimer timer;
    /**
     * check() refills these just before reg. Because mobile is read again there, reg sends the
     * field's current text, which may differ from the number the code was sent to.
     */
    String mobile, code, name, psw;
    String reqId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);

        findViewById(R.id.reg_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etMobile = findViewById(R.id.reg_edit_mobile);
        etCode = findViewById(R.id.reg_edit_code);
        etName = findViewById(R.id.reg_edit_name);
        etPsw = findViewById(R.id.reg_edit_psw);
        etRePsw = findViewById(R.id.reg_edit_rePsw);

        getCode = findViewById(R.id.reg_btn_code);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = etMobile.getText().toString().trim();
                if (mobile.isEmpty()) {
                    Toast.makeText(RegActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled until the countdown ends or the request fails.
                getCode.setEnabled(false);
                // Runs 60 seconds in one-second ticks, starting when start() is called.
                final CountDownTimer countDown = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds the remaining time up to whole seconds: 59,980 ms gives
                        // (59980+999)/1000 = 60, and 1,020 ms gives 2.
                        getCode.setText("重新发送(" + (millisUntilFinished + 999) / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        getCode.setText("获取验证码");
                        getCode.setEnabled(true);
                    }
                };
                // start() returns the timer itself, so timer holds the latest countdown for
                // onDestroy. Earlier ones aren't cancelled here, but the disabled button prevents
                // overlapping countdowns.
                timer = countDown.start();
                ClientsModel.sendSmsCode(getApplicationContext(), mobile, new ClientsModel.SendSmsCodeSuccessCallback() {
                    @Override
                    public void yesFn(String info, String req_id) {
                        Toast.makeText(getApplicationContext(), "短信验证码已发送", Toast.LENGTH_SHORT).show();
                        // reg() sends this id back with the code the user received.
                        reqId = req_id;
                    }

                    @Override
                    public void noFn(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // cancel stops further ticks, and calling onFinish directly restores the
                        // label and re-enables the button at once.
                        countDown.cancel();
                        countDown.onFinish();
                    }
                });
            }
        });

        findViewById(R.id.reg_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check()) {
                    ClientsModel.reg(getApplicationContext(), mobile, psw, code, name, reqId, new ClientsModel.RegSuccessCallback() {
                        @Override
                        public void yesFn(String info) {
                            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                            // Only success closes the screen; on failure the entered fields stay
                            // so the user can correct them.
                            finish();
                        }

                        @Override
                        public void noFn(String message) {
                            Toast.makeText(RegActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if no code was requested. Cancelling stops ticks from changing the button
        // after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reads and trims all fields into the member fields, then checks them in order; only the first
     * failure is shown.
     */
    private boolean check() {
        mobile = etMobile.getText().toString().trim();
        code = etCode.getText().toString().trim();
        name = etName.getText().toString().trim();
        psw = etPsw.getText().toString().trim();
        // The repeated password is only compared, never sent.
        String checkPsw = etRePsw.getText().toString().trim();
        if (mobile.isEmpty()) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (code.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (name.isEmpty()) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else if (psw.isEmpty()) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!checkPsw.equals(psw)) {
            Toast.makeText(this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
