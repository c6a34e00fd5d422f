package cn.com.qualerix.www.xuepinapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvelix.ClientsModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points tab, where MyIntegral's 兑换礼品 leads: the user's points and the way into the gift goods
 * list. Arguments are not read.
 */
public class MainFragMentPage3 extends Fragment {
    View v;
    TextView score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_main_page_3, container, false);
        score = v.findViewById(R.id.page3_tv_score);
        v.findViewById(R.id.page3_btn_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), GoodsListActivity.class));
            }
        });
        return v;
    }

    /**
     * The score is fetched again on every resume, as MyIntegral does; on failure the shown score
     * stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClientsModel.profile(getActivity().getApplicationContext(), new ClientsModel.successCallback() {
            @Override
            public void yesFn(String data) {
                try {
                    score.setText(new JSONObject(data).getJSONObject("result").getInt("score") + "");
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
