// Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation).
// The fix comes from a setting instead of the device: system properties "location.lat",
// "location.lng", "location.city" and "location.district", by default a point in 福州. It is
// delivered on the main looper at once and then at the request's interval until removeUpdates.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * A listener that is already registered gets the new request in place of its old one.
     * Returns 0: registered.
     */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                deliver(listener);
                if (updates.get(listener) == this) {
                    handler.postDelayed(this, request.getInterval());
                }
            }
        };
        updates.put(listener, update);
        handler.post(update);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable update = updates.remove(listener);
        if (update != null) {
            handler.removeCallbacks(update);
        }
    }

    private static void deliver(TencentLocationListener listener) {
        String city = System.getProperty("location.city", "福州市");
        String district = System.getProperty("location.district", "鼓楼区");
        try {
            double lat = Double.parseDouble(System.getProperty("location.lat", "26.0745"));
            double lng = Double.parseDouble(System.getProperty("location.lng", "119.2965"));
            listener.onLocationChanged(new Fix(lat, lng, city, district), TencentLocation.ERROR_OK, "OK");
        } catch (NumberFormatException e) {
            listener.onLocationChanged(new Fix(0, 0, city, district), TencentLocation.ERROR_UNKNOWN,
                    "bad location setting: " + e.getMessage());
        }
    }

    private static class Fix implements TencentLocation {
        private final double lat;
        private final double lng;
        private final String city;
        private final String district;

        Fix(double lat, double lng, String city, String district) {
            this.lat = lat;
            this.lng = lng;
            this.city = city;
            this.district = district;
        }

        @Override
        public double getLatitude() {
            return lat;
        }

        @Override
        public double getLongitude() {
            return lng;
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public String getDistrict() {
            return district;
        }

        @Override
        public String toString() {
            return "TencentLocation{lat=" + lat + ", lng=" + lng + ", city=" + city + ", district=" + district + "}";
        }
    }
}
