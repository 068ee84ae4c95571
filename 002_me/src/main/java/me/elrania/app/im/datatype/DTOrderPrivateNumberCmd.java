/*
 * Command with twenty public fields: most codes and flags are ints, and names, numbers, coupon and
 * providerId are strings. The loose options, such as payFlag, payYears, forwardDestCode and
 * suspendFlag, are Object. No checks or defaults apply, so ints start at 0 and references at null.
 */
package me.elrania.app.im.datatype;

public class DTOrderPrivateNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int areaCode;
    public int callForwardFlag;
    public int countryCode;
    public String coupon;
    public String displayName;
    public int extraChargeMonthsCount;
    public Object formerPhoneNumber;
    public int forwardCountryCode;
    public Object forwardDestCode;
    public String forwardNumber;
    public String packageServiceId;
    public Object payFlag;
    public Object payYears;
    public String phoneNumber;
    public int phoneType;
    public int primaryFlag;
    public String providerId;
    public int silentFlag;
    public Object specialNumberType;
    public Object suspendFlag;
}
