// Stand-in for the Google Play subscription helper library (me.dt.gpsub): callback of GPManager.
package me.dt.gpsub;

public interface GpConsumeListener {
    void onConsumeFail(int errorCode, String debugMessage);

    void onConsumeSuccess(String debugMessage);
}
