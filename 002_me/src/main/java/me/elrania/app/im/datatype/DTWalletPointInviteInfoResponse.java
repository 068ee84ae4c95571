package me.elrania.app.im.datatype;

public class DTWalletPointInviteInfoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String content;
    public String getContent() {
        return content;
    }
    public static class ContentBean {
    }
}
