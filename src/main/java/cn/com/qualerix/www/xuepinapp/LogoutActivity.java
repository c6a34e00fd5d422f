package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.alvelix.ClientsModel;

public class LogoutActivity extends Activity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_logout );
        View btn1 = findViewById( R.id.logout_page_logout_btn );
        btn1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out before finishing; this screen starts no other screen itself.
                ClientsModel.logout( LogoutActivity.this );
                LogoutActivity.this.finish();
            }
        } );
    }
    public void back(View view){
        onBackPressed();
    }

}
