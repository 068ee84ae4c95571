/*
 * Runs the Messages tab of the main DTActivity. It inflates a view stub, then switches between an
 * empty-state page and a conversation list page, depending on whether any conversation has a
 * message or pending sending text. changeViewManager makes that choice when listeners are rebound
 * or a blocked-SMS event arrives. initMessageFirst and initMessageFirstList each replace
 * currentLayout and wire the shared onClick handler. Row taps and long presses lead through menus
 * to chat, sticky-on-top, mark-as-read and delete actions. EventBus subscribers, registered in the
 * constructor and removed by unregisterEventBus, refresh the adapter, banners and ads.
 */
package me.elrania.app.im.layouts;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.elrania.app.im.activity.BlockedMessageActivity;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.DTSearchActivity;
import me.elrania.app.im.activity.FirstClickHowToUseElraniaActivity;
import me.elrania.app.im.activity.MessageComposeActivity;
import me.elrania.app.im.activity.MessageFavoriteListActivity;
import me.elrania.app.im.activity.MoreSetupPasswordActivity;
import me.elrania.app.im.activity.WebViewActivity;
import me.elrania.app.im.activitycenter.ActivityCenterController;
import me.elrania.app.im.activitycenter.entrypoint.ActivityCenterEntryPointController;
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointData;
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointDataLoadListener;
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointMessage;
import me.elrania.app.im.activitycenter.model.GAForActivityCenter;
import me.elrania.app.im.adapter.MessageFirstListAdapter;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.CallEndRefreshAdEvent;
import me.elrania.app.im.event.ChangeFreeModeEvent;
import me.elrania.app.im.event.GetFreeSMSModeEvent;
import me.elrania.app.im.event.PackagePurchaseSuccessEvent;
import me.elrania.app.im.event.ReceiveBlockedSMSEvent;
import me.elrania.app.im.event.ReceiveInboundSMSEvent;
import me.elrania.app.im.event.RewardAdClickEvent;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.layouts.ReconnectingLayout.ReconnectingLayoutState;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.manager.FreeSMSManager;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.manager.NewRegisterCreditRemainMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.newuserguide.EarnCreditGuideView;
import me.elrania.app.im.newuserguide.NewUserGuideManager;
import me.elrania.app.im.newuserguide.NewUserGuideTracker;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideEvent;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumberadbuy.util.NumberPackageGuideRefreshEvent;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tips.ElraniaTipsItem;
import me.elrania.app.im.tips.ElraniaTipsUtil;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.AppSeeUtil;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ConversationIdFactory;
import me.elrania.app.im.util.ConversationIdType;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilElraniaTips;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.app.im.view.ExtendNumberPeriodEntranceView;
import me.elrania.app.im.view.ad.AdBannerView;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Implements the Layout contract the hosting activity calls, and serves as the one
 * View.OnClickListener for every button it wires, so onClick has to tell buttons apart by view id.
 */
public class LayoutMessages implements Layout, View.OnClickListener{

    private static final String tag = "LayoutMessages";
    
    /**
     * Second header view of the list, set only in initMessageFirstList and passed to the
     * activity-center banner controller. It stays null until the list page exists, so the event
     * handlers check it before use.
     */
    private View activityBannerLayout;
    
    /**
     * The page now shown: either the messages_first empty page or the messages_first_list page.
     * Several methods find out which one by comparing it with activity.findViewById, and each init
     * method hides the old page before replacing this reference.
     */
    private LinearLayout currentLayout;
    private ImageView composeBtn;
    /**
     * Created only in initMessageFirstList, so it stays null while only the empty page has been
     * built. The lifecycle and event methods check it for null; the item listeners use it directly
     * because they are attached only to the list page's ListView.
     */
    private MessageFirstListAdapter adapter;
    /**
     * Cached link view for the data-transfer tip. initDataTransferLayout sets up the list page's
     * link only while this is still null.
     */
    private LinearLayout dataTransferLayout;
    /**
     * Password-setup tip of whichever page was built last. onClick hides it, and
     * initNotifySetupPasswordLayout decides its visibility.
     */
    private LinearLayout notifyPasswordLayout;
    private LinearLayout notifyPasswordClearLayout;
    
    /**
     * Assigned by both init methods. retListenersForMessageFirstList treats a null value as a sign
     * that no page has wired it yet, and rebuilds the list page.
     */
    private LinearLayout composeLayout;
    private ImageView composeImageView;
    
    private AdBannerView adBannerView;
    /**
     * ListView of the list page, assigned in initMessageFirstList and used again by
     * retListenersForMessageFirstList to reattach the click listener and scroll once.
     */
    private ListView listview;
    /**
     * Root view fetched after the stub is inflated. setVisible does nothing while it is null.
     */
    private ViewGroup vParent;
    private View searchLayout;
    
    /**
     * Reset at the start of each changeViewManager call. It only ever ends as 0 or 1, because the
     * scan breaks at the first conversation with content.
     */
    private int size;
    /**
     * Checked for null before the purchase event or hideExtendNumberPeriodEntrance hides it.
     */
    private ExtendNumberPeriodEntranceView extendFreeNumberPeroidEntranceView;

    /**
     * True from onPause until onResume. handleChangeFreeModeEvent uses it to skip dialogs and
     * toasts while the tab is hidden.
     */
    private boolean isPaused = false;
    
    private DTActivity activity;
    /**
     * Connection banner of the empty page, created again on each initMessageFirst call.
     */
    private ReconnectingLayout mReconnectingLayoutInNoConversation;
    /**
     * Connection banner of the list page, created in initMessageFirstList and updated by
     * setReconnectingLayoutState. Null until the list page has been built.
     */
    private ReconnectingLayout mReconnectingLayoutConversation;

    /**
     * The order matters: the stub must be inflated before any lookup under message_layout.
     * EventBus registration happens here, so the subscriber methods below can run before
     * rebindListeners has built any page, which is why they check fields for null. Offline web
     * messages are requested with a plain DTRestCallBase. The new-register credit tip check runs
     * only for users flagged as newly registered.
     */
    public LayoutMessages(DTActivity context) {
        this.activity = context;
        inflateParent();
        EventBus.getDefault().register(this);
        TpClient.getInstance().getWebOfflineMessage(new DTRestCallBase());        
        if(SharedPreferencesUtil.isNewRegisterUser()) {
            NewRegisterCreditRemainMgr.checkShowNewRegisterCreditRemainTips(context);
        }
    }
    
    /**
     * Shows or hides the whole tab and ties ad pausing to it. Any value other than VISIBLE, such
     * as INVISIBLE or GONE, calls onPause; VISIBLE calls onResume. Nothing happens if the inflated
     * root was not found.
     */
    @Override
    public void setVisible(int visible) {
        if (vParent == null) {
            return;
        }
        vParent.setVisibility(visible);
        if (visible != View.VISIBLE) {
            onPause();
        }
        else {
            onResume();
        }
    }
    
    /**
     * Re-runs the page choice in changeViewManager, which also refreshes or rebuilds the listeners
     * of the chosen page.
     */
    @Override
    public void rebindListeners() {
        if(activity != null) {
         changeViewManager();
        }
    }
    
    /**
     * ViewStub.inflate removes the stub from the hierarchy, so this can succeed only once per view
     * tree; the constructor is its only caller. The inflated root is then looked up by its own id,
     * message_layout.
     */
    private void inflateParent() {
        ViewStub vStub = (ViewStub) activity.findViewById(R.id.main_messages);
        vStub.inflate();
        vParent = (ViewGroup) activity.findViewById(R.id.message_layout);
    }
    
    /**
     * Picks between the empty page and the list page. It scans for the first conversation that has
     * a DTMessage or non-empty sending text, adjusting the blocked-messages entry on the way. Then
     * it runs the one-time new-register secretary welcome, refreshes or builds the list page, or
     * builds the empty page.
     */
    private void changeViewManager() {
        size = 0;
                
        // A shallow copy. The DTConversation objects are shared with ConversationMgr, so the
        // changes made to the blocked entry below are seen by the adapter too.
        ArrayList<DTConversation> tempList = new ArrayList<DTConversation>();
        tempList.addAll(ConversationMgr.getInstance().getConversationListData());
        for (DTConversation converastion : tempList) {
            // Blocked messages conversation
            if ("30000".equals(converastion.getConversationId()) && converastion.getTimestamp() > 0) {
                // Applies only to the blocked entry with a positive timestamp. It gets a
                // placeholder message, or has its existing message's timestamp synced, so the row
                // can sort and display.
                int blockedMessageCounts = BlockInboundSMSManager.getInstance().getBlockedMessageCount();
                // The placeholder carries the conversation timestamp and message type 1048625.
                if (converastion.getDtMessage() == null) {
                    DTMessage msg = new DTMessage();
                    msg.setMsgTimestamp(converastion.getTimestamp());
                    msg.setMsgType(1048625);
                    converastion.setDtMessage(msg);
                }
                else {
                    converastion.getDtMessage().setMsgTimestamp(converastion.getTimestamp());
                }
                // This runs after the placeholder was attached. So a blocked entry with no blocked
                // messages ends up with no message, and counts below only if it has sending text.
                if (blockedMessageCounts == 0) {
                    converastion.setDtMessage(null);
                }
            }
            	
            // A conversation counts if it has a message or non-empty sending text. Example: for
            // [blocked entry with count 0 and no sending text, chat with a message], the first
            // item is skipped and size becomes 1 at the second, where the loop breaks.
            if (converastion.getDtMessage() != null || ( converastion.getSendingStr() != null && !converastion.getSendingStr().isEmpty())) {
                size++;
                break;
            }
        }
        tempList.clear();
        if (size > 0) {
            // One-time path for a new registration. The shown flag is stored first so later calls
            // take the else branch, then the welcome, reward credit and how-to tip are triggered.
            // It returns without building any page, so the list first appears on a later
            // changeViewManager call.
            if (!SharedPreferenceUtilVariousStatus.getFirstShowWelcomeSecretary()
                    && SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
                SharedPreferenceUtilVariousStatus.setFirstShowWelcomeSecretary(true);
                UtilSecretary.secretaryWelcomeActivation();               
                UtilSecretary.secretaryNewUserRewardCredit();
                ElraniaTipsUtil.getInstance().ShowHowToUseElraniaTipsLocal();
                SharedPreferenceUtilVariousStatus.setFirstShowNewRegisterEmptyMessageItem(true);
                return;
            } else {
                // Once any conversation has content, the new-register empty-page variant is
                // switched off for later initMessageFirst calls.
                SharedPreferenceUtilVariousStatus.setFirstShowNewRegisterEmptyMessageItem(true);
            }
        }
        if (size > 0) {
            // First time there is content: build the list page and return before the
            // reconnecting-state update, since initMessageFirstList creates a fresh banner.
            if (currentLayout == null) {
                initMessageFirstList();
                return;
            }
            // If the list page is already current, only its data and listeners are refreshed.
            // Otherwise the empty page was current and the list page is built again.
            if (currentLayout.equals(activity.findViewById(R.id.messages_first_list))) {
                retListenersForMessageFirstList();
            } else {             
                initMessageFirstList();
            }
            
            setReconnectingLayoutState();
        } else {
            // No conversation has content, so the empty page is built; it sets up its own
            // reconnecting banner.
            initMessageFirst();
        }
    }

    /**
     * Maps the connection state onto the list banner. Logged in shows CONNECTED. Connecting shows
     * CONNECTING only when needShowConnectingStatus allows it, and otherwise hides the banner. Any
     * other state shows DISCONNECTED. Skipped until the list page exists.
     */
    private void setReconnectingLayoutState() {
        if (mReconnectingLayoutConversation == null) {
            return;
        }
        if (AppConnectionManager.getInstance().isAppLogined()) {
            mReconnectingLayoutConversation.setState(ReconnectingLayoutState.CONNECTED);
        } else if (AppConnectionManager.getInstance().isAppConnecting()) {
            if (AppConnectionManager.getInstance().needShowConnectingStatus()) {
                mReconnectingLayoutConversation.setState(ReconnectingLayoutState.CONNECTING);
            } else {
                mReconnectingLayoutConversation.hide();
            }
        } else {
            mReconnectingLayoutConversation.setState(ReconnectingLayoutState.DISCONNECTED);
        }
    }
    
    /**
     * Always returns false, so no touch event is consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Click dispatcher for both pages, matched on view id. The empty-state items first send a
     * tracking event and store the receiver tab, in DtAppInfo and in preferences, that compose
     * should open on. The other compose buttons just open MessageComposeActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.messages_first_compose || v.getId() == R.id.messages_first_compose_imageview) {
            Intent intent = new Intent(activity, MessageComposeActivity.class);
            startMessageCompose(intent);
        }else if(v.getId() == R.id.messages_first_tips_compose) {
            Intent intent = new Intent(activity, MessageComposeActivity.class);
            startMessageCompose(intent);
        } else if (v.getId() == R.id.empty_item_phone_number) {
            EventTracker.getInstance().sendEvent("message_layout","phone_number",null,0);
            // The receiver tab is stored both in memory and in preferences before compose opens.
            // The phone number item stores 1 and the Elrania item stores 0.
            DtAppInfo.getInstance().setLastMsgReceiverTab(1);
            SharedPreferencesUtil.saveLastMsgReceiverTab(1);
            Intent intent = new Intent(activity, MessageComposeActivity.class);
            startMessageCompose(intent);
        } else if (v.getId() == R.id.empty_item_group) {
            EventTracker.getInstance().sendEvent("message_layout","group",null,0);
            boolean hasVas = PrivatePhoneDataMgr.getInstance().hasValidPrivatePhoneNumber();
            boolean hasFriends = ContactDataMgr.getInstance().getElraniaContactListSize() > 0;
            // Tab 0 is chosen only when there is no valid private number and at least one Elrania
            // contact. Otherwise tab 1 is used.
            if(!hasVas && hasFriends) {
                DtAppInfo.getInstance().setLastMsgReceiverTab(0);
                SharedPreferencesUtil.saveLastMsgReceiverTab(0);
            } else {
                DtAppInfo.getInstance().setLastMsgReceiverTab(1);
                SharedPreferencesUtil.saveLastMsgReceiverTab(1);
            }  
            Intent intent = new Intent(activity, MessageComposeActivity.class);
            startMessageCompose(intent);
        } else if (v.getId() == R.id.empty_item_elrania_use) {
            EventTracker.getInstance().sendEvent("message_layout","elrania",null,0);
            DtAppInfo.getInstance().setLastMsgReceiverTab(0);
            SharedPreferencesUtil.saveLastMsgReceiverTab(0);
            Intent intent = new Intent(activity, MessageComposeActivity.class);
            startMessageCompose(intent);
        } else if (v.getId() == R.id.messages_first_list_compose_imageview) {
            Intent intent = new Intent(activity, MessageComposeActivity.class);
            startMessageCompose(intent);
        } else if (v.getId() == R.id.messages_first_list_favorite) {
            EventTracker.getInstance().sendEvent("messagesTabView", "messageFavoriteBtn", null, 0);
            Intent intent = new Intent(activity, MessageFavoriteListActivity.class);
            activity.startActivity(intent);
        } else if (v.getId() == R.id.top_view || v.getId() == R.id.search_contact_edit) {
            // The search header row and its EditText both open DTSearchActivity with extra_type 4.
            Intent i = new Intent(activity, DTSearchActivity.class);
            i.putExtra("extra_type", 4);
            activity.startActivity(i);
        } else if (v.getId() == R.id.message_notify_setup_password_layout) {
            EventTracker.getInstance().sendEvent("password_protection","on_click_password_notify_tip",null,0);
            Intent intent = new Intent(activity,MoreSetupPasswordActivity.class);
            intent.putExtra("type", "setup");
            activity.startActivity(intent);
            notifyPasswordLayout.setVisibility(View.GONE);
            DtAppInfo.getInstance().setAndSaveIsMessageFirstShowSetupPasswordNeedToShow(false);
        } else if (v.getId() == R.id.message_datatransfer_weburl_layout) {
            // Opens the data-transfer page in WebViewActivity with the URL taken from DtAppInfo.
            // The tip itself stays visible.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title_text", activity.getResources().getString(R.string.data_transfer_web_title));
            intent.putExtra("URL", DtAppInfo.getInstance().getDataTransferWebUrl());
            activity.startActivity(intent);
        } else if (v.getId() == R.id.message_notify_setup_password_clear_layout) {
            notifyPasswordLayout.setVisibility(View.GONE);
            DtAppInfo.getInstance().setAndSaveIsMessageFirstShowSetupPasswordNeedToShow(false);
        }
    }   
 
    /**
     * Builds the empty-state page. It hides the old page, adds messages_first through
     * Tools.AddPageView, wires the compose, favorite, password-tip and empty-item views to
     * onClick, chooses the new-register or regular empty content, and sets the page's own
     * reconnecting banner.
     */
    public void initMessageFirst(){
        if(currentLayout != null)
            currentLayout.setVisibility(View.GONE);
        
        currentLayout = (LinearLayout)Tools.AddPageView(activity, R.id.messages_first, R.layout.messages_first);  
        // currentLayout is assigned just before this, which matters: initDataTransferLayout finds
        // the page by comparing currentLayout with the activity's view ids.
        if(DtAppInfo.getInstance().isNeedDataTransfer()) {
            initDataTransferLayout();
        }
        // The password tip views are looked up again on each page, and
        // initNotifySetupPasswordLayout then sets visibility for this page's tip.
        notifyPasswordLayout = (LinearLayout) currentLayout.findViewById(R.id.message_notify_setup_password_layout);
        notifyPasswordClearLayout = (LinearLayout) currentLayout.findViewById(R.id.message_notify_setup_password_clear_layout);
        composeLayout = (LinearLayout)currentLayout.findViewById(R.id.messages_first_compose);
        composeImageView = (ImageView) currentLayout.findViewById(R.id.messages_first_compose_imageview);
        ImageView imageViewBtn = (ImageView)currentLayout.findViewById(R.id.messages_first_list_favorite);
        
        composeImageView.setOnClickListener(LayoutMessages.this);
        imageViewBtn.setOnClickListener(LayoutMessages.this);
        notifyPasswordLayout.setOnClickListener(LayoutMessages.this);
        notifyPasswordClearLayout.setOnClickListener(LayoutMessages.this);
        initNotifySetupPasswordLayout(notifyPasswordLayout);
        
        composeBtn = (ImageView)currentLayout.findViewById(R.id.messages_first_tips_compose);
        composeBtn.setOnClickListener(LayoutMessages.this);
        
        ScrollView mOldMsgLayout = (ScrollView) currentLayout.findViewById(R.id.old_empty_message_item);
        ScrollView mNewMsgLayout = (ScrollView) currentLayout.findViewById(R.id.new_empty_item);        
        // The new empty content shows only for a newly registered user until
        // setFirstShowNewRegisterEmptyMessageItem(true) is stored. changeViewManager stores it
        // once any conversation has content. The favorite button is hidden only in that variant.
        if (SharedPreferenceUtilVariousStatus.getIsUserNewRegister()) {
            // New register user guide.
            if (!SharedPreferenceUtilVariousStatus.getFirstShowNewRegisterEmptyMessageItem()) {
                mOldMsgLayout.setVisibility(View.GONE);            	
                mNewMsgLayout.setVisibility(View.VISIBLE);      
                imageViewBtn.setVisibility(View.GONE);                
                EventTracker.getInstance().sendEvent("message_layout", "new_empty_page", null, 0);
            } else {
                mOldMsgLayout.setVisibility(View.VISIBLE);            	
                mNewMsgLayout.setVisibility(View.GONE);            	
                imageViewBtn.setVisibility(View.VISIBLE);                
            }         	
        } else {
            mOldMsgLayout.setVisibility(View.VISIBLE);            		
            mNewMsgLayout.setVisibility(View.GONE);            	
            imageViewBtn.setVisibility(View.VISIBLE);            
        }
        
        RelativeLayout phoneEmptylayout = (RelativeLayout)currentLayout.findViewById(R.id.empty_item_phone_number);
        phoneEmptylayout.setOnClickListener(LayoutMessages.this);
        
        RelativeLayout elraniaUseEmptylayout = (RelativeLayout)currentLayout.findViewById(R.id.empty_item_elrania_use);
        elraniaUseEmptylayout.setOnClickListener(LayoutMessages.this);
        
        RelativeLayout groupEmptyListLayout = (RelativeLayout)currentLayout.findViewById(R.id.empty_item_group);
        groupEmptyListLayout.setOnClickListener(LayoutMessages.this);
        
        // A new ReconnectingLayout is made on every rebuild. Its starting state follows the same
        // three-way choice as setReconnectingLayoutState, but tests isAppLoging for the middle
        // case.
        mReconnectingLayoutInNoConversation = new ReconnectingLayout(currentLayout);
        if (AppConnectionManager.getInstance().isAppLogined()) {
            mReconnectingLayoutInNoConversation.setState(ReconnectingLayoutState.CONNECTED);
        } else if (AppConnectionManager.getInstance().isAppLoging()) {
            if (AppConnectionManager.getInstance().needShowConnectingStatus()) {
                mReconnectingLayoutInNoConversation.setState(ReconnectingLayoutState.CONNECTING);
            } else {
                mReconnectingLayoutInNoConversation.hide();
            }
        } else {
            mReconnectingLayoutInNoConversation.setState(ReconnectingLayoutState.DISCONNECTED); 
        }       
    }
    

	/**
	 * Handles row taps. The row is fetched with the id argument rather than position, so the id
	 * must be usable as an index into adapter.getItem. The activity-center entry point opens the
	 * activity list. Types other than 8 and 9 open BlockedMessageActivity or a chat. Types 8 and
	 * 9, tracked as credits and tips clicks, may open a guide or web page, then update unread
	 * counts and read state.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
        	 DTConversation con = adapter.getItem((int)id);

        	 // A type 4 conversation with id "10000" is flagged as clicked, then continues through
        	 // the routing below like any other row.
        	 if (con.getConversationType() == 4 && con.getConversationId().equals("10000")) {
            	 TZLog.i(tag, "itemClickListener:is secretary & last is reward type");
            	 con.setIsClick(true);
             }
            
            if (con.getConversationId().equals(ConversationIdFactory.INSTANCE.obtainId(ConversationIdType.ACTIVITY_CENTER_ENTRY_POINT))) {
                GAForActivityCenter.INSTANCE.sendClickEvent("Activity Center Entry Point");
                // The entry-point message is cast to ActivityCenterEntryPointMessage. It is marked
                // read in memory and in the database, the activity list opens with its title, the
                // list is redrawn, and one unread is removed for the conversation.
                ActivityCenterEntryPointMessage msg = (ActivityCenterEntryPointMessage) con.getDtMessage();
                msg.setIsRead(1);
                DatabaseManager.getInstance().setMessageToHasReadState(con.getDtMessage().getMsgId(), 0l);
                ActivityCenterController.INSTANCE.getActivityCenterActivityListController().startActivity(view.getContext(), msg.getTitle());
                adapter.notifyDataSetChanged();
                UnreadMgr.getInstance().deleteUnreadMsgNumForCon(con.getConversationUserId(), 1);
            } else if (con.getConversationType() != 8 && con.getConversationType() != 9) {
                if ("30000".equals(con.getConversationId())) {
                    Intent intent = new Intent(activity, BlockedMessageActivity.class);
                    activity.startActivity(intent);
                } else {
                    onClickForChat(adapter.getItem((int)id));
                }
            } else {
                 // In free mode a type 9 tap sets the first-click flag first. The guide check
                 // below then fails, and the tip opens as a web page.
                 if (con.getConversationType() == 9 && FreeModeManager.INSTANCE.isFreeMode()) {                                               
                     SharedPreferencesUtilElraniaTips.setFirstClickHowToUseElrania(true);
                 }
                 
                 // Navigate to how to use elrania activity.
                 if (con.getConversationType() == 9
                             && !SharedPreferencesUtilElraniaTips.getFirstClickHowToUseElrania() 
                             && (SharedPreferenceUtilVariousStatus.getIsUserNewRegister())) {
                     // The flag is stored before starting the guide, so only the first qualifying
                     // tap by a new-register user opens it. This path returns early, skipping the
                     // unread and read-state updates below.
                     SharedPreferencesUtilElraniaTips.setFirstClickHowToUseElrania(true);
                     Intent intent = new Intent(activity, FirstClickHowToUseElraniaActivity.class);
                     activity.startActivity(intent);     
                     return;
                 }
                 
                 if (con.getConversationType() == 8) {
                     EventTracker.getInstance().sendEvent("boss_push", "show_credits_click", null, 0);
                 } else if (con.getConversationType() == 9) {
                     EventTracker.getInstance().sendEvent("boss_push", "show_tips_click", null, 0);
                     AppSeeUtil.addMessageTipsEvent();
                 }
           	   // Get new user tips url and navigate to webview.                
           	   DTMessage dtMsg = con.getDtMessage();
           	   // Skipped when there is no message or no content. Otherwise the content is parsed
           	   // into a title and URL. Known placeholder keys in either field are replaced by
           	   // string resources, with the free-mode URL chosen for the how-to-use key; any other
           	   // value is passed to the web view unchanged.
           	   if(dtMsg != null && dtMsg.getContent() != null) {
           		   ElraniaTipsItem item = ElraniaTipsUtil.getInstance().parseTipsMessageContent(dtMsg.getContent());
           		                  	   
           		   String newUserTipsTitle = "";
           		   String newUserTipsUrl = "";
           		   
           		   newUserTipsUrl = item.urlLink;
           		   newUserTipsTitle = item.title;
           		   if(newUserTipsUrl.equals("how_to_use_elrania_tips_url")) {
           			   if (FreeModeManager.INSTANCE.isFreeMode()) {
           				   newUserTipsUrl = DTApplication.getInstance().getBaseContext().getString(R.string.how_to_use_elrania_tips_url_free_mode);
           			   } else {
           				   newUserTipsUrl = DTApplication.getInstance().getBaseContext().getString(R.string.how_to_use_elrania_tips_url);
           			   }
           		   } else if(newUserTipsUrl.equals("how_to_earn_digntone_credits_tips_url")) {
           			   newUserTipsUrl = DTApplication.getInstance().getBaseContext().getString(R.string.how_to_earn_digntone_credits_tips_url);
           		   }
           		   
           		   if(newUserTipsTitle.equals("how_to_use_elrania_tips_title")) {
                   	   newUserTipsTitle = DTApplication.getInstance().getBaseContext().getString(R.string.how_to_use_elrania_tips_title);                      
           		   }
           		   if(newUserTipsTitle.equals("how_to_earn_digntone_credits_tips_title")) {
           			   newUserTipsTitle = DTApplication.getInstance().getBaseContext().getString(R.string.how_to_earn_digntone_credits_tips_title);                      
           		   }
           		   navigateToWebView(newUserTipsUrl, newUserTipsTitle);
           	   }
           	 
           	  // A conversation with sensitive SMS has 0 recorded through addUnreadMsgNumToMap. Any
           	  // other conversation has one unread removed.
           	  if(con.getSensitiveSMS() != null){
                  UnreadMgr.getInstance().addUnreadMsgNumToMap(con.getConversationUserId(),0);
              }else{
                  UnreadMgr.getInstance().deleteUnreadMsgNumForCon(con.getConversationUserId(), 1);
              }
           	  
           	  // Read state is sent with the current time and the message's own conversation,
           	  // message and sender ids. Skipped when the conversation has no message.
           	  if (dtMsg != null) {
           	      ChatMgr.getInstance().updateMessagesToReadState(System.currentTimeMillis(), dtMsg.getConversationUserId(),
           	              dtMsg.getMsgId(), dtMsg.getSenderId());
           	  }
            }
        }
    };

    /**
     * Passes title_text, URL and need_place_host=true to WebViewActivity in a Bundle. The
     * data-transfer link in onClick uses the same title and URL keys but no need_place_host.
     */
    private void navigateToWebView(String url, String newUserTipsTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("title_text", newUserTipsTitle);
        bundle.putString("URL", url);
        bundle.putBoolean("need_place_host", true);
        
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
	/**
	 * Builds the long-press menu. A null row or the ad row returns false, leaving the long press
	 * unhandled; every other row returns true. A row is unread when the unread map holds at least
	 * 1, or when its group or user notifications are not presented and it has an unalerted
	 * message. Taps are matched by label text, since item order changes with unread state.
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener(){
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			DTConversation con = adapter.getItem((int) id);
			if (con == null) {
				return false;
			}
			
			if ("me.elrania.ad.userid".equals(con.getConversationId())) {
			    return false;
			}
			
			String title = ToolsForMessage.GetTitleNameForMessage(con);
			boolean unRead = false;
			Integer unReadCount = UnreadMgr.getInstance().getUnreadMsgNumFromMap(con.getConversationId());
			String menu_mark_as_read = activity.getResources().getString(R.string.mark_as_read);
			if (unReadCount != null && unReadCount >= 1) {
				unRead = true;
			} else {
				if (con.isGroup()) {
					if (!ToolsForNotification.shouldPresentGroupNotification(con.getConversationId())) {
						if (UnreadMgr.getInstance().hasUnalertMsg(con.getConversationId())) {
							unRead = true;
						}

					}
				} else {
					if (!ToolsForNotification.shouldPresentOneNotification(con.getConversationUserId())) {
						if (UnreadMgr.getInstance().hasUnalertMsg(con.getConversationId())) {
							unRead = true;
						}

					}
				}
			}

			// The label flips with the current sticky state, and the same string is used to match
			// the tapped item. So onClickForStickyOnTop toggles whichever state is current.
			String menu_sticky_on_top = con.isStickyOnTopOpen()
					? activity.getResources().getString(R.string.chat_menu_cancel_stickyontop)
					: activity.getResources().getString(R.string.chat_menu_stickyontop);
			String menu_remove = activity.getResources().getString(R.string.menu_all_msg);
			// Type 0 rows: isValid 1 gets only mark-as-read and remove. Otherwise a one-to-one
			// chat with an unknown user uses the inline handler, while known users and groups go
			// through showDialogForOrder.
			if (con.getConversationType() == 0) {
				if (con.getIsValid() == 1) {
					final String[] items;
					if (unRead) {
						items = new String[] {menu_mark_as_read, menu_remove};
					} else {
						items = new String[] {menu_remove};
					}
					showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String itemStr = items[which];
							if (itemStr.equals(menu_remove)) {
								showDialogForDeleteMessage(con, title);
							} else if (itemStr.equals(menu_mark_as_read)) {
								onClickMarkAsRead(con);
							}
						}
					});
				} else {
					// Long.parseLong throws NumberFormatException for a non-numeric user id. This
					// line is reached only for non-group type 0 rows with isValid other than 1.
					if (!con.isGroup() && !UserKnownMgr.getInstance().isKnownUser(Long.parseLong(con.getConversationUserId()))) {
						final String[] items;
						if (unRead) {
							items = new String[] {menu_mark_as_read, menu_sticky_on_top, menu_remove};
						} else {
							items = new String[] {menu_sticky_on_top, menu_remove};
						}
						showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String itemStr = items[which];
								if (itemStr.equals(menu_sticky_on_top)) {
									onClickForStickyOnTop(con);
								} else if (itemStr.equals(menu_remove)) {
									showDialogForDeleteMessage(con, title);
								} else if (itemStr.equals(menu_mark_as_read)) {
									onClickMarkAsRead(con);
								}
							}
						});
					} else {
						final String[] items;
						if (unRead) {
							items = new String[] {menu_mark_as_read, menu_sticky_on_top, menu_remove};
						} else {
							items = new String[] {menu_sticky_on_top, menu_remove};
						}
						// showDialogForOrder builds its own label strings and matches the tapped
						// item against them, so its sticky label must stay in step with
						// menu_sticky_on_top above.
						showDialogForOrder(con, title, items);
					}
				}
			} else if (con.getConversationType() == 3) {
				if (con.isGroup()) {
					final String[] items;
					if (unRead) {
						items = new String[] {menu_mark_as_read, menu_sticky_on_top, menu_remove};
					} else {
						items = new String[] {menu_sticky_on_top, menu_remove};
					}
					showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String itemStr = items[which];
							if (itemStr.equals(menu_sticky_on_top)) {
								onClickForStickyOnTop(con);
							} else if (itemStr.equals(menu_remove)) {
								showDialogForDeleteMessage(con, title);
							} else if (itemStr.equals(menu_mark_as_read)) {
								onClickMarkAsRead(con);
							}
						}
					});
				} else {
					final String[] items;
					if (unRead) {
						items = new String[] {menu_mark_as_read, menu_sticky_on_top, menu_remove};
					} else {
						items = new String[] {menu_sticky_on_top, menu_remove};
					}
					showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String itemStr = items[which];
							if (itemStr.equals(menu_sticky_on_top)) {
								onClickForStickyOnTop(con);
							} else if (itemStr.equals(menu_remove)) {
								showDialogForDeleteMessage(con, title);
							} else if (itemStr.equals(menu_mark_as_read)) {
								onClickMarkAsRead(con);
							}
						}
					});
				}
			} else if (con.getConversationType() == 10) {
				final String[] items;
				items = new String[] {menu_remove};
				showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {	
					    switch (which) {
					    case 0:
					        showDialogForDeleteMessage(con, title);
					        break;
					    }
					}
				});
			} else if (con.getConversationType() == 11 || con.getConversationType() == 4) {
				final String[] items;
				items = new String[] {menu_sticky_on_top};
				showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String itemStr = items[which];
						if (itemStr.equals(menu_sticky_on_top)) {
							onClickForStickyOnTop(con);
						}
					}
				});
			} else if (con.getConversationType() == 9 || con.getConversationType() == 8) {
				final String[] items;				
				items = new String[] {menu_sticky_on_top, menu_remove};
				showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String itemStr = items[which];
						if (itemStr.equals(menu_sticky_on_top)) {
							onClickForStickyOnTop(con);
						} else if (itemStr.equals(menu_remove)) {
							showDialogForDeleteMessage(con, title);
						}
					}
				});				
    	    } else {
    	    	final String[] items;
        	    if (unRead) {
        	    	items = new String[] {menu_mark_as_read, menu_sticky_on_top, menu_remove};
				} else {
					items = new String[] {menu_sticky_on_top, menu_remove};
				}
			    showDialogForOutOrder(con, title, items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String itemStr = items[which];
						if(itemStr.equals(menu_sticky_on_top)) {
							onClickForStickyOnTop(con);
						} else if(itemStr.equals(menu_mark_as_read)) {
							onClickMarkAsRead(con);
						} else if(itemStr.equals(menu_remove)) {
							showDialogForDeleteMessage(con, title);
						}
					}
				});
			}
			
			return true;
		}	
	};
    
    /**
     * Opens a chat for a row. One-to-one chats go through chanageViewToChat and log a secretary or
     * single-chat event; groups go through chanageViewToChatForGroup. Null and the ad row are
     * ignored. For isValid 1, the clicked flag is set in memory at once and saved on the DB
     * thread, so later taps skip the write.
     */
    private void onClickForChat(DTConversation con) {
        if(con == null) {            
            return;
        }
        
        if ("me.elrania.ad.userid".equals(con.getConversationId())) {
            return;
        }
        if(con.isGroup() == false){
            ChatMgr.getInstance().chanageViewToChat(con.getConversationUserId(),activity);
            DTMessage msg = con.getDtMessage();
            if( msg != null &&  UtilSecretary.isSecretaryMsg(msg)){
                AppSeeUtil.addMessageSecretaryEvent();
            }else{
                AppSeeUtil.addMessageChatSingleEvent();
            }
        }
        else{
            ChatMgr.getInstance().chanageViewToChatForGroup(con.getConversationUserId(), null,activity);
            AppSeeUtil.addMessageChatGroupEvent();
        }
        
        if(con.getIsValid() == 1 && !con.getInvalidConversationClicked()) {
            final DTConversation conversation = con;
            conversation.setInValidConversationClicked(true);
            DBThread.getInstance().post(new Runnable() {
                public void run() {
                    DatabaseManager.getInstance().updateDBConversationIsInvalidClicked(conversation);
                }
            });
        }
    }
    
    /**
     * Toggles sticky-on-top in memory first, so the posted DB write and the device sync both see
     * the new value. It then asks for a list refresh by broadcast and through UIMgr code 288. Null
     * and the ad row are ignored.
     */
    private void onClickForStickyOnTop(DTConversation con) {
        if(con == null) {            
            return;
        }
        if ("me.elrania.ad.userid".equals(con.getConversationId())) {
            return;
        }
        EventTracker.getInstance().sendEvent("sticky_on_top","menu_sticky_on_top",null,0);
        if(con.isStickyOnTopOpen()){
            con.setStickyOnTopStatus(false);
        }
        else{            
            con.setStickyOnTopStatus(true);
        }
        final DTConversation conversation = con;
        DBThread.getInstance().post(new Runnable(){
            public void run() {
                DatabaseManager.getInstance().updateDBConversationNewSetting(conversation);                
            }

        });
        MultipleDeviceSyncManager.getInstance().syncStickOnTop(con);
        Intent intent = new Intent(BroadcastAction.REFRESH_MESSAGES_LIST);
        DTApplication.getInstance().sendBroadcast(intent);
        UIMgr.getInstance().handleRefreshUI(288, null);
    }

    /**
     * Marks a conversation read without opening it. It sets the clicked flag for isValid 1 as
     * onClickForChat does, stores the current time as the unalert read time, and sends a read
     * notification through ChatMgr. Null returns at once.
     */
    private void onClickMarkAsRead(DTConversation con) {
        if(con == null) {            
            return;
        }
        EventTracker.getInstance().sendEvent("mark_as_read","mark_as_read",null,0);

        if(con.getIsValid() == 1 && !con.getInvalidConversationClicked()) {
            con.setInValidConversationClicked(true);
            final DTConversation conversation = con;
            DBThread.getInstance().post(new Runnable() {
                public void run() {
                    DatabaseManager.getInstance().updateDBConversationIsInvalidClicked(conversation);
                }
            });
        }
        UnreadMgr.getInstance().setUnalertReadTime(con.getConversationId(), System.currentTimeMillis());
        ChatMgr.getInstance().sendReadNotifyMsgForMarkAsRead(con);
    }
    
    /**
     * Starts a call from a menu choice. For type 0, known users, and unknown users with non-zero
     * isValid, go straight to startCallActivity. Unknown users with isValid 0 call directly if
     * they are a group or DTCallManager already holds a call for them; otherwise the blocked and
     * deleted reminders run, and if neither applies the unknown-chat dialog shows. Type 3
     * one-to-one rows go to the phone-call prompt; other cases do nothing.
     */
    private void onClickForMenuCall(DTConversation con) {
        ErrorReporter.assertNotNull("conversation should not be null", con);
        if (con != null) {
            if (con.getConversationType() == 0) {
                if (!UserKnownMgr.getInstance().isKnownUser(Long.parseLong(con.getConversationUserId()))) {
                    if (con.getIsValid() == 0) {
                        if (con.isGroup()) {
                            startCallActivity(con);
                        } else {
                            if (DTCallManager.getInstance().getDTCallByUserId(con.getConversationUserId()) != null) {
                                startCallActivity(con);
                            } else {
                                boolean isDelected = beforeCheckDeleteAndBlock(con);
                                if (!isDelected) {
                                    DialogUtil.ShowDialogForUnknownChat_ClickTalkBtn(activity, Long.valueOf(con.getConversationUserId()));
                                }
                            }
                        }
                    } else {
                        startCallActivity(con);
                    }
                } else {
                    startCallActivity(con);
                }
            } else if (con.getConversationType() == 3) {
                if (!con.isGroup()) {
                    promptUserToCheapCallOrSendInvitation(con);
                }
            }
        } else {
            EventTracker.getInstance().sendException("onClickCallButton...conversation is null", false);
        }
    }

    /**
     * Checks the blocked reminder before the deleted one, and returns true as soon as either
     * dialog method reports true. Groups, non-type-0 rows and null all return false.
     */
    private boolean beforeCheckDeleteAndBlock(DTConversation con) {
        if (con != null) {
            boolean isDelected = false;
            boolean isBlocked = false;
            if (!con.isGroup() && con.getConversationType() == 0) {
                isBlocked = UnblockUserManager.showBlockedFriendReminderDialog(activity, ToolsForAll.parseLong(con.getConversationUserId()));
                if (isBlocked) {
                    return true;
                }
                isDelected = ContactManager.showDeletedFriendReminderDialog(activity, ToolsForAll.parseLong(con.getConversationUserId()));
                if (isDelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The caller must pass a DTSMSConversation with at least one target number, because the cast
     * and get(0) are not checked; only the first number is used. In internet-call mode it runs the
     * pre-call test with the matching system contact. Otherwise it starts a dial-in local call
     * when supported, or a callback call.
     */
    private void promptUserToCheapCallOrSendInvitation(DTConversation con) {
        DTSMSConversation smsCon = (DTSMSConversation) con;
        String targetPhoneNumber = (String) smsCon.getTargetPhoneNumberList().get(0);
        if (DtAppInfo.getInstance().getIsInternetCall()) {
            ContactListItemModel item = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(targetPhoneNumber);
            EventTracker.getInstance().trackEvent("pstn_call","pstn_call_entrance_msg_list_long_click",null, 0);
            PreCallTestMgr.ClickedCheapCall(activity, targetPhoneNumber, item);
        } else {
            if (DtAppInfo.getInstance().isDialInSupported()) {
                CallUtil.startLocalCall(activity, targetPhoneNumber);
            } else {
                CallUtil.StartCallbackCall(targetPhoneNumber, null);
            }
        }
    }   
    
    /**
     * Shows no dialog when the app is in the background or there is no activity. "Yes" dismisses,
     * deletes and sends a tracking event; "No" only dismisses.
     */
    private void showDialogForDeleteMessage(final DTConversation con, final String title) {
        if (DTApplication.getInstance().isAppInBackground() || null == activity) {
            return;
        }

        Resources res = activity.getResources();
        CustomAlertDialog.showCustomAlertDialog(activity, 
                res.getString(R.string.messages_delete_dialog_title), 
                res.getString(R.string.messages_delete_dialog_content, title), 
                null,
                res.getString(R.string.no), 
                new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, 
            res.getString(R.string.yes), 
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteMessage(con);   
                    EventTracker.getInstance().sendEvent("blocked_messages", "blocked_messages_item_delete", null , 0);
                }
            });
    }    
    
    /**
     * Updates voicemail call records, deletes the conversation and its messages, and syncs the
     * deletion to other devices, then reloads the adapter from ConversationMgr. An
     * IndexOutOfBoundsException from any step is caught, and the adapter is still reloaded so the
     * list matches the manager's state.
     */
    private void deleteMessage(DTConversation con) {
        try {
            HistoryMgr.getInstance().updateCallRecordByDeleteVoicemail(con);
            ConversationMgr.getInstance().deleteConversationAndMessage(con);
            MultipleDeviceSyncManager.getInstance().syncDeleteConversation(con);
            
            ArrayList<DTConversation> converList=ConversationMgr.getInstance().getConversationListData();
            adapter.setListData(converList);
            adapter.notifyDataSetChanged();            
        } catch (IndexOutOfBoundsException e) {
            ArrayList<DTConversation> converList=ConversationMgr.getInstance().getConversationListData();
            adapter.setListData(converList);
            adapter.notifyDataSetChanged();      
        }
    }
    
    /**
     * Plain menu dialog that hands each tap straight to the caller's listener and closes when the
     * user touches outside it.
     */
    private void showDialogForOutOrder(final DTConversation con, String title, final CharSequence[] items, final DialogInterface.OnClickListener clickListener) {
        new CustomAlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(items, clickListener)
            .show()
            .setCanceledOnTouchOutside(true);
    }
    
    /**
     * Menu for type 0 rows with a known user or a group. The sticky label is recomputed from the
     * conversation's current state so it equals the string the caller put in items. Taps are
     * matched against the sticky, call, remove and mark-as-read labels.
     */
    private void showDialogForOrder(final DTConversation con, String title, final String[] items) {
		String menu_mark_as_read = activity.getResources().getString(R.string.mark_as_read);
		String menu_sticky_on_top, menu_cancel_stickyontop;
		menu_sticky_on_top = activity.getResources().getString(R.string.chat_menu_stickyontop);
		menu_cancel_stickyontop = activity.getResources().getString(R.string.chat_menu_cancel_stickyontop);

		if (con.isStickyOnTopOpen()) {
			menu_sticky_on_top = menu_cancel_stickyontop;
		}

		final String sticky_on_top = menu_sticky_on_top;
		final String mark_as_read = menu_mark_as_read;
		final String menu_call = activity.getResources().getString(R.string.menu_call);
		final String menu_remove = activity.getResources().getString(R.string.menu_all_msg);
		new CustomAlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String itemStr = items[which];
				if (itemStr.equals(sticky_on_top)) {
					onClickForStickyOnTop(con);
				} else if (itemStr.equals(menu_call)) {
					onClickForMenuCall(con);
				} else if (itemStr.equals(menu_remove)) {
					showDialogForDeleteMessage(con, title);
				} else if (itemStr.equals(mark_as_read)) {
					onClickMarkAsRead(con);
				}
			}
		}).show().setCanceledOnTouchOutside(true);
	}
    
    /**
     * Stops voice playback first. Then it runs the network-quality pre-call check only when
     * DTCallManager allows calling this user; otherwise nothing further happens. Long.valueOf
     * throws on a non-numeric user id.
     */
    private void startCallActivity(DTConversation con) {
        DTPttManager.getInstance().stopVoicePlayer();
        long userId = Long.valueOf(con.getConversationUserId());
        if(DTCallManager.getInstance().canCallUser(userId)) {
            //do pre call
            PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(activity, userId);
        }
    }
    
    /**
     * Back on this tab marks the app as in the background and moves the whole task to the back
     * instead of finishing the activity.
     */
    @Override
    public boolean backView() {
    	DTApplication.getInstance().setAppInBackground(true);
    	activity.moveTaskToBack(true);
       
        return false;
    }

    /**
     * Shows the data-transfer link on whichever page is current, found by comparing currentLayout
     * with the views found by id. On the list page it is set up only while the cached view is
     * null. On the empty page it is looked up and wired on every call, which also replaces the
     * cached view. Nothing happens while currentLayout is null.
     */
    public void initDataTransferLayout() {
        if (currentLayout != null && currentLayout.equals(activity.findViewById(R.id.messages_first_list))) {
            if(dataTransferLayout == null) {
                dataTransferLayout = (LinearLayout) currentLayout.findViewById(R.id.message_datatransfer_weburl_layout);
                dataTransferLayout.setVisibility(View.VISIBLE);
                dataTransferLayout.setOnClickListener(LayoutMessages.this);
                TextView dataTransferWeburlTextView = (TextView) currentLayout.findViewById(R.id.message_datatransfer_weburl_layout_text);
                dataTransferWeburlTextView.setText(activity.getResources().getString(R.string.data_transfer_notify));
            }
        } else if(currentLayout != null && currentLayout.equals(activity.findViewById(R.id.messages_first))) {
            dataTransferLayout = (LinearLayout) currentLayout.findViewById(R.id.message_datatransfer_weburl_layout);
            dataTransferLayout.setVisibility(View.VISIBLE);
            dataTransferLayout.setOnClickListener(LayoutMessages.this);
            TextView dataTransferWeburlTextView = (TextView) currentLayout.findViewById(R.id.message_datatransfer_weburl_layout_text);
            dataTransferWeburlTextView.setText(activity.getResources().getString(R.string.data_transfer_notify));
        }
    }
    
    
    /**
     * Builds the list page. It hides the old page, adds messages_first_list, wires the buttons,
     * adds the search and banner headers, creates the adapter over ConversationMgr's list and
     * attaches the listeners. It then sets up the reconnecting banner, ad banner, activity-center
     * entry point and in-app guide countdown. If AddPageView returns null it logs and stops before
     * any of this.
     */
    public void initMessageFirstList(){
        if(currentLayout != null)
            currentLayout.setVisibility(View.GONE);
        currentLayout = (LinearLayout)Tools.AddPageView(activity, R.id.messages_first_list, R.layout.messages_first_list);  
        if(currentLayout == null){
            TZLog.e(tag, "initMessageFirstList...currentLayout == null");
            return;
        }
        if(DtAppInfo.getInstance().isNeedDataTransfer()) {
            initDataTransferLayout();
        }
        currentLayout.setVisibility(View.VISIBLE);
        
        notifyPasswordLayout = (LinearLayout) currentLayout.findViewById(R.id.message_notify_setup_password_layout);
        notifyPasswordClearLayout = (LinearLayout) currentLayout.findViewById(R.id.message_notify_setup_password_clear_layout);
        composeLayout = (LinearLayout)currentLayout.findViewById(R.id.messages_first_list_compose);
        ImageView imageViewBtn = (ImageView)currentLayout.findViewById(R.id.messages_first_list_favorite);
        
        ImageView composeImgBtn = (ImageView) currentLayout.findViewById(R.id.messages_first_list_compose_imageview);
        composeImgBtn.setOnClickListener(LayoutMessages.this);
        imageViewBtn.setOnClickListener(LayoutMessages.this);
        imageViewBtn.setVisibility(View.VISIBLE);
        notifyPasswordLayout.setOnClickListener(LayoutMessages.this);
        notifyPasswordClearLayout.setOnClickListener(LayoutMessages.this);
        initNotifySetupPasswordLayout(notifyPasswordLayout);
        
        listview = (ListView)currentLayout.findViewById(R.id.messages_first_list_listview);

        // Both headers are added before setAdapter, which ListView required on older platform
        // versions. They take positions 0 and 1, so list positions run two ahead of adapter rows.
        searchLayout = activity.getLayoutInflater().inflate(R.layout.search_contact_header, listview, false);
        activityBannerLayout = activity.getLayoutInflater().inflate(R.layout.activity_banner_pages_layout, listview, false);
        listview.addHeaderView(searchLayout);
        listview.addHeaderView(activityBannerLayout);
    
        // The adapter starts with the manager's current list. Later refreshes call setListData
        // with a new getConversationListData result.
        ArrayList<DTConversation> converList=ConversationMgr.getInstance().getConversationListData();
        
        adapter=new MessageFirstListAdapter(activity,converList);

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(itemClickListener);
        listview.setOnItemLongClickListener(itemLongClickListener);
        listview.setOnScrollListener(scrollListener);
        // The same header view is later passed back to this controller, to hide it in
        // checkShouldHideBanner or to show cached banners on a guide refresh event.
        ActivityCenterController.INSTANCE.getActivityCenterBannerListController().setBannerListLayout(activityBannerLayout);
        mReconnectingLayoutConversation = new ReconnectingLayout(currentLayout);
        adBannerView = (AdBannerView)currentLayout.findViewById(R.id.ad_banner);
        adBannerView.init(activity, 6, true);

        // The search field works as a button: its cursor is hidden, and a click on it or on the
        // header row opens DTSearchActivity instead of editing in place.
        EditText testIv = (EditText)searchLayout.findViewById(R.id.search_contact_edit);
        searchLayout.setOnClickListener(LayoutMessages.this);
        testIv.setOnClickListener(LayoutMessages.this);
        testIv.setCursorVisible(false);
        refreshAdBanner();
        
        setActivityCenterPoint();
        
        // Calls the subscriber directly with a new event, so the guide countdown updates now
        // rather than only when an event is posted.
        handleInAppFTGuideEvent(new InAppFTGuideEvent());
    }
    
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {    
        }
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Decides whether the password-setup tip shows. It hides the tip within 7 days of the first
     * login time (7*24*60*60*1000 = 604,800,000 ms), when a local password is set, or when the
     * bind state is not BINDED. A stored login time of 0 skips the 7-day test. Otherwise the tip
     * can appear on up to two separate days, tracked by two stored show times and a need-to-show
     * flag.
     */
    public void initNotifySetupPasswordLayout(View notifyPasswordLayout) {
        if(notifyPasswordLayout == null) {
            return;
        }
        
        long activateTime = SharedPreferencesUtil.getNewUserFirstLoginTime();
        TZLog.i(tag, "initNotifySetupPasswordLayout, activateTime:" + activateTime + " bindState: " + DtAppInfo.getInstance().getBindState());
        // Example: first login at time T. A call at T+3 days hides the tip. A call at T+8 days,
        // with no password and BINDED, goes on to the show-time checks below.
        if (((activateTime != 0) && ((System.currentTimeMillis() - activateTime) < ((long) 7 * 24 * 60 * 60 * 1000)))
                               || ((DTMoreLocalInfo.getInstance().getLocalPassword() != null && !DTMoreLocalInfo.getInstance().getLocalPassword().isEmpty())) 
                               || ((DtAppInfo.getInstance().getBindState() != BindType.BINDED))) {
            notifyPasswordLayout.setVisibility(View.GONE);
            return;
        }
        
        // A first show time of 0 means the tip has never shown, so the current time is stored and
        // the tip shown. If the stored time is in the future and on another day, neither later
        // branch matches and visibility is left unchanged.
        if(DtAppInfo.getInstance().getMessageFirstShowSetupPasswordTime() == 0) {
            DtAppInfo.getInstance().setAndSaveMessageFirstShowSetupPasswordTime(System.currentTimeMillis());
            notifyPasswordLayout.setVisibility(View.VISIBLE);
        } else if(DtUtil.daysBetween(System.currentTimeMillis(), DtAppInfo.getInstance().getMessageFirstShowSetupPasswordTime()) != 0 
                && System.currentTimeMillis() > DtAppInfo.getInstance().getMessageFirstShowSetupPasswordTime()) {
            // First call on a later day: the second show time is stored, the need-to-show flag is
            // set to true, and the tip shown.
            if(DtAppInfo.getInstance().getMessageSecondShowSetupPasswordTime() == 0) {
                DtAppInfo.getInstance().setAndSaveMessageSecondShowSetupPasswordTime(System.currentTimeMillis());
                DtAppInfo.getInstance().setAndSaveIsMessageFirstShowSetupPasswordNeedToShow(true);
                notifyPasswordLayout.setVisibility(View.VISIBLE);
            } else if(DtUtil.daysBetween(System.currentTimeMillis(), DtAppInfo.getInstance().getMessageSecondShowSetupPasswordTime()) != 0 ) {
                // Any day after the second show day hides the tip, since both stored times are now
                // set. On the second show day itself, the flag decides.
                notifyPasswordLayout.setVisibility(View.GONE);
            } else {
                if(DtAppInfo.getInstance().ismessageFirstShowSetupPasswordNeedToShow()) {
                    notifyPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    notifyPasswordLayout.setVisibility(View.GONE);
                }
                
            }
        } else if(DtUtil.daysBetween(System.currentTimeMillis(), DtAppInfo.getInstance().getMessageFirstShowSetupPasswordTime()) == 0){
            // Rest of the first show day: the stored flag decides, and onClick sets it to false
            // when the tip is dismissed.
            if(DtAppInfo.getInstance().ismessageFirstShowSetupPasswordNeedToShow()) {
                notifyPasswordLayout.setVisibility(View.VISIBLE);
            } else {
                notifyPasswordLayout.setVisibility(View.GONE);
            }
        }
        
    }
    
    private void startMessageCompose(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Marks the tab paused and stops app-wide ad loading through AdControlManager, then pauses the
     * banner and the list's ads. onResume undoes each step. setVisible calls this whenever the tab
     * is hidden.
     */
    public void onPause() {
        isPaused = true;
        AdControlManager.getInstance().setCanLoaderAdForAppLife(false);
        if (adBannerView != null) {
            adBannerView.pause();
        }
        
        if(adapter != null){
            adapter.pauseAd();
        }
    }
    
    public void onResume() {
        isPaused = false;
        AdControlManager.getInstance().setCanLoaderAdForAppLife(true);
        if(adapter != null) {
            adapter.resumeAd();
        }
        
        if (adBannerView != null) {
            adBannerView.resume();
        }
        
    }
    
    /**
     * Starts the list's ads, then the banner. onStop stops them in the reverse order. Both skip
     * whatever the list page has not created yet.
     */
    public void onStart() {
        if(adapter != null){
            adapter.startAd();
        }
        if (adBannerView != null) {
            adBannerView.start();
        }
    }
    
    public void onStop() {
        if (adBannerView != null) {
            adBannerView.stop();
        }
        
        if(adapter != null){
            adapter.stopAd();
        }
    }
    
    /**
     * Asks the ad banner, if the list page has created it, to show its reward view.
     */
    public void refreshAdBanner() {
        boolean hasSentSms = DtAppInfo.getInstance().getHasSentSms(); 
        boolean hasSentTpAppMsg = DtAppInfo.getInstance().getHasSentAppTpAppMessage();

        if (adBannerView != null) {
            adBannerView.showReward();
        }
    }
    
    /**
     * Refreshes an existing list page rather than rebuilding it. A null composeLayout falls back
     * to initMessageFirstList, and a null adapter returns. Otherwise it rechecks the data-transfer
     * and password tips, wires the compose layout, reloads the adapter from ConversationMgr and
     * refreshes the ad banner.
     */
    public void retListenersForMessageFirstList(){
        if(composeLayout == null){
            TZLog.e(tag, "retListenersForMessageFirstList...composeLayout == null");
            initMessageFirstList();
            return;
        }
        if(adapter == null)
            return;
        
        if(DtAppInfo.getInstance().isNeedDataTransfer()) {
            initDataTransferLayout();
        }
        
        if(notifyPasswordLayout != null) {
            initNotifySetupPasswordLayout(notifyPasswordLayout);
        }
        
        composeLayout.setOnClickListener(LayoutMessages.this);
       
        ArrayList<DTConversation> converList=ConversationMgr.getInstance().getConversationListData();
        adapter.setListData(converList);
    
        refreshAdBanner();

        adapter.notifyDataSetChanged();
        
        // Only the click listener is set again. The long-click and scroll listeners stay as
        // initMessageFirstList set them.
        listview.setOnItemClickListener(itemClickListener);
        // On the first refresh only, position 1, the banner header, is scrolled to the top, which
        // pushes the search header out of view.
        if(isFirstSet) {
            listview.setSelectionFromTop(1, 0);
            isFirstSet = false;
        }
    }    
    
    /**
     * Cleared after the first refresh scroll; nothing in this class sets it back to true.
     */
    boolean isFirstSet = true;
    
    /**
     * Counterpart to the registration in the constructor. Until it is called, EventBus keeps a
     * reference to this object and keeps delivering events to it.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the earn-credits entrance view from the activity. It calls
     * saveEarnCreditsCountDownStartTime, then starts the countdown from
     * getEarnCreditsCountDownStartTime. A tap opens the web page and tracks a page show; the view
     * show is tracked once here.
     */
    public void showEarnCreditsEntrance() {
        EarnCreditGuideView mEarnCreditEntrance = (EarnCreditGuideView) activity.findViewById(R.id.view_earn_credit_entrance);
        mEarnCreditEntrance.setVisibility(View.VISIBLE);
        NewUserGuideManager userGuideManager = NewUserGuideManager.INSTANCE;
        userGuideManager.saveEarnCreditsCountDownStartTime();
        mEarnCreditEntrance.startCountDown(userGuideManager.getEarnCreditsCountDownStartTime());
        mEarnCreditEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEarnCreditsWeb();
                NewUserGuideTracker.Companion.trackEarnCreditsPageShow("guideEntrance");
            }
        });
        NewUserGuideTracker.Companion.trackEarnCreditViewShow();
    }

    private void openEarnCreditsWeb() {
        String greenUrl = AppConfig.getInstance().getAppCommonConfig().greenHandWebUrl ;
        DTEventWebViewActivity.start(activity, greenUrl);
    }

    /**
     * While the tab is visible it dismisses the waiting dialog and reports a non-zero error code.
     * Code 1402 gets its own dialog. Other codes show a toast chosen by the current free SMS mode:
     * mode 1 gives the change-to-free failure, any other mode the change-to-payment failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeFreeModeEvent(ChangeFreeModeEvent event) {
        if (!isPaused) {
            activity.dismissWaitingDialog();
            if (event.getErrorCode() != 0) {
                if (event.getErrorCode() == 1402) {
                    DialogUtil.showChangeModeToFreeUnable(activity);
                } else if (FreeSMSManager.getInstance().getCurrentMode() == 1) {
                    Toast.makeText(activity, activity.getString(R.string.change_to_free_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.change_to_payment_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The ad position is reset and the list redrawn even while paused, so the list is current
        // when the tab returns.
        if (adapter != null) {
            adapter.resetAdPosition();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets ad positions and redraws the list, then rechecks the banner header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetFreeSMSModeEvent(GetFreeSMSModeEvent event){
        if(adapter != null){
            adapter.resetAdPosition();
            adapter.notifyDataSetChanged();
        }
        TZLog.d(tag, "handleGetFreeSMSModeEvent refresh");
        
        checkShouldHideBanner();
        
        // The inbound-SMS handler ignores its argument, so null is passed just to reload the
        // adapter data.
        handleReceiveInboundSMSEvent(null);
    }
    
    /**
     * Hides the banner header only when it is visible and either promotional ads are blocked or
     * free mode allows hiding the activity center. Nothing here shows it again.
     */
    public void checkShouldHideBanner() {
        if (activityBannerLayout != null && activityBannerLayout.getVisibility() == View.VISIBLE) {
            if (DTMoreLocalInfo.getInstance().shouldBlockPromotionAd() || FreeModeManager.INSTANCE.canHideActivityCenter()) {
                ActivityCenterController.INSTANCE.getActivityCenterBannerListController().setBannerListLayoutGone(activityBannerLayout);
                TZLog.i(tag, "hide banner cause ad switch is close");
            }
        }
    }
    
    /**
     * A blocked SMS can change whether the blocked entry has content, so the whole page choice is
     * re-run instead of just reloading the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReceiveBlockedSMSEvent(ReceiveBlockedSMSEvent event){
        TZLog.i(tag, "receive inbound sms event");
        changeViewManager();
    }

    /**
     * Reloads the adapter from ConversationMgr without re-running the page choice. If no list page
     * has ever been built, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReceiveInboundSMSEvent(ReceiveInboundSMSEvent event){
        TZLog.i(tag, "receive inbound sms event");
        if (adapter != null) {
            adapter.setListData(ConversationMgr.getInstance().getConversationListData());
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Applies the given state to whichever of the two banners exist. Unlike
     * setReconnectingLayoutState, it does not consult needShowConnectingStatus.
     */
    public void setReconnectingViewState(ReconnectingLayoutState state){
        if(mReconnectingLayoutConversation != null){
          mReconnectingLayoutConversation.setState(state);
        }
        if(mReconnectingLayoutInNoConversation != null){
          mReconnectingLayoutInNoConversation.setState(state);
        }
    }

    /**
     * Updates the countdown only when the current page contains view_inappft_guideview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInAppFTGuideEvent(InAppFTGuideEvent event) {
        TZLog.d(tag, "InAppFT, handleInAppFTGuideEvent");
        if (currentLayout != null && currentLayout.findViewById(R.id.view_inappft_guideview) != null) {
            InAppFTGuideView mInAppGuideView = (InAppFTGuideView) currentLayout.findViewById(R.id.view_inappft_guideview);
            mInAppGuideView.updateCountDown();
        }
        return;
    }
    
    /**
     * Loads entry-point data asynchronously only when promotional ads are not blocked and free
     * mode does not hide the activity center. The loaded data goes to
     * updateCenterEntryPointUIIfLoadedDataIsUpdate on the same controller.
     */
    private void setActivityCenterPoint(){
        if (!DTMoreLocalInfo.getInstance().shouldBlockPromotionAd()&&!FreeModeManager.INSTANCE.canHideActivityCenter()) {
            final ActivityCenterEntryPointController activityCenterEntryPointController = ActivityCenterController.INSTANCE.getActivityCenterEntryPointController();
            activityCenterEntryPointController.asyncLoadActivityCenterEntryPointData(new ActivityCenterEntryPointDataLoadListener() {
                @Override
                public void onDataLoadSuccessfully(ActivityCenterEntryPointData data) {
                    activityCenterEntryPointController.updateCenterEntryPointUIIfLoadedDataIsUpdate(data);
                }
            });
        }
    }
    
    /**
     * A package purchase hides the extend-number entrance if one is held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePackagePurchaseSuccessEvent(PackagePurchaseSuccessEvent e) {
        if (extendFreeNumberPeroidEntranceView != null) {
            extendFreeNumberPeroidEntranceView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Re-shows the controller's cached banners in the header, once the list page has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNumberPackageGuideRefreshEvent(NumberPackageGuideRefreshEvent e) {
        TZLog.d(tag, "ADBuy, handle event: NumberPackageGuideRefreshEvent");
        if (activityBannerLayout != null) {
            ActivityCenterController.INSTANCE.getActivityCenterBannerListController().showCachedBannerList(activityBannerLayout);
        }
    }
    
    public void showExtendFreeNumberPeriodEntrance() {
        return;
    }
    
    public void hideExtendNumberPeriodEntrance() {
        if(null != this.extendFreeNumberPeroidEntranceView) {
            this.extendFreeNumberPeroidEntranceView.setVisibility(View.GONE);    
        }
    }

    /**
     * A reward ad click refreshes the banner's reward view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRewardAdClickEvent(RewardAdClickEvent event){
        refreshAdBanner();
    }
    /**
     * Refreshes the ads after a call has ended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCallEndRefreshAdEvent(CallEndRefreshAdEvent event){
        TZLog.i(tag, "native_loader_opt CallEndRefreshAdEvent");
        // Stop then start cycles both the banner and the list's ads. Parts the list page has not
        // created are skipped by the null checks in onStop and onStart.
        onStop();
        onStart();
    }
}
