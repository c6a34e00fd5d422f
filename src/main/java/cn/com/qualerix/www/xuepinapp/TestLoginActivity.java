/*
 * Login form that checks the account and the password are not empty, then calls
 * ClientsModel.login. On success it opens MainActivity and finishes; on failure it shows the
 * message passed to noFn.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.alvelix.ClientsModel;

public class TestLoginActivity extends Activity {
    private String category;
    private String secCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_login);
        View loginBtn = findViewById(R.id.login_btn);
        // These locals are read inside the anonymous listener, which is allowed because they are
        // never reassigned.
        EditText loginAccount = findViewById(R.id.login_account);
        EditText loginPsw = findViewById(R.id.login_psw);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String acc = loginAccount.getText().toString();
                String psw = loginPsw.getText().toString();
                // The account is checked first, so if both fields are empty only the account
                // message appears.
                if (acc.isEmpty()) {
                    Log.e("acc", acc);
                    Toast.makeText(TestLoginActivity.this, "登陆账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (psw.isEmpty()) {
                    Log.e("psw", psw);
                    Toast.makeText(TestLoginActivity.this, "登陆密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    ClientsModel.login(TestLoginActivity.this, acc, psw, new ClientsModel.successCallback() {
                        @Override
                        public void yesFn(String msg) {
                            Intent intent = new Intent();
                            intent.setClass(TestLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing here removes the login screen from the back stack, so back
                            // from MainActivity does not return to it.
                            finish();
                        }

                        @Override
                        public void noFn(String msg) {
                            // The message passed to noFn is shown unchanged as the toast text.
                            Toast.makeText(TestLoginActivity.this, msg , Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * Public with a View parameter so a layout onClick can call it; it behaves like the back key.
     */
    public void back(View view) {
        onBackPressed();
    }

}
