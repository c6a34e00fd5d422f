/*
 * Resets a password with an SMS code. The code button sends the typed number through
 * ClientsModel.sendSmsCode and starts a thread that counts down one second at a time. That thread
 * posts -9 and -8 messages to a Handler, so the button's text and enabled state change on the main
 * thread. A successful send stores the request id, which the commit button passes to
 * ClientsModel.resetPassword with the values check() reads. secondsLeft and isCounterStop are
 * shared between the counting thread and the main thread.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.alvelix.ClientsModel;
import cn.smssdk.EventHandler;

public class ForgetPassWordActivity extends Activity {
    private Button getCode;
    private Button commit;
    private EditText etMobile,etCode,etPsw,etoldPsw;
    /**
     * Seconds left in the countdown: the counting thread lowers it once per second and each -9
     * message shows it, so the button reads 60, 59, down to 1; only the -8 message puts it back to
     * 60.
     */
    int secondsLeft = 60;
    /**
     * When true, the countdown loop exits at its next check; a failed SMS request sets it.
     */
    boolean isCounterStop = false;
    String mobile, psw, code;
    /**
     * Stays empty until a send succeeds; commit passes whatever it holds, so a reset tried before
     * any successful send carries an empty id.
     */
    String reqId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_1);



        findViewById(R.id.forgetPassWord_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etMobile = findViewById(R.id.forgetPassWord_edit_account);
        etPsw = findViewById(R.id.forgetPassWord_edit_newPW);
        etoldPsw = findViewById(R.id.forgetPassWord_edit_oldPW);
        etCode = findViewById(R.id.forgetPassWord_edit_code);

        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result != -1){
                    ((Throwable)data).printStackTrace();
                }
            }
        };

        getCode = findViewById(R.id.forgetPassWord_btn_code);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read without trim here, while check() trims, so the number used for the code
                // request can differ by spaces from the one sent with the reset.
                mobile = etMobile.getText().toString();

                if (mobile!=null&&mobile.isEmpty()) {
                    Toast.makeText(ForgetPassWordActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else {

                    ClientsModel.sendSmsCode(getApplicationContext(), mobile, new ClientsModel.SendSmsCodeSuccessCallback() {
                        @Override
                        public void yesFn(String msg, String req_id) {
                            Toast.makeText(getApplicationContext(),"短信验证码已发送",Toast.LENGTH_SHORT).show();
                            getCode.setEnabled(false);
                            reqId = req_id;
                        }

                        @Override
                        public void noFn(String msg) {
                            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                            getCode.setText("获取验证码");
                            // The counter's -8 enables the button once its thread has ended, so
                            // a new request never runs beside it.
                            isCounterStop = true;

                        }


                    });
                    // Cleared before the thread starts so the loop runs; a failure that arrives
                    // later sets it again and ends the count.
                    isCounterStop = false;
                    try {
                        // A Thread object can be started only once, so each request gets its own.
                        new Thread(sendMessage).start();
                    }
                    catch (Exception e){
                        Log.d("sendMessage.start errr", "onClick: "+e.toString());
                    }
                }
            }
        });

        commit = findViewById(R.id.forget_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // check() must run first: it refills mobile, code and psw from the fields, so
                  // the reset uses what is typed now, not the number kept from the code request.
                  if (check()){
                      ClientsModel.resetPassword(mobile, code, psw, reqId,new ClientsModel.successCallback() {
                          @Override
                          public void yesFn(String msg) {
                              Toast.makeText(ForgetPassWordActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                              finish();
                          }

                          @Override
                          public void noFn(String msg) {
                              Toast.makeText(ForgetPassWordActivity.this,msg,Toast.LENGTH_SHORT).show();
                          }
                      });
                  }

            }
        });
    }
    // -9：刷新倒计时，-8：倒计时结束
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The no-argument Handler is bound to the looper of the thread that creates the
            // activity, so these view updates run on the main thread although the messages come
            // from the counting thread.
            if (msg.what == -9) {
                getCode.setText("重新发送(" + secondsLeft + ")");
                getCode.setEnabled(false);
            } else if (msg.what == -8) {
                getCode.setText("获取验证码");
                getCode.setEnabled(true);
                // Reset here whether the count reached zero or was stopped early, so a stop at 45
                // still lets the next request start from 60.
                secondsLeft = 60;
            }
        }
    };
    private Runnable sendMessage = new Runnable() {
        @Override
        public void run() {
            // Both conditions are checked before each tick, so a stop flag set during a sleep
            // still costs one more decrement. From 60 the loop posts 60 through 1, sleeping after
            // each, and exits when secondsLeft reaches 0, about sixty seconds later.
            while (secondsLeft > 0 && !isCounterStop) {
                handler.sendEmptyMessage(-9);
                if (secondsLeft <= 0) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                secondsLeft--;
            }
            // Sent once after the loop however it ended, so the button comes back after every
            // count.
            handler.sendEmptyMessage(-8);
        }
    };

    /**
     * Checks in a fixed order (number, new password, code, then that the forgetPassWord_edit_oldPW
     * field matches the new password) and stops with a toast at the first failure. Values are
     * trimmed first, so "abc " and "abc" count as equal.
     */
    private boolean check(){
        mobile = etMobile.getText().toString().trim();
        psw = etPsw.getText().toString().trim();
        String checkPsw =  etoldPsw.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if(mobile.isEmpty()) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }else if (psw.isEmpty()){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }else if(code.isEmpty()){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }else if(!checkPsw.equals(psw)){
            Toast.makeText(this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
