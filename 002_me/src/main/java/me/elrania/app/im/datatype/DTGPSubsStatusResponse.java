package me.elrania.app.im.datatype;

public class DTGPSubsStatusResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private boolean success;
    private Object data;
    public boolean isSuccess() {
        return success;
    }
    public Object getData() {
        return data;
    }
}
