package me.elrania.app.im.datatype;

public class DTShareElraniaToSocialCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
}
