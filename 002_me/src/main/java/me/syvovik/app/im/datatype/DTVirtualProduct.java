/*
 * Purchasable virtual item with price, currency and country data on top of DTProduct, and
 * toJsonRep turns it into JSON.
 */
package me.syvovik.app.im.datatype;

public class DTVirtualProduct extends me.syvovik.app.im.datatype.DTProduct {
    public long amount;
    public String currency;
    public Object description;
    public String isoCountryCode;
    public float price;
    public float priceUSD;
    public String subject;
    private int type;
    private String name;
    private String bundleId;
    public int getType() {
        return type;
    }
    public String getName() {
        return name;
    }
    public void setName(String p0) {
        this.name = p0;
    }
    public void setProductId(String p0) {
        this.productId = p0;
    }
    public void setType(int p0) {
        this.type = p0;
    }
    public void setBundleId(String p0) {
        this.bundleId = p0;
    }
    /**
     * Gson writes every non-static, non-transient field, including the private type, name and
     * bundleId and the fields inherited from DTProduct, and leaves null ones out.
     */
    public String toJsonRep() {
        return new com.google.gson.Gson().toJson(this);
    }
}
