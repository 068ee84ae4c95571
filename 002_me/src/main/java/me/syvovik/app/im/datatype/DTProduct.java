/*
 * Serializable base holding a product id, which subclasses and this package can set directly.
 */
package me.syvovik.app.im.datatype;

public class DTProduct implements java.io.Serializable {
    protected String productId;
    public String getProductId() {
        return productId;
    }
}
