// Stand-in for the Tencent raster map SDK's TencentMap (com.tencent.tencentmap.mapsdk.map): the
// centre and zoom of a MapView. Setting them from code moves the map without camera callbacks;
// only the user's pans on the MapView report camera changes.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;

public class TencentMap {
    private final MapView view;
    // The SDK's initial view: Beijing, zoom 11.
    private LatLng center = new LatLng(39.908823, 116.397470);
    private int zoom = 11;
    OnMapCameraChangeListener cameraChangeListener;

    TencentMap(MapView view) {
        this.view = view;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        view.invalidate();
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        view.invalidate();
    }

    public LatLng getMapCenter() {
        return center;
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }
}
