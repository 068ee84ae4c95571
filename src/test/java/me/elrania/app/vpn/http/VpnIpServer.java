// Stand-in for the VPN server's ip service (/ip/get, /ip/getDefault): answers HttpUtils' requests from its own
// list of gateways, for the zone and basic mode the request names; every other path is not found.
package me.elrania.app.vpn.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VpnIpServer implements Interceptor {
    private final List<String> gateways = new ArrayList<>();
    private int requests;

    /** Puts this server in front of the app's VPN http client. */
    public static VpnIpServer install(String... gateways) {
        VpnIpServer server = new VpnIpServer();
        for (String gateway : gateways) {
            server.gateways.add(gateway);
        }
        HttpUtils.mOkClient = HttpUtils.mOkClient.newBuilder().addInterceptor(server).build();
        return server;
    }

    public int getRequests() {
        return requests;
    }

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        requests++;
        String path = request.url().encodedPath();
        int code = 200;
        String body;
        try {
            if (path.endsWith("/ip/get") || path.endsWith("/ip/getDefault")) {
                String zone = request.url().queryParameter("zone");
                String basic = request.url().queryParameter("isBasic");
                JSONArray ips = new JSONArray();
                for (String gateway : gateways) {
                    ips.put(new JSONObject().put("ip", gateway).put("port", 443).put("protocol", "tcp")
                            .put("zone", zone).put("basic", basic == null ? 0 : Integer.parseInt(basic))
                            .put("tcpPorts", new JSONArray().put(443)));
                }
                body = new JSONObject().put("result", 1).put("zone", zone)
                        .put("isBasic", basic == null ? 0 : Integer.parseInt(basic))
                        .put("timeStamp", System.currentTimeMillis()).put("ipList", ips).toString();
            } else {
                code = 404;
                body = "{}";
            }
        } catch (JSONException e) {
            code = 500;
            body = "{}";
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("OK")
                .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
    }
}
