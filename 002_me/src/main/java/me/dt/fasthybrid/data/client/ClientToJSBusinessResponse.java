package me.dt.fasthybrid.data.client;

import androidx.annotation.Keep;

/**
 * The app's answer to a web page about a piece of business the page started (an ad shown, ...),
 * in the same form as {@link ClientToJSResponse}.
 */
@Keep
public class ClientToJSBusinessResponse extends ClientToJSResponse {
}
