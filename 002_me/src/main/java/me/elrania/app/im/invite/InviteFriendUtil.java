package me.elrania.app.im.invite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import me.elrania.app.im.activity.InviteElraniaUserActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.FriendRequestReceived;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.layouts.IContinueListener;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.util.TZBase64;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.datatype.message.DtAgreeToBeFriendMessage;
import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Friend requests between users: asking a user to be a friend (a request message to that user),
 * agreeing to a request (an agree message back), and recording the new friend pair.
 */
public class InviteFriendUtil {

    private static final String tag = "InviteFriendUtil";

    /**
     * Message type of a friend request; the agree message is the next type.
     */
    public static final int MESSAGE_TYPE_REQUEST_TO_BE_FRIEND = 268;
    public static final int MESSAGE_TYPE_AGREE_TO_BE_FRIEND = 269;

    /**
     * inviteStatus of a followed user who was sent a friend request.
     */
    private static final int INVITE_STATUS_REQUESTED = 1;

    private static String sLastRequestUserId = "";

    public static void setLastRequestUserId(String userId) {
        sLastRequestUserId = userId == null ? "" : userId;
    }

    public static void goToInviteElraniaUserActivity(Activity activity, long userId, boolean isFollowlist) {
        goToInviteElraniaUserActivity(activity, userId, isFollowlist, -1, -1, null);
    }

    public static void goToInviteElraniaUserActivity(Activity activity, long userId, boolean isFollowlist, long publicId,
                                                     int countryCode, String displayName) {
        Intent intent = new Intent(activity, InviteElraniaUserActivity.class);
        intent.putExtra("invite elrania user user info user id", userId);
        intent.putExtra("invite elrania user user info is follow list", isFollowlist);
        intent.putExtra("invite elrania user user info public id", publicId);
        intent.putExtra("invite elrania user user info country code", countryCode);
        intent.putExtra("invite elrania user user info display name", displayName);
        activity.startActivity(intent);
    }

    /**
     * Sends a friend request with the hello text from the invite page.
     */
    public static void InviteFriend(Activity activity, long userId, boolean autoInvite, String sayHelloMsg, boolean showToast) {
        requestFriend(String.valueOf(userId), autoInvite, sayHelloMsg);
        if (showToast && activity != null) {
            Toast.makeText(activity, R.string.invite_friend_request_sent, Toast.LENGTH_SHORT).show();
        }
    }

    public static void SendRequestFriendWhenLeaving(Activity activity, long userId, String content) {
        InviteFriend(activity, userId, false, content, true);
    }

    /**
     * The request carries my name (Base64, as the receiver decodes it) and the hello text.
     */
    public static void requestFriend(String userId, boolean autoInvite, String sayHelloMsg) {
        DtRequestToBeFriendMessage msg = new DtRequestToBeFriendMessage();
        msg.setMsgType(MESSAGE_TYPE_REQUEST_TO_BE_FRIEND);
        fillMessage(msg, userId);
        msg.setName(TZBase64.encode(myName().getBytes(), 0));
        msg.setSayHelloMsg(sayHelloMsg == null ? "" : sayHelloMsg);
        msg.setElraniaId(Long.parseLong(DtAppInfo.getInstance().getElraniaID()));
        msg.setAutoInvite(autoInvite);
        TZLog.i(tag, "requestFriend " + userId + " auto=" + autoInvite);
        TpClient.getInstance().sendMessage(msg);
        setLastRequestUserId(userId);
        DTFollowerInfo follower = FollowListMgr.getInstance().getFollowInfo(Long.parseLong(userId));
        if (follower != null) {
            follower.inviteStatus = INVITE_STATUS_REQUESTED;
        }
    }

    public static void AgreeToBeFriend(String userId, boolean autoInvite) {
        DtAgreeToBeFriendMessage msg = new DtAgreeToBeFriendMessage();
        msg.setMsgType(MESSAGE_TYPE_AGREE_TO_BE_FRIEND);
        fillMessage(msg, userId);
        msg.setName(TZBase64.encode(myName().getBytes(), 0));
        msg.setElraniaId(Long.parseLong(DtAppInfo.getInstance().getElraniaID()));
        msg.setAutoInvite(autoInvite);
        TZLog.i(tag, "AgreeToBeFriend " + userId);
        TpClient.getInstance().sendMessage(msg);
    }

    /**
     * Asks the server to make the two users friends; the new friend list comes back from it.
     */
    public static void SetBuddyPair(DTUserItem userItem) {
        if (userItem == null) {
            return;
        }
        TpClient.getInstance().setBuddyPair(userItem);
    }

    /**
     * For a followed user who is no friend yet and was sent no request, the user's id number
     * (above 0), so a request can go out when the call or chat ends; otherwise 0.
     */
    public static long isNeedToSendFriendRequestWhenLeavingCall(long userId) {
        DTFollowerInfo follower = FollowListMgr.getInstance().getFollowInfo(userId);
        if (follower == null || follower.inviteStatus != 0) {
            return 0;
        }
        if (ContactDataMgr.getInstance().getDTFriend(userId) != null) {
            return 0;
        }
        return follower.elraniaID;
    }

    public static void showFriendRequestDialog(Activity activity, DtRequestToBeFriendMessage message) {
        if (activity == null || activity.isFinishing() || message == null) {
            return;
        }
        long userId = Long.parseLong(message.getSenderId());
        FriendRequestReceived dialog = new FriendRequestReceived(activity, message.getName(), userId,
                message.getElraniaId(), message.getIsoCountryCode(), message.getSayHelloMsg());
        dialog.show();
    }

    /**
     * A user without a name is asked for one before inviting friends; then, or at once when the
     * name is set, the listener goes on.
     */
    public static void createMyprofileInputNameDialog(Context context, final IContinueListener listener) {
        if (!TextUtils.isEmpty(myName())) {
            listener.onContinue();
            return;
        }
        final EditText nameEdit = new EditText(context);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(R.string.input_my_name_title);
        builder.setView(nameEdit);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = nameEdit.getText().toString().trim();
                if (name.isEmpty()) {
                    return;
                }
                MyProfileMgr.getMyProfile().fullName = name;
                MyProfileMgr.saveAndUploadMyProfile();
                listener.onContinue();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private static void fillMessage(me.syvovik.app.im.datatype.message.DTMessage msg, String userId) {
        msg.setGroupChat(false);
        msg.setSenderId(DtAppInfo.getInstance().getUserID());
        msg.setConversationUserId(userId);
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
    }

    private static String myName() {
        String name = MyProfileMgr.getMyProfile().fullName;
        return name == null ? "" : name;
    }
}
