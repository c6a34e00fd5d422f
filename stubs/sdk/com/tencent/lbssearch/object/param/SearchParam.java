// Stand-in for the Tencent LBS search SDK's SearchParam (com.tencent.lbssearch.object.param): a
// keyword and where to look, around a point (Nearby) or in a city (Region).
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class SearchParam {
    private String keyword;
    private Boundary boundary;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Boundary boundary) {
        this.boundary = boundary;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Boundary getBoundary() {
        return boundary;
    }

    public interface Boundary {
    }

    /**
     * Within r metres of a point.
     */
    public static class Nearby implements Boundary {
        private Location point;
        private int r;

        public Nearby point(Location point) {
            this.point = point;
            return this;
        }

        public Nearby r(int r) {
            this.r = r;
            return this;
        }

        public Location getPoint() {
            return point;
        }

        public int getR() {
            return r;
        }
    }

    /**
     * In one city, named by poi (e.g. "福州").
     */
    public static class Region implements Boundary {
        private String poi;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }

        public String getPoi() {
            return poi;
        }
    }
}
