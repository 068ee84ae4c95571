/*
 * Holds an SMS or MMS message carrying a place: latitude and longitude as doubles, a zoom level,
 * and place and street names, read through the ILocation interface. It also inherits every MMS
 * field of DTSmsMmsMessage. Setters store values as given with no range check, so a latitude
 * outside -90 to 90 is kept.
 */
package me.elrania.app.im.datatype.message;

public class DTSmsLocationMessage extends me.elrania.app.im.datatype.message.DTSmsMmsMessage implements me.syvovik.app.im.datatype.message.ILocation {
    private double latitude;
    private double longitude;
    private int zoomLevel;
    private String locationName;
    private String thoroughfare;
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }
    public double getLongitude() {
        return longitude;
    }
    public double getLatitude() {
        return latitude;
    }
    public int getZoomLevel() {
        return zoomLevel;
    }
    public String getLocationName() {
        return locationName;
    }
    public String getThoroughfare() {
        return thoroughfare;
    }
}
