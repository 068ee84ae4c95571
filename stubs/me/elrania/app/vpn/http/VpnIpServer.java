// Stand-in for the VPN server's ip service (/ip/get, /ip/getDefault): an http server on this machine that answers
// the app's requests from its own list of gateways, for the zone and basic mode the request names; every other
// path is not found. The app reaches it through the system property vpn.server.url (Config.SERVER_URL_PROPERTY, read
// by Config.getDomain()), which the start sets to getDomain(); the VPN settings may name it instead (Config.SERVER_DOMAIN).
package me.elrania.app.vpn.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class VpnIpServer {
    private static final String PATH = "/skyvpn";
    private final List<String> gateways = new ArrayList<>();
    private final HttpServer server;
    private int requests;

    private VpnIpServer(String... gateways) throws IOException {
        for (String gateway : gateways) {
            this.gateways.add(gateway);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts the server on a free port of this machine, with the gateways it hands out. */
    public static VpnIpServer start(String... gateways) throws IOException {
        return new VpnIpServer(gateways);
    }

    /** Where the app finds this server: the value for the VPN settings' Config.SERVER_DOMAIN. */
    public String getDomain() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
    }

    public synchronized int getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requests++;
        }
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String body;
        try {
            if (path.endsWith("/ip/get") || path.endsWith("/ip/getDefault")) {
                String zone = queryValue(exchange.getRequestURI().getRawQuery(), "zone");
                String basicValue = queryValue(exchange.getRequestURI().getRawQuery(), "isBasic");
                int basic = basicValue == null ? 0 : Integer.parseInt(basicValue);
                JSONArray ips = new JSONArray();
                for (String gateway : gateways) {
                    ips.put(new JSONObject().put("ip", gateway).put("port", 443).put("protocol", "tcp")
                            .put("zone", zone).put("basic", basic).put("tcpPorts", new JSONArray().put(443)));
                }
                body = new JSONObject().put("result", 1).put("zone", zone).put("isBasic", basic)
                        .put("timeStamp", System.currentTimeMillis()).put("ipList", ips).toString();
            } else {
                code = 404;
                body = "{}";
            }
        } catch (JSONException | NumberFormatException e) {
            code = 500;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
