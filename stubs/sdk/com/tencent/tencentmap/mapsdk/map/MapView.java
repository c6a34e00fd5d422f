// Stand-in for the Tencent raster map SDK's MapView (com.tencent.tencentmap.mapsdk.map): no tiles,
// a plain background with the centre's coordinates. A drag moves the centre by the dragged
// distance at the current zoom and reports it to the map's camera listener.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;

public class MapView extends View {
    // Side of one map tile in dp; the world is this many dp wide at zoom 0.
    private static final int TILE_DP = 256;
    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean panned;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                panned = false;
                break;
            case MotionEvent.ACTION_MOVE:
                pan(event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                pan(event.getX() - lastX, event.getY() - lastY);
                if (panned && map.cameraChangeListener != null) {
                    map.cameraChangeListener.onCameraChangeFinish(new CameraPosition(map.getMapCenter()));
                }
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Dragging the map right moves the centre west, dragging it down moves the centre north.
     */
    private void pan(float dx, float dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        double worldPx = TILE_DP * getResources().getDisplayMetrics().density * Math.pow(2, map.getZoomLevel());
        double degreesPerPx = 360 / worldPx;
        LatLng c = map.getMapCenter();
        double lat = c.getLatitude() + dy * degreesPerPx * Math.cos(Math.toRadians(c.getLatitude()));
        double lng = c.getLongitude() - dx * degreesPerPx;
        map.setCenter(new LatLng(lat, lng));
        panned = true;
        if (map.cameraChangeListener != null) {
            map.cameraChangeListener.onCameraChange(new CameraPosition(map.getMapCenter()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE4));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.rgb(0xE0, 0x40, 0x30));
        canvas.drawLine(cx - 20, cy, cx + 20, cy, paint);
        canvas.drawLine(cx, cy - 20, cx, cy + 20, paint);
        paint.setColor(Color.DKGRAY);
        LatLng c = map.getMapCenter();
        canvas.drawText(String.format("%.6f, %.6f", c.getLatitude(), c.getLongitude()), cx, cy + 50, paint);
        canvas.drawText("zoom " + map.getZoomLevel(), cx, cy + 50 + paint.getTextSize() * 1.5f, paint);
    }
}
