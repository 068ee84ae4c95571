package me.syvovik.app.im.datatype;

public class DTCallingPlanProduct {
    public long endTime;
    public Object id;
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
    public Object buildBoughtFromJson(org.json.JSONObject p0) {
        return null;
    }
    public Object buildProductFromJson(org.json.JSONObject p0) {
        return null;
    }
}
