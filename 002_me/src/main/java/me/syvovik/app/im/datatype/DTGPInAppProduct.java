/*
 * An in-app product: amount and the store's product id as public fields, and its own product id,
 * type, name and bundle id stored through setters.
 */
package me.syvovik.app.im.datatype;

public class DTGPInAppProduct {
    public long amount;
    public String gpProductId;
    private String productId;
    private int type;
    private String name;
    private String bundleId;
    public String getProductId() {
        return productId;
    }
    public int getType() {
        return type;
    }
    public String getName() {
        return name;
    }
    public void setProductId(String p0) {
        this.productId = p0;
    }
    public void setName(String p0) {
        this.name = p0;
    }
    public void setType(int p0) {
        this.type = p0;
    }
    public void setBundleId(String p0) {
        this.bundleId = p0;
    }
}
