/*
 * Shows the user's points: the current score, a list of point records, a link to an explanation
 * page and an exchange button. initListener sets the title, makes the explanation text open
 * WinActivity with a url and title, makes the exchange button leave for MainActivity carrying the
 * INTEGRAL extra, and attaches IntegralAdapter to mData. Each onResume reloads both the record
 * list and the profile score, so both refresh whenever the screen returns.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.alvelix.ClientsModel;
import cn.alvelix.IntegralInfo;
import cn.alvelix.IntegralModel;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.MainActivity;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.adapter.IntegralAdapter;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;
import cn.com.qualerix.www.xuepinapp.WinActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegral extends BaseActivity {
    @Bind(R.id.top)
    SubInterfaceTop top;

    @Bind(R.id.integral_tv_money)
    TextView integralTvMoney;

    @Bind(R.id.integral_btn_duihuang)
    Button duihuang;

    @Bind(R.id.integral_tv_explain)
    TextView explainTV;

    @Bind(R.id.integral_listView)
    ListView integralListView;


    private IntegralAdapter adapter;
    /**
     * Backing list shared with IntegralAdapter; onResume refills it in place so the adapter keeps
     * the same reference.
     */
    private List<IntegralInfo.ResultEntity.ItemsEntity> mData = new ArrayList<>();
    /**
     * MainActivity checks for this key in onNewIntent to open page 3.
     */
    public static final String INTEGRAL = "Integral";

    @Override
    protected int getContentView() {
        return R.layout.activity_integral;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        top.setTitle("我的积分");
        explainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), WinActivity.class);
                intent.putExtra("url", "http://api.example/xparticles/details/?id=12");
                intent.putExtra("type", "积分说明");
                startActivity(intent);
            }
        });

        duihuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes before MainActivity is started with the INTEGRAL extra.
                // The extra's value is not read there, only its presence.
                finish();
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivity.class);
                intent.putExtra(INTEGRAL, "兑换礼品");
                startActivity(intent);
            }
        });
        // The adapter is built here in initListener, and the onResume callbacks use it and the
        // bound views, so they rely on this having run first.
        adapter = new IntegralAdapter(getApplicationContext(), mData);
        integralListView.setAdapter(adapter);
    }

    @Override
    protected void Destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntegralModel.getJifenList(getApplicationContext(), new IntegralModel.IntegralCallback() {
            @Override
            public void yesFn(IntegralInfo info) {

                // Clears and then adds so the shared list's contents are replaced; on failure noFn
                // does nothing and the old rows stay.
                mData.clear();
                mData.addAll(info.getResult().getItems());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void noFn(String msg) {

            }
        });

        ClientsModel.profile(getApplicationContext(), new ClientsModel.successCallback() {
            @Override
            public void yesFn(String data) {


                try {

                    // Expects a body like {"result":{"score":120}}, which sets the text to "120";
                    // a missing key or a non-integer score throws JSONException, caught below, and
                    // the old text stays.
                    JSONObject object = new JSONObject(data);
                    JSONObject pObject = object.getJSONObject("result");

                    if (pObject != null) {
                        int score = pObject.getInt("score");
                        integralTvMoney.setText(score + "");

                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }


            }

            @Override
            public void noFn(String msg) {

            }
        });


    }
}
