package me.syvovik.app.im.datatype;

public class DTSearchItemReponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object searchItem;
    public me.syvovik.app.im.datatype.DTUserInfo searchedUser;
}
