/*
 * Checks three trimmed password inputs in order and, when the two new entries match, sends the
 * original and new password through ClientsModel.modifyPassword. Success shows a toast and closes
 * the screen. Failure shows a toast and keeps the screen open. The back control also closes it.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.alvelix.ClientsModel;

public class ModifyPasswordActivity extends Activity {

    private Button commit;
    private EditText oldPW;
    private EditText newPW;
    private EditText originalPSW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        findViewById(R.id.modifyPassWord_iv_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ModifyPasswordActivity.this.finish();
            }
        });
        commit = findViewById(R.id.modifyPassWord_btn);
        oldPW = findViewById(R.id.modifyPassWord_edit_oldPW);
        newPW = findViewById(R.id.modifyPassWord_edit_newPW);
        originalPSW=findViewById(R.id.modifyPassWord_edit_originalPSW);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are trimmed, so whitespace-only input counts as empty and surrounding
                // spaces never become part of the sent password.
                String oldPWString = oldPW.getText().toString().trim();
                String newPWString = newPW.getText().toString().trim();
                String originalPSWString = originalPSW.getText().toString().trim();
                // Only the first empty field is reported, in this order: original, then oldPW (the
                // new-password prompt), then newPW (the confirmation prompt).
                if(originalPSWString.isEmpty()){
                    Toast.makeText(ModifyPasswordActivity.this,"请输入原始密码",Toast.LENGTH_SHORT).show();
                }else if (oldPWString.isEmpty()) {
                    Toast.makeText(ModifyPasswordActivity.this,"请输入新密码",Toast.LENGTH_SHORT).show();
                } else if (newPWString.isEmpty()) {
                    Toast.makeText(ModifyPasswordActivity.this,"请输入确认新密码",Toast.LENGTH_SHORT).show();
                } else {
                    // The request goes out only when both entries match. It sends
                    // originalPSWString and newPWString, and oldPW serves only for this
                    // comparison.
                    if(newPWString.equals(oldPWString)){
                        ClientsModel.modifyPassword(getApplicationContext(), originalPSWString, newPWString,new ClientsModel.successCallback() {
                            @Override
                            public void yesFn(String response) {
                                Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            @Override
                            public void noFn(String response) {
                                // On failure the screen stays open with the fields still filled,
                                // so the user can retry at once.
                                Toast.makeText(getApplicationContext(),"修改失败,请重试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        Toast.makeText(ModifyPasswordActivity.this,"两次新密码不一致!",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
