package me.elrania.app.im.datatype.conference;

public class ElraniaUser {
    public String userId;
    public String userName;
}
