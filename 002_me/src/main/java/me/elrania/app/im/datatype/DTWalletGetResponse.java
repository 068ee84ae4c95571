package me.elrania.app.im.datatype;

public class DTWalletGetResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String content;
    private Object gradeList;
    public String getContent() {
        return content;
    }
    public Object getGradeList() {
        return gradeList;
    }
    public static class ContentBean {
    }
}
