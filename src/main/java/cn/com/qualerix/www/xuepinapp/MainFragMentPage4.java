/*
 * Shows the signed-in client's header and a menu of entries, each opening another screen.
 * onCreateView inflates the layout, shows a name from ClientsModel and wires every click handler.
 * onResume fetches the profile only while the static refresh flag is set. The profile callback
 * fills the name, avatar, card text and tier background, and builds the intent that the avatar
 * click opens.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvelix.ClientsModel;
import cn.alvelix.widgets.CircleImageView;
import cn.com.qualerix.www.xuepinapp.UI.activity.CardBagActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MyIntegral;
import cn.com.qualerix.www.xuepinapp.UI.activity.MyOrderActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.SettingActivity;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragMentPage4 extends Fragment {
	/**
	 * Set in onAttach, before onCreateView, and used by several click handlers to start
	 * activities; the cast throws if the host is not a FragmentActivity.
	 */
	private FragmentActivity activity;
	private CircleImageView avatar;
	private TextView name,card;
	private RelativeLayout logRelativeLayout;
	/**
	 * Stays null until a profile response is read, so the avatar click does nothing before then.
	 */
	private Intent userIntent = null;
	/**
	 * The root view kept from onCreateView so that onResume can pass it on.
	 */
	private  View v;
	/**
	 * One flag shared by every instance: onCreateView sets it, a read profile result clears it,
	 * and a JSON error sets it again.
	 */
	public static boolean refresh = true;
	@Override
	public void onAttach(Activity activity) {
		this.activity = (FragmentActivity) activity;
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_main_page_4_1, container, false);
		logRelativeLayout = v.findViewById(R.id.me_relativeLayout_log);
		avatar = v.findViewById(R.id.me_CircleImageView_log);
		View orderItem =  v.findViewById(R.id.me_listItem_order);
		View cardBagItem =  v.findViewById(R.id.me_listItem_money);
		View msgItem =  v.findViewById(R.id.me_listItem_sms);
		View addressItem =  v.findViewById(R.id.me_listItem_address);
		name = v.findViewById(R.id.me_tv_name);
		card = v.findViewById(R.id.me_tv_card);
		// Starts with the name ClientsModel already holds; getProfile replaces it once the server
		// answers.
		name.setText(ClientsModel.getClientName(getActivity()));
		// Makes the following onResume fetch the profile even if an earlier instance cleared the
		// shared flag.
		refresh = true;
		orderItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getContext(), MyOrderActivity.class));
			}
		});
		cardBagItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, CardBagActivity.class);
				activity.startActivity(intent);
			}
		});
		msgItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, MsgActivity.class);
				activity.startActivity(intent);
			}
		});
		addressItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, AddressActivity.class);
				activity.startActivity(intent);
			}
		});
		v.findViewById(R.id.me_iv_setting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getContext(), SettingActivity.class));
			}
		});
		v.findViewById(R.id.me_listItem_integral).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getContext(), MyIntegral.class));
			}
		});

		v.findViewById(R.id.me_listItem_favourable).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

		v.findViewById(R.id.me_listItem_kefu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getContext(), UnionActivity.class).putExtra("type", "联系客服"));
			}
		});
		v.findViewById(R.id.me_CircleImageView_log).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Guards the case where the profile has not loaded yet or failed before this
				// intent was built.
				if(userIntent != null){
					activity.startActivity(userIntent);
				}
			}
		});
		return v;

	}

	@Override
	public void onResume() {
		super.onResume();
		// After one good load, returning to this fragment does not fetch again until something
		// sets the flag.
		if(refresh){
			getProfile(v);
		}
	}

	/**
	 * Only the success callback acts; a failure leaves refresh true, so the next onResume retries.
	 */
	private void getProfile(View v){
		ClientsModel.profile(getContext(), new ClientsModel.successCallback() {
			@Override
			public void yesFn(String json) {
				try {
					JSONObject obj = new JSONObject(json);
					// The response must carry a "result" object; a missing one throws and goes to
					// the catch below.
					JSONObject result = obj.getJSONObject("result");
					if(result != null){
						// Cleared before any field is read; a JSONException from a later getString
						// sets it again, so the next onResume retries.
						refresh = false;
						name.setText(result.getString("client_name"));
						String url = result.getString("img");
						// An empty image URL keeps whatever the avatar already shows.
						if(!url.equals("")){
							Glide.with(getContext()).load(url).into(avatar);
						}
						card.setText(result.getString("vip_type_txt"));
						// For example, "12" selects the gold drawable; any code other than 11, 12
						// or 13 leaves the background unchanged.
						switch (result.getString("vip_type")){
							case"13":
								logRelativeLayout.setBackgroundResource(R.drawable.diamonds);
								break;
							case"12":
								logRelativeLayout.setBackgroundResource(R.drawable.gold);
								break;
							case"11":
								logRelativeLayout.setBackgroundResource(R.drawable.silver);
								break;
						}
						// If a key needed only by the intent is missing, the catch sets refresh
						// again and userIntent keeps its earlier value.
						userIntent=profileIntent(getContext(), result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					refresh = true;
				}
			}
			@Override
			public void noFn(String json) {
			}

		});
	}

	/**
	 * The profile screen for a loaded profile: every value it needs travels as a string extra. A
	 * missing key throws before the intent is complete. The side menu's header opens it the same way.
	 */
	public static Intent profileIntent(Context context, JSONObject result) throws JSONException {
		Intent userIntent=new Intent(context, UserProfileActivity.class);
		userIntent.putExtra("img", result.getString("img"));
		userIntent.putExtra("client_name", result.getString("client_name"));
		userIntent.putExtra("vip_type_txt", result.getString("vip_type_txt"));
		// The key is spelled "phone_numer" both in the JSON and in the extra, so the receiving
		// screen must read that same spelling.
		userIntent.putExtra("phone_numer", result.getString("phone_numer"));
		userIntent.putExtra("sign", result.getString("sign"));
		userIntent.putExtra("gender_txt", result.getString("gender_txt"));
		userIntent.putExtra("gender", result.getString("gender"));
		userIntent.putExtra("status_txt", result.getString("status_txt"));
		userIntent.putExtra("vip_type", result.getString("vip_type"));
		return userIntent;
	}
}
