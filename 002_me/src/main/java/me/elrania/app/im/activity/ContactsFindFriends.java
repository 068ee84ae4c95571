/*
 * Lets the user search for other users by typed text and shows each match as a result row with
 * call, message, invite and profile actions. A search starts in onEditorAction, which passes the
 * trimmed input to findFriendsByUserInput. That method turns the input into typed search items,
 * mostly MD5 hashes, shows a waiting dialog and sends them through ContactManager.FindFriend. The
 * reply comes back as event 516 in handleEvent, which caches the list, builds one row per user
 * with initFindAddResult and initAddResultItem, and hands the list to the adapter. Head images
 * load in the background, and the downloaded bytes or completion callbacks go through mHandler to
 * the matching row image in m_list_search_photo. Broadcasts about invite results, block changes
 * and removed friendships drive toasts, the invite timer and re-rendering from the cache;
 * everything registered in onCreate is released in onDestroy.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import me.elrania.app.im.adapter.SearchContactAdapter;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTHdImageVer;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.UpdateUIAfterInviteElraniaUserEvent;
import me.elrania.app.im.headimg.DTDownloadHeadimgTask;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.profile.ProfileUtils;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.EmailUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForCountryCode;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForContact;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.view.CustomProgressDialog;
import me.syvovik.app.im.datatype.DTDownloadHeadImgResponse;
import me.syvovik.app.im.datatype.DTSearchItem;
import me.syvovik.app.im.datatype.DTSearchItemReponse;
import me.syvovik.app.im.datatype.DTSearchUserResponse;
import me.syvovik.app.im.datatype.DTUserInfo;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;
import me.syvovik.app.im.util.TZBase64;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * The activity is its own click listener for the cancel, back and clear controls, its own UIMgr
 * Event sink for search and head-image replies, and its own editor-action listener for the
 * keyboard's search key.
 */
public class ContactsFindFriends extends DTActivity implements OnClickListener, Event, OnEditorActionListener {
    private static final String TAG = "ContactsFindFriends";
    /**
     * Intent extra key that start() writes and onCreate reads into mNoAnim; when it is true,
     * leaving the screen plays no exit animation.
     */
    public static String EXTRA_NO_ANIM = "extra_no_anim";
    private LinearLayout mBackLayout;
    private EditText mSearchEditText;
    private SearchContactAdapter mAdapter;
    private View mSearchResultLayout;
    private Activity mActivity;
    private View mSearchClear;
    private CustomProgressDialog mProgressDialog;
    /**
     * Holds the list from the last successful search that had a non-null result. It is the same
     * object the adapter receives, and refreshSearchResultListUI re-renders from it; it stays null
     * until such a reply arrives.
     */
    private ArrayList<DTSearchItemReponse> mDtSearchItemReponsesCache;
    /**
     * Message codes for mHandler. TIME_OUT dismisses a dialog that is still showing and reports a
     * network error; DOWNLOAD_SEARCH_HEAD_IMG carries decoded head-image bytes, with the user ID
     * stored in the Bundle.
     */
    private final int TIME_OUT = 1;
    private final int DOWNLOAD_SEARCH_HEAD_IMG = 2;
    
    /**
     * Links each result row's user ID to its image view so that late image downloads can find
     * their row. initFindAddResult clears it before rebuilding, so only the rows of the latest
     * render match. If a user ID appears twice, the first entry wins.
     */
    private ArrayList<HeadSearchPhoto> m_list_search_photo = new ArrayList<HeadSearchPhoto>();
    /**
     * Bundle key for the user ID sent with a DOWNLOAD_SEARCH_HEAD_IMG message.
     */
    private final String TAG_RESULT_HEAD_USERID = "tag_result_head_userid";

    /**
     * 
     *@ClassName: HeadSearchPhoto
     *@Description: 存储search容器图片信息的类
     */
    public class HeadSearchPhoto{
        /**
         * User ID of the row whose image view sits in the next field; it is compared against
         * download callbacks.
         */
        long userId;
        ImageView imageView;

        /**
         * The private constructor still lets the outer activity create instances, because the
         * class is an inner class; no code outside this file can.
         */
        private HeadSearchPhoto() {}
    }
    
    /**
     * Countdown armed by the SEND_INVITE_MESSAGE_TIMER broadcast. If a success or failure
     * broadcast does not stop it first, it shows the invite-failed toast.
     */
    private DTTimer isSuccessTimer = null;
    
    private boolean mNoAnim = false;
    /**
     * Handles only the actions added to the filter in onCreate. Each branch compares the action
     * string; the refresh, call-ended and invite-accepted actions all go to ChangeAddResultItem.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.ELRANIA_REFRESH_COMPLETE)) {
                ChangeAddResultItem();
            } else if (intent.getAction().equals(BroadcastAction.CALL_ENDED)) {
                ChangeAddResultItem();
            } else if (intent.getAction().equals(BroadcastAction.ACCEPT_YOUR_INVIT)) {
                ChangeAddResultItem();
            } else if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS)) {
                // The timer is stopped after the outcome toast so that the timer's own failure
                // toast does not also appear.
                Toast.makeText(ContactsFindFriends.this, context.getResources().getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
                stopTimer();
            } else if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_FAILED)) {
                Toast.makeText(ContactsFindFriends.this, context.getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                stopTimer();
            } else if (intent.getAction().equals(BroadcastAction.SEND_INVITE_MESSAGE_TIMER)) {
                // Each timer broadcast restarts the countdown from its full interval, because
                // startTimer calls stopTimer first.
                startTimer();
            }else if(intent.getAction().equals(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE)){
                // Closes the waiting dialog once a block or unblock operation has finished.
                dismissWaitingDialog();
            } else if (intent.getAction().equals(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_MESSAGE_RECEIVED) ||
                    intent.getAction().equals(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE)) {
                // When a friendship is removed, rows are rebuilt from the cached result, so the
                // contact lookup in initAddResultItem runs again and the row can switch from
                // call/message buttons back to an invite button.
                refreshSearchResultList(ContactsFindFriends.this);
            }
        }
    }; 
    
    //加入到发送超时处理中
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built without a Looper argument while the activity object is being
            // constructed, so it belongs to the main thread; that is why its cases can safely
            // touch dialogs and image views.
            switch (msg.what) {
                case TIME_OUT:
                {
                    // Acts only while the progress dialog is still visible, so a timeout that
                    // arrives after the reply has closed the dialog does nothing.
                    Dialog dialog = getProgressDialog(ContactsFindFriends.this);
                    if(dialog != null && dialog.isShowing()){
                        getProgressDialog(ContactsFindFriends.this).dismiss();
                        DialogUtil.ShowDialogForNetworkError(ContactsFindFriends.this);
                    }
                    break;
                }
                case DOWNLOAD_SEARCH_HEAD_IMG:
                {
                    // The user ID comes from the Bundle, because msg.obj already holds the image
                    // bytes.
                    long userid_result_head = msg.getData().getLong(TAG_RESULT_HEAD_USERID);
                    
                    byte[] bytes = (byte[]) msg.obj;
                    if(bytes != null){
                    	 // The bytes are saved and shown only when a row for that user exists in
                    	 // the current render. Otherwise they are dropped without being saved to
                    	 // the head-image cache.
                    	 HeadSearchPhoto head_search_photo = findHeadSearchPhoto(ContactsFindFriends.this,userid_result_head);
                    	 if(head_search_photo != null){
                    	     HeadImgMgr.getInstance().saveHeadImage(userid_result_head, HeadImgMgr.HeaderType.Elrania, bytes);
                    	     HeadImgMgr.getInstance().displayHeadImage(userid_result_head, HeadImgMgr.HeaderType.Elrania, head_search_photo.imageView);
                    	 }
                    }
                    break;
                }
                default:
                    break;
            }
        }
  };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackActivity(TAG);
        this.setContentView(R.layout.contacts_find_add);
        mActivity = this;
        Intent intent = getIntent();
        // Defaults to false, so a plain launch without the extra keeps the normal exit animation.
        mNoAnim = intent.getBooleanExtra(EXTRA_NO_ANIM, false);
        mBackLayout = (LinearLayout) this.findViewById(R.id.contacts_find_add_back);

        findViewById(R.id.cancel_text).setOnClickListener(this);
        mSearchEditText = (EditText) this.findViewById(R.id.search_contact_edit);
        mSearchEditText.setFocusable(true);
        mSearchEditText.setFocusableInTouchMode(true);
        mSearchEditText.setOnEditorActionListener(this);
        // Focus is requested at once so the search field is ready for typing when the screen
        // opens.
        mSearchEditText.requestFocus();
        
        mSearchClear = findViewById(R.id.iv_search_clear);
        mSearchResultLayout = findViewById(R.id.search_result_layout);
        ListView searchResultList = (ListView) findViewById(R.id.list);
        TextView empty_view = (TextView) findViewById(R.id.empty_view);
        empty_view.setText(R.string.no_mating_user_found);
        // The list shows the no-matching-user text whenever the adapter is empty, for example
        // after a null search result clears it.
        searchResultList.setEmptyView(empty_view);
        mAdapter = new SearchContactAdapter(this);
        searchResultList.setAdapter(mAdapter);
        
        setCountryAndCode();
        setListenerForFindAdd();
        mProgressDialog = new CustomProgressDialog(this);
        // Subscribes to events 516 and 275, which handleEvent receives; unregisterActivityEvent in
        // onDestroy removes both subscriptions.
        UIMgr.getInstance().registerActivityEvent(516, this);
        UIMgr.getInstance().registerActivityEvent(275, this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastAction.ELRANIA_REFRESH_COMPLETE);
        filter.addAction(BroadcastAction.CALL_ENDED);
        filter.addAction(BroadcastAction.ACCEPT_YOUR_INVIT);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_FAILED);
        filter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_TIMER);
        filter.addAction(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
        filter.addAction(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_MESSAGE_RECEIVED);
        filter.addAction(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE);
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired across the activity's lifetime.
        registerReceiver(mBroadcastReceiver, filter);
        DtUtil.preSaveCountryCode();
        // EventBus requires a registered object to have at least one @Subscribe method, and
        // handleUpdateUIAfterInviteElraniaUserEvent fills that role.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the destroyed activity's window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        
        unregisterReceiver(mBroadcastReceiver);
        // Stopping the timer and removing queued messages keeps a late toast or handler update
        // from acting on a destroyed activity.
        stopTimer();
        mHandler.removeMessages(TIME_OUT);
        mHandler.removeMessages(DOWNLOAD_SEARCH_HEAD_IMG);
        UIMgr.getInstance().unregisterActivityEvent(this);
        // Closes any SMS indicator and drops the gateway listener that the SMS manager may still
        // hold.
        SMSManager.getInstance().dissmissIndicator();
        SMSManager.getInstance().setOnQuerySMSGatewayListner(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes, in place, every later entry whose publicUserId equals an earlier one, so the first
     * occurrence survives. j walks down from the end, so a removal never shifts an index not yet
     * visited. Example: IDs [5,7,5,5]; at i=0, j=3 and then j=2 are removed, leaving [5,7]. The
     * caller's list is modified and returned, so the cache and the adapter see the deduplicated
     * list.
     */
    private ArrayList<DTSearchItemReponse> filterrepeat(ArrayList<DTSearchItemReponse> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            for (int j = arrayList.size() - 1; j > i; j--) {
                if (arrayList.get(i).searchedUser.publicUserId == arrayList.get(j).searchedUser.publicUserId) {
                    if (i != j) {
                        arrayList.remove(j);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * overridePendingTransition(0, 0) after finish() suppresses the exit animation only when the
     * screen was opened with the no-animation extra.
     */
    private void onLocalBackPressed() {
        finish();
        if (mNoAnim) {
            overridePendingTransition(0, 0);
        }
    }
    
    public void ChangeAddResultItem() {
    }

    @Override
    public void handleRefreshUI(int eventType, Object data) {}

    @Override
    public void handleEvent(int eventType, Object callbackEvent) { 
        // Event 275 carries a head-image reply; event 516, below, carries the search reply.
        if (eventType == 275) {
        	
        	// On error code 0, the Base64 photo is decoded here and the bytes are posted to
        	// mHandler, so saving and displaying happen on the main thread whatever thread calls
        	// this method.
        	DTDownloadHeadImgResponse response = (DTDownloadHeadImgResponse) callbackEvent;
            if(response.getErrCode() == 0){
            	long userid = response.uesrID;
                
                byte[] data = TZBase64.decode(response.headPhoto,0);
                Message msg = Message.obtain();
                msg.obj = data;
                msg.what = DOWNLOAD_SEARCH_HEAD_IMG;
                Bundle  bundle = new Bundle();
                bundle.putLong(TAG_RESULT_HEAD_USERID, userid);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
            
        } else if (eventType == 516) {
            // The waiting dialog closes for every search reply, whether it succeeded or failed.
            dismissWaitingDialog();

            DTSearchUserResponse response = (DTSearchUserResponse) callbackEvent;
            // stop timer
            mHandler.removeMessages(TIME_OUT);
            // A non-zero error code leaves the list, the cache and the result panel unchanged;
            // only the progress dialog below is dismissed.
            if (response.getErrCode() == 0) {

                if (response.searchResult != null) {
                    
                    showNoMatchingLayout(false);
                    // The reply list itself is cached, not a copy, so the in-place deduplication
                    // below also changes the cache.
                    mDtSearchItemReponsesCache = response.searchResult;
                    
                    // Rows are built before the adapter receives the list, because
                    // initFindAddResult deduplicates the list in place and rebuilds
                    // m_list_search_photo.
                    initFindAddResult(mDtSearchItemReponsesCache);
                    mAdapter.setData(response.searchResult);
                    mAdapter.notifyDataSetChanged();
                    
                } else {
                    // A successful reply with a null result clears the adapter, which brings up
                    // the empty-view text.
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // The result panel becomes visible on every successful reply, even an empty one;
                // the clear button hides it again.
                mSearchResultLayout.setVisibility(View.VISIBLE);
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }
    
    private void showNoMatchingLayout(boolean show){
    }
    
    /**
     * A linear scan over the current rows that returns the first entry with a matching user ID, or
     * null when that user has no row in this render.
     */
    private HeadSearchPhoto findResutlHeadImageByUserid(long userid_result_head){
        for(int i = 0; i < m_list_search_photo.size() ; i++){
            HeadSearchPhoto head = m_list_search_photo.get(i);
            if(userid_result_head == head.userId){
            	return head;
            }
        }
        return null;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateUIAfterInviteElraniaUserEvent(UpdateUIAfterInviteElraniaUserEvent event){
        event.getUserId();
    }
    
   
    /**
     * Builds one result row for a search item. It starts any head-image fetch it needs, registers
     * the row's image view for later downloads, fills in the name and ID fields based on whether
     * the user is you, a stranger or an existing contact, and wires the row's click actions.
     */
    private void initAddResultItem(final DTSearchItemReponse item){
        final DTUserInfo user = item.searchedUser;
        final long userId = user.userId;
        final String user_display_name = user.displayName;
        final long  user_public_id = user.publicUserId;
        int search_type = item.searchItem.searchType;
        // The numeric country code is turned into an ISO code here and into a country name at the
        // end of the method.
        String isoCode = ToolsForCountryCode.GetIsoCodeForCountryCode(String.valueOf(user.countryCode));
        TZLog.d(TAG, "user " + user.userId + " hdimage version " + user.hdHeadImageVersion); 
        boolean bHdImageDownLoad = false;
        DTHdImageVer image_ver = HdImageManager.getInstance().getHdImageVersionCache(userId);
        // A positive server HD version triggers a fresh URL and download task when there is no
        // local version or the local one is older. For example, server version 4 with cached
        // version 3 starts a download, while 3 against 3 uses the local image. Only the cached
        // case sets bHdImageDownLoad, which makes the photo tappable at once.
        if (user.hdHeadImageVersion > 0) {
            //can find the hd url by userid
            if (image_ver == null || user.hdHeadImageVersion > image_ver.hdVer) {
                //no local version, or server hd version is later
                bHdImageDownLoad = false; 
                //request an url, and when request get the url, download it
                HdImageManager.getInstance().addHdImageVersionCacheAll(userId, user.hdHeadImageVersion, user.hdHeadImageVersion);
                SmallImageDownloaderListener smallimagedownloaderlistener = new SmallImageDownloaderListener();
                // Downloads end in SmallImageDownloaderListener, which shows the image and sets
                // the tag that makes the photo open the gallery.
                HdImageManager.getInstance().startGetHdImageUrlTask(userId, 3, smallimagedownloaderlistener);
            } else {
                //find the image in the local by image url
                bHdImageDownLoad = true;
            }


        } else {
            // With no HD version, the plain head photo is used. A download is queued only when
            // there are no cached bytes and no DOWNLOAD_HEADIMG task already exists for this user,
            // so repeated renders do not create duplicate tasks.
            byte[] headUrl = HeadImgMgr.getInstance().getPhotoByUserId(userId);
            if (headUrl == null) {
                TZLog.i(TAG, "no cache head image");
                DTTask task = DTTaskManager.getInstance().getTaskByTag(userId, DTTask.TaskType.DOWNLOAD_HEADIMG);
                if (task == null) {
                    int photoVerCode = ProfileUtils.getPhotoVerCode(user.profileVersionCode);
                    DTDownloadHeadimgTask downloadHeadImageTask = new DTDownloadHeadimgTask(userId, photoVerCode);
                    DTTaskManager.getInstance().addTask(downloadHeadImageTask);
                } else {
                    TZLog.d(TAG, "User userId " + userId + " userName = "+ user_display_name + " has download head image already");
                }
            }
        }
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.find_result_item,null);
        final ImageView imageview = (ImageView)view.findViewById(R.id.find_result_photo);      
        // The image view is registered before any display call, so a download that finishes while
        // the row is still being built can already find it.
        HeadSearchPhoto head_image = new HeadSearchPhoto();
        head_image.userId = userId;
        head_image.imageView = imageview;
        m_list_search_photo.add(head_image);
        
        TextView find_result_name = (TextView)view.findViewById(R.id.find_result_name);
        LinearLayout find_result_name_id_layout = (LinearLayout)view.findViewById(R.id.find_result_name_id_layout);
        TextView find_result_key = (TextView)view.findViewById(R.id.find_result_key);
        TextView find_result_value = (TextView)view.findViewById(R.id.find_result_value);
        TextView find_result_country_key = (TextView)view.findViewById(R.id.find_result_country_key);
        TextView find_result_country_value = (TextView)view.findViewById(R.id.find_result_country_value);
        LinearLayout find_result_btn_layout = (LinearLayout)view.findViewById(R.id.find_result_btn_layout);
        RelativeLayout find_result_phone_layout = (RelativeLayout)view.findViewById(R.id.find_result_phone_layout);
        RelativeLayout find_result_message_layout = (RelativeLayout)view.findViewById(R.id.find_result_msg_layout);
        ImageView find_result_phone = (ImageView)view.findViewById(R.id.find_result_phone);
        ImageView find_result_msg = (ImageView)view.findViewById(R.id.find_result_msg);
                        
        Button find_result_invite = (Button)view.findViewById(R.id.find_result_invite);
        
        TextView find_Userid = (TextView)view.findViewById(R.id.find_Userid);
        TextView find_result_name_id_text = (TextView)view.findViewById(R.id.find_result_name_id_text);
        find_result_name_id_text.setText(DTApplication.getInstance().getString(R.string.elrania_id));
        // Assumes getElraniaID() is a decimal number; Long.parseLong throws NumberFormatException
        // otherwise. The current user's row hides the invite, call and message controls.
        if (user.publicUserId == Long.parseLong((DtAppInfo.getInstance()).getElraniaID())) {
            //myself id
            find_result_name.setText(R.string.me);
            find_result_name.setVisibility(View.VISIBLE);
            find_result_invite.setVisibility(View.GONE);
            find_result_phone_layout.setVisibility(View.GONE);
            find_result_message_layout.setVisibility(View.GONE);
            find_Userid.setText(String.valueOf(userId));
            // Your own row shows your profile picture, looked up by your own user ID and full name
            // rather than through the search data.
            HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeadImgMgr.HeaderType.Elrania, imageview, MyProfileMgr.getMyProfile().getFullName());
        } else {
            find_Userid.setText(String.valueOf(userId));
            // A user who is not a local contact gets the invite button; an existing contact gets
            // the call and message buttons instead.
            ContactListItemModel contact = ContactUtil.getContactListItemModelByUserId(userId);
            if(contact == null){
                // With no display name, the public ID is appended to the Elrania ID label, e.g.
                // "<label> 12345", and the key/value row is hidden.
                if ("".equals(user_display_name)) {
                    find_result_name_id_text.setText(find_result_name_id_text.getText().toString() + " " + user_public_id);
                    find_result_key.setVisibility(View.GONE);
                    find_result_value.setVisibility(View.GONE);
                    find_result_name_id_layout.setVisibility(View.VISIBLE);
                } else {
                    find_result_name.setText(user_display_name);
                    find_result_name.setVisibility(View.VISIBLE);
                }
                find_result_invite.setVisibility(View.VISIBLE);
                HeadImgMgr.getInstance().displayHeadImage(userId, HeadImgMgr.HeaderType.Elrania, imageview, user_display_name);

            }else{
                find_result_name.setText(contact.getContactNameForUI());
                find_result_name.setVisibility(View.VISIBLE);
                find_result_btn_layout.setVisibility(View.VISIBLE);
                DTCall currentCall =  DTCallManager.getInstance().getCurrentCall();
                // The phone icon changes to the calling image only when the current call is with
                // this contact and is in progress or still dialing; otherwise it keeps the image
                // from the layout.
                if(currentCall != null && Long.valueOf(currentCall.getUserId()) == contact.getUserId()){
                    if(currentCall.isCallInProgress() || currentCall.getCallState() == DTCall.CallState.CALLING){
                        find_result_phone.setImageResource(R.drawable.contacts_calling);
                    }
                }
                HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(), imageview);
            }
        }
        // The tag marks the photo as tappable. Here it is set only when the HD image is already
        // cached locally; otherwise SmallImageDownloaderListener sets it after the download.
        if (bHdImageDownLoad) {
            imageview.setTag(userId);  
        }
        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object taggedUserId = v.getTag();
                if(taggedUserId != null){
                    TZLog.d(TAG, "tag object is " + taggedUserId);
                    // The cast holds because each tag set on this image view is a long user ID
                    // boxed as a Long.
                    showImageInGalley((Long)taggedUserId);
                }else{
                    TZLog.d(TAG, "tag object is null!");
                }
                            
            }
        });

        find_result_phone_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network quality check runs before the free call with this user is started.
                PreCallTestMgr.CheckNetworkQualityBeforeStartFreeElraniaCall(ContactsFindFriends.this, userId);
            }
        });

        find_result_message_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMgr.getInstance().chanageViewToChat(String.valueOf(userId), ContactsFindFriends.this);

            }
        });

        find_result_invite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite screen receives the user ID, public ID, country code and display name
                // of the searched user.
                InviteFriendUtil.goToInviteElraniaUserActivity(ContactsFindFriends.this, user.userId, false, user.publicUserId, user.countryCode, user.displayName);
            }
        });
        
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Prefers the full profile when ProfileManager already has it; otherwise it opens
                // contact info using the basic user record from the search reply.
                ProfileManager profileManager = ProfileManager.getInstance();
                DTUserProfileInfo userProfileInfo = profileManager.getUserProfileByUserId(userId);
                if (userProfileInfo != null){
                    ToolsForContact.navigateToContactInfoActivity(getActivity(ContactsFindFriends.this), userProfileInfo);
                }else{
                    ToolsForContact.navigateToContactInfoActivity(getActivity(ContactsFindFriends.this), user);
                }
            }
        });
        
        // The row's tag holds the internal user ID, not the public ID shown on screen.
        view.setTag(user.userId);
        
        // Only these search types fill the Elrania ID and country rows. Any other type leaves
        // them with their layout defaults.
        if(search_type == 1 || search_type == 2 || search_type == 3 || search_type == 6 || search_type == 7){
            find_result_key.setText(DTApplication.getInstance().getString(R.string.elrania_id));
            find_result_value.setText(String.valueOf(user_public_id));
            find_result_country_key.setText( DTApplication.getInstance().getString(R.string.country_code));
            find_result_country_value.setText(ToolsForCountryCode.GetCountryNameForIsoCode(isoCode));
        }
    }
 
    /**
     * The back layout's listener is set again here, although setListenerForFindAdd has already set
     * it. A single-item list holding your own internal user ID is kept as is; any other list goes
     * through filterrepeat. Either way, the photo registry is rebuilt from scratch.
     */
    private void initFindAddResult(ArrayList<DTSearchItemReponse> list) {
        mBackLayout.setOnClickListener(this);
        
        String contacts_find_add_result_notice = getResources().getString(R.string.contacts_find_add_result_notice);
        ArrayList<DTSearchItemReponse> filterItems = null;
        // getUserID must parse as a long, or Long.parseLong throws NumberFormatException. The
        // comparison uses the internal userId, unlike the public-ID check in initAddResultItem.
        if(list.size() == 1 && list.get(0).searchedUser.userId == Long.parseLong(DtAppInfo.getInstance().getUserID())){
        	filterItems = list;
        }else{
        	filterItems = filterrepeat(list);
        }
        // Clearing the registry first keeps image views from an earlier search from matching new
        // downloads.
        m_list_search_photo.clear();
        for(DTSearchItemReponse item :  filterItems){
            initAddResultItem(item);
        }
    }
    
    private void showImageInGalley(Long userid){
        TZLog.d(TAG, "showImageInGalley:"+userid);
        PhotoLookImageActivity.start(this,userid);
    }

    /**
     * Receives HD image download results. Completion is posted to mHandler so the view work runs
     * on the main thread. It shows the image and tags the photo so that a tap opens the gallery; a
     * cancellation has no effect.
     */
    public class SmallImageDownloaderListener implements HdImageManager.ImageDownloaderListener{
        @Override
        public void onImageDownloaderComplete(final long userid){
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // The row may be gone by the time the download finishes, for example after a
                    // rebuild that cleared the registry, so a null lookup simply skips the update.
                    HeadSearchPhoto headImage = findHeadSearchPhoto(ContactsFindFriends.this,userid);
                    if(headImage != null){
                        TZLog.d(TAG, "user  small image download finish!" + userid);
                        HeadImgMgr.getInstance().displayHeadImage(userid, HeadImgMgr.HeaderType.Elrania, headImage.imageView);
                        headImage.imageView.setTag(userid);
                    }
                }
            });
        }

        @Override
        public void onImageDownloaderCanceled(long userId) {

        }
    }
    
    @Override
    public void onBackPressed() {
        onLocalBackPressed();
    };
    
    /**
     * Starts this screen with the no-animation flag and always suppresses the entry transition,
     * whatever the flag's value.
     */
    public static void start(Activity activity, boolean noAnim) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NO_ANIM, noAnim);
        intent.setClass(activity, ContactsFindFriends.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private void setListenerForFindAdd(){
        mBackLayout.setOnClickListener(this);
        mSearchClear.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field holds text; clearing the field
                // through the button therefore hides the button again.
                if (s == null || s.toString().isEmpty()) {
                    getSearchClear(ContactsFindFriends.this).setVisibility(View.GONE);
                }else {
                    getSearchClear(ContactsFindFriends.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    public void setCountryAndCode() {
        String countryNameResource = DTApplication.getInstance().getResources().getString(R.string.default_country_name);
        String countryName = ToolsForCountryCode.getCountryNameForCountryCode(DTSystemContext.getCountryCode());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the cancel text and the back layout leave the screen the same way, including the
        // no-animation handling.
        if (id == R.id.cancel_text || id == R.id.contacts_find_add_back) {
            onLocalBackPressed();
        } else if (id == R.id.iv_search_clear) {
            // Clearing the text reopens the keyboard and hides the result panel, but the adapter
            // keeps its data until the next search.
            mSearchEditText.setText("");
            ToolsForAll.showSoftInputMethod(this, mSearchEditText);
            mSearchResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's search action starts a query and returns true to consume the event;
        // any other action returns false, so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = mSearchEditText.getText().toString().trim();
            findFriendsByUserInput(input);
            handled = true;
        }
        return handled;
    }

    private void findFriendsByUserInput(String input) {
        // Empty input shows a toast and returns before any dialog or request. Trimming in
        // onEditorAction means input made only of spaces also ends here.
        if (input == null || input.isEmpty()) {
            Toast.makeText(this, R.string.input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        
        ToolsForAll.hideSoftInputMethod(this);
        // The waiting dialog stays up until handleEvent receives event 516.
        showWaitingDialog(R.string.wait);
        ArrayList<DTSearchItem> searchItems = new ArrayList<DTSearchItem>();
        
        // A numeric input becomes search type 7, 2, 3 or 6 depending on its plus signs and its
        // length. For example, "+12345" has length 6, at most 10, so it goes as type 7 unchanged.
        // "+8613800000000" has a single plus and length 14, so it goes as type 2 with the MD5 hex
        // of "8613800000000". "1234567+890" goes as type 7 unchanged.
        if (ToolsForAll.isNumberWithPlus(input)) { //like 1234567+890 or 1234567890
            if (input.startsWith("+")) { //+1234567890
                if (input.length() <= 10) {
                    setSearchType(searchItems, 7, input);
                } else {
                    String inputAfterPlus = input.replaceFirst("[+]", "");
                    TZLog.i("ContactsFindFriends", "input" + inputAfterPlus);
                    // A second plus after the leading one keeps the whole input, leading plus
                    // included, as a type 7 key.
                    if (inputAfterPlus.contains("+")) { //+1234567+890
                        setSearchType(searchItems, 7, ("+" + inputAfterPlus));
                    } else {
                        setSearchType(searchItems, 2, DtUtil.md5HexDigest(inputAfterPlus));
                    }
                }
            } else if (input.contains("+")){ //1234567+890
                setSearchType(searchItems, 7, (input));
            } else {//1234567890
                // Digit-only input shorter than 7 goes as type 7 unchanged, exactly 7 digits goes
                // as type 3 unchanged, and 8 or more adds a second, hashed item.
                if (input.length() >= 7) {
                    if (input.length() >= 8) {
                        setSearchType(searchItems, 3, input);
                        // For 8 or more digits, the type 6 key joins MD5 hashes, each followed by
                        // a comma: the plain number, the detected country code plus the number,
                        // and each stored country-code key plus the number. For example,
                        // "12345678" with detected "1" and stored key "44" hashes "12345678",
                        // "112345678" and "4412345678", and the key ends with a comma.
                        String countryCode = DtUtil.getCountryCodeByPhoneNumber(input);
                        StringBuilder sb = new StringBuilder();
                        sb.append(DtUtil.md5HexDigest(input));
                        sb.append(",");
                        if (countryCode != null && !countryCode.isEmpty()) {
                            String countryPhoneNumber = countryCode + input;
                            String MD5CountryPhoneNumber = DtUtil.md5HexDigest(countryPhoneNumber);
                            sb.append(MD5CountryPhoneNumber);
                            sb.append(",");
                        }
                        
                        Map<String, ?> all = SharedPreferencesUtilForCountryCode.getAll();
                        for (Map.Entry<String, ?> entry : all.entrySet()) {
                            TZLog.d("ContactsFindFriends", "countryCode " + entry.getKey());
                            
                            String combinePhoneNumber = entry.getKey() + input;
                            String MD5CombinePhoneNumber = DtUtil.md5HexDigest(combinePhoneNumber);
                            sb.append(MD5CombinePhoneNumber);
                            sb.append(",");
                        }
                        setSearchType(searchItems, 6, sb.toString());
                    } else {
                        setSearchType(searchItems, 3, input);
                    }
                } else {
                    setSearchType(searchItems, 7, input);
                }
            }
        } else {
            TZLog.i("ContactsFindFriends", "input without plus" + input);
            if (input.contains("@")) {//email address
                // A valid email goes as type 1, hashed after lowercasing with Locale.US so the
                // result does not depend on the device language. An invalid address, or any other
                // text, goes as type 7 unchanged.
                if (EmailUtil.isValidateEmail(input)) {
                    setSearchType(searchItems, 1, DtUtil.md5HexDigest(input.toLowerCase(Locale.US)));
                } else {
                    setSearchType(searchItems, 7, input);
                }
            } else {
                setSearchType(searchItems, 7, input);
            }
        }
        
        // The request is asynchronous; its result arrives as event 516 in handleEvent.
        ContactManager.FindFriend(searchItems);
    }
    
    /**
     * Adds one item to the list; a single request can carry several items, as the 8-or-more-digit
     * case shows.
     */
    private void setSearchType(ArrayList<DTSearchItem> searchItems, int type, String key) {
        final DTSearchItem item = new DTSearchItem();
        item.searchType = type;
        item.searchKey = key;
        searchItems.add(item);
    }
    
    /**
     * These static accessors take an activity instance and reach its private fields or methods.
     * The receiver, handler, text watcher and click listeners above use them.
     */
    public static CustomProgressDialog getProgressDialog(ContactsFindFriends activity) {
        return activity.mProgressDialog;
    }
    
    public static View getSearchClear(ContactsFindFriends activity) {
        return activity.mSearchClear;
    }
    
    public static Activity getActivity(ContactsFindFriends activity) {
        return activity.mActivity;
    }
    
    public static HeadSearchPhoto findHeadSearchPhoto(ContactsFindFriends activity, long userId) {
        return activity.findResutlHeadImageByUserid(userId);
    }
    public static void refreshSearchResultList(ContactsFindFriends activity) {
        activity.refreshSearchResultListUI();
    }
    
    /**
     * Does nothing until a successful search has filled the cache. Otherwise it rebuilds every
     * row, which re-runs the head-image checks and the contact lookups, then refreshes the
     * adapter.
     */
    private void refreshSearchResultListUI() {
        if (mDtSearchItemReponsesCache != null) {
            initFindAddResult(mDtSearchItemReponsesCache);
            mAdapter.setData(mDtSearchItemReponsesCache);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    public static Handler getHandler(ContactsFindFriends activity){
        return activity.mHandler;
    }
    
    public static void showImage(ContactsFindFriends contactsFindFriends, Long userId) {
        contactsFindFriends.showImageInGalley(userId);
    }
    
    /**
     * Calling stopTimer first discards any running timer, so the null check always builds a new
     * one and each call restarts the full 10 * 1000 interval.
     */
    public void startTimer() {
        TZLog.i(TAG, "invite creidt start timer");
        stopTimer();
        if (isSuccessTimer == null) {
            isSuccessTimer = new DTTimer(10 * 1000, false, new DTTimer.TimerListener() {
                
                @Override
                public void onTimer(DTTimer timer) {
                    Toast.makeText(ContactsFindFriends.this, getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
                    
                }
            });
        }
        isSuccessTimer.start();
    }
    
    /**
     * Does nothing when no timer is armed, so onDestroy and both invite-outcome broadcasts can
     * call it without a check. Setting the field to null makes the next startTimer build a new
     * timer.
     */
    public void stopTimer() {
        TZLog.i(TAG, "invite creidt stop timer");
        
        if (isSuccessTimer != null) {
            isSuccessTimer.stop();
            isSuccessTimer = null;
        }
    }
        
    
}
