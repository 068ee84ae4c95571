/*
 * Command with firstName, lastName, phoneNumber and zipCode strings. Its city, gmail, houseNumber,
 * streetName, stateCode and loaAuthPerson are typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTPortGoogleVoiceNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object city;
    public String firstName;
    public Object gmail;
    public Object houseNumber;
    public String lastName;
    public Object loaAuthPerson;
    public String phoneNumber;
    public Object stateCode;
    public Object streetName;
    public String zipCode;
}
