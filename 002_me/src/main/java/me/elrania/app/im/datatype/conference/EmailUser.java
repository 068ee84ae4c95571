package me.elrania.app.im.datatype.conference;

public class EmailUser {
    public String email;
}
