/*
 * Measures reachability and download speed of one URL with OkHttp requests of 5-second timeouts,
 * retrying on failure. Each attempt calls pingCounts, which counts it. A success reports elapsed
 * seconds and KB/s once. Failures start another request until the count reaches connectNums, then
 * report -1. The URL and attempt count come from the user parameters, or a fixed URL and 3 when
 * those are absent.
 */
package me.elrania.app.vpn.manager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.elrania.app.vpn.config.PingMonitor;
import me.elrania.app.vpn.data.UserInfo;
import me.elrania.app.vpn.utils.Utils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectPingManage {
    public long startTime;
    public String pingUrls;
    public int connectNums;
    public int count = 0;
    public PingMonitor monitor;
    public static final String TAG = "PingManager";
    public int startDiagnose;

    public void pingHttps() {
        // Reset on every attempt, so a reported time covers only the last request.
        startTime = System.currentTimeMillis();

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(pingUrls)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pingCounts(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                pingCounts(true, response);
            }
        });
    }


    public ConnectPingManage(PingMonitor monitor, int startDiagnose) {
        this.monitor = monitor;
        if (UserInfo.getInstance().getUserParamBean() == null) {
            pingUrls = "https://www.google.com";
            connectNums = 3;
        } else {
            connectNums = UserInfo.getInstance().getUserParamBean().getConnectNums();
            pingUrls = UserInfo.getInstance().getUserParamBean().getPingUrl();
        }
        Utils.log("BaseConnectService", "ping start"+" " + " pingUrl " + pingUrls + " pingsize " + connectNums);
        this.startDiagnose = startDiagnose;
        count = 0;
    }

    public ConnectPingManage ping() {
        pingHttps();
        return this;
    }

    /**
     * Success example: a 51,200-byte body after 0.5 s gives 50 KB and reports 0.5 s at 100 KB/s.
     * Nulling monitor makes later calls report nothing.
     */
    public void pingCounts(boolean isSuccess, Response response) {
        count++;
        if (isSuccess) {
            if (monitor != null) {
                try {
                    float l = ((float)response.body().bytes().length)/1024;
                    float v = ((float) (System.currentTimeMillis() - startTime)) / 1000;
                    monitor.onPingResult(v, l/v, startDiagnose);
                    monitor = null;
                } catch (IOException e) {
                    // Undoes this attempt's increment because the recursive failure call counts it
                    // again.
                    count--;
                    pingCounts(false, null);
                } catch (Exception e) {
                    //ignore
                }
            }
        } else {
            if (count >= connectNums) {
                if (monitor != null) {
                    try {
                        monitor.onPingResult(-1.0f, -1.0f, startDiagnose);
                        monitor = null;
                    } catch (Exception e) {
                        //ignore
                    }
                    return;
                }
            }

            pingHttps();
        }

    }
}
