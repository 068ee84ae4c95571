/*
 * Plain holder for one call route entry's address, port and tag strings, filled through its
 * setters.
 */
package me.elrania.app.im.call;

public class CallRouteInfoItem{
	
	private String Address;
	private String port;
	private String tag;
	public String getAddress() {
		return Address;
	}
	public String getTag() {
		return tag;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	
}
