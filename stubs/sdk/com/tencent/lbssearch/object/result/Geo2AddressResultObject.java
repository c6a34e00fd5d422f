// Stand-in for the Tencent LBS search SDK's Geo2AddressResultObject
// (com.tencent.lbssearch.object.result): the address of a point.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
    }
}
