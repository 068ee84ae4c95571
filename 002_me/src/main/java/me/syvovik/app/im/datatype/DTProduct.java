package me.syvovik.app.im.datatype;

public class DTProduct {
    protected String productId;
    public String getProductId() {
        return productId;
    }
}
