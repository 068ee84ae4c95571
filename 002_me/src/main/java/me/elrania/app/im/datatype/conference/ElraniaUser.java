package me.elrania.app.im.datatype.conference;

public class ElraniaUser {
    public long userId;
    public String userName;
}
