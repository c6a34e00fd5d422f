/*
 * Lets the user pick a place from a list of map search results and returns the chosen title to the
 * caller. Location updates start on create and resume and stop on pause. The first good fix, when
 * no "location" keyword came in, reverse geocodes the point and then searches around it. A
 * keyword, whether from the intent or the search button, instead runs a search inside a fixed city
 * region. Every search callback passes its result object through the handler, which rebuilds the
 * shared datas list that the adapter reads. Tapping a row writes that row's title into the
 * starting intent and finishes with RESULT_OK.
 */
package cn.com.qualerix.www.xuepinapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MapSelectorActivity1 extends MapActivity implements TencentLocationListener {

    Intent intent;
    MapView mapView;
    List<LocationInfo> datas;
    BaseAdapter locationAdapter;
    ListView listView;
    private TencentLocationManager mLocationManager;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * activity. Search callbacks hand their results here before the list and adapter are touched.
     * msg.obj is cast to SearchResultObject, and both senders put only non-null result objects
     * into it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchResultObject searchRes = (SearchResultObject)msg.obj;
            if(searchRes.data!=null){
                // Old rows are cleared only when the new result carries data, so a result with
                // null data leaves the previous list on screen.
                datas.clear();
                SearchResultObject.SearchResultData firstData=null;
                for(SearchResultObject.SearchResultData data:searchRes.data){
                    if(firstData==null)firstData=data;
                    datas.add(new LocationInfo(data.title,data.address));
                    Log.d("searchNearBy:", "title:"+data.title+",address"+data.address);
                }
                locationAdapter.notifyDataSetChanged();
                listView.setAdapter(locationAdapter);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_selector);
        mapView = findViewById(R.id.mapviewOverlay);
        mLocationManager = TencentLocationManager.getInstance(this);
        // Returning true consumes every touch on the map view, so the view's own touch handling
        // never receives these events.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:  //user down the panel
                        Log.e("ACTION", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE: //user moving the finger in the panel
                        Log.e("ACTION", "ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_UP: // user finally remove the finger from panel
                        Log.e("ACTION", "ACTION_UP");
                        break;
                }
                return true;
            }
        });
        startLocation();
        // The starting intent is kept in a field so that an item click can return the chosen title
        // in that same intent.
        intent = getIntent();
        String location = intent.getStringExtra("location");
        // With a non-empty "location" extra, a keyword search in the fixed city region starts at
        // once. onLocationChanged then skips the reverse geocode for this keyword.
        if(location!=null&& !location.isEmpty())searchByKeyword("福州",location);

        findViewById(R.id.map_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView mapSearchTxt = findViewById(R.id.map_search_txt);
                // Searches whatever text the field holds, an empty string included, in the same
                // fixed city region.
                searchByKeyword("福州",mapSearchTxt.getText().toString());


            }
        });
        listView = findViewById(R.id.listView);
        // The searches above are started before this list exists. Their results still arrive only
        // through the handler's message queue, which is processed after onCreate returns, so datas
        // and the adapter exist by then.
        datas = new ArrayList<>();
        locationAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public Object getItem(int position) {
                return datas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if(convertView == null){
                    convertView = getLayoutInflater().inflate(R.layout.map_list_item,parent,false);
                }
                final TextView mapListTitleTxt = convertView.findViewById(R.id.map_list_title_txt);
                mapListTitleTxt.setText(datas.get(position).title);
                TextView mapListAddressTxt = convertView.findViewById(R.id.map_list_address_txt);
                mapListAddressTxt.setText(datas.get(position).address);
                return convertView;
            }

        };
        listView.setAdapter(locationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's title replaces the "location" extra in the intent that started
                // this screen, and that intent goes back as the result.
                intent.putExtra("location",datas.get(position).title);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    /**
     * The first successful fix stops the updates and, unless a "location" keyword came in,
     * starts a reverse geocode and then a nearby search, so later fixes replace no search's rows.
     */
    @Override
    public void onLocationChanged(final TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            Log.d("location", "lat纬度" + (location.getLatitude()));
            Log.d("location", "lng纬度" + (location.getLongitude()));
            Log.d("location", "城市:" + location.getCity());
            Log.d("location", "区:" + location.getDistrict());
            stopLocation();
            String keyword = intent.getStringExtra("location");
            if (keyword == null || keyword.isEmpty()) {
                parse((float)location.getLatitude(),(float)location.getLongitude());
            }
        } else {
            Log.d("location", ""+error);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
    @Override
    protected void onResume() {
        super.onResume();
        startLocation();

    }

    @Override
    protected void onPause() {
        super.onPause();

        stopLocation();

    }

    /**
     * Asks for a fix every 5000 ms with this activity as listener. Updates keep coming until
     * stopLocation removes it, which happens on the first good fix or in onPause.
     */
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(5000);

        mLocationManager.requestLocationUpdates(request, this);

    }

    private void stopLocation() {
        mLocationManager.removeUpdates(this);

    }

    /**
     * Reverse geocodes the point. When a result comes back, its address becomes the keyword for
     * searchNearBy around the same point. The address string built locally is only logged. A null
     * response or a failure ends the chain, and the list stays as it was.
     */
    public void parse(final float lat ,final float lng) {

        TencentSearch tencentSearch = new TencentSearch(this);
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam()
                .location(new Location().lat(lat).lng(lng));
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                if (object == null) {
                    return;
                }
                Geo2AddressResultObject addressResult = (Geo2AddressResultObject) object;
                String address="坐标转地址：lat:"+String.valueOf(lat)+"  lng:"+String.valueOf(lng)+"\n\n";
                if (null != addressResult.result) {
                    Log.v("demo","address:"+addressResult.result.address);
                    searchNearBy(lat,lng,addressResult.result.address);
                    address+=addressResult.result.address;
                }
                Log.d("parse1",address);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("parse2",responseString);
            }
        });
    }
    /**
     * Searches for the address text within a 1000 m radius of the point. A non-null response goes
     * to the handler for display, and failures are dropped.
     */
    public void searchNearBy(float lat,float lng,String address){
        Location location = new Location().lat(lat).lng(lng);
        SearchParam.Nearby nearby = new SearchParam.Nearby()
                .point(location)
                .r(1000);
        SearchParam searchParam = new SearchParam()
                .keyword(address)
                .boundary(nearby);
        TencentSearch tencentSearch = new TencentSearch(this);
        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                if(object!=null){
                    Message msg = new Message();
                    msg.obj = object;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
    /**
     * Only responses with non-null data reach the handler, so empty or failed keyword searches
     * leave the current list unchanged.
     */
    public void searchByKeyword(String city,String keyword){
        /**
        搜索服务示例（关键字搜索）：
         */
        /**
         初始化服务
         */
        final TencentSearch tencentSearch = new TencentSearch(this);

        /**
         创建搜索条件对象
         */
        SearchParam.Region boundary = new SearchParam.Region()
                .poi(city);
        SearchParam searchParam = new SearchParam()
                .keyword(keyword)
                .boundary(boundary);
        /**
         开启搜索
         */
        tencentSearch.search(searchParam, new HttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                if (object == null) {
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) object;
                if(searchResultObject.data!=null){
                    Message msg = new Message();
                    msg.obj = object;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
    /**
     * One list row: title is shown and is also what a click returns; address is shown beneath it.
     */
    class LocationInfo{
        public LocationInfo(String title, String address) {
            this.title = title;
            this.address = address;
        }

        public String title;
        public String address;
    }
}
