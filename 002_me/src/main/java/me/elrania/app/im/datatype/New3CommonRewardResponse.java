package me.elrania.app.im.datatype;

public class New3CommonRewardResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.elrania.app.im.datatype.New3CommonRewardResponse.Content content;
    private me.elrania.app.im.datatype.New3CommonRewardResponse.CreditsBonus maxBonus;
    public me.elrania.app.im.datatype.New3CommonRewardResponse.CreditsBonus getMaxBonus() {
        return maxBonus;
    }
    /** The credits a store product gives, as its id names them (the digits in the id). */
    public static String getProduct(String productId) {
        return productId == null ? "" : productId.replaceAll("[^0-9]", "");
    }
    public static class Content {
        public int amount;
        public int type;
    }
    public static class CreditsBonus {
        public int bonus;
        public String productId;
    }
}
