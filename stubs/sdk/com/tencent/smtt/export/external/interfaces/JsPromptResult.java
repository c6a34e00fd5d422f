// Stand-in for the Tencent X5 JsPromptResult (com.tencent.smtt.export.external.interfaces): the
// page's prompt answer.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String value);
}
