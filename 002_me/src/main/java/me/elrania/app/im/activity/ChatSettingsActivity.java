/*
 * Shows and edits the settings of the conversation that ChatMgr holds as current, with one layout
 * for group chats and another for one-to-one chats. For type 3 conversations, which are handled as
 * DTSMSConversation, it also shows the sending number, SMS and MMS rates, plan rows and a block
 * toggle. onCreate reads the conversation, the group model and the owner flag. initView then binds
 * the views and initViewStatus picks the visible rows, and setGroupMemberUI refills the member
 * preview on every resume. Results come back through onActivityResult, GroupMgrListener callbacks,
 * EventBus subscribers, a BroadcastReceiver and the main-thread handler, and all of them update
 * the shared groupModel, conversation and bound views. The GroupMgr listener, the EventBus
 * registration, the rate callback and the receiver are released in onDestroy.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.adapter.ContactGroupEditAdapter;
import me.elrania.app.im.adapter.MessageChatGroupInfoAdapter;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationPrivateNumberSMSCloseAdCache;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTBlockUser;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.ChangeFreeModeEvent;
import me.elrania.app.im.event.FreeSmsRunoutEvent;
import me.elrania.app.im.event.GetElraniaProductListEvent;
import me.elrania.app.im.event.GetFreeSMSModeEvent;
import me.elrania.app.im.event.GetMyBalanceEvent;
import me.elrania.app.im.event.ImageUploaderCancelEvent;
import me.elrania.app.im.event.ImageUploaderCompleteEvent;
import me.elrania.app.im.event.PurchaseAdvancePlanEvent;
import me.elrania.app.im.event.QuitGroupEvent;
import me.elrania.app.im.event.TransformConversation2EmailEvent;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.CallingPlanManager;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactGroupEditManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.ConversationTransform2EmailMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.FreeSMSManager;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.GroupMgrListener;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.notification.CustomNotificationItem;
import me.elrania.app.im.notification.CustomNotificationSettingCache;
import me.elrania.app.im.phonenumber.privatephone.DBPrivatePhoneUtil;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.RTLUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.UserIdentityCheckUtils;
import me.elrania.app.im.view.GroupBgImageSizeScrollView;
import me.elrania.app.im.view.WrapContentListView;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTCallingPlanProduct;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.SMSGatewayItem;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;
import conversation.ConversationTypeUtil;
import grouptype.GroupTypeChecker;

/**
 * Acts as its own click, toggle, key, group-manager and UI-event listener, so every callback below
 * dispatches on a view id, an event code or a command cookie rather than on a separate listener
 * object.
 */
public class ChatSettingsActivity extends DTActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GroupMgrListener, View.OnKeyListener, Event {
    private static final String TAG = "ChatSettingsActivity";

    /**
     * Intent extra key for the Serializable GroupModel passed in by callers. It is also used when
     * launching GroupMembersActivity and ContactAddGroupMembersActivity, and when reading results
     * from add-member screens.
     */
    public static final String TAG_GROUP_MODEL = "GroupModel";

    /**
     * Intent extra key for the owner flag. A missing extra reads as false, so the owner-only rows
     * stay hidden.
     */
    public static final String IS_GROUP_OWNER = "isGroupOwner";

    /**
     * Passed to GroupMembersActivity: false from the see-all row and true from the pending-members
     * row.
     */
    public static final String PENDING_MEMBERS = "isPendingMember";

    private GroupBgImageSizeScrollView scrollView;
    private View addToContact;

    /**
     * Taken from ChatMgr in onCreate. A null value finishes the activity before any view is bound,
     * so the code past onCreate treats it as non-null.
     */
    private DTConversation conversation;
    /**
     * May be null for group chats opened without a model. Refreshes replace it with a fresh copy
     * from HybridGroupManager or ContactDataMgr, and a refresh that returns null ends the screen
     * in GroupEditReceiver.
     */
    private GroupModel groupModel;
    private boolean isGroupOwner;

    private View contactInfoItem;
    private TextView contactName;
    private ImageView contactHead;
    private EditText contactNameEditText;
    private ImageView contactEditImg;
    private ImageView contactNameEditCancelImg;
    private Resources res;

    private ToggleButton blockToggleButton;

    private View seeAllMembersItem;

    private View sendFromLayout;
    private TextView sendFromTv;
    private TextView smsRateTv;
    private TextView mmsRateTv;
    private TextView purchasedTv;
    private TextView closeAdTv;
    private TextView openAdTv;

    private View inviteConfirmItem;
    private ToggleButton inviteConfirmToggleButton;

    private ImageView groupBackgroundImg;
    private View titleBackView;
    private TextView titleText;
    private BigImageDownloaderListener bigImageDownloaderListener;
    /**
     * Built while the activity is constructed on the main thread, so it handles messages on the
     * main looper. Download and upload callbacks post codes here, so view changes run on that
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_BIG_HDIMAGE_COMPLETE:
                    showBigImage();
                    break;
                case LOAD_BIG_HDIMAGE_FAILED:
                    showDownloadFailed();
                    break;
                case UPLOAD_HEAD_IMAGE_SUCCESSED: {
                    // Redraws the small head image first, then tries to show the uploaded image as
                    // the zoomable background.
                    HeadImgMgr.getInstance().displayGroupHeadImage(groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, contactHead);
                    groupBackgroundImg.setVisibility(View.VISIBLE);
                    // When a background image is shown or its download has started, the title,
                    // back button and info row turn transparent so the image shows through behind
                    // them.
                    if (loadGroupBackGroundImage()) {
                        groupBackgroundImg.setVisibility(View.VISIBLE);
                        scrollView.setZoomView(groupBackgroundImg);
                        titleContainer.setBackgroundColor(Color.TRANSPARENT);
                        titleBackView.setBackgroundColor(Color.TRANSPARENT);
                        contactInfoItem.setBackgroundColor(Color.TRANSPARENT);
                        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A negative top margin equal to the info row height pulls the info row up
                        // over the background image. refreshHeadImage uses the same margin.
                        lp.setMargins(0, -getResources().getDimensionPixelSize(R.dimen.chat_settings_info_item_height), 0, 0);
                        contactInfoItem.setLayoutParams(lp);
                    }
                    Toast toast = Toast.makeText(ChatSettingsActivity.this, getString(R.string.upload_group_hdimage_succ), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                case UPLOAD_HEAD_IMAGE_FAILED: {
                    Toast toast = Toast.makeText(ChatSettingsActivity.this, getString(R.string.upload_group_hdimage_fail), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * The switch cases in handler need compile-time constants. These final ints with literal
     * initializers qualify, even though they are declared after the handler field.
     */
    private final int LOAD_BIG_HDIMAGE_COMPLETE = 1;
    private final int LOAD_BIG_HDIMAGE_FAILED = 2;
    private final int UPLOAD_HEAD_IMAGE_SUCCESSED = 3;
    private final int UPLOAD_HEAD_IMAGE_FAILED = 4;
    /**
     * Created anew for each upload in onPhotoPicked. The upload dialog timeout marks it canceled,
     * and that flag travels in the posted EventBus events.
     */
    private HdImageUploaderListener mImageUploaderListener;
    private View purchaseItem;
    private View groupMembersItem;
    private TextView groupMemberNum;
    private View addGroupMemberItem;
    private View addChatMemberItem;
    private WrapContentListView groupMemberList;
    private TextView createGroupItem;
    private TextView deleteGroupTv;
    private View seePendingMembersItem;
    private MessageChatGroupInfoAdapter messageChatGroupInfoAdapter;
    private ContactGroupEditAdapter contactGroupEditAdapter;
    private View titleContainer;
    private View clearHistoryItem;
    /**
     * Registered in onCreate for group chats, or in initView for a one-to-one type 3 chat with no
     * system contact; these cases do not overlap. onDestroy unregisters it when it was set.
     */
    private BroadcastReceiver groupEditReceiver;

    /**
     * Set from GroupMgr.updateGroupName and, in onDeleteGroupResponse, from GroupMgr's current
     * cookie. Group responses carrying another cookie are ignored.
     */
    private int commandCookie;
    /**
     * Snapshot of the private phone item loaded in updateMenuBlock. onBackPressed compares it with
     * a fresh copy to decide whether settings changed.
     */
    private PrivatePhoneItemOfMine oldItem;
    private String mTitleStr;
    /**
     * Last sticky-on-top state sent to other devices. syncStickOnTopStatus sends again only when
     * the conversation's state differs from it.
     */
    private boolean orignStickOnTopStatus;

    /**
     * SMS/MMS rate for this chat. It can be null until an asynchronous query reports through
     * mQueryCallRateCallback.
     */
    private PSTNCallRate callRate;
    /**
     * Set in checkIsSmsBetweenPrivateNumber before initView runs. When true, initViewStatus shows
     * the free-SMS text instead of rates.
     */
    private boolean isSendSMSBetweenPrivateNumber = false;
    private boolean isSendSMSBetweenPrivateNumberCloseAd = false;
    /**
     * Set to true in showPurchasePlanMenu when no calling-plan list has been loaded yet.
     */
    private boolean needShowProductMenu = false;
    private View blockItem;

    /**
     * System contact for the first target number of a one-to-one type 3 chat, or null. onClickInfo
     * uses it to choose the profile screen.
     */
    private ContactListItemModel mSMSContact;

    /**
     * Kept false while updateMenuBlock sets the block toggle in code, so onCheckedChanged does not
     * open the block or unblock screen for that change. Every exit of updateMenuBlock sets it back
     * to true.
     */
    private boolean mBlockMenuUpdateByUser = true;

    /**
     * Work to run on the next onResume. onResume runs it once and clears it.
     */
    private Runnable mPendingRunnable;

    /**
     * check the chat activity is between private numbers or not
     */
    private void checkIsSmsBetweenPrivateNumber() {
        // check is sms freesms or not
        if (conversation == null) {
            return;
        }

        // Only non-group conversations of type 3 go on; the code below casts them to
        // DTSMSConversation.
        if (conversation.isGroup() || conversation.getConversationType() != 3) {
            return;
        }

        // With no private number of your own, the free flag is forced to false and the close-ad
        // flag keeps its current value.
        if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber()) {
            isSendSMSBetweenPrivateNumber = false;
            TZLog.i(TAG, "checkIsSmsBetweenPrivateNumber isPrivateNumberfreesms:" + isSendSMSBetweenPrivateNumber + " isCloseAd:" + isSendSMSBetweenPrivateNumberCloseAd);
            return;
        }

        DTSMSConversation smsConversation = (DTSMSConversation) conversation;
        String privateNumber = smsConversation.getPrivatePhoneNumber();
        // Only the first target number is used. An empty target list would throw here, so this
        // needs a one-to-one SMS conversation with at least one target.
        String phoneNumber = smsConversation.getTargetPhoneNumberList().get(0);

        // A cached value of 1 marks the chat free without asking the SMS gateway. Otherwise the
        // gateway item decides, and a positive answer is cached as 1 so later opens hit the cache.
        // A null gateway item leaves the flag at its earlier value, which is false on first use.
        if (ConversationPrivateNumberSMSCloseAdCache.getInstance().getConversationIsFreeSMS(conversation.getConversationId()) == 1) {
            isSendSMSBetweenPrivateNumber = true;
        } else {
            SMSGatewayItem smsGatewayItem = SMSManager.getInstance().getSMSGateway(phoneNumber, privateNumber);
            if (smsGatewayItem != null) {
                isSendSMSBetweenPrivateNumber = smsGatewayItem.isPrivateNumber;
            }

            if (isSendSMSBetweenPrivateNumber) {
                ConversationPrivateNumberSMSCloseAdCache.getInstance().putFreeSMSMap(conversation.getConversationId(), 1L);
            }

        }

        // A cached close-ad value of 1 is kept only while the conversation has a last message or a
        // pending sending text. An empty conversation resets the cache entry to 0 and the flag to
        // false. Any other cached value leaves the flag unchanged.
        if (ConversationPrivateNumberSMSCloseAdCache.getInstance().getConversationIsCloseAd(conversation.getConversationId()) == 1) {
            if (conversation.getDtMessage() == null && conversation.getSendingStr() == null) {

                isSendSMSBetweenPrivateNumberCloseAd = false;
                ConversationPrivateNumberSMSCloseAdCache.getInstance().putCloseAdMap(conversation.getConversationId(), 0L);
            } else {
                isSendSMSBetweenPrivateNumberCloseAd = true;
            }
        }
        TZLog.i(TAG, "onStart isPrivateNumberfreesms:" + isSendSMSBetweenPrivateNumber + " isCloseAd:" + isSendSMSBetweenPrivateNumberCloseAd);
    }

    private void cacheSMSContact() {
        // Returns early for groups and non-type-3 chats, which leaves mSMSContact null.
        if (conversation.getConversationType() != 3
                || conversation.isGroup()) {
            return;
        }

        String number = ((DTSMSConversation) conversation).getTargetPhoneNumberList().get(0);
        // May store null when the number matches no system contact. onClickInfo then builds a
        // profile from the number through getContactBean.
        mSMSContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(number);
    }

    /**
     * Static, so it holds no reference to the activity. It turns upload results into EventBus
     * events that carry its canceled flag, and the activity's main-thread subscribers pick them
     * up.
     */
    public static class HdImageUploaderListener implements HdImageManager.ImageUploaderListener {

        private boolean mIsCanceled = false;

        @Override
        public void onImageUploaderCanceled(long userOrGroupId) {
            TZLog.d(TAG, "...............onImageUploaderCanceled .....");
            ImageUploaderCancelEvent event = new ImageUploaderCancelEvent();
            // Copies the flag set by the dialog timeout into the event.
            event.setIsCanceled(isCanceld());
            EventBus.getDefault().post(event);
        }

        @Override
        public void onImageUploaderComplete(long userOrGroupId) {
            TZLog.d(TAG, "...............onImageUploaderComplete .....");
            ImageUploaderCompleteEvent event = new ImageUploaderCompleteEvent();
            event.setIsCanceled(isCanceld());
            // The id is carried so the completion subscriber can notify the right group's members.
            event.setUserOrGroupId(userOrGroupId);
            EventBus.getDefault().post(event);
        }

        @Override
        public boolean isCanceld() {
            return mIsCanceled;
        }

        /**
         * Called from the upload dialog's timeout before any cancel is forced.
         */
        public void setCanceld(boolean isCanceld) {
            this.mIsCanceled = isCanceld;
        }

    }

    /**
     * Inner class, so it reads and replaces the activity's groupModel directly. Each branch
     * handles one broadcast action registered in onCreate or initView.
     */
    public class GroupEditReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.PSTN_GROUP_LEAVE_SUCCESSUL.equals(intent.getAction())) {
                // A missing extra reads as 0, which matches only a group whose id is 0.
                long groupId = intent.getLongExtra("groupId", 0L);
                if (groupModel != null && groupModel.getGroupId() == groupId) {
                    TZLog.d(TAG, " Leave group successfully");
                    ChatSettingsActivity.this.setResult(Activity.RESULT_OK);
                    finish();
                }
            } else if (BroadcastAction.GROUP_REFRESH_COMPLETE.equals(intent.getAction())) {
                TZLog.d(TAG, "GROUP_REFRESH_COMPLETE");
                if (groupModel != null) {
                    long groupId = groupModel.getGroupId();
                    // Re-reads the model from the manager that matches its group type. A null
                    // result means the group is gone, so the screen closes with RESULT_OK;
                    // otherwise the member rows are redrawn.
                    if (GroupTypeChecker.isHybridGroupType(groupModel.getGroupType())) {
                        groupModel = HybridGroupManager.getInstance().getGroupById(groupId);
                    } else {
                        groupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
                    }

                    TZLog.d(TAG, "groupModel = " + groupModel);

                    if (groupModel == null) {
                        ChatSettingsActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        setGroupMemberUI();
                    }
                }
            } else if (BroadcastAction.GROUP_FLAG_UPDATE.equals(intent.getAction())) {
                TZLog.d(TAG, "GROUP_FLAG_UPDATE");
                long groupId = intent.getLongExtra("groupId", 0L);
                if (groupModel != null && groupModel.getGroupId() == groupId) {
                    // Always re-reads from HybridGroupManager. This action is registered only for
                    // hybrid-type groups or groups opened without a model, and only a null result
                    // acts, closing the screen.
                    groupModel = HybridGroupManager.getInstance().getGroupById(groupId);

                    TZLog.d(TAG, "groupModel = " + groupModel);

                    if (groupModel == null) {
                        ChatSettingsActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }
            } else if (BroadcastAction.REFRESH_GROUPLIST_HEADIMG.equals(intent.getAction())) {
                if (groupModel != null) {
                    HeadImgMgr.getInstance().displayGroupHeadImage(groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, contactHead);
                    // Redraws the head image, then forces the background-image layout as if the
                    // group had an image.
                    refreshHeadImage(true);
                }
            } else if (BroadcastAction.CONTACT_REFRESH_COMPLETE.equals(intent.getAction())) {
                // Registered only when the SMS target had no system contact. It hides the
                // add-to-contact row on any contact refresh, without re-checking that the number
                // now has a contact.
                findViewById(R.id.add_contact_split_view).setVisibility(View.GONE);
                addToContact.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the null check, so finishing early still happens after a
        // content view exists.
        setContentView(R.layout.chat_settings_activity);
        conversation = ChatMgr.getInstance().getCurrentConversation();
        if (conversation == null) {
            finish();
            return;
        }

        res = this.getResources();
        // Records the sticky state before any toggle changes it, so the first real change is the
        // one that gets synced.
        orignStickOnTopStatus = conversation.isStickyOnTopOpen();
        // Must run before initView, because initViewStatus reads isSendSMSBetweenPrivateNumber
        // when it picks the rate text.
        checkIsSmsBetweenPrivateNumber();
        Intent intent = getIntent();
        groupModel = (GroupModel) intent.getSerializableExtra(ChatSettingsActivity.TAG_GROUP_MODEL);
        isGroupOwner = intent.getBooleanExtra(IS_GROUP_OWNER, false);

        // Fills mSMSContact, which is read only when the info row is tapped.
        cacheSMSContact();
        initView();

        // Delivers group name, delete and member-delete responses to the callbacks at the end of
        // the class.
        GroupMgr.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        if (conversation.isGroup()) {
            // Groups opened without a model, or with a hybrid-type model, listen for leave,
            // refresh, flag and head-image actions. Other groups listen only for refresh and
            // head-image actions.
            if (groupModel == null || GroupTypeChecker.isHybridGroupType(groupModel.getGroupType())) {
                groupEditReceiver = new GroupEditReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BroadcastAction.PSTN_GROUP_LEAVE_SUCCESSUL);
                intentFilter.addAction(BroadcastAction.GROUP_REFRESH_COMPLETE);
                intentFilter.addAction(BroadcastAction.GROUP_FLAG_UPDATE);
                intentFilter.addAction(BroadcastAction.REFRESH_GROUPLIST_HEADIMG);
                registerReceiver(groupEditReceiver, intentFilter);
            } else {
                GroupMgr.getInstance().addListener(this);
                groupEditReceiver = new GroupEditReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BroadcastAction.GROUP_REFRESH_COMPLETE);
                intentFilter.addAction(BroadcastAction.REFRESH_GROUPLIST_HEADIMG);
                registerReceiver(groupEditReceiver, intentFilter);
            }
        } else {
            if (conversation.getConversationType() == 3) {
                // Only non-group-checked type 3 chats register for UI event 2052, which
                // handleEvent processes.
                UIMgr.getInstance().registerActivityEvent(2052, this);
            }
        }
    }

    private void initView() {
        scrollView = (GroupBgImageSizeScrollView) findViewById(R.id.scroll_view);
        titleContainer = findViewById(R.id.title_view);
        groupBackgroundImg = (ImageView) findViewById(R.id.chat_settings_group_background);
        titleBackView = findViewById(R.id.chat_settings_title_back);
        titleBackView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.chat_settings_title);
        // Computed once and shown in both the title and the name row. showContactHeadImage below
        // may overwrite both through setContactName.
        String strTitle = ToolsForMessage.GetTitleNameForChat(conversation);
        titleText.setText(strTitle);

        contactInfoItem = findViewById(R.id.contact_info);

        contactName = (TextView) findViewById(R.id.contact_name);
        contactName.setText(strTitle);

        contactHead = (ImageView) findViewById(R.id.contact_head);
        // Must come after the name text is set above, because for one-to-one type 0 chats it
        // replaces that text with the contact's display name.
        showContactHeadImage(contactHead);
        contactHead.setOnClickListener(this);

        contactNameEditText = (EditText) findViewById(R.id.contact_name_edit_text);
        contactNameEditText.setOnKeyListener(this);

        contactEditImg = (ImageView) findViewById(R.id.contact_edit);

        contactNameEditCancelImg = (ImageView) findViewById(R.id.contact_name_edit_cancel);
        contactNameEditCancelImg.setOnClickListener(this);

        sendFromLayout = findViewById(R.id.send_from_layout);
        sendFromTv = (TextView) findViewById(R.id.send_from);
        smsRateTv = (TextView) findViewById(R.id.sms_rate);
        mmsRateTv = (TextView) findViewById(R.id.mms_rate);
        closeAdTv = (TextView) findViewById(R.id.close_ad);
        closeAdTv.setVisibility(View.GONE);
        closeAdTv.setOnClickListener(this);
        // setFlags replaces the paint's whole flag set with the underline flag.
        closeAdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        openAdTv = (TextView) findViewById(R.id.open_ad);
        openAdTv.setVisibility(View.GONE);
        openAdTv.setOnClickListener(this);
        openAdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        purchasedTv = (TextView) findViewById(R.id.purchased_tv);
        purchaseItem = findViewById(R.id.chat_setting_purchase);
        purchaseItem.setOnClickListener(this);

        groupMembersItem = findViewById(R.id.chat_setting_group_members);
        groupMemberNum = (TextView) findViewById(R.id.chat_setting_group_members_num);
        addGroupMemberItem = findViewById(R.id.chat_setting_add_group_member);
        addGroupMemberItem.setOnClickListener(this);

        addChatMemberItem = findViewById(R.id.chat_setting_add_chat_member);
        addChatMemberItem.setOnClickListener(this);
        groupMemberList = (WrapContentListView) findViewById(R.id.group_member_list);
        seeAllMembersItem = findViewById(R.id.chat_setting_see_all_members);
        seeAllMembersItem.setOnClickListener(this);
        createGroupItem = (TextView) findViewById(R.id.chat_setting_create_group);
        createGroupItem.setOnClickListener(this);

        inviteConfirmItem = findViewById(R.id.chat_setting_invite_confirm);
        inviteConfirmToggleButton = (ToggleButton) findViewById(R.id.chat_setting_invite_confirm_toggleButton);

        seePendingMembersItem = findViewById(R.id.chat_setting_see_pending_members);
        seePendingMembersItem.setOnClickListener(this);

        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.chat_setting_not_disturb_toggleButton);
        // The saved state is set before the listener is attached, so this initial setChecked does
        // not run onCheckedChanged.
        toggleButton.setChecked(CustomNotificationSettingCache.getInstance().isOfflineNotifyNotDisturbEnable(conversation.getConversationId()));
        toggleButton.setOnCheckedChangeListener(this);

        toggleButton = (ToggleButton) findViewById(R.id.chat_setting_sticky_on_top_toggleButton);
        // Same ordering as above: the state comes first, so loading it does not sync or write the
        // database.
        toggleButton.setChecked(conversation.isStickyOnTopOpen());
        toggleButton.setOnCheckedChangeListener(this);

        findViewById(R.id.chat_setting_msg_search).setOnClickListener(this);

        blockItem = findViewById(R.id.chat_setting_block);
        blockToggleButton = (ToggleButton) findViewById(R.id.chat_setting_block_toggleButton);
        // No state is set here. updateMenuBlock sets it later with mBlockMenuUpdateByUser false,
        // so that change opens no screen.
        blockToggleButton.setOnCheckedChangeListener(this);

        findViewById(R.id.chat_setting).setOnClickListener(this);
        findViewById(R.id.chat_setting_email).setOnClickListener(this);

        clearHistoryItem = findViewById(R.id.chat_setting_clear_history);
        clearHistoryItem.setOnClickListener(this);
        deleteGroupTv = (TextView) findViewById(R.id.chat_setting_delete_group);
        deleteGroupTv.setOnClickListener(this);
        addToContact = findViewById(R.id.chat_setting_add_to_contact);
        // The add-to-contact row and its refresh receiver apply only to a one-to-one type 3 chat
        // whose first target number matches no system contact.
        if (conversation.getConversationType() == 3
                && !((DTSMSConversation) conversation).isGroup()) {
            String phoneNumber = ((DTSMSConversation) conversation).getTargetPhoneNumberList().get(0);
            ContactListItemModel model = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
            if (model == null) {
                groupEditReceiver = new GroupEditReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BroadcastAction.CONTACT_REFRESH_COMPLETE);
                registerReceiver(groupEditReceiver, intentFilter);

                findViewById(R.id.add_contact_split_view).setVisibility(View.VISIBLE);
                addToContact.setVisibility(View.VISIBLE);
                addToContact.setOnClickListener(this);
            }
        }
        // Runs last because it reads views bound above and the flags set in onCreate.
        initViewStatus();
    }

    private void initViewStatus() {
        // In group chats the scroll view gets the background image, title and info row, so it can
        // zoom the image and move the bars as the user scrolls.
        if (conversation.isGroup()) {
            scrollView.setZoomView(groupBackgroundImg);
            scrollView.setTitleView(titleContainer);
            scrollView.setContactInfoView(contactInfoItem);

            groupMembersItem.setVisibility(View.VISIBLE);
            deleteGroupTv.setVisibility(View.VISIBLE);

            // The same row reads delete for the owner and quit for others. onClickQuitButton
            // decides the real action from the group itself.
            if (isGroupOwner) {
                deleteGroupTv.setText(R.string.group_edit_btn_delete);
            } else {
                deleteGroupTv.setText(R.string.group_edit_btn_quit);
            }

            sendFromLayout.setVisibility(View.GONE);
            purchaseItem.setVisibility(View.GONE);
            blockItem.setVisibility(View.GONE);
            addChatMemberItem.setVisibility(View.GONE);

            boolean needShowBgHeadImage = false;
            // needShowBgHeadImage stays false unless one of the branches below sets it. Example:
            // an owner of a type 0 chat whose group type is 6 sets it to true and keeps the delete
            // row, while group type 2 shows the create row instead.
            if (groupModel != null) {
                mTitleStr = getString(R.string.group_edit_member);

                if (isGroupOwner) {
                    contactEditImg.setVisibility(View.VISIBLE);
                    contactEditImg.setOnClickListener(this);

                    inviteConfirmItem.setVisibility(View.VISIBLE);
                    // The toggle takes the model's add-disabled state before its listener is
                    // attached, so opening the screen does not show the invite-confirm dialog.
                    inviteConfirmToggleButton.setChecked(groupModel.isMemberAddUserDisabled());
                    inviteConfirmToggleButton.setOnCheckedChangeListener(this);
                    if (conversation.getConversationType() == 0) {
                        if (groupModel.getGroupType() == 6 || groupModel.getGroupType() == 1) {
                            needShowBgHeadImage = true;
                        } else {
                            createGroupItem.setVisibility(View.VISIBLE);
                            deleteGroupTv.setVisibility(View.GONE);
                        }
                    } else {
                        // Hybrid-type chats whose group is not saved in the friend list show the
                        // create row instead of delete. Types 7 and 6 relabel it as a
                        // create-broadcast action.
                        if (ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())
                                && !groupModel.isGroupSaveInFriendList()) {
                            createGroupItem.setVisibility(View.VISIBLE);
                            deleteGroupTv.setVisibility(View.GONE);

                            if (conversation.getConversationType() == 7
                                    || conversation.getConversationType() == 6) {
                                createGroupItem.setText(R.string.create_broadcast);
                                deleteGroupTv.setVisibility(View.GONE);
                            }
                        } else {
                            needShowBgHeadImage = true;
                        }
                    }
                } else {
                    // Non-owners of such an unsaved hybrid group see neither the create row nor
                    // the delete row.
                    if (ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())
                            && !groupModel.isGroupSaveInFriendList()) {
                        createGroupItem.setVisibility(View.GONE);
                        deleteGroupTv.setVisibility(View.GONE);
                    } else {
                        needShowBgHeadImage = true;
                    }
                }
            } else {
                // Without a model only the owner flag and the conversation type choose the rows,
                // and the preview title uses another string.
                mTitleStr = getString(R.string.messages_group_chat_infolist_title);
                if (isGroupOwner) {
                    createGroupItem.setVisibility(View.VISIBLE);
                    deleteGroupTv.setVisibility(View.GONE);
                } else {
                    createGroupItem.setVisibility(View.GONE);
                    deleteGroupTv.setVisibility(View.VISIBLE);
                }

                if (conversation.getConversationType() == 7
                        || conversation.getConversationType() == 6) {
                    createGroupItem.setText(R.string.create_broadcast);
                }
            }

            if (ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())) {
                // The cast requires that, for hybrid conversation types, any non-null groupModel
                // is a HybridGroup. A missing group or one already left hides the add-member and
                // delete rows.
                HybridGroup group = (HybridGroup) groupModel;
                if (group == null || group.hasLeftGroup()) {
                    addGroupMemberItem.setVisibility(View.GONE);
                    deleteGroupTv.setVisibility(View.GONE);
                }
            }

            refreshHeadImage(needShowBgHeadImage);
        } else {
            // One-to-one chats get a tappable info row placed below the top bar by a margin of
            // dip_top_back_status.
            contactInfoItem.setOnClickListener(this);
            groupMembersItem.setVisibility(View.GONE);
            deleteGroupTv.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, res.getDimensionPixelSize(R.dimen.dip_top_back_status), 0, 0);
            contactInfoItem.setLayoutParams(lp);
            // Type 0 one-to-one chats offer adding a member. The SMS rows and block row stay
            // hidden.
            if (conversation.getConversationType() == 0) {
                contactInfoItem.setBackgroundColor(Color.WHITE);
                addChatMemberItem.setVisibility(View.VISIBLE);
                sendFromLayout.setVisibility(View.GONE);
                purchaseItem.setVisibility(View.GONE);
                blockItem.setVisibility(View.GONE);
            } else {
                contactInfoItem.setBackgroundColor(res.getColor(R.color.app_theme_base_blue));
                contactName.setTextColor(Color.WHITE);

                addChatMemberItem.setVisibility(View.GONE);

                // Called for every non-type-0 one-to-one chat. It shows the block row only for
                // type 3 and returns without changes for other types.
                updateMenuBlock();

                if (conversation.getConversationType() == 3) {
                    DTSMSConversation smsConversation = (DTSMSConversation) conversation;

                    sendFromLayout.setVisibility(View.VISIBLE);

                    // Picks the plan area for type 3 chats. Example: a chat that supports free
                    // SMS, with SMS not free, no bought product and current mode 2, reaches
                    // showPaymentModeMenu. That method finds no product and calls
                    // showPurchasePlanMenu, which shows both rate views.
                    if (FreeSMSManager.getInstance().isConversationSupportFreeSms(conversation)) {
                        if (FreeSMSManager.getInstance().isSMSFree()) {
                            showFreeSmsModeMenu();
                        } else {
                            if (CallingPlanManager.getInstance().hasBoughtProduct()) {
                                showPurchasedProductMenu();
                            } else {
                                if (FreeSMSManager.getInstance().getCurrentMode() == 2) { //in payment mode
                                    showPaymentModeMenu();
                                } else {
                                    smsRateTv.setVisibility(View.VISIBLE);
                                    mmsRateTv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if (FreeSMSManager.getInstance().isConversationSupportBandwidth(conversation)) {//bandwidth mode
                        if (CallingPlanManager.getInstance().hasBoughtProduct()) {
                            showPurchasedProductMenu();
                        } else {
                            if (CallingPlanManager.getInstance().canPurchaseProduct(conversation)) {
                                showPurchasePlanMenu();
                            } else {
                                smsRateTv.setVisibility(View.VISIBLE);
                                mmsRateTv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {//other mode, show sms rate
                        smsRateTv.setVisibility(View.VISIBLE);
                        mmsRateTv.setVisibility(View.VISIBLE);
                    }

                    String privatePhoneNumber = smsConversation.getPrivatePhoneNumber();

                    // International chats show the hop number as the sender, or hide the sender
                    // text when there is no hop number. Domestic chats show the formatted private
                    // number.
                    if (smsConversation.isInternationalSms()) {
                        if (smsConversation.getHopNumber() == null || "".equals(smsConversation.getHopNumber())) {
                            sendFromTv.setVisibility(View.GONE);
                        } else {
                            sendFromLayout.setVisibility(View.VISIBLE);
                            RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(
                                    sendFromTv,
                                    getString(R.string.sent_from_phone_number,
                                            DtUtil.getFormatedPhoneNumber(smsConversation.getHopNumber()))
                            );
                        }


                    } else {
                        RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(
                                sendFromTv,
                                getString(R.string.sent_from_phone_number,
                                        DtUtil.getFormatedPrivatePhoneNumber(privatePhoneNumber))
                        );
                    }

                    String phoneNumber = smsConversation.getTargetPhoneNumberList().get(0);
                    // With a hop provider type above 0 and a hop number, the cached pair rate is
                    // tried first, and a miss starts a query by hop number. Otherwise
                    // querySmsRateOfPhoneNumberWithCallback returns a rate, possibly null, and
                    // mQueryCallRateCallback later calls updateSmsRate.
                    if (smsConversation.getHopNumberProviderType() > 0
                            && smsConversation.getHopNumber() != null
                            && !"".equals(smsConversation.getHopNumber())) {
                        callRate = DTRateManager.getInstance().getSmsRate(privatePhoneNumber, phoneNumber);
                        if (callRate == null) {
                            DTRateManager.getInstance().queryPhoneNumberSmsRateWithHopNumberWithCallback(
                                    smsConversation.getHopNumber(),
                                    smsConversation.getHopNumberProviderType(),
                                    phoneNumber,
                                    mQueryCallRateCallback
                            );

                        }
                    } else {
                        callRate = DTRateManager.getInstance().querySmsRateOfPhoneNumberWithCallback(privatePhoneNumber, phoneNumber, mQueryCallRateCallback);
                    }

                    // Free chats between private numbers hide the purchase row and read as free.
                    // MMS shows only for a positive rate, and the sender text is set back to the
                    // private number even for international chats.
                    if (isSendSMSBetweenPrivateNumber) {
                        purchaseItem.setVisibility(View.GONE);

                        smsRateTv.setText(R.string.free_sms);
                        if (callRate != null) {
                            float mmsRate = ToolsForCallRate.GetCreditForFloat(callRate.getMmsRate());
                            if (mmsRate > 0) {
                                String mmsRateText = getString(R.string.mms_rate_credits_text, mmsRate, getString(R.string.credits));
                                mmsRateTv.setText(mmsRateText);
                                mmsRateTv.setVisibility(View.VISIBLE);
                            } else {
                                mmsRateTv.setVisibility(View.GONE);
                            }
                        }
                        RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(
                                sendFromTv,
                                getString(R.string.sent_from_phone_number,
                                        DtUtil.getFormatedPrivatePhoneNumber(privatePhoneNumber))
                        );
                    } else {
                        // Also runs when callRate is still null; updateSmsRate then hides both
                        // rate views until the callback fills them.
                        updateSmsRate(callRate);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds both rate views from a rate, then applies the free-SMS overrides. It is called
     * directly from initViewStatus and showFreeSmsModeMenu and later from the query callback, so
     * each call fully resets the two views.
     */
    private void updateSmsRate(final PSTNCallRate callRate) {
        if (callRate != null) {
            TZLog.d(TAG, "updateSmsRate rate = " + callRate.getSmsRate());
            final float mmsRate = ToolsForCallRate.GetCreditForFloat(callRate.getMmsRate());
            // GetCreditForFloat turns the raw rate into credits. A result of 0 or less hides the
            // MMS row instead of showing a zero price.
            if (mmsRate > 0) {
                String mmsRateText = getString(R.string.mms_rate_credits_text, mmsRate, getString(R.string.credits));
                TZLog.d(TAG, "mmsRateText = " + mmsRateText);
                mmsRateTv.setText(mmsRateText);
                mmsRateTv.setVisibility(View.VISIBLE);
            } else {
                mmsRateTv.setVisibility(View.GONE);
            }

            final float smsRate = ToolsForCallRate.GetCreditForFloat(callRate.getSmsRate());
            String smsRateText = getString(R.string.sms_rate, smsRate);
            smsRateTv.setText(smsRateText);
            // Example: with smsRateText "Rate 0.5" the view reads "Rate 0.5 (" followed by the
            // info word, then ")" and the period, and only the info word is red and tappable. A
            // tap opens SMSChargeTipActivity with both rates as float extras.
            SpannableStringBuilder spannableStringBuilder = getSpannableStringForLink(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ChatSettingsActivity.this, SMSChargeTipActivity.class);
                            intent.putExtra("SMSRate", smsRate);
                            intent.putExtra("MMSRate", mmsRate);
                            startActivity(intent);
                        }
                    },
                    smsRateText + " ",
                    getString(R.string.info)
            );
            smsRateTv.setText(spannableStringBuilder);
            smsRateTv.setHighlightColor(Color.TRANSPARENT);
            // A ClickableSpan receives taps only with LinkMovementMethod. The transparent
            // highlight removes the colored box drawn while the link is pressed.
            smsRateTv.setMovementMethod(LinkMovementMethod.getInstance());
            smsRateTv.setVisibility(View.VISIBLE);
        } else {
            smsRateTv.setVisibility(View.GONE);
            mmsRateTv.setVisibility(View.GONE);
        }

        // The free text overrides the rate text even when callRate was null. For free-SMS chats
        // this happens when a plan is bought or SMS is free and the free quota is not over; for
        // bandwidth chats, when a plan is bought.
        if (FreeSMSManager.getInstance().isConversationSupportFreeSms(conversation)) {
            if ((CallingPlanManager.getInstance().hasBoughtProduct() || FreeSMSManager.getInstance().isSMSFree()) && !FreeSMSManager.getInstance().isFreeSmsOver()) {
                smsRateTv.setText(R.string.free_sms);
                smsRateTv.setVisibility(View.VISIBLE);
            }
        } else if (FreeSMSManager.getInstance().isConversationSupportBandwidth(conversation)) {
            if (CallingPlanManager.getInstance().hasBoughtProduct()) {
                smsRateTv.setText(R.string.free_sms);
                smsRateTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removed from DTRateManager in onDestroy, so rate results that come in late do not reach this
     * activity after it is destroyed.
     */
    private DTRateManager.QueryCallRateCallback mQueryCallRateCallback = new DTRateManager.QueryCallRateCallback() {
        @Override
        public void onComplete(PSTNCallRate callRate) {
            updateSmsRate(callRate);
        }
    };

    private SpannableStringBuilder getSpannableStringForLink(ClickableSpan clickableSpan, String text1, String text2) {
        // Example: text1 "Rate 2 " is 7 chars, so start is 8. After "(" and "info" end is 12, so
        // both spans cover indices 8 to 12, which is exactly "info". The closing bracket and
        // period stay outside the link.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text1);
        // the link starts after the opening bracket
        int start = builder.length() + 1;
        builder.append("(");
        builder.append(text2);
        int end = builder.length();
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the click span, so only the linked word is drawn in opaque red.
        builder.setSpan(new ForegroundColorSpan(Color.argb(0xFF, 0xFF, 0x00, 0x00)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(")");
        builder.append(getString(R.string.period));

        return builder;
    }

    /**
     * Returns true when a local image was set or a download was started, and false when groupModel
     * is null or nothing was found. Size 1 is tried before size 2. A download is started only when
     * size 1 is not already downloading and the database holds image info for the group.
     */
    private boolean loadGroupBackGroundImage() {
        if (groupModel != null) {
            long groupId = groupModel.getGroupId();
            if (HeadImgMgr.getInstance().haveGroupHeadImage(groupId, HeadImgMgr.HeaderType.Elrania, 1)) {
                String path = HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Elrania, groupId, 1);
                Uri uri = Uri.parse(path);
                groupBackgroundImg.setImageURI(uri);
                return true;
            }

            if (HeadImgMgr.getInstance().haveGroupHeadImage(groupId, HeadImgMgr.HeaderType.Elrania, 2)) {
                String path = HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Elrania, groupId, 2);
                Uri uri = Uri.parse(path);
                groupBackgroundImg.setImageURI(uri);
                return true;
            }

            DTHdImageInfo hdImageInfo = DBContactManager.getDTImageInfoById(groupId);
            if (!HdImageManager.getInstance().isDownloading(groupId, 1) && hdImageInfo != null) {
                // The download is always for size 1, matching the path showBigImage reads when the
                // download completes.
                hdImageInfo.imageSize = 1;
                hdImageInfo.headerType = HeadImgMgr.HeaderType.Elrania;
                // A new listener for each download; showDownloadFailed marks only the latest one
                // canceled.
                bigImageDownloaderListener = new BigImageDownloaderListener();
                HdImageManager.getInstance().downloadHdImage(hdImageInfo, bigImageDownloaderListener);
                return true;
            }
        }

        return false;
    }

    /**
     * Inner class that sends the result to handler, so the view update runs on the main thread.
     * Once setCanceled(true) has been called, later callbacks send nothing.
     */
    public class BigImageDownloaderListener implements HdImageManager.ImageDownloaderListener {
        private boolean mCanceled; // when set, download results are ignored

        public BigImageDownloaderListener() {
            mCanceled = false;
        }

        public boolean getCanceled() {
            return mCanceled;
        }

        public void setCanceled(boolean canceled) {
            this.mCanceled = canceled;
        }

        @Override
        public void onImageDownloaderCanceled(long userID) {
            // A canceled download is treated like a failed one and restores the plain colors.
            if (!getCanceled()) {
                handler.sendEmptyMessage(LOAD_BIG_HDIMAGE_FAILED);
            }
        }

        @Override
        public void onImageDownloaderComplete(long userID) {
            if (!getCanceled()) {
                handler.sendEmptyMessage(LOAD_BIG_HDIMAGE_COMPLETE);
            }
        }
    }

    /**
     * Reads the size-1 path that loadGroupBackGroundImage downloads to.
     */
    private void showBigImage() {
        if (groupModel != null) {
            long groupId = groupModel.getGroupId();
            String path = HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Elrania, groupId, 1);
            Uri uri = Uri.parse(path);
            groupBackgroundImg.setImageURI(uri);
        }
    }

    /**
     * Acts only when a download listener exists. It cancels the listener so further results are
     * dropped, then gives back the solid title and info-row colors that refreshHeadImage had made
     * transparent.
     */
    private void showDownloadFailed() {
        if (bigImageDownloaderListener != null) {
            bigImageDownloaderListener.setCanceled(true);
            titleContainer.setBackgroundColor(getResources().getColor(R.color.app_theme_base_blue));
            if (groupModel != null) {
                contactName.setTextColor(Color.WHITE);
                contactInfoItem.setBackgroundColor(getResources().getColor(R.color.app_theme_base_blue));
            } else {
                contactName.setTextColor(Color.BLACK);
                contactInfoItem.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Hybrid-type chats re-read the model from HybridGroupManager and type 0 chats from
     * ContactDataMgr. Other types keep the current model, and a null result falls through to the
     * conversation's member list.
     */
    private void setGroupMemberUI() {
        if (groupModel != null) {
            if (ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())) {
                groupModel = HybridGroupManager.getInstance().getGroupById(groupModel.getGroupId());
            } else if (conversation.getConversationType() == 0) {
                groupModel = ContactDataMgr.getInstance().getGroupModeByID(groupModel.getGroupId());
            }
        }

        if (groupModel != null) {
            // A count of 0 leaves the earlier text in place. Example: 5 members with title
            // "Members" gives "Members (5)". mTitleStr is set only in the group branch of
            // initViewStatus, so this needs that branch to have run.
            int memberCount = groupModel.getGroupUserCount();
            if (memberCount > 0) {
                groupMemberNum.setText(mTitleStr + " (" + memberCount + ")");
            }

            // The adapter is reused on later resumes and only its three-user preview list is
            // replaced.
            if (contactGroupEditAdapter != null) {
                contactGroupEditAdapter.setListData(groupModel.get3UserList());
                contactGroupEditAdapter.notifyDataSetChanged();
            } else {
                contactGroupEditAdapter = new ContactGroupEditAdapter(this, groupModel, groupModel.getGroupId(),
                        groupModel.getGroupType(), groupModel.getGroupOwnerId(), groupModel.get3UserList(), isGroupOwner);
                contactGroupEditAdapter.setLongClickable(false);
                groupMemberList.setAdapter(contactGroupEditAdapter);
            }

            // Owners see the pending-members row only when getUserList(true) returns a non-empty
            // list.
            if (isGroupOwner) {
                ArrayList<ContactListItemModel> userList = groupModel.getUserList(true);
                if (userList != null && userList.size() > 0) {
                    seePendingMembersItem.setVisibility(View.VISIBLE);
                } else {
                    seePendingMembersItem.setVisibility(View.GONE);
                }
            } else {
                seePendingMembersItem.setVisibility(View.GONE);
            }
        } else {
            List list = conversation.getConMemberList();
            int size = list.size();
            if (size > 0) {
                groupMemberNum.setText(mTitleStr + " (" + size + ")");
            }

            // subList gives a view of the first three entries, so the preview shows at most three
            // members while the count above uses the full size.
            if (list.size() > 3) {
                list = list.subList(0, 3);
            }

            if (messageChatGroupInfoAdapter != null) {
                messageChatGroupInfoAdapter.setConversationMemberList(list, conversation.getConversationType());
                messageChatGroupInfoAdapter.notifyDataSetChanged();
            } else {
                messageChatGroupInfoAdapter = new MessageChatGroupInfoAdapter(this, list, conversation.getConversationType());
                groupMemberList.setAdapter(messageChatGroupInfoAdapter);
            }
        }
    }

    private void showContactHeadImage(ImageView imageView) {
        // For type 0 a user id that does not parse stays 0, and that 0 is passed on to the lookups
        // below.
        if (conversation.getConversationType() == 0) {
            long contactId = 0;
            try {
                contactId = Long.parseLong(conversation.getConversationUserId());
            } catch (NumberFormatException e) {
            }

            if (conversation.isGroup()) {
                // Group ids come from the conversation id. Long.valueOf throws when that id is not
                // numeric.
                long groupId = Long.valueOf(conversation.getConversationId());
                GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
                if (groupModel != null) {
                    HeadImgMgr.getInstance().displayGroupHeadImage(groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, imageView);
                } else {
                    HeadImgMgr.getInstance().displayGroupHeadImage(groupId, HeadImgMgr.HeaderType.Elrania, imageView);
                }
            } else {
                ContactListItemModel contact = ContactDataMgr.getInstance().getContactListItemModelByUserId(contactId);
                if (contact != null) {
                    String phoneLabel = null;
                    // The first phone entry's data, when there is one, becomes the label used for
                    // the default head image.
                    if (contact.getPhoneNumberArray() != null && contact.getPhoneNumberArray().size() > 0) {
                        ContactListItemModel.ContactDataEntry dataEntry = (ContactListItemModel.ContactDataEntry) contact.getPhoneNumberArray().get(0);
                        phoneLabel = dataEntry.getData();
                    }
                    // Also replaces the title and name text with the contact's display name.
                    setContactName(contact);
                    HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(), phoneLabel, contact.getContactNameForUI(), imageView);
                } else {
                    HeadImgMgr.getInstance().displayHeadImage(contactId, HeadImgMgr.HeaderType.Elrania, imageView, "");
                }
            }
        } else if (conversation.getConversationType() == 3) {
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            // One-to-one SMS chats draw the system contact's image or one built from the raw
            // number. SMS groups draw a local group image keyed by the conversation id.
            if (!smsConversation.isGroup()) {
                String phoneNumber = smsConversation.getTargetPhoneNumberList().get(0);
                ContactListItemModel contact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
                if (contact != null) {
                    HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), 0L, null, imageView);
                } else {
                    String rawID = smsConversation.getTargetPhoneNumberList().get(0);
                    HeadImgMgr.getInstance().displayHeadImageByRawId(rawID, imageView);
                }
            } else {
                String rawID =  conversation.getConversationId();
                HeadImgMgr.getInstance().displayGroupHeadImageByRawId(rawID, HeadImgMgr.HeaderType.Local, imageView);
            }
        } else if (ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())) {
            // A hybrid group id that does not parse stays 0 and is still passed on.
            long groupId = 0;
            try {
                groupId = Long.parseLong(conversation.getConversationUserId());
            } catch (NumberFormatException e) {
            }
            HeadImgMgr.getInstance().displayGroupHeadImage(groupId, HeadImgMgr.HeaderType.Elrania, imageView);
        }
    }

    private void setContactName(ContactListItemModel model) {
        if (model == null) {
            return;
        }

        // Example: nickname "Sam" with raw name "Sam Lee" and numbers not shown gives "Sam(Sam
        // Lee)". With numbers shown and no nickname, the result is the raw name followed by
        // getContactShowNumString. The empty-name fallback below applies only when numbers are not
        // shown.
        boolean noNickName = model.getNickName() == null || model.getNickName().isEmpty();
        String name;
        if (model.isNeedShowNum()) {
            if (noNickName) {
                name = model.getContactNameRaw() + model.getContactShowNumString();
            } else {
                name = model.getNickName() + model.getContactShowNumString() + model.getContactNameRaw();
            }
        } else {
            if (noNickName) {
                name = model.getContactNameRaw();
            } else {
                name = model.getNickName() + "(" + model.getContactNameRaw() + ")";
            }
            // An empty name falls back to the elrania_id text followed by the Elrania id.
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.elrania_id) + model.getElraniaId();
            }
        }
        titleText.setText(name);
        contactName.setText(name);
    }

    private void onActivityResultForAddFriends(Intent data) {
        // Results without a group model are ignored.
        GroupModel groupModel = (GroupModel) data.getSerializableExtra(TAG_GROUP_MODEL);
        if (groupModel == null) {
            return;
        }

        // A one-to-one chat that gained members becomes a new group chat. This screen finishes
        // first, then ChatMgr opens the group chat.
        if (!conversation.isGroup()) {
            finish();
            ChatMgr.getInstance().chanageViewToChatForGroup(groupModel.getGroupId() + "", groupModel, this);
        } else {
            // For an existing group only the version, cast to int, and the user count are copied
            // onto the conversation.
            conversation.setGroupVersion((int) groupModel.getGroupVersion());
            conversation.setUserCount(groupModel.getUserCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Result of onClickForAddFriends.
            case 3010:
                if (data == null) {
                    return;
                }

                onActivityResultForAddFriends(data);

                break;

            // Result of onClickAddMemberButton for group types other than 7 and 9. It expects a
            // non-null ContactList extra and a non-null groupModel.
            case 5010: {
                if (data != null) {
                    ArrayList<ContactListItemModel> contactList = (ArrayList<ContactListItemModel>) data.getSerializableExtra("ContactList");
                    TZLog.d(TAG, " group arrayList size = " + groupModel.getSubUserList().size() + " added list size = " + contactList.size());

                    // For group type 8, members are added through HybridGroupManager. For other
                    // types they are added to the local model only, which the manager's group
                    // may already be: a member it already took is not added twice.
                    if (groupModel.getGroupType() == 8) {
                        HybridGroupManager.getInstance().addMembersIntoGroup(groupModel.getGroupId(), contactList);
                        final ArrayList<ContactListItemModel> addedList = contactList;
                        mPendingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                HybridGroupManager.getInstance().addMembersIntoGroup(groupModel.getGroupId(), addedList);
                            }
                        };
                    } else {
                        // Example: if the model already holds user 42 and the list adds 42, the
                        // old entry is removed and then added once from the list.
                        for (ContactListItemModel added : contactList) {
                            groupModel.removeItemByUserId(added.getUserId());
                        }
                        groupModel.addSubUserList(contactList);
                    }
                }
            }
            break;
            // Result of the block or unblock screen opened from the block toggle. The toggle is
            // re-read from the updated private-number settings.
            case 4101:
                TZLog.i(TAG, "REQUEST_CODE_CHAT_ACTIVITY_GOTO_MUTE...");
                updateMenuBlock();
                break;
            // After a camera capture the photo goes on to cropping.
            case 6020:
                CameraPhotoManager.getInstance().startClipCapturePhoto(ChatSettingsActivity.this);
                break;
            // A gallery pick goes on to cropping with its URI and that URI's path.
            case 6021:
                if (data != null && data.getData() != null) {
                    CameraPhotoManager.getInstance().startClipPhoto(ChatSettingsActivity.this, data.getData(), data.getData().getPath());
                }
                break;
            // The cropped file path is turned into a file URI and uploaded as the group image.
            // This branch reads data without a null check.
            case 6022:
                String clipImagePath = data.getStringExtra("clipImagePath");
                if (clipImagePath != null) {
                    Uri photoUrl = Uri.fromFile(new File(clipImagePath));
                    onPhotoPicked(photoUrl);
                }
                break;
            // Result of the phone-contact picker, or of the add-member screen for group types 7
            // and 9.
            case 5011:
                onActivityForPickPhoneContactsResult(data);
                break;
            // Result of the name editor. An empty or missing name is ignored.
            case 7011:
                if (data != null) {
                    String groupName = data.getStringExtra("groupName");
                    if (!TextUtils.isEmpty(groupName))
                        updateGroupName(groupName);
                }
                break;
            default:
                break;
        }
    }

    private void onActivityForPickPhoneContactsResult(Intent data) {
        if (data != null) {
            // A result without the pnlist extra adds nobody.
            final ArrayList<ContactListItemModel> phoneNumberList = (ArrayList<ContactListItemModel>) data.getSerializableExtra("pnlist");
            if (phoneNumberList == null) {
                return;
            }

            // Deferred to onResume, which Android calls after onActivityResult when this activity
            // comes back to the front.
            mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    HybridGroupManager.getInstance().addMembersIntoGroup(groupModel.getGroupId(), phoneNumberList);
                }
            };
        }
    }

    private void refreshHeadImage(boolean needShowBgHeadImage) {
        // Three layouts are possible. A shown or pending background image gives a transparent
        // title and an info row pulled up by its own height. A group with no image gives blue
        // under the top bar. Without the background mode, groups get blue and chats without a
        // model get white.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (needShowBgHeadImage) {
            if (loadGroupBackGroundImage()) {
                contactName.setTextColor(Color.WHITE);

                groupBackgroundImg.setVisibility(View.VISIBLE);
                titleContainer.setBackgroundColor(Color.TRANSPARENT);
                titleBackView.setBackgroundColor(Color.TRANSPARENT);

                contactInfoItem.setBackgroundColor(Color.TRANSPARENT);

                lp.setMargins(0, -res.getDimensionPixelSize(R.dimen.chat_settings_info_item_height), 0, 0);
            } else {
                contactName.setTextColor(Color.WHITE);
                contactInfoItem.setBackgroundColor(res.getColor(R.color.app_theme_base_blue));

                lp.setMargins(0, res.getDimensionPixelSize(R.dimen.dip_top_back_status), 0, 0);
            }
        } else {
            if (groupModel != null) {
                contactName.setTextColor(Color.WHITE);
                contactInfoItem.setBackgroundColor(res.getColor(R.color.app_theme_base_blue));
            } else {
                contactName.setTextColor(Color.BLACK);
                contactInfoItem.setBackgroundColor(Color.WHITE);
            }
            // Restores the top-bar drawable that the background-image layout made transparent.
            titleContainer.setBackgroundResource(R.drawable.bg_topbar);
            lp.setMargins(0, res.getDimensionPixelSize(R.dimen.dip_top_back_status), 0, 0);
        }
        contactInfoItem.setLayoutParams(lp);
    }

    /**
     * Sets the block toggle from the private number's call-block settings for a one-to-one type 3
     * chat. Other types skip to the end. A missing private-number item, target list or number
     * leaves the toggle unchanged.
     */
    private void updateMenuBlock() {


        TZLog.i(TAG, "updateMenuBlock...");
        mBlockMenuUpdateByUser = false;
        if (conversation.getConversationType() == 3) {
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            if (smsConversation.isGroup()) {
                mBlockMenuUpdateByUser = true;
                return;
            } else {
                blockItem.setVisibility(View.VISIBLE);
                oldItem = PrivatePhoneNumberManager.getInstance().getItemFromList(smsConversation.getPrivatePhoneNumber());
            }

            if (oldItem != null) {
                ArrayList<String> phoneNumberList = smsConversation.getTargetPhoneNumberList();
                if (phoneNumberList == null || phoneNumberList.size() == 0) {
                    mBlockMenuUpdateByUser = true;
                    return;
                }

                String phoneNumber = phoneNumberList.get(0);
                if (TextUtils.isEmpty(phoneNumber)) {
                    mBlockMenuUpdateByUser = true;
                    return;
                }

                // Setting 0 means unchecked. Under block-all, the target is unblocked only when
                // the allow list holds it; example: an allow list holding only B shows A as
                // blocked and B as not blocked.
                if (oldItem.callBlockSetting == 0) {
                    blockToggleButton.setChecked(false);
                } else if (PrivatePhoneNumberManager.getInstance().isCallBlockAllCalls(oldItem)) {
                    ArrayList<String> allowList = oldItem.getBlockAllWhiteList();
                    if (allowList != null && allowList.size() > 0) {

                        if (allowList.contains(phoneNumber)) {
                            blockToggleButton.setChecked(false);
                        } else {
                            blockToggleButton.setChecked(true);
                        }

                    } else {
                        blockToggleButton.setChecked(true);
                    }

                } else if (PrivatePhoneNumberManager.getInstance().isCallBlockNotContacts(oldItem)
                        && PrivatePhoneNumberManager.getInstance().isCallBlockSpecifiedContacts(oldItem)) {

                    ContactListItemModel systemContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
                    if (systemContact != null) { // contacts
                        ArrayList<String> allowList = oldItem.getBlockNumberList();
                        if (allowList != null) {
                            if (allowList.contains(phoneNumber)) {
                                blockToggleButton.setChecked(true);
                                mBlockMenuUpdateByUser = true;
                                return;
                            }
                        }
                        blockToggleButton.setChecked(false);
                    } else {
                        blockToggleButton.setChecked(true);
                        mBlockMenuUpdateByUser = true;
                        return;
                    }
                } else if (PrivatePhoneNumberManager.getInstance().isCallBlockNotContacts(oldItem)) {
                    ContactListItemModel systemContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
                    if (systemContact != null) { // contacts
                        blockToggleButton.setChecked(false);
                    } else {
                        blockToggleButton.setChecked(true);
                        mBlockMenuUpdateByUser = true;
                        return;
                    }
                } else if (PrivatePhoneNumberManager.getInstance().isCallBlockSpecifiedContacts(oldItem)) {
                    ArrayList<String> allowList = oldItem.getBlockNumberList();
                    if (allowList != null) {
                        if (allowList.contains(phoneNumber)) {
                            blockToggleButton.setChecked(true);
                            mBlockMenuUpdateByUser = true;
                            return;
                        }
                    }
                    blockToggleButton.setChecked(false);
                }
            }
        }

        // Every path that set the toggle ends here or at an early return that also sets the flag
        // back to true.
        mBlockMenuUpdateByUser = true;

    }

    @Override
    public void onBackPressed() {
        // For type 3 chats with a visible block row, back goes to updatePrivateNumberSetting,
        // which pushes any change and finishes the screen, instead of the default back handling.
        if (conversation.getConversationType() == 3 && blockItem.isShown()) {
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            PrivatePhoneItemOfMine newItem = PrivatePhoneNumberManager.getInstance().getItemFromList(smsConversation.getPrivatePhoneNumber());
            updatePrivateNumberSetting(oldItem, newItem);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_settings_title_back) {
            onBackPressed();
        } else if (v.getId() == R.id.contact_info) {
            onClickInfo();
        } else if (v.getId() == R.id.contact_head) {
            onClickHeadImage();
        } else if (v.getId() == R.id.chat_setting_purchase) {
            DialogUtil.showPurchaseUnlimitedTextPlan(ChatSettingsActivity.this);
        } else if (v.getId() == R.id.chat_setting_add_group_member || v.getId() == R.id.chat_setting_add_chat_member) {
            // Without a model, ConversationMgr decides between adding friends and the invite
            // screen. With a model, the group's add-member screen opens.
            if (groupModel == null) { //chat group
                if(ConversationMgr.getInstance().isEnabledForAddFriendsBtn(conversation, this)){
                    onClickForAddFriends();

                }else{
                    onClickForInviteFriends();
                }

            } else {
                onClickAddMemberButton();
            }

        } else if (v.getId() == R.id.chat_setting_see_all_members) {
            // The see-all and pending rows open the same screen and differ only in the
            // PENDING_MEMBERS extra.
            Intent intent = new Intent(this, GroupMembersActivity.class);
            intent.putExtra(TAG_GROUP_MODEL, groupModel);
            intent.putExtra(IS_GROUP_OWNER, isGroupOwner);
            intent.putExtra(PENDING_MEMBERS, false);
            startActivity(intent);
        } else if (v.getId() == R.id.chat_setting_create_group) {
            onClickCreateGroup();
        } else if (v.getId() == R.id.chat_setting_see_pending_members) {
            Intent intent = new Intent(this, GroupMembersActivity.class);
            intent.putExtra(TAG_GROUP_MODEL, groupModel);
            intent.putExtra(IS_GROUP_OWNER, isGroupOwner);
            intent.putExtra(PENDING_MEMBERS, true);
            startActivity(intent);
        } else if (v.getId() == R.id.chat_setting_msg_search) {
            EventTracker.getInstance().trackEvent("search_message_chat", "search_message_chat", null, 0L);
            Intent intent = new Intent(ChatSettingsActivity.this, DTSearchConversationActivity.class);
            intent.putExtra("extra_type", 6);
            intent.putExtra("conId", conversation.getConversationUserId());
            startActivity(intent);
        } else if (v.getId() == R.id.chat_setting) {
            onClickSetting();
        } else if (v.getId() == R.id.chat_setting_email) {
            onClickSendEmail();
        } else if (v.getId() == R.id.chat_setting_clear_history) {
            onClickClearHistoryButton();
        } else if (v.getId() == R.id.chat_setting_delete_group) {
            onClickQuitButton();
        } else if (v.getId() == R.id.contact_edit) {
            Intent intent = new Intent(this, ContactGroupEditNameActivity.class);
            // The editor's result comes back under request code 7011 and goes to updateGroupName.
            intent.putExtra("groupName", groupModel.getGroupName());
            startActivityForResult(intent, 7011);
        } else if (v.getId() == R.id.contact_name_edit_cancel) {
            onClickContactNameEditCancel();
        } else if (v.getId() == R.id.close_ad) {
            EventTracker.getInstance().trackAction("free_sms", "free_sms_try_to_purchase_unlimited_text_plan", null, 0L);
            DialogUtil.showChangeModeToPayment(ChatSettingsActivity.this);
        } else if (v.getId() == R.id.open_ad) {
            EventTracker.getInstance().trackAction("free_sms", "free_sms_try_to_change_mode", null, 0L);
            if (FreeSMSManager.getInstance().getChangeToFreeLeftTime() > 0) { //must wait before changing to free mode
                DialogUtil.showChangeModeToFreeUnable(ChatSettingsActivity.this);

            } else { //can change to free mode
                DialogUtil.showChangeModeToFree(ChatSettingsActivity.this);
            }

        } else if (v.getId() == R.id.chat_setting_add_to_contact) {
            // Builds the new contact from the first target number.
            ContactManager.addContactInfo(ChatSettingsActivity.this, getContactBean());
        }
    }

    private void onClickInfo() {
        // For type 0 the profile source is tried in this order: the contact map, unknown users,
        // blocked users and followers. If none has the user, nothing opens. A user id that does
        // not parse throws.
        if (conversation.getConversationType() == 0) {
            long userId = Long.parseLong(conversation.getConversationUserId());
            ContactListItemModel contact = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
            if (contact != null) {
                // A contact with a social id opens only when getElraniaFacebookItemByid returns
                // null for it.
                if (contact.getSocialID() > 0) {
                    if (ContactDataMgr.getInstance().getElraniaFacebookItemByid(contact.getUserId()) == null) {
                        ElraniaContactProfileActivity.start(this, contact);
                    }
                } else {
                    ElraniaContactProfileActivity.start(this, contact);
                }
            } else {
                DTContact contact2 = UserUnknownMgr.getInstance().getUnknownUser(userId);
                if (contact2 != null) {
                    ElraniaContactProfileActivity.start(this, contact2);
                } else {
                    DTBlockUser dtBlockUser = UnblockUserManager.getInstance().getBlockFriendById(userId);
                    if (dtBlockUser != null) {
                        // Blocked users have no contact object here, so a minimal DTContact is
                        // built from the block record.
                        DTContact fc = new DTContact();
                        fc.setUserId(dtBlockUser.userID);
                        fc.setElraniaId(dtBlockUser.elraniaID);
                        fc.setDisplayName(dtBlockUser.displayName);
                        ElraniaContactProfileActivity.start(this, fc);
                    } else {
                        DTFollowerInfo followerInfo = FollowListMgr.getInstance().getFollowInfo(userId);
                        if (followerInfo != null) {
                            ElraniaContactProfileActivity.start(this, followerInfo);
                        }
                    }
                }
            }
        } else if (conversation.getConversationType() == 3) {
            DTSMSConversation smsConversation = (DTSMSConversation) conversation;
            if (!smsConversation.isGroup()) {
                // The contact cached in cacheSMSContact opens a Elrania profile if the map holds
                // that user. Otherwise a system profile opens. A number with no contact opens one
                // built from the number.
                if (mSMSContact != null) {
                    long contactId = mSMSContact.getUserId();
                    ContactListItemModel item = ContactDataMgr.getInstance().getElraniaItemFromMap(contactId);
                    if (item != null) {
                        ElraniaContactProfileActivity.start(this, item);
                    } else {
                        SystemContactProfileActivity.start(this, mSMSContact);
                    }
                } else {
                    SystemContactProfileActivity.start(this, getContactBean());
                }
            }

        } else if (conversation.getConversationType() != 1) {
            ErrorReporter.reportError(" Unknown conversation type = " + conversation.getConversationType(), false);
        }
    }

    private void onClickForInviteFriends() {
        // Only type 0 group chats whose id maps to group type 6 and whose model exists open the
        // invite screen. Other cases do nothing.
        if (conversation.getConversationType() == 0
                && conversation.isGroup()) {
            long groupId = Long.valueOf(conversation.getConversationUserId());
            int groupType = GroupTypeChecker.getGroupTypeById(groupId);
            GroupModel groupModel =  ContactDataMgr.getInstance().getGroupModelByGroupId(groupId);
            if(groupModel != null && groupType == 6){
                Intent intent = new Intent(this, ContactAddGroupMembersActivity.class);
                intent.putExtra(TAG_GROUP_MODEL, groupModel);
                intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.INVITE_TO_JOIN_GROUP);
                startActivity(intent);
            }
        }
    }

    private void onClickForAddFriends() {
        // Types 0 and 7 open the member picker. Groups pass their conversation id, and type 7 also
        // passes the HybridGroup. One-to-one chats pass the user id with TYPE.CHAT, and the result
        // comes back as 3010.
        if (conversation.getConversationType() == 0
                || conversation.getConversationType() == 7) {

            Intent intent = new Intent(this, ContactAddGroupMembersActivity.class);

            String conversationId;
            ContactAddGroupMembersActivity.TYPE searchType;
            if (conversation.isGroup()) {
                conversationId = conversation.getConversationId();
                if (conversation.getConversationType() == 7) {
                    HybridGroup group = HybridGroupManager.getInstance().getGroupById(Long.parseLong(conversation.getConversationId()));
                    searchType = ContactAddGroupMembersActivity.TYPE.INAPP_BROADCAST;
                    intent.putExtra(TAG_GROUP_MODEL, group);
                } else {
                    searchType = ContactAddGroupMembersActivity.TYPE.CHAT_EDIT;
                }
            } else {
                conversationId = conversation.getConversationUserId();
                searchType = ContactAddGroupMembersActivity.TYPE.CHAT;
            }
            intent.putExtra("ID", conversationId);
            intent.putExtra("Type", searchType);
            startActivityForResult(intent, 3010);
        } else if (ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())) {
            long groupId = Long.valueOf(conversation.getConversationUserId());
            HybridGroup group = HybridGroupManager.getInstance().getGroupById(groupId);
            if (group != null) {
                PhoneContactsPickerActivity.startActivityForAddPhoneContacts(this, group, 5011, false);
            }

        }
    }

    private void onClickHeadImage() {
        // Closes the keyboard from the name editor before any dialog or screen opens.
        ToolsForAll.CollapseSoftInputMethod(this, contactNameEditText);

        if (groupModel != null) {
            // Owners choose a new photo, and its results come back as 6020 or 6021. Non-owners
            // open the viewer only when a size-1 image exists locally or image info exists in the
            // database.
            if (isGroupOwner) {
                DTApplication.getInstance().setScreenLabel("group");
                CameraPhotoManager.getInstance().createChoosePhotoView(ChatSettingsActivity.this);
            } else {
                boolean haveHdImage = HeadImgMgr.getInstance().haveGroupHeadImage(groupModel.getGroupId(),
                        HeadImgMgr.HeaderType.Elrania, 1);
                DTHdImageInfo hdImageInfo = DBContactManager.getDTImageInfoById(groupModel.getGroupId());

                if (hdImageInfo != null || haveHdImage) {
                    PhotoLookImageActivity.start(ChatSettingsActivity.this, groupModel.getGroupId());
                }
            }
        } else {
            showImageInGalley();
        }
    }

    private void showImageInGalley() {
        // Only type 0 chats open a viewer. A contact's cached local size-1 image is shown from its
        // file; otherwise the viewer is opened by user id.
        if (conversation.getConversationType() == 0) {
            long userId = Long.valueOf(conversation.getConversationUserId());
            ContactListItemModel contact = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
            if (contact != null) {
                if (HeadImgMgr.getInstance().isImageCached(contact.getContactId(), HeadImgMgr.HeaderType.Local)
                        && HeadImgMgr.getInstance().haveGroupHeadImage(contact.getContactId(), HeadImgMgr.HeaderType.Local, 1)) {
                    PhotoLookImageActivity.startLocal(this, HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Local, contact.getContactId(), 1));
                } else {
                    PhotoLookImageActivity.start(this, userId);
                }
            } else {
                PhotoLookImageActivity.start(this, userId);
            }
        }
    }

    private void onClickAddMemberButton() {
        Intent intent = new Intent(this, GroupAddMemberActivity.class);
        intent.putExtra("contact group add member", groupModel);
        intent.putExtra(IS_GROUP_OWNER, isGroupOwner);
        // Group types 7 and 9 report under 5011, so their result goes to
        // onActivityForPickPhoneContactsResult. Other types report under 5010.
        if (groupModel.getGroupType() == 7
                || groupModel.getGroupType() == 9) {
            startActivityForResult(intent, 5011);
        } else {
            startActivityForResult(intent, 5010);
        }
    }

    private void onClickQuitButton() {
        if (conversation.isGroup()) {
            if (ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())) {
                long groupId = Long.parseLong(conversation.getConversationUserId());
                HybridGroup group = HybridGroupManager.getInstance().getGroupById(groupId);
                if (group != null) {
                    // Owners of a hybrid group get the delete dialog and others the quit dialog. A
                    // group that cannot be found falls back to the quit dialog with type 5 and the
                    // conversation id.
                    if (group.getGroupOwnerId() == DtAppInfo.getInstance().getMyUserIdAsLong()) {
                        DialogUtil.showDeletePSTNGroupDialog(ChatSettingsActivity.this, group.getGroupId());
                    } else {
                        DialogUtil.showQuitGroupDialog(ChatSettingsActivity.this, group.getGroupId(), group.getGroupType());
                    }
                } else {
                    DialogUtil.showQuitGroupDialog(ChatSettingsActivity.this, Long.parseLong(conversation.getConversationId()), 5);
                }
            } else if (conversation.getConversationType() == 0) {
                final GroupModel elraniaGroupModel = ContactDataMgr.getInstance().getGroupModeByID(Long.valueOf(conversation.getConversationId()));

                if (elraniaGroupModel != null) {
                    // The confirm listener quits through GroupMgr. The answer arrives by a
                    // GroupMgr callback or a QuitGroupEvent.
                    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int buttonId) {
                            GroupMgr.getInstance().quitGroup(elraniaGroupModel.getGroupId());
                            dialog.dismiss();
                        }
                    };
                    GroupMgr.getInstance().onClickDeleteGroup(elraniaGroupModel, ChatSettingsActivity.this, confirmListener);
                } else {
                    DialogUtil.showQuitGroupDialog(ChatSettingsActivity.this, Long.parseLong(conversation.getConversationId()), 5);
                }

            }
        }
    }

    private void onClickClearHistoryButton() {
        if (conversation != null) {
            ConversationUtil.showDialogForDeleteMessageOfConversation(conversation);
        }
    }

    private void onClickSendEmail() {
        // Messages are loaded on the main thread. The conversion runs on a new thread and reports
        // through TransformConversation2EmailEvent, whose subscriber closes the dialog and sends
        // the mail. With no messages nothing happens.
        ArrayList<DTMessage> msgList = DBMessageManager.getConversationMessage(conversation.getConversationId());
        if (msgList != null && msgList.size() > 0) {
            showWaitingDialog(R.string.wait);
            Runnable sendTask = new Runnable() {
                @Override
                public void run() {
                    ConversationTransform2EmailMgr mgr = new ConversationTransform2EmailMgr();
                    mgr.transformConversation2Attachment(conversation);
                }
            };
            new Thread(sendTask).start();
        }
    }

    private void onClickCreateGroup() {
        // The conversation id must be numeric. This screen finishes right after the create-group
        // screen starts.
        long conversationId = Long.parseLong(conversation.getConversationId());
        Intent intent = new Intent(this, CreateGroupActivity.class);
        intent.putExtra("conversation_id", conversationId);
        startActivity(intent);
        finish();
    }

    public void onClickSetting() {
        // Opens the chat setting screen only for types 0, 3, 4 and hybrid types, with request code
        // 3090.
        if (conversation.getConversationType() == 0
                || conversation.getConversationType() == 3
                || conversation.getConversationType() == 4
                || ConversationTypeUtil.isHybridConversationType(conversation.getConversationType())) {
            MessageChatSettingActivity.start(this, conversation.getConversationUserId(), 3090);
        }
    }

    private void onClickContactNameEditCancel() {
        contactNameEditText.setText("");
        contactNameEditText.setFocusable(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.chat_setting_sticky_on_top_toggleButton) {
            EventTracker.getInstance().trackEvent("sticky_on_top", "chat_setting_sticky_on_top", null, 0L);
            // The sticky state is set, synced if it changed, and then written to the database.
            if (isChecked) {
                conversation.setStickyOnTopStatus(true);
            } else {
                conversation.setStickyOnTopStatus(false);
            }
            syncStickOnTopStatus();
            DatabaseManager.getInstance().updateDBConversationChatSetting(conversation);
        } else if (buttonView.getId() == R.id.chat_setting_block_toggleButton) {
            // Only toggles by the user go on. The checked state opens the block screen and the
            // unchecked state the unblock screen, both for the chat's private number and targets,
            // and both report back as 4101.
            if (mBlockMenuUpdateByUser) {
                if (conversation instanceof DTSMSConversation) {
                    DTSMSConversation smsConversation = (DTSMSConversation) conversation;
                    if (isChecked) { //not allow
                        PrivatePhoneUtil.GotoPrivatePhoneSettingBlockActivity(ChatSettingsActivity.this
                                , smsConversation.getPrivatePhoneNumber()
                                , smsConversation.getTargetPhoneNumberList()
                                , null
                                , 4101);

                    } else { //allow for specified phone numbers
                        PrivatePhoneUtil.GotoPrivatePhoneSettingUnblockActivity(ChatSettingsActivity.this
                                , smsConversation.getPrivatePhoneNumber()
                                , smsConversation.getTargetPhoneNumberList()
                                , null
                                , 4101);
                    }
                }

            }
        } else if (buttonView.getId() == R.id.chat_setting_not_disturb_toggleButton) {
            String keyId = conversation.getConversationUserId();
            // Works on the chat's own notification item, or on one taken from the global setting
            // when it has none, chosen with the owner-flag argument. The unread state changes
            // together with the not-disturb flag, and then the item is stored back in the cache.
            CustomNotificationItem customNotificationItem = CustomNotificationSettingCache.getInstance().getItemFromMapIfNullReturnGlobalSetting(keyId, isGroupOwner ? 1 : 0);

            if (isChecked) {
                customNotificationItem.notDisturb = 1;
                UnreadMgr.getInstance().convertAlertToUnalert(keyId);
            } else {
                customNotificationItem.notDisturb = 0;
                UnreadMgr.getInstance().convertUnAlertToAlert(keyId);
            }

            CustomNotificationSettingCache.getInstance().putItemInMap(keyId, customNotificationItem);

        } else if (buttonView.getId() == R.id.chat_setting_invite_confirm_toggleButton) {
            // Turning it on shows a confirmation dialog that receives the toggle. Turning it off
            // re-enables member adds: hybrid groups only when adds are disabled now, other groups
            // always.
            if (isChecked) {
                DialogUtil.showInviteConfirmDialog(this, inviteConfirmToggleButton, groupModel);
            } else {
                if (GroupTypeChecker.isHybridGroupType(groupModel.getGroupType())) {
                    if (groupModel.isMemberAddUserDisabled()) {
                        HybridGroupManager.getInstance().allowGroupMemberAddMember(true, groupModel.getGroupId());
                    }
                } else {
                    ContactGroupEditManager.getInstance().setUpdateMemberAddUserDisable(groupModel.getGroupId(), false, null);
                }
            }
        }
    }

    private void syncStickOnTopStatus() {
        if (conversation != null) {
            // Example: starting unpinned, pinning syncs and records true. Unpinning then differs
            // from true, so it syncs again.
            if (orignStickOnTopStatus != conversation.isStickyOnTopOpen()) {
                orignStickOnTopStatus = conversation.isStickyOnTopOpen();
                MultipleDeviceSyncManager.getInstance().syncStickOnTop(conversation);
            }
        }
    }

    @Override
    public void handleRefreshUI(int eventType, Object eventObject) {
    }

    @Override
    public void handleEvent(int eventType, Object eventObject) {
        // 2052 is the event registered in onCreate for sms conversations
        if (eventType == 2052) {
            dismissWaitingDialog();
            DTRestCallBase response = (DTRestCallBase) eventObject;
            if (response != null && response.getErrCode() == 0) {
                DTSMSConversation smsConversation = (DTSMSConversation) conversation;
                if (smsConversation.isGroup()) {
                    return;
                }

                PrivatePhoneItemOfMine item = PrivatePhoneNumberManager.getInstance().getItemFromList(smsConversation.getPrivatePhoneNumber());
                if (item != null) {
                    // Only when the user is unbound, the number is suspended and the identity type
                    // is 2 is the auto-suspend flag cleared in memory and in the database.
                    if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND && item.isSuspendFlag()
                            && UserIdentityCheckUtils.getUserIdentityType() == 2) {
                        PrivatePhoneDataMgr.getInstance().updateItemFromListAutoSuspend(item.getPhoneNumber(), false);
                        DBPrivatePhoneUtil.UpdateDBPrivatePhoneDataForAutoSuspend(item.getPhoneNumber(), false);
                    }
                    SMSManager.getInstance().notifyPrivatePhoneNumberSettingChangedToPgs(item.getPhoneNumber(), 8, item);
                }
            }
        }
    }

    @Override
    public void onUpdateGroupNameResponse(DTUpdateGroupNameResponse response) {
        dismissWaitingDialog();
        // The waiting dialog closes for every response, but only the response carrying this
        // screen's cookie updates the name.
        if (this.commandCookie != response.getCommandCookie()) {
            return;
        }

        if (response.getErrCode() == 0) {
            // The name comes from the title view, which updateGroupName already set before the
            // request. The copy held by ContactDataMgr is updated too and members are notified.
            groupModel.setGroupName(titleText.getText().toString().trim());
            GroupModel group = ContactDataMgr.getInstance().getGroupModeByID(response.groupID);

            if (group != null) {
                group.setGroupName(groupModel.getGroupName());
                ContactGroupEditManager.getInstance().sendNotifyMessage(response.groupID);
            }

        }
    }

    private void updateGroupName(String groupName) {
        // The views show the new name at once. Without a network nothing is sent and the views
        // keep the new name.
        titleText.setText(groupName);
        contactName.setText(groupName);

        if (ToolsForConnect.CheckHasNetwork(this)) {
            // Hybrid-type groups rename through HybridGroupManager without a waiting dialog. Other
            // groups show a dialog and keep the command cookie that onUpdateGroupNameResponse
            // checks.
            if(GroupTypeChecker.isHybridGroupType(groupModel.getGroupType())){
                HybridGroupManager.getInstance().changeGroupName(groupModel.getGroupId(), groupName);
            }else{
                showWaitingDialog(R.string.update_group_notice, new DTActivity.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        Toast.makeText(ChatSettingsActivity.this, R.string.network_error_title, Toast.LENGTH_LONG).show();
                    }
                });
                commandCookie = GroupMgr.getInstance().updateGroupName(groupModel.getGroupId(), groupName);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed on both key down and key up, so the editor gets no newline. Only the
        // down event of a type 0 chat saves the nickname.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (conversation.getConversationType() == 0) {
                    String nickName = contactNameEditText.getText().toString();
                    long userId = Long.parseLong(conversation.getConversationUserId());
                    ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
                    if (contactListItemModel != null) {
                        // The nickname is saved only when it differs from both the raw name and
                        // the current nickname. It is then stored locally, sent through TpClient
                        // and added to the known-users map.
                        if (!nickName.equals(contactListItemModel.getContactNameRaw())
                                && !nickName.equals(contactListItemModel.getNickName())) {
                            contactListItemModel.setNickName(nickName);
                            setContactName(contactListItemModel);
                            contactName.setVisibility(View.VISIBLE);
                            contactEditImg.setVisibility(View.VISIBLE);
                            contactNameEditText.setVisibility(View.GONE);
                            contactNameEditCancelImg.setVisibility(View.GONE);

                            ContactDataMgr.getInstance().updateNickName(contactListItemModel.getUserId(), nickName);
                            TpClient.getInstance().changeFriendNickname(0, 0, contactListItemModel.getUserId(), nickName);
                            UserKnownMgr.getInstance().addElraniaUserToMap(contactListItemModel.getUserId(),
                                    contactListItemModel.getContactNameForUI());
                            ToolsForAll.CollapseSoftInputMethod(this, contactNameEditText);
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCompleteEvent(ImageUploaderCompleteEvent event) {
        // A canceled upload only closes the dialog. A completed one also triggers the success
        // redraw, and groups not of hybrid type notify their members.
        if (event.isCanceled()) {
            dismissWaitingDialog();
        } else {
            dismissWaitingDialog();
            handler.sendEmptyMessage(UPLOAD_HEAD_IMAGE_SUCCESSED);

            if (groupModel != null) {
                if (!GroupTypeChecker.isHybridGroupType(groupModel.getGroupType())) {
                    long groupId = event.getUserOrGroupId();
                    ContactGroupEditManager.getInstance().sendNotifyMessage(groupId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUploaderCancelEvent(ImageUploaderCancelEvent event) {
        dismissWaitingDialog();
        // Every cancel shows the failure toast, whatever the event's canceled flag.
        handler.sendEmptyMessage(UPLOAD_HEAD_IMAGE_FAILED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFreeSmsRunoutEvent(FreeSmsRunoutEvent event) {
        refreshFreeSmsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeFreeModeEvent(ChangeFreeModeEvent event) {
        dismissWaitingDialog();
        if (event.getErrorCode() == 0) {
            refreshFreeSmsMenu();
        } else {
            // Error 1402 shows the same dialog as tapping open_ad while free mode is still
            // unavailable. Other errors pick their toast from current mode 1.
            if (event.getErrorCode() == 1402) {
                DialogUtil.showChangeModeToFreeUnable(ChatSettingsActivity.this);
            } else {
                if (FreeSMSManager.getInstance().getCurrentMode() == 1) {
                    Toast.makeText(this, getString(R.string.change_to_free_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.change_to_payment_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePurchaseAdvancePlanEvent(PurchaseAdvancePlanEvent event) {
        dismissWaitingDialog();
        if (event.getErrorCode() == 0) {
            // Needs getBoughtPlan to return a plan, because showPurchasedProductMenu reads its end
            // time.
            showPurchasedProductMenu();
        } else {
            Toast.makeText(this, getString(R.string.purchase_advanced_plan_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetElraniaProductListEvent(GetElraniaProductListEvent event) {
        ArrayList<DTCallingPlanProduct> productList = event.getResponse().callingPlanProductList;
        if (productList != null) {
            productList.isEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetMyBalanceEvent(GetMyBalanceEvent event) {
        // A balance update shows the purchased-plan row for one-to-one free-SMS chats once a plan
        // is bought.
        if (conversation != null && !conversation.isGroup() && FreeSMSManager.getInstance().isConversationSupportFreeSms(conversation)) {
            if (CallingPlanManager.getInstance().getBoughtPlan() != null) {
                showPurchasedProductMenu();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetFreeSMSModeEvent(GetFreeSMSModeEvent event) {
        refreshFreeSmsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuitGroupEvent(QuitGroupEvent event) {
        long groupId = event.groupId;
        // Matches the event's group id against the conversation id as a string. Ids of 0 or less
        // never match. The conversation and its messages are then deleted locally and on other
        // devices before the screen closes.
        if (groupId > 0L && conversation.getConversationId().equals(String.valueOf(groupId))) {
            ConversationMgr.getInstance().deleteConversationAndMessage(conversation);
            MultipleDeviceSyncManager.getInstance().syncDeleteConversation(conversation);
            dismissWaitingDialog();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTransformConversation2EmailEvent(TransformConversation2EmailEvent event) {
        dismissWaitingDialog();
        ToolsForEmail.sendEmailWithAttachment(this, event.emailTitle, event.attachmentUri);
    }

    @Override
    public void onResume() {
        super.onResume();

        // runOnUiThread runs the task at once because onResume is on the main thread. It is
        // cleared afterwards so it runs only once.
        if (mPendingRunnable != null) {
            runOnUiThread(mPendingRunnable);
            mPendingRunnable = null;
        }

        // Group member rows are refreshed on every resume, including the first one after onCreate.
        if (conversation.isGroup()) {
            setGroupMemberUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupMgr.getInstance().removeListener(this);
        DTRateManager.getInstance().removeCallback(mQueryCallRateCallback);
        // The check avoids an EventBus error when registration did not happen, such as when
        // onCreate finished early.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only set when one of the registration paths ran.
        if (groupEditReceiver != null) {
            unregisterReceiver(groupEditReceiver);
        }
    }

    private void showFreeSmsModeMenu() {
        purchaseItem.setVisibility(View.GONE);
        // Free mode hides the purchase row and shows rates only once the free quota is used up.
        if (FreeSMSManager.getInstance().isFreeSmsOver()) {
            updateSmsRate(callRate);
        }
    }

    private void showPurchasePlanMenu() {
        smsRateTv.setVisibility(View.VISIBLE);
        mmsRateTv.setVisibility(View.VISIBLE);
        closeAdTv.setVisibility(View.GONE);

        // The plan rows depend on whether the conversation can buy a product. An empty or missing
        // product list only sets needShowProductMenu.
        if (CallingPlanManager.getInstance().canPurchaseProduct(conversation)) {
            ArrayList<DTCallingPlanProduct> productList = CallingPlanManager.getInstance().getCallingPlans();
            if (productList == null || productList.isEmpty()) { //no product list loaded yet
                needShowProductMenu = true;
            }

        }
    }

    private void showPurchasedProductMenu() {
        purchaseItem.setVisibility(View.GONE);
        closeAdTv.setVisibility(View.GONE);
        openAdTv.setVisibility(View.GONE);
        purchasedTv.setVisibility(View.VISIBLE);
        DTCallingPlanProduct planProduct = CallingPlanManager.getInstance().getBoughtPlan();
        // endTime is in seconds and Date needs milliseconds. Example: an endTime of 120 becomes
        // 120000 ms. This needs getBoughtPlan to return a plan.
        long endTimeMs = planProduct.endTime * 1000L;
        String endTimeStr = ToolsForTime.getSystemDate(new Date(endTimeMs));
        purchasedTv.setText(getString(R.string.menu_has_bought_product, endTimeStr));
    }

    private void showPaymentModeMenu() {
        if (CallingPlanManager.getInstance().hasBoughtProduct()) {
            showPurchasedProductMenu();
        } else {
            showPurchasePlanMenu();
        }
    }

    private void refreshFreeSmsMenu() {
        // Only one-to-one chats that support free SMS change. Others keep their current rows.
        if (conversation == null) {
            return;
        }

        if (conversation.isGroup()) {
            return;
        }

        if (FreeSMSManager.getInstance().isConversationSupportFreeSms(conversation)) {
            if (FreeSMSManager.getInstance().isSMSFree()) {
                showFreeSmsModeMenu();
            } else {
                showPaymentModeMenu();
            }
        }
    }

    public void onPhotoPicked(Uri uri) {
        TZLog.d(TAG, "onPhotoPicked photoUri = " + uri);
        if (uri != null) {
            // The temporary camera file is deleted before the upload starts.
            CameraPhotoManager.getInstance().deleteTakePhotoFile();

            showUploadHdImageProgressDialog();
            mImageUploaderListener = new HdImageUploaderListener();
            byte[] bytes = ToolsForAll.getPhotoFromURI(uri);

            // The image is saved and uploaded with the listener above, and the new head image is
            // drawn at once. This needs a non-null groupModel, which holds on the owner path in
            // onClickHeadImage that leads here.
            HeadImgMgr.getInstance().saveHdImageAndUpload(groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, bytes, 4, mImageUploaderListener);
            HeadImgMgr.getInstance().displayGroupHeadImage(groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, contactHead);
        } else {
            Toast.makeText(this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
        }
    }

    private void showUploadHdImageProgressDialog() {
        // Times out after one minute. The timeout marks the listener canceled, and if uploadStop
        // returns false it sends the cancel event itself so the dialog and failure toast still
        // follow.
        showWaitingDialog(1 * 60 * 1000, R.string.uploading_hdimage, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                mImageUploaderListener.setCanceld(true);
                if (!HdImageManager.getInstance().uploadStop()) {
                    mImageUploaderListener.onImageUploaderCanceled(0);
                }
            }
        });
    }

    private void showWaitProgressDialog() {
        if (isFinishing()) {
            return;
        }
        // Times out after 30 seconds and shows the network error dialog only while the activity is
        // not finishing.
        showWaitingDialog(30 * 1000, R.string.wait, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                if (!isFinishing()) {
                    DialogUtil.ShowDialogForNetworkException();
                }
            }
        });
    }

    private void updatePrivateNumberSetting(PrivatePhoneItemOfMine oldPrivatePhoneNumberItem,
                                            PrivatePhoneItemOfMine newPrivatePhoneNumberItem) {
        // Only settings that CheckIsUpdateSettingForMute reports as changed are pushed. Voicemail
        // is turned on when blocking is on and the block handle is 1 or 2.
        if (PrivatePhoneUtil.CheckIsUpdateSettingForMute(oldPrivatePhoneNumberItem, newPrivatePhoneNumberItem)) {

            if (newPrivatePhoneNumberItem.getCallBlockSetting() != 0
                    && (newPrivatePhoneNumberItem.getCallBlockHandle() == 1
                    || newPrivatePhoneNumberItem.getCallBlockHandle() == 2)) {
                newPrivatePhoneNumberItem.useVoicemail = 1;
            }

            // The change is sent only with a network and a logged-in app; otherwise it is dropped.
            // The screen finishes either way.
            if (DTApplication.getInstance().getNetworkMonitor().isNetworkAvailable()
                    && AppConnectionManager.getInstance().isAppLogined()) {
                showWaitProgressDialog();
                PrivatePhoneDataMgr.getInstance().updateItemFromList(newPrivatePhoneNumberItem);
                PrivatePhoneNumberManager.getInstance().privateNumberSetting(newPrivatePhoneNumberItem);

            }
            finish();
        }
        finish();
    }

    private ContactBean getContactBean() {
        ArrayList<Map<String, String>> list;
        Map<String, String> map1;
        DTSMSConversation smsConversation = (DTSMSConversation) conversation;
        ContactBean contactBean = new ContactBean();
        list = new ArrayList<Map<String, String>>();
        map1 = new HashMap<String, String>();
        // Builds one phone entry with the main label and the formatted first target number.
        map1.put(ContactMapKey.PersonPhoneLabel, getString(R.string.contacts_type_main));
        String phoneNumberStr = smsConversation.getTargetPhoneNumberList().get(0);
        phoneNumberStr = DtUtil.getFormatedPhoneNumber(phoneNumberStr);
        map1.put(ContactMapKey.PersonPhone, phoneNumberStr);
        list.add(map1);

        contactBean.setPhoneArray(list);
        return contactBean;
    }

    @Override
    public void onAddGroupResponse(DTAddGroupResponse response, DTAddGroupCmd cmd) {

    }

    @Override
    public void onAddGroupUsersResponse(DTUpdateGroupUsersResponse response, DTUpdateGroupUsersCmd cmd) {

    }

    @Override
    public void onDeleteGroupResponse(DTDelGroupResponse response) {
        // Stores GroupMgr's current cookie in commandCookie and ignores responses that carry a
        // different one. A successful delete closes the screen with RESULT_OK.
        if ((commandCookie = GroupMgr.getInstance().getCommandCooike()) != response
                .getCommandCookie()) {
            return;
        }

        dismissWaitingDialog();
        if (response.getErrCode() == 0) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            TZLog.i(TAG, "delete group err : " + response.getErrCode());
        }
    }

    @Override
    public void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse updateGroupUserReponse, ArrayList<Long> userIds) {
        // On success the model is re-read and the deleted ids are removed from it locally. The
        // count and the three-user preview are then redrawn. This needs contactGroupEditAdapter,
        // which setGroupMemberUI creates when a model existed.
        if (commandCookie != updateGroupUserReponse.getCommandCookie()) {
            return;
        }

        if (updateGroupUserReponse.getErrCode() == 0) {
            groupModel = ContactDataMgr.getInstance().getGroupModeByID(groupModel.getGroupId());
            if (groupModel != null) {
                TZLog.d(TAG, " delete user list size = " + userIds.size() + " user size of group = " + groupModel.getSubUserList().size());
                for (Long userId : userIds) {
                    groupModel.removeItemByUserId(userId);
                }

                groupMemberNum.setText(mTitleStr + " (" + groupModel.getGroupUserCount() + ")");
                contactGroupEditAdapter.setListData(groupModel.get3UserList());
                contactGroupEditAdapter.notifyDataSetChanged();
            }
        }
        dismissWaitingDialog();
    }
}
