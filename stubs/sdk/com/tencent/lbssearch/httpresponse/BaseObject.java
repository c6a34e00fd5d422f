// Stand-in for the Tencent LBS search SDK's BaseObject (com.tencent.lbssearch.httpresponse): the
// common type of every search reply.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
