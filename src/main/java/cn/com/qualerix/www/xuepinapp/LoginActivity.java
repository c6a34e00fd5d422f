/*
 * Login screen. The login button checks that both fields are non-empty, then calls
 * ClientsModel.login. Success opens MainActivity and finishes this screen, and failure shows the
 * returned message. The registration and forgot-password links open their screens on top, leaving
 * this one in the back stack to return to.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.ClientsModel;

public class LoginActivity extends Activity {
    private String category;
    private String secCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_login_1 );

        View loginBtn = findViewById( R.id.login_bottom_btn );
        final EditText loginAccount = findViewById( R.id.login_edit_account );
        final EditText loginPsw = findViewById( R.id.login_edit_password );

        loginBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither value is trimmed, so an entry of only spaces passes the empty check and
                // is handed to ClientsModel.login.
                String acc = loginAccount.getText().toString();
                String psw = loginPsw.getText().toString();
                // The account is checked first, so with both fields empty only the account toast
                // shows.
                if (acc.isEmpty()) {
	                Log.e("acc",acc);
                    Toast.makeText( LoginActivity.this,"登陆账号不能为空",Toast.LENGTH_SHORT ).show();
                } else if (psw.isEmpty()) {
	                Log.e("psw",psw);
                    Toast.makeText(LoginActivity.this,"登陆密码不能为空",Toast.LENGTH_SHORT).show();
                } else {
                    ClientsModel.login(LoginActivity.this, acc, psw, new ClientsModel.successCallback() {
                        @Override
                        public void yesFn(String msg) {

                            Intent intent = new Intent();

                            intent.setClass( LoginActivity.this,MainActivity.class);
                            startActivity(intent);
                            // Finished so that back from the main screen does not land on the
                            // login form again.
                            LoginActivity.this.finish();
                        }
                        @Override
                        public void noFn(String msg) {
                            Toast.makeText(LoginActivity.this,msg,Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });

        findViewById( R.id.login_tv_registeredAccount ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass( LoginActivity.this,RegActivity.class);
                    // Not finished, unlike after a login, so back from registration comes here.
                    startActivity(intent);
            }
        } );

        TextView forgetPassWord = findViewById( R.id.login_tv_forgetPassword );
        forgetPassWord.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent(LoginActivity.this,ForgetPassWordActivity.class ));
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }


}
