package me.elrania.app.im.datatype.conference;

public class PhoneUser {
    public int countryCode;
    public String phoneNumber;
}
