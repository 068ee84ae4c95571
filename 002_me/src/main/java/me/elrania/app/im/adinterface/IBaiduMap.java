/*
 * Declares two map actions: share one's own location, and show a point by latitude, longitude,
 * level and limit.
 */
package me.elrania.app.im.adinterface;

public interface IBaiduMap {
	public void shareMyLocation();
	public void showLocation(double lat, double lon, int level, int limit);
}
