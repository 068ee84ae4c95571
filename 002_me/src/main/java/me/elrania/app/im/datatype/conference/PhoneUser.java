package me.elrania.app.im.datatype.conference;

public class PhoneUser {
    public String countryCode;
    public String phoneNumber;
}
