// Stand-in for the Google Play subscription helper library (me.dt.gpsub): callback of GPManager.
package me.dt.gpsub;

public interface GpServiceConnectListener {
    void onServiceConnectFinish(boolean success, int responseCode, String debugMessage);

    void onServiceDisConnect();
}
