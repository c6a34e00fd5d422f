// Stand-in for the Tencent LBS search SDK's HttpResponseListener (com.tencent.lbssearch.httpresponse).
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {
    void onSuccess(int statusCode, Header[] headers, BaseObject object);

    /**
     * responseString says what went wrong; it is never null.
     */
    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
