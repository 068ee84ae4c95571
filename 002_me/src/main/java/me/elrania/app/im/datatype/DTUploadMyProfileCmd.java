package me.elrania.app.im.datatype;

public class DTUploadMyProfileCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object myProfile;
}
