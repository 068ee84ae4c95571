package me.elrania.app.im.datatype;

public class New3CommonRewardResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String content;
    private me.elrania.app.im.datatype.New3CommonRewardResponse.CreditsBonus maxBonus;
    public me.elrania.app.im.datatype.New3CommonRewardResponse.CreditsBonus getMaxBonus() {
        return maxBonus;
    }
    public static Object getProduct(String p0) {
        return null;
    }
    public static class CreditsBonus {
        public Object bonus;
        public String productId;
    }
}
