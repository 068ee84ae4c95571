/*
 * Sends shared content to a hybrid group in two stages. sendMessage registers this singleton as
 * the NewDtMessageMgr listener and starts sending through it. When the content upload completes,
 * onUploadDtMessageContentComplete copies the uploaded message into a fresh message object and
 * wraps that copy in a DTGroupIMMessage. The wrapper takes ids, version, flag and type from the
 * HybridGroup found by the message's conversation id. It is sent through TpClient and then
 * recorded in HybridGroupManager's delivering map. Client types are mapped back to group IM types
 * only for group type 8.
 */
package me.elrania.app.im.group;

import android.util.Pair;

import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.NewDtMessageMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.MessageDeliveringMonitor;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.message.DTGroupIMMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtS3LocationMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.ILocation;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

public class S3GroupIMMessageMgr extends MessageDeliveringMonitor implements NewDtMessageMgr.DtMessageMgrListener {

    private static final String TAG = "S3GroupIMMessageMgr";

    /**
     * The single instance lives in ClassHolder and is created when that class is initialized,
     * which happens on the first call here.
     */
    public static S3GroupIMMessageMgr getInstance() {
        return ClassHolder.getInstance();
    }

    /**
     * This maps back the other way, only for group type 8. Every other group type keeps the client
     * type unchanged. Under type 8, any unlisted type becomes 11.
     */
    private static int getGroupIMMessageTypeByMsgType(int msgType, int groupIMType) {

        if (groupIMType != 8) {
            return msgType;
        }

        // These branches invert HybridGroupUtils.getClientMessageTypeByGroupIMType with the S3
        // transform on: 93 maps to 13 here, and 13 maps to 93 there.
        if (msgType == 1) {
            return 11;
        } else if (msgType == 91) {
            return 12;
        } else if (msgType == 93) {
            return 13;
        } else if (msgType == 92) {
            return 15;
        } else if (msgType == 94) {
            return 14;
        } else {
            return 11;
        }
    }

    public void cancelSendMessage(DtSharingContentMessage message) {
        NewDtMessageMgr.getInstance().cancelSendNewDtMessage(message);
    }

    @Override
    public void onUploadDtMessageContentComplete(DtSharingContentMessage message) {
        // The conversation id must hold the numeric group id, because Long.valueOf throws on
        // anything else.
        long groupId = Long.valueOf(message.getConversationId());

        HybridGroup group = HybridGroupManager.getInstance().getGroupById(groupId);

        ErrorReporter.reportIfNull(" Can't find group object of groupId = " +
                groupId, group);

        // A missing group is reported above and then ends the method, so the uploaded message is
        // never wrapped or sent from here.
        if (group == null) {
            TZLog.e(TAG, " Can't not find Group groupId = " + groupId);
            return;
        }

        final int clientMessageType = message.getMsgType();

        // Copy of the uploaded message that is wrapped into the group message
        DtSharingContentMessage dbMsgObject;
        // Location messages need a DtS3LocationMessage copy that carries the coordinates, zoom and
        // names. The cast assumes every message of type 93 implements ILocation.
        if (clientMessageType == 93) {
            DtS3LocationMessage locationMsgObject = new DtS3LocationMessage();
            dbMsgObject = locationMsgObject;
            ILocation location = (ILocation) message;
            locationMsgObject.setLongitude(location.getLongitude());
            locationMsgObject.setLatitude(location.getLatitude());
            locationMsgObject.setZoomLevel(location.getZoomLevel());
            locationMsgObject.setLocationName(location.getLocationName());
            locationMsgObject.setThoroughfare(location.getThoroughfare());
        } else {
            dbMsgObject = new DtSharingContentMessage();
        }

        dbMsgObject.setMsgType(clientMessageType);
        dbMsgObject.setSenderId(DtAppInfo.getInstance().getUserID());
        // The inner copy is marked as a non-group conversation; only the wrapper built in
        // buildGroupImMessageAndSend is flagged as a group chat.
        dbMsgObject.setConversationType(0);
        dbMsgObject.setIsRead(0);
        dbMsgObject.setContent(message.getContent());
        dbMsgObject.setConversationId(message.getConversationId());
        dbMsgObject.setConversationUserId(message.getConversationUserId());
        dbMsgObject.setGroupChat(false);
        dbMsgObject.setMsgState(message.getMsgState());
        // The copy keeps the original message id, and the wrapper reuses it, so the uploaded
        // message, the copy and the wrapper all share one id.
        dbMsgObject.setMsgId(message.getMsgId());

        // Clip ids, sizes, names and paths plus both S3 URLs are copied, so the group message
        // carries references to the uploaded content rather than the content itself.
        dbMsgObject.setBigClipId(message.getBigClipId());
        dbMsgObject.setBigClipSize(message.getBigClipSize());
        dbMsgObject.setBigClipName(message.getBigClipName());
        dbMsgObject.setBigClipPath(message.getBigClipPath());
        dbMsgObject.setSmallClipId(message.getSmallClipId());
        dbMsgObject.setSmallClipSize(message.getSmallClipSize());
        dbMsgObject.setSmallClipName(message.getSmallClipName());
        dbMsgObject.setSmallClipPath(message.getSmallClipPath());

        dbMsgObject.setS3ThumbnailUrl(message.getS3ThumbnailUrl());
        dbMsgObject.setS3ContentUrl(message.getS3ContentUrl());

        buildGroupImMessageAndSend(dbMsgObject, message.getMsgType(), group, message.getConversationId());
    }

    private void buildGroupImMessageAndSend(DTMessage messageObj, int msgType, HybridGroup group, String conversationId) {

        long myUserId = DtAppInfo.getInstance().getMyUserIdAsLong();
        // The Elrania id must be a numeric string.
        long myElraniaId = Long.valueOf(DtAppInfo.getInstance().getElraniaID());

        DTGroupIMMessage groupMessage = new DTGroupIMMessage(myUserId, myElraniaId);
        groupMessage.setGroupIMMsgType(getGroupIMMessageTypeByMsgType(msgType, group.getGroupType()));
        groupMessage.setMsgObj(messageObj);
        groupMessage.setMsgId(messageObj.getMsgId());
        groupMessage.setSenderId(messageObj.getSenderId());
        groupMessage.setGroupChat(true);
        groupMessage.setConversationUserId(conversationId);

        // This member's own raw id and type in the group fill both the target fields and the
        // source fields of the wrapper.
        Pair<String, Integer> rawIdAndType = group.getMyRawIdAndTypeInGroup();
        groupMessage.setTargetRawType(rawIdAndType.second);
        groupMessage.setTargetRawId(rawIdAndType.first);

        groupMessage.setAppLevel(1);
        groupMessage.setGroupVersionCode(group.getGroupVersion());
        groupMessage.setRawType(rawIdAndType.second);
        groupMessage.setSrcRawId(rawIdAndType.first);
        groupMessage.setGroupFlag(group.getGroupFlag());
        groupMessage.setGroupId(group.getGroupId());
        groupMessage.setGroupType(group.getGroupType());
        // In the upload flow the sender id comes from DtAppInfo's user id, and it must parse as a
        // long here.
        groupMessage.setSenderUserId(Long.parseLong(messageObj.getSenderId()));

        // send group message
        TpClient.getInstance().sendSMSGroupMessage(groupMessage);

        HybridGroupManager.getInstance().addIntoDeliveringMessageMap(groupMessage);

    }

    public void sendMessage(DtSharingContentMessage message) {
        TZLog.d(TAG, "sendMessage ");
        // The listener is set before sending so that upload completion calls back into
        // onUploadDtMessageContentComplete on this instance.
        NewDtMessageMgr.getInstance().setListener(this);
        NewDtMessageMgr.getInstance().sendNewDtMessage(message);

        // On the first send the flag is set both in memory and in shared preferences; later calls
        // skip this block.
        if (!DtAppInfo.getInstance().getHasSentAppTpAppMessage()) {
            DtAppInfo.getInstance().setHasSentAppToAppMessage(true);
            // first app-to-app message sent: persist the flag in shared preferences
            SharedPreferencesUtil.saveHasSentAppToAppMessage();
        }
    }

    public abstract static class ClassHolder {
        private static S3GroupIMMessageMgr instance = new S3GroupIMMessageMgr();

        public static S3GroupIMMessageMgr getInstance() {
            return instance;
        }
    }

    /**
     * The constructor is private, so the holder's instance is the only one.
     */
    private S3GroupIMMessageMgr() {
    }


}
