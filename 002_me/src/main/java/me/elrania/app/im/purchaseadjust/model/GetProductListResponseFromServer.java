package me.elrania.app.im.purchaseadjust.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.DTGPInAppProduct;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;

/**
 * The credit products the server offers in the Google Play store, with the payment types it
 * accepts.
 */
@Keep
public class GetProductListResponseFromServer {
    public ArrayList<PurchaseProduct> products;
    public ArrayList<Integer> paymentTypes;
    public String info;

    /**
     * The same list in the form the purchase page reads from the TpClient product list response.
     */
    public DTGetVirtualProductListResponse convertToDTVirtualProductListResponse() {
        DTGetVirtualProductListResponse response = new DTGetVirtualProductListResponse();
        response.paymentTypes = paymentTypes;
        response.gpInAppProductList = new ArrayList<>();
        if (products != null) {
            for (PurchaseProduct product : products) {
                DTGPInAppProduct gpProduct = PurchaseProduct.convertToDTGPInAppProduct(product);
                if (gpProduct != null) {
                    response.gpInAppProductList.add(gpProduct);
                }
            }
        }
        return response;
    }

    @Override
    public String toString() {
        return "GetProductListResponseFromServer{products=" + products + ", paymentTypes=" + paymentTypes + ", info='" + info + "'}";
    }
}
