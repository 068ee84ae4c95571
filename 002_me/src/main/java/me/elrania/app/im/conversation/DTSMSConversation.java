package me.elrania.app.im.conversation;

import java.util.ArrayList;

/**
 * An SMS conversation (type 3) between one of the user's private numbers and one or more phone
 * numbers. International SMS have no private number of their own: they carry the fixed number
 * 140800000000 and go out through a hop number.
 */
public class DTSMSConversation extends DTConversation {
    public static final String INTERNATIONAL_SMS_PRIVATE_NUMBER = "140800000000";

    private String privatePhoneNumber;
    private String hopNumber;
    private int hopNumberProviderType;
    private final ArrayList<String> targetPhoneNumberList = new ArrayList<String>();
    private int totalMessageCountGenerated;

    public DTSMSConversation() {
        super();
        setConversationType(3);
    }

    public String getPrivatePhoneNumber() {
        return privatePhoneNumber;
    }

    public void setPrivatePhoneNumber(String privatePhoneNumber) {
        this.privatePhoneNumber = privatePhoneNumber;
    }

    public String getHopNumber() {
        return hopNumber;
    }

    public void setHopNumber(String hopNumber) {
        this.hopNumber = hopNumber;
    }

    public int getHopNumberProviderType() {
        return hopNumberProviderType;
    }

    public void setHopNumberProviderType(int hopNumberProviderType) {
        this.hopNumberProviderType = hopNumberProviderType;
    }

    public ArrayList<String> getTargetPhoneNumberList() {
        return targetPhoneNumberList;
    }

    /**
     * Adds the numbers not in the list yet.
     */
    public void addTargetPhoneNumberList(ArrayList<String> phoneNumbers) {
        if (phoneNumbers == null) {
            return;
        }
        for (String phoneNumber : phoneNumbers) {
            if (phoneNumber != null && !targetPhoneNumberList.contains(phoneNumber)) {
                targetPhoneNumberList.add(phoneNumber);
            }
        }
    }

    public boolean isInternationalSms() {
        return INTERNATIONAL_SMS_PRIVATE_NUMBER.equals(privatePhoneNumber);
    }

    public void incrementTotalGeneratedMessageCount() {
        totalMessageCountGenerated++;
    }

    public int getTotalMessageCountGenerated() {
        return totalMessageCountGenerated;
    }
}
