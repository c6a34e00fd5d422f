/*
 * An IntentService whose handler only writes one fixed info line to the log for each intent it
 * receives.
 */
package cn.com.qualerix.www.xuepinapp.JPush;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class DeleteService extends IntentService{
    public DeleteService(){
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("LOG","===========deleteService");
    }
}
