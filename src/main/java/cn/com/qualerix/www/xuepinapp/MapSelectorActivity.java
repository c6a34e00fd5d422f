/*
 * Lets the user pick a place on a map and returns it to the caller. Location updates start on
 * create and on resume. The first good fix either centres the map on the device and
 * reverse-geocodes it, or searches the place named in the caller's "location" extra. A
 * reverse-geocoded address becomes the keyword for a nearby search. Results from both searches go
 * through the handler, which fills the list and centres the map on the first hit. Panning the map
 * stops updates and reverse-geocodes the new centre. Tapping a row returns its title, lat and lng
 * as string extras and finishes.
 */
package cn.com.qualerix.www.xuepinapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MapSelectorActivity extends MapActivity implements TencentLocationListener, TencentMap.OnMapCameraChangeListener {
    private TencentLocationManager mLocationManager;
    private MapView mMapView;
    boolean isSetZoom = false;
    /**
     * Becomes true after the first successful fix and is never reset, so after onResume restarts
     * updates, the next update only stops them again.
     */
    boolean isGetLocation = false;
    ListView listView;
    /**
     * Backing list for the adapter; the handler replaces its contents on each search result.
     */
    List<LocationInfo> datas;
    BaseAdapter ba;
    /**
     * The launching intent, reused as the result, so the chosen title overwrites any incoming
     * "location" extra.
     */
    Intent intent;
    String location;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.d("move", "move_finish");
        // Once the user moves the map, device fixes no longer arrive to recentre it or replace the
        // list.
        stopLocation();
        double lat = cameraPosition.getTarget().getLatitude();
        double lon = cameraPosition.getTarget().getLongitude();
        // parse takes floats, so the doubles are narrowed; near longitude 119 a float step is
        // about 1.5e-5 degrees.
        parse((float) lat, (float) lon);
    }

    /**
     * One list row; the coordinates are kept as strings because they are returned as string
     * extras.
     */
    class LocationInfo {
        public String title;
        public String address;
        public String lat;
        public String lng;

        public LocationInfo(String title, String address, String lat, String lng) {
            this.title = title;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_selector);
        mLocationManager = TencentLocationManager.getInstance(this);
        mMapView = findViewById(R.id.mapviewOverlay);
        // Starting zoom; the handler raises it to 20 when results arrive.
        mMapView.getMap().setZoom(16);//设置级别
        mMapView.getMap().setOnMapCameraChangeListener(this);
        // onResume, which also runs on first launch, requests updates again with this same
        // listener.
        startLocation();
        findViewById(R.id.map_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView searchText = findViewById(R.id.map_search_txt);
                // Searches the typed text within a fixed city region; rows arrive later through
                // the handler.
                searchByKeyword("福州", searchText.getText().toString());
            }
        });
        //List init
        this.listView = findViewById(R.id.listView);
        this.datas = new ArrayList<>();
        this.ba = new BaseAdapter() {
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
                // Reuses recycled rows and inflates only when none is offered.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.map_list_item, parent, false);
                }
                TextView title = convertView.findViewById(R.id.map_list_title_txt);
                TextView address = convertView.findViewById(R.id.map_list_address_txt);
                title.setText(datas.get(position).title);
                address.setText(datas.get(position).address);
                return convertView;
            }
        };
        listView.setAdapter(ba);
        this.intent = getIntent();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is sent back under "location", the key this screen itself reads on
                // entry.
                intent.putExtra("location", datas.get(position).title);
                intent.putExtra("lat", datas.get(position).lat);
                intent.putExtra("lng", datas.get(position).lng);
                MapSelectorActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        Log.d("onLocationChanged", location.toString() + "err:" + error + "s:" + reason);
        // Every update after the first good fix just removes the listener.
        if (isGetLocation) {
            stopLocation();
        } else {
            Log.d("callbcak", "callbakc!!!");
            if (error == TencentLocation.ERROR_OK) {
                Log.d("location", "lat纬度" + location.getLatitude());
                Log.d("location", "lng纬度" + location.getLongitude());
                Log.d("location", "城市:" + location.getCity());
                Log.d("location", "区:" + location.getDistrict());
                // A non-empty "location" extra from the caller means searching for that place
                // rather than centring on the device.
                String addressLoc = getIntent().getStringExtra("location");
                if (addressLoc == null || addressLoc.isEmpty()) {
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    mMapView.getMap().setCenter(ll);
                    parse((float) location.getLatitude(), (float) location.getLongitude());
                } else {
                    searchByKeyword("福州", addressLoc);
                }
                // Set only when error is ERROR_OK. A failed fix leaves it false, so the next update
                // tries again.
                isGetLocation = true;
            } else {
                Log.d("location", "" + error);
                // A failed fix shows a toast and leaves isGetLocation false.
                Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
            }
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

    private void startLocation() {
        Log.d("location", "start");
        TencentLocationRequest request = TencentLocationRequest.create();
        // Requests an update every 5000 ms until stopLocation removes the listener.
        request.setInterval(5000);
        mLocationManager.requestLocationUpdates(request, this);
    }


    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    /**
     * Reverse-geocodes a point, then chains into searchNearBy using the returned address as the
     * keyword. A null object or a null result ends the chain without touching the list.
     */
    public void parse(float lat, float lng) {
        TencentSearch api = new TencentSearch(this);
        Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(lat).lng(lng));
        api.geo2address(param, new HttpResponseListener() {
            //请求成功回调
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                if (object != null) {
                    Geo2AddressResultObject addressResult = (Geo2AddressResultObject) object;
                    // Built only for the log line below.
                    String str = "坐标转地址：" + "lat:" + String.valueOf(lat) + "  lng:" + String.valueOf(lng) + "\n\n";
                    if (addressResult.result != null) {
                        Log.v("demo", "address:" + addressResult.result.address);
                        searchNearBy(lat, lng, addressResult.result.address);
                        str += addressResult.result.address;
                    }
                    Log.d("parse1", str);
                }
            }

            //请求失败回调
            @Override
            public void onFailure(int statusCode, Header[] headers, java.lang.String responseString, Throwable throwable) {
                // A failure is only logged, so the list keeps its previous rows.
                Log.d("parse2", responseString);
            }
        });
    }

    //搜索范围
    public void searchNearBy(float lat, float lng, String keyword) {
        Location location = new Location().lat(lat).lng(lng);
        // Limits the search to a circle of radius 1000 around the point.
        SearchParam.Nearby nearbyParam = new SearchParam.Nearby().point(location).r(1000);
        SearchParam searchParam = new SearchParam().keyword(keyword).boundary(nearbyParam);
        TencentSearch api = new TencentSearch(this);
        api.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                if (object != null) {
                    // Hands the result to the handler, so the list and map change on the thread
                    // that built the activity.
                    Message message = new Message();
                    message.obj = object;
                    MapSelectorActivity.this.handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, java.lang.String responseString, Throwable throwable) {
            }
        });
    }

    //搜索语义
    public void searchByKeyword(String city, String keyword) {
        TencentSearch api = new TencentSearch(this);
        // Unlike searchNearBy, this bounds the search by a named city region rather than a radius.
        SearchParam.Region region = new SearchParam.Region().poi(city);
        SearchParam searchParam = new SearchParam().keyword(keyword).boundary(region);

        api.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                if (object != null) {
                    SearchResultObject searchResult = (SearchResultObject) object;
                    if (searchResult.data != null) {
                        Message message = new Message();
                        message.obj = object;
                        MapSelectorActivity.this.handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, java.lang.String responseString, Throwable throwable) {
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both search callbacks send the search response object; this cast relies on that.
            SearchResultObject searchResult = (SearchResultObject) msg.obj;
            if (searchResult.data != null) {
                // The old rows are always cleared first, so a result with an empty data list
                // empties the list and leaves the map where it was.
                datas.clear();
                SearchResultObject.SearchResultData first = null;
                for (SearchResultObject.SearchResultData data : searchResult.data) {
                    if (first == null) {
                        first = data;
                    }
                    datas.add(new LocationInfo(data.title, data.address, String.valueOf(data.location.lat), String.valueOf(data.location.lng)));
                    Log.d("searchNearBy:", "title:" + data.title + ",address" + data.address);
                }
                // Only the first row moves the map, and it zooms closer than the starting level of
                // 16.
                if (first != null) {
                    LatLng ll = new LatLng(first.location.lat, first.location.lng);
                    mMapView.getMap().setCenter(ll);
                    mMapView.getMap().setZoom(20);//设置级别
                }
                ba.notifyDataSetChanged();
                listView.setAdapter(ba);
            }
        }
    };
}
