package me.syvovik.im.core.connect;

/**
 * The address of the edge server the client connects to.
 */
public class EsAddressSource {
    public static final EsAddressSource INSTANCE = new EsAddressSource();
    private String address = "edge.local";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
