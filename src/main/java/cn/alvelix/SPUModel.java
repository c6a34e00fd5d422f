/*
 * Fetches one SPU's details from the REST service and reports through a two-method callback: get
 * posts the client's id and token with the tag, and the response handler picks yesFn with a
 * Gson-built SPUGetInfo or noFn with the raw text.
 */
package cn.alvelix;

import android.content.Context;
import android.util.Log;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.AlvelixJsonHelper;
import cn.alvelix.utils.HttpRequestHelper;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUModel {

    public static void get(Context c,String spu_tag, final SPUGetInfoCallback callback){

        Map<String,String> postData = new HashMap<String,String>();
        postData.put("client_id",ClientsModel.getClientId(c));
        postData.put("client_token",ClientsModel.getClientToken(c));
        postData.put("spu_tag",spu_tag);
        Log.e("[get]","client_id = "+ClientsModel.getClientId(c)+",spu_tag = "+spu_tag);
        HttpRequestHelper h = new HttpRequestHelper();
        // Posts to "xpspus/get" under AlvelixIni.restUrl with 15000 for both numeric arguments;
        // the HTTP code handed to run is never consulted.
        h.txt("POST", AlvelixIni.restUrl+"xpspus/get", postData,15000,15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code,Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)){
                    try {
                        JSONObject o = new JSONObject(json);
                        // getString throws JSONException when "msg" is absent, which lands in the
                        // catch and goes to noFn like any non-ok reply.
                        if(o.getString("msg").equals("ok")){
                            Gson gson = new Gson();
                            SPUGetInfo spuGeInfo = gson.fromJson(json,SPUGetInfo.class);
                            callback.yesFn(spuGeInfo);
                        }else{
                            callback.noFn(json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.noFn(json);
                    }
                }else{
                    callback.noFn(json);
                }
            }
        });
    }


    abstract public static class SPUGetInfoCallback{
        abstract public void yesFn(SPUGetInfo spuGeInfo);
        abstract public void noFn(String json);
    }

}
