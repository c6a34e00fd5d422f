/*
 * Fetches the banner list from the server with a POST that carries no form data and hands the
 * outcome to a BannerCallback. A reply counts as success only when it is JSON whose "msg" field
 * equals "ok". Gson then maps it onto BannerInfo and passes it to yesFn. Every other case passes
 * the raw reply text to noFn.
 */
package cn.alvelix;

import android.util.Log;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.AlvelixJsonHelper;
import cn.alvelix.utils.HttpRequestHelper;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerModel {

    /**
     * 获取banner列表
     */
    public static void getList(final BannerCallback callback) {
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "banner/getlist", null, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object returnDatas) {
                JSONObject status = null;

                String response = returnDatas.toString();
                if (AlvelixJsonHelper.isJson(response)) {
                    try {
                        status = new JSONObject(response);
                        // A JSON body without a "msg" key makes getString throw JSONException,
                        // which the catch below turns into noFn with the raw text.
                        if (status.getString("msg").equals("ok")) {
                            Gson gsonC = new Gson();
                            BannerInfo inforList = gsonC.fromJson(response, BannerInfo.class);
                            callback.yesFn(inforList);
                        } else {
                            callback.noFn(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(response);
                    }
                } else {
                    callback.noFn(response);
                }
                // Runs after whichever callback fired, so successful and failed replies are both
                // logged under the "jsonerr" tag.
                Log.e("jsonerr", response);
            }
        });

    }

    public static abstract class BannerCallback {

        public abstract void yesFn(BannerInfo inforList);

        public abstract void noFn(String noRs);

    }

}
