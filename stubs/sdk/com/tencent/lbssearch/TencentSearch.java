// Stand-in for the Tencent LBS search SDK's TencentSearch (com.tencent.lbssearch): reverse
// geocoding and place search over the small place list places.txt shipped beside this class (a
// class-path resource), instead of Tencent's web service. Replies come on the main looper.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import org.apache.http.Header;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Looks up places in a local list instead of calling Tencent's web service, so no HTTP request is
 * made. Every reply, whether success or failure, is posted to the main looper. The first call that
 * needs the list throws IllegalStateException if places.txt is not on the class path.
 */
public class TencentSearch {
    // A point farther than this from every listed place has no address.
    private static final double MAX_ADDRESS_METRES = 50000;
    private static List<Place> places;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    /**
     * The address of the listed place nearest to the point.
     */
    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        Location point = param == null ? null : param.getLocation();
        if (!isValid(point)) {
            fail(listener, 400, "geo2address: no valid location");
            return;
        }
        String address = addressOf(point);
        if (address == null) {
            fail(listener, 404, "geo2address: no address near " + point);
            return;
        }
        Geo2AddressResultObject reply = new Geo2AddressResultObject();
        reply.result = new Geo2AddressResultObject.ReverseAddressResult();
        reply.result.address = address;
        succeed(listener, reply);
    }

    /**
     * Nearby: places within r metres, nearest first, whose name or address holds the keyword;
     * a keyword that is the point's own address (as geo2address gives it) matches every place.
     * Region: places of the city whose name or address holds the keyword.
     */
    public void search(SearchParam param, HttpResponseListener listener) {
        String keyword = param == null || param.getKeyword() == null ? "" : param.getKeyword().trim();
        SearchParam.Boundary boundary = param == null ? null : param.getBoundary();
        List<Place> found = new ArrayList<>();
        if (boundary instanceof SearchParam.Nearby) {
            final Location point = ((SearchParam.Nearby) boundary).getPoint();
            int r = ((SearchParam.Nearby) boundary).getR();
            if (!isValid(point) || r <= 0) {
                fail(listener, 400, "search: nearby needs a valid point and a radius");
                return;
            }
            boolean everyPlace = keyword.isEmpty() || keyword.equals(addressOf(point));
            for (Place place : places()) {
                if (place.distanceTo(point) <= r && (everyPlace || place.matches(keyword))) {
                    found.add(place);
                }
            }
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(a.distanceTo(point), b.distanceTo(point));
                }
            });
        } else if (boundary instanceof SearchParam.Region) {
            String city = ((SearchParam.Region) boundary).getPoi();
            if (city == null || city.trim().isEmpty() || keyword.isEmpty()) {
                fail(listener, 400, "search: region search needs a city and a keyword");
                return;
            }
            for (Place place : places()) {
                if (place.inCity(city.trim()) && place.matches(keyword)) {
                    found.add(place);
                }
            }
        } else {
            fail(listener, 400, "search: no boundary");
            return;
        }
        if (found.isEmpty()) {
            fail(listener, 404, "search: no place matches \"" + keyword + "\"");
            return;
        }
        SearchResultObject reply = new SearchResultObject();
        reply.data = new ArrayList<>();
        for (Place place : found) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = place.name;
            data.address = place.address;
            data.location = new Location().lat(place.lat).lng(place.lng);
            reply.data.add(data);
        }
        succeed(listener, reply);
    }

    private static boolean isValid(Location point) {
        return point != null && Math.abs(point.lat) <= 90 && Math.abs(point.lng) <= 180;
    }

    private static String addressOf(Location point) {
        Place nearest = null;
        for (Place place : places()) {
            if (nearest == null || place.distanceTo(point) < nearest.distanceTo(point)) {
                nearest = place;
            }
        }
        return nearest == null || nearest.distanceTo(point) > MAX_ADDRESS_METRES ? null : nearest.address;
    }

    private void succeed(final HttpResponseListener listener, final BaseObject reply) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no HTTP response to read, the status is fixed at 200 and the header array
                // is always empty.
                listener.onSuccess(200, new Header[0], reply);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final int status, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The status is always 400 or 404, chosen by the checks above. The header array is
                // empty and the throwable is always null.
                listener.onFailure(status, new Header[0], message, null);
            }
        });
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            InputStream in = TencentSearch.class.getResourceAsStream("places.txt");
            if (in == null) {
                throw new IllegalStateException("com/tencent/lbssearch/places.txt is not on the class path");
            }
            List<Place> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t");
                    list.add(new Place(f[0], f[1], f[2], Float.parseFloat(f[3]), Float.parseFloat(f[4])));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read places.txt", e);
            }
            places = list;
        }
        return places;
    }

    private static class Place {
        final String name;
        final String address;
        final String city;
        final float lat;
        final float lng;

        Place(String name, String address, String city, float lat, float lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
        }

        boolean matches(String keyword) {
            return name.contains(keyword) || address.contains(keyword);
        }

        /**
         * "福州" and "福州市" both name 福州市.
         */
        boolean inCity(String poi) {
            return city.startsWith(poi) || poi.startsWith(city);
        }

        /**
         * Great-circle distance in metres.
         */
        double distanceTo(Location point) {
            double dLat = Math.toRadians(point.lat - lat);
            double dLng = Math.toRadians(point.lng - lng);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(point.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        }
    }
}
