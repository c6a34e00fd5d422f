/*
 * Shows the signed-in user's profile and lets them edit it. onCreate attaches the click handlers,
 * then setProfile fills the views from the launching Intent's extras. Tapping the avatar opens a
 * picker panel. Its camera and gallery buttons go through GalleryFinal with one shared callback,
 * which keeps the decoded image in pickedBitmap and shows it. The commit button runs judgement,
 * which checks the text fields, encodes the picked image if there is one and hands everything to
 * commit. commit calls ClientsModel.reset; on success it stores the new name, raises
 * MainFragMentPage4.refresh and closes the screen.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvelix.ClientsModel;
import cn.alvelix.utils.ImageZip;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;

import java.util.List;

public class UserProfileActivity extends Activity {
    /**
     * Both the camera and the gallery calls pass this same code, so the callback cannot tell which
     * source produced a result.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * judgement writes these fields. nameStr is read again in yesFn after the asynchronous reply,
     * so it must stay a field rather than a local.
     */
    String nameStr, qianmingStr, sexStr, ageStr;
    /**
     * Only the picker callback sets this. If it is still null, judgement sends an empty image
     * string.
     */
    Bitmap pickedBitmap = null;
    private RelativeLayout logRelativeLayout;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only the first entry of the list is read; a non-null but empty list would throw
            // here.
            if (resultList != null) {
                Log.d("[onHanlderSuccess]", resultList.get(0).getPhotoPath().toString());
                // 得到用户所选的图片
                pickedBitmap = BitmapFactory.decodeFile(resultList.get(0).getPhotoPath().toString());
                Glide.with(getApplicationContext()).load(resultList.get(0).getPhotoPath().toString()).into((ImageView) findViewById(R.id.userProfile_iv_face));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(UserProfileActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        logRelativeLayout = findViewById(R.id.userProfile_relativeLayout_log);

        findViewById(R.id.userProfile_iv_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_profile_opra_win is the picker panel. It is shown here and hidden by the
                // cancel, camera and photo buttons.
                findViewById(R.id.user_profile_opra_win).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.user_profile_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.user_profile_opra_win).setVisibility(View.GONE);
            }
        });


        findViewById(R.id.user_profile_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden right after the capture starts; the photo comes back later
                // through mOnHanlderResultCallback.
                GalleryFinal.openCamera(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
                findViewById(R.id.user_profile_opra_win).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.user_profile_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
                findViewById(R.id.user_profile_opra_win).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.userProfile_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("[userProfile_back]", "----------------");
                finish();
            }
        });

        findViewById(R.id.userProfile_Commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgement();
            }
        });
        // Runs after logRelativeLayout is assigned, because setProfile sets its background.
        setProfile(getIntent());
        findViewById(R.id.bottom_rl_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ModifyPasswordActivity.class));
            }
        });
    }

    /**
     * Calls equals on "img" and "gender_txt" and switches on "vip_type", so the launcher must
     * supply all three extras non-null or this throws a NullPointerException.
     */
    private void setProfile(Intent intent) {
        if (!intent.getStringExtra("img").equals(""))
            Glide.with(getApplicationContext()).load(intent.getStringExtra("img")).into((ImageView) findViewById(R.id.userProfile_iv_face));
        ((TextView) findViewById(R.id.userProfile_tv_name)).setText(intent.getStringExtra("client_name"));
        ((TextView) findViewById(R.id.userProfile_tv_card)).setText(intent.getStringExtra("vip_type_txt"));
        ((EditText) findViewById(R.id.userProfile_ed_name)).setText(intent.getStringExtra("client_name"));
        ((EditText) findViewById(R.id.userProfile_ed_qianming)).setText(intent.getStringExtra("sign"));
        ((TextView) findViewById(R.id.userProfile_ed_phone)).setText(intent.getStringExtra("phone_numer"));
        ((EditText) findViewById(R.id.userProfile_ed_sex)).setText(intent.getStringExtra("gender_txt").equals("先生") ? "男" : "女");
        // Only the values "11", "12" and "13" change the header background; any other value leaves
        // the layout's default.
        switch (intent.getStringExtra("vip_type")) {
            case "11":
                logRelativeLayout.setBackgroundResource(R.drawable.silver);
                break;
            case "12":
                logRelativeLayout.setBackgroundResource(R.drawable.gold);
                break;
            case "13":
                logRelativeLayout.setBackgroundResource(R.drawable.diamonds);
                break;
        }
    }

    /**
     * Checks run in order name, signature, gender, and the first one that fails shows its toast
     * and stops. The age text is read but not checked.
     */
    private void judgement() {
        nameStr = ((EditText) findViewById(R.id.userProfile_ed_name)).getText().toString().trim();
        qianmingStr = ((EditText) findViewById(R.id.userProfile_ed_qianming)).getText().toString().trim();
        sexStr = ((EditText) findViewById(R.id.userProfile_ed_sex)).getText().toString().trim();
        ageStr = ((EditText) findViewById(R.id.userProfile_ed_age)).getText().toString().trim();
        if (nameStr.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (qianmingStr.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写签名", Toast.LENGTH_SHORT).show();
            return;
        }
        // After trimming, only the exact strings "男" and "女" pass; an empty field fails too.
        if (sexStr.equals("") || (!sexStr.equals("男") && !sexStr.equals("女"))) {
            Toast.makeText(getApplicationContext(), "请填写性别", Toast.LENGTH_SHORT).show();
            return;
        }

        String img = "";
        if (pickedBitmap != null) {
            // The bitmap is compressed and then turned into a string for the request. With no
            // picked photo, img stays "".
            Bitmap compressed = ImageZip.comp(pickedBitmap);
            img = ImageZip.convertIconToString(compressed);
        }

        // Phone, trade, company and job go out empty and the code argument is fixed to "短信验证".
        // Gender maps "男" to "1" and "女" to "2".
        commit(nameStr, "", "短信验证", sexStr.equals("男") ? "1" : "2", qianmingStr, "", "", "", img);
    }

    /**
     * Passes the arguments in order to ClientsModel.reset; the outcome arrives through the
     * successCallback.
     */
    private void commit(String name, String phone_numer, String codeStr, String gender, String sign, String trade, String company, String job, String photo) {
        ClientsModel.reset(
                getApplicationContext(),
                name, phone_numer, codeStr, gender, sign, trade, company, job, photo,
                new ClientsModel.successCallback() {
                    @Override
                    public void noFn(String s) {
                        // Any failure shows the same toast; the string s is ignored.
                        Toast.makeText(getApplicationContext(), "修改失败,请重试", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void yesFn(String message) {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        // Uses the nameStr field from the latest judgement call, not the name
                        // argument.
                        ClientsModel.setClientName(getApplicationContext(), nameStr);
                        MainFragMentPage4.refresh = true;
                        finish();
                    }


                }
        );
    }
}
