/*
 * Holds the state of one chat conversation: identity, group data, member list, the latest message,
 * and per-conversation display settings. Nearly every field is a plain value set and read through
 * its own accessor. Members live in one list that is created in the constructor and refilled in
 * place, and two lookups scan it by user id. The latest message goes through a type filter in
 * setDtMessage rather than being stored directly. The font-size change time is kept outside the
 * object, in SPUtils storage keyed by conversationId.
 */
package me.elrania.app.im.conversation;

import java.util.ArrayList;

import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tips.ElraniaTipsUtil;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.datatype.message.DTMessage;

public class DTConversation {
    /**
     * Name of the SPUtils store used for the font-size timestamp; getSettingFontSizeTime and
     * saveSettingFontSizeTime both use it, with conversationId as the key.
     */
    public static final String SHAREPREFERENCE_NAME_FONTSIZE = "SHAREPREFERENCE_NAME_FONTSIZE";
    /**
     * BG_POS_UNDEFINED is the starting value of settingBgPosition, which keeps it apart from
     * BG_POS_DEFAULT, a position that has been set.
     */
    public static final int BG_POS_UNDEFINED = -2;
    public static final int BG_POS_DEFAULT = -1;

    /**
     * Values meant for isValid; that field starts at 0, so a new conversation counts as VALID.
     */
    public static final int VALID = 0;
    public static final int INVALID = 1;

    private String conversationId;
    private String conversationUserId;
    private long timestamp;
    private boolean isGroup;
    private GroupModel currentGroupModel;
    private int userCount = 0;
    private int groupVersion = 0;
    private int isValid = 0;
    private String sendingStr;
    private String signature;
    /**
     * Created once in the constructor and never reassigned; setConMemberList replaces the
     * contents, not the list object.
     */
    private ArrayList<DTConversationMember> conMemberList;
    private int isUnknown = 0;
    private int numForUnknown = 5;
    private int conversationType = 0;
    private DTMessage sensitiveSMS;
    private DTMessage inboundSMS;
    private DTMessage dtMessage;
    private String privateGroupName;
    private String groupOwnerId;
    private int isSendFacebookMsg = 0;
    private String settingBgPath;
    /**
     * Starts at -2, the BG_POS_UNDEFINED value.
     */
    private int settingBgPosition = -2;
    private float settingFontSize = 0;
    private int settingLandscaping = 0;
    private int goneOrVisibleSmsHopNumber = 0;
    private boolean isNeedDownSortPriority = false;
    private boolean isStickyOnTopOpen = false;
    private boolean isSignatureOpen = false;
    private boolean isInvalidConversationClicked = false;
    private boolean isClick = false;
    private long lastCallTime;
    private String remoteSettingBgPath;
    private long draftSaveTime;

    public DTConversation() {
        conMemberList = new ArrayList<DTConversationMember>();
    }

    /**
     * Adds with no duplicate check, so one user id can appear twice; the lookups below then stop
     * at the first match.
     */
    public void addConversationMember(DTConversationMember dtConMember) {
        conMemberList.add(dtConMember);
    }

    /**
     * Linear scan that returns the first member whose id equals userId, or null. The member's id
     * is the receiver of equals, so each stored member needs a non-null id, and a null userId
     * never matches.
     */
    public DTConversationMember getConMemberInConversation(String userId) {
        if (conMemberList == null) {
            return null;
        }
        for (DTConversationMember conMember : conMemberList) {
            String curUserId = conMember.getUserId();
            if (curUserId.equals(userId)) {
                return conMember;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so callers that change it change this conversation;
     * DTPstnSmsGroupConversation.removeMember relies on this.
     */
    public ArrayList<DTConversationMember> getConMemberList() {
        return conMemberList;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * 0 unless set; DTPstnSmsGroupConversation sets 5 in its constructor.
     */
    public int getConversationType() {
        return conversationType;
    }

    public String getConversationUserId() {
        return conversationUserId;
    }

    public GroupModel getCurrentGroupModel() {
        return currentGroupModel;
    }

    public long getDraftSaveTime() {
        return draftSaveTime;
    }

    public DTMessage getDtMessage() {
        return dtMessage;
    }

    public String getGroupOwnerId() {
        return groupOwnerId;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public DTMessage getInboundSMS() {
        return inboundSMS;
    }

    public boolean getInvalidConversationClicked() {
        return isInvalidConversationClicked;
    }

    public boolean getIsClick() {
        return isClick;
    }

    public int getIsSendFacebookMsg() {
        return isSendFacebookMsg;
    }

    public int getIsUnknown() {
        return isUnknown;
    }

    public int getIsValid() {
        return isValid;
    }

    public long getLastCallTime() {
        return lastCallTime;
    }

    public int getNumForUnknown() {
        return numForUnknown;
    }

    public String getPrivateGroupName() {
        return privateGroupName;
    }

    public String getRemoteSettingBgPath() {
        return remoteSettingBgPath;
    }

    public String getSendingStr() {
        return sendingStr;
    }

    public DTMessage getSensitiveSMS() {
        return sensitiveSMS;
    }

    public String getSettingBgPath() {
        return settingBgPath;
    }

    public int getSettingBgPosition() {
        return settingBgPosition;
    }

    public float getSettingFontSize() {
        return settingFontSize;
    }

    /**
     * Reads the time saved by saveSettingFontSizeTime and passes 0L as the default. The cast needs
     * the stored value to be a Long, which holds for what saveSettingFontSizeTime writes.
     */
    public long getSettingFontSizeTime() {
        Object result = SPUtils.get(SHAREPREFERENCE_NAME_FONTSIZE, conversationId, 0L);
        long time = (Long) result;
        return time;
    }

    public int getSettingLandscaping() {
        return settingLandscaping;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Reads isNeedDownSortPriority; setNeedDownPriority is its setter.
     */
    public boolean isNeedDownPriority() {
        return isNeedDownSortPriority;
    }

    public boolean isSignatureOpen() {
        return isSignatureOpen;
    }

    public boolean isStickyOnTopOpen() {
        return isStickyOnTopOpen;
    }

    /**
     * Same first-match scan as getConMemberInConversation, returning whether a member was found
     * instead of the member.
     */
    public boolean isUserInConversation(String userId) {
        if (conMemberList == null) {
            return false;
        }
        for (DTConversationMember conMember : conMemberList) {
            String curUserId = conMember.getUserId();
            if (curUserId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the current epoch milliseconds under whatever conversationId holds at call time, so
     * set the id before calling.
     */
    public void saveSettingFontSizeTime() {
        SPUtils.put(SHAREPREFERENCE_NAME_FONTSIZE, conversationId, System.currentTimeMillis());
    }

    /**
     * Clears and refills the existing list, so references from getConMemberList stay current. The
     * argument must be non-null: addAll on null throws after clear has already emptied the list.
     */
    public void setConMemberList(ArrayList<DTConversationMember> conMemberList) {
        this.conMemberList.clear();
        this.conMemberList.addAll(conMemberList);
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public void setConversationUserId(String conversationUserId) {
        this.conversationUserId = conversationUserId;
    }

    public void setCurrentGroupModel(GroupModel currentGroupModel) {
        this.currentGroupModel = currentGroupModel;
    }

    public void setDraftSaveTime(long draftSaveTime) {
        this.draftSaveTime = draftSaveTime;
    }

    /**
     * Stores a message only if its type passes the checks below. A rejected message leaves the
     * previously stored one in place, so dtMessage is not always the last message passed in.
     */
    public void setDtMessage(DTMessage dtMessage) {
        // Null is the one way to clear the field.
        if (dtMessage == null) {
            this.dtMessage = null;
            return;
        }
        // Any Throwable from the checks is swallowed, so the field keeps whatever it held when the
        // failure happened.
        try {
            int msgType = dtMessage.getMsgType();
            // Accepted types: the ChatMgr chat and SMS kinds, secretary and tips types per their
            // helpers, and the listed literal codes. Any other type, for example 1028, skips this
            // branch.
            if (ChatMgr.isElraniaChatMessage(msgType) || ChatMgr.isSmsChatMessage(msgType) || msgType == 308 || msgType == 592 || msgType == 8300 || msgType == 266 || msgType == 1048601 || msgType == 1048602 || UtilSecretary.isSecretaryMsg(msgType) || msgType == 1048608 || msgType == 1048625 || msgType == 1048626 || ElraniaTipsUtil.getInstance().isElraniaTipsType(msgType)) {
                this.dtMessage = dtMessage;
            }
            // For type 1028 the content is parsed into a group member list, and the message is
            // kept only if the current user's id from DtAppInfo is in it. If userList is null or
            // lacks that id, the previous message stays.
            if (msgType == 1028) {
                ArrayList<String> result = GroupMgr.getInstance().getGroupMembersByJsonRep(dtMessage.getContent()).userList;
                if (result != null && result.contains(DtAppInfo.getInstance().getUserID())) {
                    this.dtMessage = dtMessage;
                }

            }
        } catch (Throwable e) {
        }
    }

    public void setGoneOrVisibleSmsHopNumber(int goneOrVisibleSmsHopNumber) {
        this.goneOrVisibleSmsHopNumber = goneOrVisibleSmsHopNumber;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setGroupOwnerId(String groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    /**
     * Setter for isInvalidConversationClicked; the getter is getInvalidConversationClicked.
     */
    public void setInValidConversationClicked(boolean isInvalidConversationClicked) {
        this.isInvalidConversationClicked = isInvalidConversationClicked;
    }

    public void setInboundSMS(DTMessage inboundSMS) {
        this.inboundSMS = inboundSMS;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public void setIsSendFacebookMsg(int isSendFacebookMsg) {
        this.isSendFacebookMsg = isSendFacebookMsg;
    }

    public void setIsUnknown(int isUnknown) {
        this.isUnknown = isUnknown;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setLastCallTime(long lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public void setNeedDownPriority(boolean isNeedDownSortPriority) {
        this.isNeedDownSortPriority = isNeedDownSortPriority;
    }

    public void setNumForUnknown(int numForUnknown) {
        this.numForUnknown = numForUnknown;
    }

    public void setPrivateGroupName(String privateGroupName) {
        this.privateGroupName = privateGroupName;
    }

    public void setRemoteSettingBgPath(String remoteSettingBgPath) {
        this.remoteSettingBgPath = remoteSettingBgPath;
    }

    public void setSendingStr(String sendingStr) {
        this.sendingStr = sendingStr;
    }

    public void setSensitiveSMS(DTMessage sensitiveSMS) {
        this.sensitiveSMS = sensitiveSMS;
    }

    public void setSettingBgPath(String settingBgPath) {
        this.settingBgPath = settingBgPath;
    }

    public void setSettingBgPosition(int settingBgPosition) {
        this.settingBgPosition = settingBgPosition;
    }

    public void setSettingFontSize(float settingFontSize) {
        this.settingFontSize = settingFontSize;
    }

    public void setSettingLandscaping(int settingLandscaping) {
        this.settingLandscaping = settingLandscaping;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignatureOpen(boolean isSignatureOpen) {
        this.isSignatureOpen = isSignatureOpen;
    }

    /**
     * Setter for isStickyOnTopOpen, read through isStickyOnTopOpen().
     */
    public void setStickyOnTopStatus(boolean isStickyOnTopOpen) {
        this.isStickyOnTopOpen = isStickyOnTopOpen;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

}
