// Stand-in for the Tencent X5 WebResourceError (com.tencent.smtt.export.external.interfaces): a
// load error's code and text.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
