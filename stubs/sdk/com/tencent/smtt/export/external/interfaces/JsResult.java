// Stand-in for the Tencent X5 JsResult (com.tencent.smtt.export.external.interfaces): the page's
// alert/confirm answer.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
