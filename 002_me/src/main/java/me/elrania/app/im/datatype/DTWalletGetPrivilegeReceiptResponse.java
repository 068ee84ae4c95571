package me.elrania.app.im.datatype;

public class DTWalletGetPrivilegeReceiptResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private java.util.List<me.elrania.app.im.datatype.DTWalletGetPrivilegeReceiptResponse.ContentBean> content;
    public java.util.List<me.elrania.app.im.datatype.DTWalletGetPrivilegeReceiptResponse.ContentBean> getContent() {
        return content;
    }
    public static class ContentBean {
    }
}
