// Stand-in for the Tencent X5 ConsoleMessage (com.tencent.smtt.export.external.interfaces): one
// line of the page's console.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();
}
