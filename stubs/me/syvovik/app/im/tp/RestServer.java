// Stand-in for the app's HTTP servers: the gateway of ApiService/SuspendApiService (and its /config/client), and the
// billing server of the store subscriptions (and with it the recordings' storage, RecordingStorage). It serves on this machine (okhttp's MockWebServer) and answers each request
// from the server stand-in's state (TzimCore); a path it doesn't serve is not found.
package me.syvovik.app.im.tp;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class RestServer extends Dispatcher {

    /** The setting that points the app's HTTP hosts at a server of this machine: its url (no path). */
    public static final String URL_PROPERTY = "app.server.url";

    private static MockWebServer server;

    /** Starts the server on this machine and points the app at it; returns its url. */
    public static synchronized String start() throws IOException {
        try {
            RecordingStorage.start();
        } catch (Exception e) {
            throw new IOException("the recordings' storage didn't start", e);
        }
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new RestServer());
            server.start(InetAddress.getLoopbackAddress(), 0);
        }
        String url = "http://" + server.getHostName() + ":" + server.getPort();
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() throws IOException {
        System.clearProperty(URL_PROPERTY);
        RecordingStorage.stop();
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        TzimCore core = TzimCore.getInstance();
        String body = null;
        if ("POST".equals(request.getMethod()) && path.startsWith("/dtpay/")) {
            body = core.billingRequest(path, request.getBody().readUtf8());
        } else if (path.equals("/config/client")) {
            body = core.configClient(url.queryParameter("group"));
        } else if (path.equals("/websvr/setNotDisturb")) {
            body = core.notDisturbRequest(url.queryParameter("deviceId"), url.queryParameter("phoneNumber"), url.queryParameter("notDisturbSettings"));
        } else if (path.equals("/number/query/list/specialV2")) {
            body = core.vanityNumbers(url.queryParameter("userId"), url.queryParameter("deviceId"), url.queryParameter("areaCode"),
                    url.queryParameter("wildcard"), url.queryParameter("grade"));
        } else if (path.equals("/plan/query/subAdvanceProductinfo")) {
            body = core.subAdvanceProducts(url.queryParameter("userId"));
        } else if (path.equals("/plan/query/number/getSubList")) {
            body = core.subNumbers(url.queryParameter("userId"), url.queryParameter("deviceId"));
        } else if (path.equals("/web/user/getUnbinds")) {
            body = core.unbindProducts(url.queryParameter("userId"));
        } else if ("POST".equals(request.getMethod()) && path.equals("/web/user/bindPhoneNumber")) {
            body = core.bindPhoneNumber(request.getBody().readUtf8());
        }
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
