// Stand-in for the Tencent raster map SDK's CameraPosition (com.tencent.mapsdk.raster.model).
package com.tencent.mapsdk.raster.model;

public class CameraPosition {
    private final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }

    /**
     * The map centre.
     */
    public LatLng getTarget() {
        return target;
    }
}
