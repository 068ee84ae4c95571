/*
 * Holds the parsed arg of a page prompt; clientForwardPageType carries the string code the task
 * page branches on.
 */
package me.elrania.app.im.wallet.webview.data;

import androidx.annotation.Keep;

@Keep
public class ClientForwardPageType {
    public String clientForwardPageType = "";
    public String id = "";
}
