/*
 * Builds and shows a custom AlertDialog for an incoming friend request, with the requester's name,
 * id, country, avatar and optional greeting, and lets the user accept or reject it. Both
 * constructors store the request fields and inflate the view at once through initDialog, but
 * nothing appears until show(). show() installs that view and marks the matching FriendRequestData
 * as showing, and the dismiss listener clears the mark again. onClick routes the two buttons.
 * Reject clears the notification and the pending request. Accept also adds the user as a buddy
 * when needed, updates the follow record, dismisses the dialog and stores a first chat message for
 * the new friend.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import me.elrania.app.im.activity.PhotoLookImageActivity;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.FriendRequestData;
import me.elrania.app.im.event.ShowDialogEvent;
import me.elrania.app.im.followlist.FollowListDBUtil;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class FriendRequestReceived implements View.OnClickListener {

    private static final String tag = "FriendRequestReceived";
    private Activity mActivity = null;

    private String mRequestNameString = null;
    private TextView mUserName = null;
    private TextView mNoteTextView = null;

    private Button mRejectButton = null;
    private Button mAcceptButton = null;

    private ImageView mHeadImg = null;
    private View customView = null;
    private long mElraniaId;
    /**
     * True when ContactUtil had no contact model for mUserId while the view was being built;
     * accept then calls SetBuddyPair to add the user.
     */
    private boolean needToAddToFriendList;
    private AlertDialog dialog;

    private TextView mCountryKey = null;
    private TextView mCountryValue = null;
    private TextView mElraniaKey = null;
    private TextView mElraniaValue = null;

    private TextView mSayHelloTextView = null;

    private String mIsoCode = "";
    private long mUserId = 0;

    private String mSayHelloMsg;

    /**
     * Short form: mIsoCode keeps its default and mSayHelloMsg stays null, so initViews hides the
     * greeting view.
     */
    public FriendRequestReceived(Activity activity, String requestNameString, long userId, long elraniaId) {
        this.mActivity = activity;
        this.mRequestNameString = requestNameString;
        this.mUserId = userId;
        this.mElraniaId = elraniaId;
        initDialog();
    }

    public FriendRequestReceived(Activity activity, String requestNameString, long userId, long elraniaId, String isoCode, String sayHelloMsg) {
        this.mActivity = activity;
        this.mRequestNameString = requestNameString;
        this.mUserId = userId;
        this.mElraniaId = elraniaId;
        this.mIsoCode = isoCode;
        this.mSayHelloMsg = sayHelloMsg;
        initDialog();
    }

    /**
     * Creates the dialog and inflates the content up front so show() only has to install it; every
     * field must already be set, because initViews reads them.
     */
    private void initDialog() {
        dialog = new AlertDialog.Builder(mActivity).create();
        customView = initViews();
    }

    private View initViews() {
        View friendRequestReceivedView = View.inflate(mActivity, R.layout.warning_friend_request_received, null);

        mUserName = (TextView) friendRequestReceivedView.findViewById(R.id.friend_request_info_user_name);
        mNoteTextView = (TextView) friendRequestReceivedView.findViewById(R.id.warning_friend_request_received_notice);

        mElraniaKey = (TextView) friendRequestReceivedView.findViewById(R.id.friend_request_elrania_key);
        mElraniaValue = (TextView) friendRequestReceivedView.findViewById(R.id.friend_request_elrania_value);

        mCountryKey = (TextView) friendRequestReceivedView.findViewById(R.id.friend_request_country_key);
        mCountryValue = (TextView) friendRequestReceivedView.findViewById(R.id.friend_request_country_value);

        mSayHelloTextView = (TextView) friendRequestReceivedView.findViewById(R.id.friend_request_say_hello_msg);
        mHeadImg = (ImageView) friendRequestReceivedView.findViewById(R.id.friend_requeest_photo);

        mRejectButton = (Button) friendRequestReceivedView.findViewById(R.id.warning_friend_request_received_reject);
        mAcceptButton = (Button) friendRequestReceivedView.findViewById(R.id.warning_friend_request_received_accept);

        mUserName.setText(mRequestNameString);
        mNoteTextView.setText(String.format(mActivity.getResources().getString(R.string.friend_request_received_notice), mRequestNameString));

        mElraniaKey.setText(mActivity.getResources().getString(R.string.elrania_id));
        mElraniaValue.setText(String.valueOf(mElraniaId));

        mCountryKey.setText(mActivity.getResources().getString(R.string.country_code));
        mCountryValue.setText(ToolsForCountryCode.GetCountryNameForIsoCode(mIsoCode));

        // An existing contact supplies its own contact id, social id and photo URL for the avatar;
        // otherwise the avatar is looked up by user id alone, with the name passed along.
        ContactListItemModel contactListItemModel = ContactUtil.getContactListItemModelByUserId(mUserId);
        if (contactListItemModel != null) {
            mNoteTextView.setVisibility(View.VISIBLE);
            // Hiding is final for contacts: the greeting branch below only sets text and never
            // makes the view visible again.
            mSayHelloTextView.setVisibility(View.GONE);

            needToAddToFriendList = false;
            HeadImgMgr.getInstance().displayHeadImage(contactListItemModel.getContactId(), contactListItemModel.getUserId(), contactListItemModel.getSocialID(), contactListItemModel.getPhotoUrl(), mHeadImg);
        } else {
            // non-friend
            needToAddToFriendList = true;
            HeadImgMgr.getInstance().displayHeadImage(mUserId, HeadImgMgr.HeaderType.Elrania, mHeadImg, mRequestNameString);
        }

        // A null or empty greeting hides the view; a non-empty one is shown and, with the
        // scrolling movement method below, can scroll when it is taller than the view.
        if (mSayHelloMsg != null && !"".equals(mSayHelloMsg)) {
            mSayHelloTextView.setText(mSayHelloMsg);
        } else {
            mSayHelloTextView.setVisibility(View.GONE);
        }

        mSayHelloTextView.setMovementMethod(new ScrollingMovementMethod());

        mRejectButton.setOnClickListener(this);
        mAcceptButton.setOnClickListener(this);

        return friendRequestReceivedView;
    }

    /**
     * Removes the request from InviteFriendMgr, keyed by the string form of mUserId; isAccept
     * tells the manager which way the request was resolved.
     */
    private void notifyUItoUpdateFriendRequestAdapter(long userId, boolean isAccept) {
        String userIdString = String.valueOf(mUserId);

        InviteFriendMgr.getInstance().removeFriendRequest(userIdString, isAccept);
    }

    /**
     * Builds a one-to-one message in the conversation found for targetId, sent as the current user
     * with a newly allocated message id and the localized first-message text. It becomes the
     * conversation's latest message with a fresh timestamp and is saved through ChatMgr. The
     * conversation map must already hold an entry for targetId.
     */
    private void sendAcceptFriendQuestMsg(String targetId) {
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMapForOne(targetId);
        DTMessage message = new DTMessage();
        message.setConversationId(conversation.getConversationId());
        message.setConversationUserId(conversation.getConversationId());
        message.setGroupChat(false);
        message.setMsgType(1);
        message.setConversationType(0);
        message.setSenderId(DtAppInfo.getInstance().getUserID());
        message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        message.setMsgTime(new Date().getTime());
        message.setMsgTimestamp(System.currentTimeMillis());
        message.setContent(DTApplication.getInstance().getApplicationContext().getString(R.string.friend_received_firsrt_msg));
        conversation.setDtMessage(message);
        conversation.setTimestamp(System.currentTimeMillis());
        ChatMgr.getInstance().InsertMsgToDB(message);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the photo branch is reachable only after
        // refreshHdImage(true) has attached this listener to mHeadImg.
        int id = view.getId();
        if (id == R.id.warning_friend_request_received_reject) {
            EventTracker.getInstance().sendEvent("friend", "add_friend_reject", null, 0L);
            ToolsForNotification.cancelFriendRequestNotification();

            // Both branches reset the last request user id and remove the request before the
            // dialog closes.
            InviteFriendUtil.setLastRequestUserId("");
            notifyUItoUpdateFriendRequestAdapter(mUserId, false);

            dialog.dismiss();
        } else if (R.id.warning_friend_request_received_accept == view.getId()) {
            EventTracker.getInstance().sendEvent("friend", "add_friend_agree", null, 0L);
            EventBus.getDefault().post(new ShowDialogEvent());
            InviteFriendUtil.AgreeToBeFriend(String.valueOf(mUserId), false);

            notifyUItoUpdateFriendRequestAdapter(mUserId, true);
            if (needToAddToFriendList) {
                DTUserItem userItem = new DTUserItem(mUserId, mElraniaId, mRequestNameString);
                InviteFriendUtil.SetBuddyPair(userItem);
            }

            InviteFriendUtil.setLastRequestUserId("");

            DTFollowerInfo dtFollowerInfo = FollowListMgr.getInstance().getFollowInfo(mUserId);
            if (dtFollowerInfo != null) {
                dtFollowerInfo.inviteStatus = 2;
                FollowListDBUtil.updateFollowInfoDB(dtFollowerInfo);
            }
            // Dismissing runs the dismiss listener, and its setShowing lookup may find nothing
            // once the request has been removed above; the null check there handles that case.
            dialog.dismiss();

            // The first message is stored only after the dialog closes, using the requester's id
            // as the conversation target.
            sendAcceptFriendQuestMsg(mUserId + "");
        } else if (R.id.friend_requeest_photo == view.getId()) {
            showImageInGalley(mUserId);
        }
    }

    private void showImageInGalley(Long userId) {
        TZLog.d(tag, "showImageInGalley:" + userId);
        PhotoLookImageActivity.start(mActivity, userId);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public long getmUserId() {
        return mUserId;
    }

    /**
     * Does nothing unless the dialog is on screen. When it is, it reloads the avatar by user id
     * without a name and attaches or detaches the click that opens the photo viewer.
     */
    public void refreshHdImage(boolean enable) {
        TZLog.d(tag, "refreshHdImage " + enable);

        if (dialog.isShowing()) {
            TZLog.d(tag, "refresh invite friend dialog head image.");

            HeadImgMgr.getInstance().displayHeadImage(mUserId, HeadImgMgr.HeaderType.Elrania, mHeadImg, null);

            if (enable) {
                mHeadImg.setOnClickListener(this);
            } else {
                mHeadImg.setOnClickListener(null);
            }
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The content is set after show() because AlertDialog installs its own layout while it is
     * being created, which would replace a view set earlier.
     */
    public void show() {
        dialog.show();
        dialog.setContentView(customView);

        // The width is 79% of Global.WidthPixels, cut to an int, so 1080 gives 853; the height
        // wraps the content.
        dialog.getWindow().setLayout((int) (Global.WidthPixels * 0.79), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Together with the call below, this listener keeps FriendRequestData.isShowDialog in step
        // with whether the dialog is visible.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setShowing(mUserId, false);
            }
        });
        setShowing(mUserId, true);
    }

    /**
     * Looks the request up by the string form of userId; a missing request is ignored.
     */
    private void setShowing(long userId, boolean isShowing) {
        FriendRequestData friendRequestData = InviteFriendMgr.getInstance().getFriendRequestByUserId(String.valueOf(userId));
        if (friendRequestData != null) {
            friendRequestData.isShowDialog = isShowing;
        }
    }
}
