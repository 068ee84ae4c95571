package me.syvovik.app.im.datatype;

public class DTCallingPlanProduct {
    public long endTime;
    public long id;
    public String phoneNum;
    public int price;
    private int type;
    private String productId;
    public int getType() {
        return type;
    }
    public String getProductId() {
        return productId;
    }
    /** Reads a calling plan the user bought: its id, number, product, type, price and end time. */
    public void buildBoughtFromJson(org.json.JSONObject json) {
        id = json.optLong("id", id);
        phoneNum = json.optString("phoneNum", phoneNum);
        endTime = json.optLong("endTime", endTime);
        buildProductFromJson(json);
    }

    /** Reads a calling plan product: its product id, type and price. */
    public void buildProductFromJson(org.json.JSONObject json) {
        productId = json.optString("productId", productId);
        type = json.optInt("type", type);
        price = json.optInt("price", price);
    }
}
