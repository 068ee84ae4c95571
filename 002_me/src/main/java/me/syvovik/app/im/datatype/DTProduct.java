package me.syvovik.app.im.datatype;

public class DTProduct {
    private String productId;
    public String getProductId() {
        return productId;
    }
}
