// Stand-in for the Tencent raster map SDK's MapActivity (com.tencent.tencentmap.mapsdk.map): the
// base activity of screens that show a MapView.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
