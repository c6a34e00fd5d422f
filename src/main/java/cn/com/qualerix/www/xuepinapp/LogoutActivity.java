package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.alvelix.ClientsModel;
import cn.com.qualerix.www.xuepinapp.UI.base.ActivityManager;

public class LogoutActivity extends Activity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_logout );
        View logoutBtn = findViewById( R.id.logout_page_logout_btn );
        logoutBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out before finishing; this screen starts no other screen itself. The
                // registered screens (the main screen) are closed too, as the settings' logout does.
                ClientsModel.logout( LogoutActivity.this );
                ActivityManager.getActivityManager( LogoutActivity.this ).exit();
                LogoutActivity.this.finish();
            }
        } );
    }
    public void back(View view){
        onBackPressed();
    }

}
