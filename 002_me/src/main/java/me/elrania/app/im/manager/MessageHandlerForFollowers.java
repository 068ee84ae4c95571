/*
 * Sends "joined" notices (message type 266, empty content, not a group chat) to followers of the
 * current user, with one sender method per contact kind: first number, second number and email.
 * SendMessageToFollowers decides which notices to send from four version values and the sent flags
 * held by DtAppInfo, and each sender method sets its flag so the notice is not repeated. When any
 * notice goes out, or a version is positive while the local follow-list version is 0, it asks
 * FollowListUtil for the follow list.
 */
package me.elrania.app.im.manager;

import me.elrania.app.im.followlist.FollowListUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

public class MessageHandlerForFollowers {
    private static String tag = "MessageHandlerForFollowers";

    public static void SendJoinElraniaMessageToEmailFollowers() {
        DTMessage msg = new DTMessage();
        msg.setMsgType(266);
        msg.setContent("");
        msg.setGroupChat(false);
        String userId = DtAppInfo.getInstance().getUserID();
        msg.setSenderId(userId);


        // Each notice gets a fresh id from TpClient, stored on the message as a decimal string.
        long msgId = TpClient.getInstance().allocMessageId();
        msg.setMsgId(String.valueOf(msgId));
        TZLog.i(tag, String.format("Send email activation message(%s) to follower from %s", msg.getMsgId(), msg.getSenderId()));


        TpClient.getInstance().sendEmailActivatedMessageToFollwer(msg);
        DtAppInfo.getInstance().setFlagOfSentEmailActivedMsgToFollowers(true);
    }

    public static void SendJoinElraniaMessageToFristFollowers() {
        DTMessage msg = new DTMessage();
        msg.setMsgType(266);
        msg.setContent("");
        msg.setGroupChat(false);
        String userId = DtAppInfo.getInstance().getUserID();
        msg.setSenderId(userId);


        long msgId = TpClient.getInstance().allocMessageId();
        msg.setMsgId(String.valueOf(msgId));
        TZLog.i(tag, String.format("Send activation message(%s) to follower from %s", msg.getMsgId(), msg.getSenderId()));


        TpClient.getInstance().sendActivateMsgToFristFollowers(msg);
        // Sets the flag both in DtAppInfo, which SendMessageToFollowers reads, and in
        // SharedPreferencesUtil.
        DtAppInfo.getInstance().setFlagOfSentActivedMsgToFollowers(true);
        SharedPreferencesUtil.SaveFlagOfSentActivedMsgToFollowers(true);
    }

    public static void SendJoinElraniaMessageToSecondFollowers() {
        DTMessage msg = new DTMessage();
        msg.setMsgType(266);
        msg.setContent("");
        msg.setGroupChat(false);
        String userId = DtAppInfo.getInstance().getUserID();
        msg.setSenderId(userId);


        long msgId = TpClient.getInstance().allocMessageId();
        msg.setMsgId(String.valueOf(msgId));
        TZLog.i(tag, String.format("Send second activation message(%s) to follower from %s", msg.getMsgId(), msg.getSenderId()));


        TpClient.getInstance().sendSecondNumActivateMsgToFollowers(msg);
        DtAppInfo.getInstance().setFlagOfSentSecondActivedMsgToFollowers(true);
        SharedPreferencesUtil.SaveFlagOfSentSecondActivedMsgToFollowersKey(true);
    }

    public static void SendMessageToFollowers(short majorVer, short emailVer, short middleVer, int minorVer) {
        TZLog.i(tag, "SendMessageToFollowers majorVer " + majorVer + " emailVer " + emailVer + " middleVer " + middleVer + " minorVer " + minorVer);
        boolean sentFirstNumActiveMsg = DtAppInfo.getInstance().getFlagOfSentActivedMsgToFollowers();
        boolean sentSecondNumActiveMsg = DtAppInfo.getInstance().getFlagOfSentSecondActivedMsgToFollowers();
        boolean sentEmailActiveMsg = DtAppInfo.getInstance().getFlagOfSentEmailActivedMsgToFollowers();
        int deviceCount = DtAppInfo.getInstance().getDeviceCounts();

        int localFollowListVer = DtAppInfo.getInstance().getLocalFollowListVersion();
        // Starts true when any of the three versions is positive but the local follow-list version
        // is still 0, e.g. emailVer 1 with local version 0 fetches the list even if no notice is
        // sent.
        boolean needGetFollowList = (majorVer > 0 || emailVer > 0 || middleVer > 0) && (localFollowListVer == 0);

        // The first-number notice also needs a device count of at most one, as reported by
        // DtAppInfo, and is skipped once its flag is set.
        if (majorVer > 0 && !sentFirstNumActiveMsg && deviceCount <= 1) {
            TZLog.i(tag, "send activted message to first number follower");
            SendJoinElraniaMessageToFristFollowers();
            needGetFollowList = true;
        }

        if ((middleVer > 0) && !sentSecondNumActiveMsg) {
            TZLog.i(tag, "send activted message to second phone number follower");
            SendJoinElraniaMessageToSecondFollowers();
            needGetFollowList = true;
        }

        if ((emailVer > 0) && !sentEmailActiveMsg) {
            TZLog.i(tag, "send activted message to email  follower");
            SendJoinElraniaMessageToEmailFollowers();
            needGetFollowList = true;
        }

        // Casting to short keeps the low 16 bits, and the mask tests bit 15 of them: minorVer
        // 0x8001 gives true, 0x7FFF gives false, and bits above the low 16 have no effect.
        boolean firstNumberUpdated = (((short) minorVer) & 0x8000) != 0;
        // This branch checks a separate changed-number flag, so it can send the first-number
        // notice again after the activation flag is set; SendJoinElraniaMessageToFristFollowers
        // sets that activation flag as well.
        if (firstNumberUpdated & !DtAppInfo.getInstance().getFlagOfSentFirstNumberChagnedToFollowers()) {
            TZLog.i(tag, "send activted message to first number changed follower");
            SendJoinElraniaMessageToFristFollowers();
            DtAppInfo.getInstance().setFlagOfSentFirstNumberChagnedToFollowers(true);
            SharedPreferencesUtil.SaveFlagOfSentFirstNumberChangedToFollower(true);
            needGetFollowList = true;
        }

        // One fetch covers every notice sent in this call.
        if (needGetFollowList) {
            TZLog.i(tag, "SendMessageToFollowers should get follower list");
            FollowListUtil.sendGetFollowListCmd();
        }
    }

}
