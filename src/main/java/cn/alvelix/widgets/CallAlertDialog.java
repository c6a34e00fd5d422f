/*
 * Builds a two-button dialog on the given activity and shows it at once. UnionActivity.mobile is
 * both the message and the number put in the tel: URI.
 */
package cn.alvelix.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.qualerix.www.xuepinapp.UnionActivity;

/**
 * Asks before calling the service hotline (UnionActivity.mobile).
 */
public class CallAlertDialog {

    /**
     * 呼叫 opens the dialer with the number filled in; 取消 only closes the dialog.
     */
    public static void callPhone(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("拨打客服电话")
                .setMessage(UnionActivity.mobile)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills in the dialer, so the user still presses call and
                        // no call permission is needed. The number is read again at tap time, not
                        // when the dialog was built.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UnionActivity.mobile));
                        // The activity is captured as final so this listener can start the dialer
                        // from it.
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
