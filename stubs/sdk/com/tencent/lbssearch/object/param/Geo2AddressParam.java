// Stand-in for the Tencent LBS search SDK's Geo2AddressParam (com.tencent.lbssearch.object.param):
// the point to reverse-geocode.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
    private Location location;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    public Location getLocation() {
        return location;
    }
}
