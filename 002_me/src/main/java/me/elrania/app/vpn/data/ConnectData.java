/*
 * Carries a user id, device id and token between components as a Parcelable. writeToParcel writes
 * the three strings in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR uses that constructor to rebuild instances.
 */
package me.elrania.app.vpn.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a connect is made for; handed to the connect service in its intent.
 */
public class ConnectData implements Parcelable {
    private String userId;
    private String deviceId;
    private String token;

    public ConnectData() {
    }

    /**
     * The reads must stay in exactly the order of writeToParcel. Reordering them, or adding a
     * field on one side only, would put values into the wrong fields.
     */
    protected ConnectData(Parcel in) {
        userId = in.readString();
        deviceId = in.readString();
        token = in.readString();
    }

    public static final Creator<ConnectData> CREATOR = new Creator<ConnectData>() {
        @Override
        public ConnectData createFromParcel(Parcel in) {
            return new ConnectData(in);
        }

        @Override
        public ConnectData[] newArray(int size) {
            return new ConnectData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
