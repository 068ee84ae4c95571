/*
 * Shows the details of one person in one of six modes, chosen by the Type extra that the static
 * startContactInfo overloads put into the intent together with a matching model object under
 * "ContactModel". onCreate reads the type and an optional launch point, then refreshView binds the
 * views and runs the show method for that type. That method fills the header and then starts an
 * asynchronous contact lookup, shows a cached profile, or requests a profile download whose result
 * comes back through onResponse. Clicks on the bound views all go through onClick, which routes to
 * calling, messaging, the ptt button, inviting, blocking, favorites and nickname or contact
 * editing; most of these read the listItemModel set by the show methods. The broadcast receiver,
 * the EventCenter registration and the credit timer are set up in onCreate, onResume and
 * startCreditTimer and are released together in onDestroy.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallDialer;
import me.elrania.app.im.call.CallDialer2;
import me.elrania.app.im.callback.ContactCallbackManager;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactKeys;
import me.elrania.app.im.contact.ContactLoader;
import me.elrania.app.im.contact.DTContact;
import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.database.FavoriteManager;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.elrania.app.im.dialog.CallOptionsDialog;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.follower.FollowerManager;
import me.elrania.app.im.follower.ProfileDownloader;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.FriendRequestQuota;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactCacheManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.ProfileManager;
import me.elrania.app.im.manager.PttManager;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.profile.UserProfileCache;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ContactTypeLabels;
import me.elrania.app.im.util.ContactTypeParser;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DTBase64;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberFormatter;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.UserStatusFormatter;
import me.elrania.app.im.view.ContextMenuDialog;
import me.elrania.app.im.view.RecyclingImageView;
import me.elrania.app.im.widget.ListDialogs;

/**
 * Acts as the click listener for its own views through onClick, and as a ResponseListener so that
 * EventCenter can deliver profile download results to onResponse after refreshView registers it.
 */
public class ContactInfoActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    static String TAG = "ContactInfoActivity";
    LinearLayout homepageLayout;
    LinearLayout addressListLayout;
    LinearLayout birthdayListLayout;
    LinearLayout dateListLayout;
    LinearLayout memberLayout;
    LinearLayout imListLayout;
    LinearLayout noteLayout;
    Intent intent;
    /**
     * Set only from the "type" extra in onCreate. refreshView switches on it, so the extra must be
     * present: a switch on a null enum throws NullPointerException.
     */
    private Type mType = null;
    /**
     * Set by showContactInfo (TYPE_SYSTEM) and showElraniaInfo (TYPE_ELRANIA, INFO). The menus,
     * favorite toggling, the call, message and ptt buttons and nickname editing all read it, so
     * those paths need one of these two show methods to have run first.
     */
    ContactListItemModel listItemModel;
    private ContactBean contactBean = null;
    private DTContact dtContact = null;
    private LinearLayout createLayout;
    /**
     * Set only by showFollowerInfo. onClick uses a non-null value to decide which user id the
     * add-friend action sends.
     */
    private DTFollowerInfo followerInfo = null;
    private AsyncQueryHandler queryHandler = null;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    int scrollOffset;
    ScrollView detailsScrollView;
    private ViewTreeObserver detailsObserver = null;
    private ViewTreeObserver.OnGlobalLayoutListener detailsLayoutListener = null;
    int pendingCode;
    LinearLayout operationsScrollLayout;
    LinearLayout operationsBottomLayout;
    private TextView blockBottomView = null;
    private TextView favoriteBottomView = null;
    private TextView blockScrollView = null;
    private TextView favoriteScrollView = null;
    LinearLayout editLayout;
    LinearLayout displayLayout;
    private RelativeLayout genderLayout = null;
    private View birthdayDivider = null;
    private RelativeLayout birthdayLayout = null;
    private RelativeLayout companyLayout = null;
    private View companySchoolDivider = null;
    private RelativeLayout schoolLayout = null;
    private LinearLayout addressLayout = null;
    private LinearLayout aboutMeLayout = null;
    private TextView aboutMeText = null;
    private TextView birthdayText = null;
    private TextView companyText = null;
    private TextView schoolText = null;
    private TextView countryText = null;
    private TextView cityText = null;
    private TextView stateText = null;
    private TextView genderText = null;
    private ImageView genderIcon = null;
    private CallOptionsDialog callOptionsDialog;
    RelativeLayout scrollContainer;
    private ViewTreeObserver containerObserver;
    Activity activity;
    private LinearLayout backLayout;
    private LinearLayout editButtonLayout;
    private TextView titleText;
    private TextView statusText;
    private Button editNicknameButton;
    EditText nicknameEdit;
    private LinearLayout cancelLayout;
    private LinearLayout operateLayout;
    /**
     * Holds the decoded head image of a CARD contact; showContactBean both saves it for the user
     * and turns it into the displayed bitmap.
     */
    private byte[] headImageBytes;
    private RecyclingImageView photoView;
    private TextView nameText;
    TextView companyView;
    private LinearLayout idLayout;
    private TextView idText;
    private LinearLayout elraniaButtonLayout;
    private LinearLayout callButtonLayout;
    private LinearLayout msgButtonLayout;
    private LinearLayout pttButtonLayout;
    private Button inviteButton;
    private View operationView;
    private TextView elraniaProfileText;
    LinearLayout phoneLayout;
    LinearLayout emailLayout;
    /**
     * User id of whoever is shown. Each show method except showContactBean sets it, and the
     * profile cache lookups, the sms row and toggleFavorite read it; it stays 0 for CARD.
     */
    long currentUserId = 0L;
    ArrayList<String> numberList = new ArrayList<>();
    /**
     * Message id that onDestroy clears from the handler queue, matching the literal 1 used there.
     */
    private final int MSG_CREDIT = 1;
    Handler handler = new ContactInfoHandler(this);
    /**
     * Stays LAUNCH_POINT_DEFAULT unless the intent carries a "launch_point" extra. addPhoneItem
     * checks it to hide the sms icon on phone rows.
     */
    private LaunchPoint launchPoint = LaunchPoint.LAUNCH_POINT_DEFAULT;
    private final int SECTION_PHONE = 1;
    private final int SECTION_EMAIL = 2;
    private final int SECTION_HOMEPAGE = 3;
    private final int SECTION_ADDRESS = 4;
    private final int SECTION_BIRTHDAY = 5;
    private final int SECTION_DATE = 6;
    private final int SECTION_MEMBER = 7;
    private final int SECTION_IM = 8;
    private final int SECTION_NOTE = 9;
    private final int SECTION_CREATE = 10;
    /**
     * Phone numbers of a CARD contact after processPhoneNumber, in the same order as the rows
     * added to phoneLayout. showContactBean clears it before refilling it.
     */
    ArrayList<String> phoneNumbers = new ArrayList<>();
    /**
     * Together with dialNumber, set by onClickCall just before it dials or configures the call
     * options dialog; the two hold the last number chosen for a call.
     */
    long dialUserId = 0L;
    String dialNumber = "";
    boolean nicknameEdited = false;
    private DTTimer creditTimer = null;
    /**
     * Registered with four filters in onCreate and three more in each onResume. The single
     * unregisterReceiver in onDestroy detaches it from every filter it was registered with.
     */
    private BroadcastReceiver receiver = new ContactInfoReceiver(this);
    /**
     * Each of the following lists holds the inflated item rows of one divider group for
     * updateDividers. typedViews mixes homepage, date and IM rows, and valueViews mixes birthday
     * and note rows, so each mixed group is treated as one run: with one URL row and one date row,
     * only the date row loses its divider.
     */
    ArrayList<View> phoneViews = new ArrayList<>();
    ArrayList<View> emailViews = new ArrayList<>();
    ArrayList<View> addressViews = new ArrayList<>();
    ArrayList<View> typedViews = new ArrayList<>();
    ArrayList<View> valueViews = new ArrayList<>();

    /**
     * Shows both copies of the block button (bottom bar and scroll bar) when the model has a
     * contact id or ContactDataLoader knows the user. It never hides them, so otherwise they keep
     * the visibility from the layout.
     */
    private void showBlockOption(ContactListItemModel model) {
        if (model.getContactId() != 0 || ContactDataLoader.hasUser(model.getUserId())) {
            this.blockBottomView.setVisibility(0);
            this.blockScrollView.setVisibility(0);
        }
    }

    /**
     * Same visibility rule as showBlockOption, for the two favorite buttons. This method is called
     * only from showContactInfo and showElraniaInfo, which both set listItemModel first.
     */
    private void showFavoriteOption(ContactListItemModel model) {
        if (model.getContactId() != 0 || ContactDataLoader.hasUser(model.getUserId())) {
            this.favoriteBottomView.setVisibility(0);
            this.favoriteScrollView.setVisibility(0);
        }
    }

    // System contacts are looked up by contact id, Elrania users by user id.
    private void refreshFavoriteText(boolean isSystemContact) {
        boolean isFavorite;
        if (isSystemContact) {
            isFavorite = FavoriteManager.getInstance().isContactFavorite(this.listItemModel.getContactId());
        } else {
            isFavorite = FavoriteManager.getInstance().isUserFavorite(this.listItemModel.getUserId());
        }
        // Both button copies get the same label, so the bottom bar and the scroll bar stay in
        // step.
        int resId = isFavorite ? R.string.contacts_operations_bar_text_remove_favorite : R.string.contacts_operations_bar_text_add_favorite;
        String text = this.activity.getResources().getString(resId);
        this.favoriteBottomView.setText(text);
        this.favoriteScrollView.setText(text);
    }

    /**
     * Looks up the profile rows and hides six of them at once, so that showProfile later makes
     * visible only the rows it has data for. bindViews must have run before this on the same
     * content view.
     */
    private void bindProfileViews() {
        this.genderLayout = (RelativeLayout) findViewById(R.id.follower_gender_layout);
        this.genderText = (TextView) findViewById(R.id.contact_info_gender);
        this.genderIcon = (ImageView) findViewById(R.id.contact_info_gender_icon);
        this.birthdayDivider = findViewById(R.id.devider_gender_birthday);
        this.birthdayLayout = (RelativeLayout) findViewById(R.id.follower_birthday_layout);
        this.companyLayout = (RelativeLayout) findViewById(R.id.follower_company_layout);
        this.companySchoolDivider = findViewById(R.id.devider_company_school);
        this.schoolLayout = (RelativeLayout) findViewById(R.id.follower_school_layout);
        this.addressLayout = (LinearLayout) findViewById(R.id.follower_address_layout);
        this.aboutMeLayout = (LinearLayout) findViewById(R.id.info_about_me_layout);
        this.aboutMeText = (TextView) findViewById(R.id.tv_follow_info_about);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE; every setVisibility call in this class
        // uses these two values.
        this.genderLayout.setVisibility(8);
        this.birthdayLayout.setVisibility(8);
        this.companyLayout.setVisibility(8);
        this.schoolLayout.setVisibility(8);
        this.addressLayout.setVisibility(8);
        this.aboutMeLayout.setVisibility(8);
        this.birthdayText = (TextView) findViewById(R.id.follower_birth_text);
        this.companyText = (TextView) findViewById(R.id.follower_company);
        this.schoolText = (TextView) findViewById(R.id.follower_school);
        this.countryText = (TextView) findViewById(R.id.follower_country);
        this.cityText = (TextView) findViewById(R.id.follower_city);
        this.stateText = (TextView) findViewById(R.id.follower_state);
    }

    /**
     * Shows the invite credit dialog and replaces the OK button's click handling with a
     * DialogClickListener bound to that dialog. When no dialog is returned, nothing else happens.
     */
    final void setupDialogClick() {
        MessageDialog messageDialog = ActivityLauncher.showInviteCreditDialog(this.activity);
        if (messageDialog != null) {
            messageDialog.getDialogLayout().getOkButton().setOnClickListener(new DialogClickListener(this, messageDialog));
        }
    }

    /**
     * Selects both the show method refreshView runs and the class of the "ContactModel" extra:
     * DTContact for TYPE_UNKNOWN, ContactBean for CARD, DTFollowerInfo for TYPE_FOLLOWER_INFO, and
     * ContactListItemModel for the other three.
     */
    public enum Type {
        TYPE_ELRANIA,
        TYPE_SYSTEM,
        TYPE_UNKNOWN,
        CARD,
        INFO,
        TYPE_FOLLOWER_INFO
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before refreshView, whose find calls would otherwise return null
        // views.
        setContentView(R.layout.activity_contacts_info);
        AnalyticsTracker.getInstance().trackScreen("contact_info");
        this.activity = this;
        this.intent = getIntent();
        if (this.intent != null) {
            // If the intent is null, mType stays null and the switch in refreshView throws.
            this.mType = (Type) this.intent.getSerializableExtra("type");
            // The launch point is only cast and stored when the extra exists, so a caller that
            // passes no launch point leaves LAUNCH_POINT_DEFAULT in place.
            if (this.intent.getSerializableExtra("launch_point") != null) {
                this.launchPoint = (LaunchPoint) this.intent.getSerializableExtra("launch_point");
            }
        }
        refreshView();
        // These four filters are registered once per creation; the credit start, end and
        // self-failure filters are added in onResume.
        registerReceiver(this.receiver, new IntentFilter(BroadcastActions.INVITE_QUOTA_COST));
        registerReceiver(this.receiver, new IntentFilter(BroadcastActions.INVITE_CREDITS_COST_SUCCESS));
        registerReceiver(this.receiver, new IntentFilter(BroadcastActions.INVITE_CREDITS_COST_FAIL));
        registerReceiver(this.receiver, new IntentFilter(BroadcastActions.GET_PROMO_CREDITS));
        // This must follow refreshView, because scrollContainer and detailsScrollView are only
        // assigned in bindViews; called earlier it would throw NullPointerException.
        registerLayoutListeners();
    }

    /**
     * Attaches one global layout listener to the scroll container and one to the details scroll
     * view, keeping each observer and listener in a field.
     */
    private void registerLayoutListeners() {
        this.containerObserver = this.scrollContainer.getViewTreeObserver();
        this.layoutListener = new LayoutListener(this);
        this.containerObserver.addOnGlobalLayoutListener(this.layoutListener);
        this.detailsObserver = this.detailsScrollView.getViewTreeObserver();
        this.detailsLayoutListener = new DetailsLayoutListener(this);
        this.detailsObserver.addOnGlobalLayoutListener(this.detailsLayoutListener);
    }

    /**
     * Stops and drops any running timer first, so the null check that follows always finds null
     * and a fresh 10000 ms timer is created. At most one credit timer exists at a time.
     */
    public void startCreditTimer() {
        DTLog.i(TAG, "invite creidt start timer");
        stopCreditTimer();
        if (this.creditTimer == null) {
            this.creditTimer = new DTTimer(10000L, false, new CreditTimerCallback(this));
        }
        this.creditTimer.startTimer();
    }

    /**
     * Stops the timer and clears the field; with no timer it only logs, so it may be called
     * repeatedly, as onDestroy and startCreditTimer do.
     */
    public void stopCreditTimer() {
        DTLog.i(TAG, "invite creidt stop timer");
        if (this.creditTimer != null) {
            this.creditTimer.stopTimer();
            this.creditTimer = null;
        }
    }

    @Override
    protected void onResume() {
        registerReceiver(this.receiver, new IntentFilter(BroadcastActions.INVITE_CREDITS_COST_START));
        registerReceiver(this.receiver, new IntentFilter(BroadcastActions.INVITE_CREDITS_COST_END));
        registerReceiver(this.receiver, new IntentFilter(BroadcastActions.INVITE_CREDITS_COST_FAIL_BY_SELF));
        // ACTION_CODE is set only by the startContactInfo overload that takes an actionCode; -1
        // means absent. The value is read from the same intent on every resume, so the chosen
        // action runs again each time the activity comes back to the foreground.
        int code = getIntent().getIntExtra("ACTION_CODE", -1);
        if (code == 10) {
            // Code 10 behaves as if the user tapped the edit-nickname button; code 20 opens the
            // block prompt.
            this.editNicknameButton.performClick();
        } else if (code == 20) {
            showPromptDialog();
        }
        super.onResume();
    }

    /**
     * Creates the call options dialog and its callback on first use only; it does not show
     * anything. onClickCall sets the options and shows it afterwards.
     */
    private void showCallOptions() {
        if (this.callOptionsDialog == null) {
            this.callOptionsDialog = new CallOptionsDialog(this.activity);
            this.callOptionsDialog.setCallback(new CallOptionsCallback(this));
        }
    }

    public void refreshView() {
        // Order matters: bindViews assigns the fields that bindProfileViews and bindClickListeners
        // use, and the show methods below write into all of them.
        bindViews();
        bindProfileViews();
        bindClickListeners();
        DTLog.d(TAG, "refreshView...mType=" + this.mType);
        switch (this.mType) {
            case INFO:
                showElraniaInfo(this.intent);
                // INFO shows the same content as TYPE_ELRANIA but without the edit button.
                this.editButtonLayout.setVisibility(8);
                break;
            case TYPE_ELRANIA:
                showElraniaInfo(this.intent);
                break;
            case CARD:
                // A CARD has no user id or contact id, so the invite button, the app action
                // buttons, the edit button and the id row are all hidden, and only the create
                // layout is shown for saving the card.
                this.contactBean = (ContactBean) this.intent.getSerializableExtra("ContactModel");
                this.inviteButton.setVisibility(8);
                this.elraniaButtonLayout.setVisibility(8);
                this.editButtonLayout.setVisibility(8);
                this.idLayout.setVisibility(8);
                this.createLayout.setVisibility(0);
                showContactBean(this.contactBean);
                break;
            case TYPE_SYSTEM:
                showContactInfo(this.intent);
                break;
            case TYPE_UNKNOWN:
                showUnknownInfo(this.intent);
                break;
            case TYPE_FOLLOWER_INFO:
                showFollowerInfo(this.intent);
                this.editButtonLayout.setVisibility(8);
                break;
            default:
                break;
        }
        // Registration for event 276 is what lets onResponse receive profile download results;
        // onDestroy unregisters it.
        EventCenter.getInstance().register(276, this);
        DTGetMyBalanceCmd balanceCmd = new DTGetMyBalanceCmd();
        // A balance request is sent on every refreshView, whatever the type.
        TpClient.getInstance().getMyBalance(balanceCmd);
    }

    /**
     * Profile lookup is cache first. On a miss the download starts and the method returns; the
     * result comes back as event 276 and onResponse shows it, because mType is TYPE_FOLLOWER_INFO.
     */
    private void showFollowerInfo(Intent intent) {
        this.followerInfo = (DTFollowerInfo) intent.getSerializableExtra("ContactModel");
        this.currentUserId = this.followerInfo.getUserID();
        HeadImgMgr.getInstance().displayUserHeadImg(this.followerInfo.getUserID(), HeadImgMgr.HeaderType.Elrania, this.photoView, this.followerInfo.getDisplayName());
        this.elraniaButtonLayout.setVisibility(8);
        this.inviteButton.setVisibility(8);
        this.nameText.setText(this.followerInfo.getDisplayName());
        this.idText.setText(String.valueOf(this.followerInfo.getElraniaID()));
        // operationView is hidden by bindClickListeners and shown only here and in
        // showUnknownInfo; it holds the add-friend and sms actions.
        this.operationView.setVisibility(0);
        this.titleText.setText(R.string.info);
        this.statusText.setVisibility(8);
        DTLog.d(TAG, "show foller info userId = " + this.followerInfo.getUserID() + " name = " + this.followerInfo.getDisplayName());
        DTUserProfileInfo profile = UserProfileCache.getInstance().getProfile(this.currentUserId);
        if (profile == null) {
            DTLog.d(TAG, "download the profile of the follower");
            ProfileDownloader.downloadProfile(this.followerInfo);
            return;
        }
        showProfile(profile);
    }

    /**
     * The id row is shown only for a non-zero id, and the name is set only when it is non-empty,
     * otherwise nameText keeps its text from the layout.
     */
    public void showUnknownInfo(Intent intent) {
        this.dtContact = (DTContact) intent.getSerializableExtra("ContactModel");
        this.currentUserId = this.dtContact.getUserId();
        DTLog.i(TAG, "showUnknownInfo...elraniaId=" + this.dtContact.getElraniaId());
        this.editButtonLayout.setVisibility(8);
        this.elraniaButtonLayout.setVisibility(8);
        this.statusText.setVisibility(8);
        this.inviteButton.setVisibility(8);
        this.operationView.setVisibility(0);
        this.titleText.setText(R.string.info);
        if (this.dtContact.getElraniaId() != 0) {
            this.idLayout.setVisibility(0);
            this.idText.setText(String.valueOf(this.dtContact.getElraniaId()));
        } else {
            this.idLayout.setVisibility(8);
        }
        if (this.dtContact.getDisplayName() != null && !this.dtContact.getDisplayName().isEmpty()) {
            this.nameText.setText(this.dtContact.getDisplayName());
        }
        HeadImgMgr.getInstance().displayContactHeadImg(this.dtContact.getContactId(), this.dtContact.getUserId(), 0L, null, null, this.dtContact.getDisplayName(), this.photoView);
        // Cached profile first. On a miss, a download starts only if the user is a known follower,
        // and onResponse shows it later; for anyone else no profile section appears.
        DTUserProfileInfo profile = UserProfileCache.getInstance().getProfile(this.currentUserId);
        if (profile != null) {
            showProfile(profile);
            return;
        }
        DTFollowerInfo follower = FollowerManager.getInstance().getFollower(this.currentUserId);
        if (follower != null) {
            ProfileDownloader.downloadProfile(follower);
        }
    }

    /**
     * Shows a system contact. The favorite state is read by contact id, and the contact's details
     * are loaded asynchronously by id, passed as a decimal string.
     */
    public void showContactInfo(Intent intent) {
        this.listItemModel = (ContactListItemModel) intent.getSerializableExtra("ContactModel");
        this.currentUserId = this.listItemModel.getUserId();
        if (this.listItemModel.isNeedShowNum()) {
            // When the model needs its number shown, the show-number string is appended directly
            // to the display name.
            this.nameText.setText(this.listItemModel.getContactNameForUI() + this.listItemModel.getContactShowNumString());
        } else {
            this.nameText.setText(this.listItemModel.getContactNameForUI());
        }
        HeadImgMgr.getInstance().displayHeadImg(this.listItemModel.getContactId(), this.listItemModel.getUserId(), this.listItemModel.getSocialID(), this.listItemModel.getPhotoUrl(), this.photoView);
        // A non-zero user id marks a Elrania user, who gets call, message and id rows. Anyone
        // else gets the invite button, labelled with the contact's name.
        if (this.listItemModel.getUserId() != 0) {
            this.inviteButton.setVisibility(8);
            this.statusText.setVisibility(0);
            this.elraniaButtonLayout.setVisibility(0);
            this.idLayout.setVisibility(0);
            if (this.listItemModel.isNeedShowNum()) {
                this.titleText.setText(this.listItemModel.getContactNameForUI() + "(" + this.listItemModel.getContactNum() + ")");
            } else {
                this.titleText.setText(this.listItemModel.getContactNameForUI());
            }
            String status = UserStatusFormatter.getStatusText(Long.valueOf(this.listItemModel.getUserId()), false);
            if (status == null || !status.isEmpty()) {
                this.statusText.setVisibility(0);
            } else {
                this.statusText.setVisibility(8);
            }
            this.statusText.setText(status);
            this.idText.setText("" + this.listItemModel.getElraniaId());
        } else {
            this.titleText.setText(R.string.info);
            this.statusText.setVisibility(8);
            this.elraniaButtonLayout.setVisibility(8);
            this.idLayout.setVisibility(8);
            String inviteText = getResources().getString(R.string.info_btn_invite_text, this.listItemModel.getContactNameForUI());
            this.inviteButton.setText(inviteText);
        }
        // The block button is not offered on this path; only the favorite buttons can be made
        // visible.
        showFavoriteOption(this.listItemModel);
        refreshFavoriteText(true);
        loadContactById("" + this.listItemModel.getContactId());
    }

    /**
     * Tears down in one place what onCreate, onResume, refreshView and startCreditTimer set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages with id 1 so none are delivered after the activity is
        // gone.
        this.handler.removeMessages(1);
        unregisterReceiver(this.receiver);
        stopCreditTimer();
        EventCenter.getInstance().unregister(this);
        // The callback manager is released and its listener is cleared, so it holds no reference
        // to this activity.
        ContactCallbackManager.getInstance().release();
        ContactCallbackManager.getInstance().setListener(null);
        DTLog.d(TAG, String.format("onDestroy"));
    }

    /**
     * The model object must match the type, or the cast throws ClassCastException: TYPE_UNKNOWN
     * takes a DTContact, CARD a ContactBean, TYPE_FOLLOWER_INFO a DTFollowerInfo, and INFO,
     * TYPE_ELRANIA and TYPE_SYSTEM a ContactListItemModel.
     */
    public static void startContactInfo(Activity activity, Type type, Object model, int requestCode, LaunchPoint launchPoint) {
        // The launch point is added only when non-null, so the activity otherwise keeps
        // LAUNCH_POINT_DEFAULT.
        Intent intent = new Intent(activity, ContactInfoActivity.class);
        intent.putExtra("type", type);
        if (launchPoint != null) {
            intent.putExtra("launch_point", launchPoint);
        }
        switch (type) {
            case TYPE_UNKNOWN:
                intent.putExtra("ContactModel", (DTContact) model);
                activity.startActivity(intent);
                return;
            case CARD:
                intent.putExtra("ContactModel", (ContactBean) model);
                activity.startActivity(intent);
                return;
            case INFO:
                intent.putExtra("ContactModel", (ContactListItemModel) model);
                activity.startActivity(intent);
                return;
            case TYPE_FOLLOWER_INFO:
                intent.putExtra("ContactModel", (DTFollowerInfo) model);
                activity.startActivity(intent);
                return;
            default:
                intent.putExtra("ContactModel", (ContactListItemModel) model);
                // Only the types that reach the default branch (TYPE_ELRANIA and TYPE_SYSTEM) are
                // started for a result; for every other type the requestCode is ignored.
                activity.startActivityForResult(intent, requestCode);
                return;
        }
    }

    /**
     * Starts without a launch point, so phone rows keep their sms icons.
     */
    public static void startContactInfo(Activity activity, Type type, Object model, int requestCode) {
        startContactInfo(activity, type, model, requestCode, null);
    }

    /**
     * Same type-to-model mapping and result behaviour as the launch-point overload, but it carries
     * ACTION_CODE (10 edits the nickname, 20 shows the block prompt on resume) and never a launch
     * point.
     */
    public static void startContactInfo(Activity activity, Type type, Object model, int requestCode, int actionCode) {
        Intent intent = new Intent(activity, ContactInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ACTION_CODE", actionCode);
        switch (type) {
            case TYPE_UNKNOWN:
                intent.putExtra("ContactModel", (DTContact) model);
                activity.startActivity(intent);
                return;
            case CARD:
                intent.putExtra("ContactModel", (ContactBean) model);
                activity.startActivity(intent);
                return;
            case INFO:
                intent.putExtra("ContactModel", (ContactListItemModel) model);
                activity.startActivity(intent);
                return;
            case TYPE_FOLLOWER_INFO:
                intent.putExtra("ContactModel", (DTFollowerInfo) model);
                activity.startActivity(intent);
                return;
            default:
                intent.putExtra("ContactModel", (ContactListItemModel) model);
                activity.startActivityForResult(intent, requestCode);
                return;
        }
    }

    /**
     * Looks up every header, action and section view. The add-friend and sms views get their click
     * listener here, because they are not kept in fields and bindClickListeners never sees them.
     */
    private void bindViews() {
        this.editNicknameButton = (Button) findViewById(R.id.profile_btn_edit_nickname);
        this.nicknameEdit = (EditText) findViewById(R.id.profile_et_inputnick);
        this.cancelLayout = (LinearLayout) findViewById(R.id.profile_btn_cancle);
        this.operateLayout = (LinearLayout) findViewById(R.id.contact_info_display_operate);
        this.displayLayout = (LinearLayout) findViewById(R.id.contact_info_display_layout);
        this.editLayout = (LinearLayout) findViewById(R.id.contact_info_edit_layout);
        this.backLayout = (LinearLayout) findViewById(R.id.contacts_info_back);
        this.titleText = (TextView) findViewById(R.id.contacts_info_title);
        this.statusText = (TextView) findViewById(R.id.contacts_info_status);
        this.editButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_edit);
        this.photoView = (RecyclingImageView) findViewById(R.id.contacts_info_photo);
        this.nameText = (TextView) findViewById(R.id.contacts_info_name);
        this.companyView = (TextView) findViewById(R.id.contacts_info_company);
        this.idLayout = (LinearLayout) findViewById(R.id.contacts_info_id_layout);
        this.idText = (TextView) findViewById(R.id.contacts_info_id);
        this.elraniaButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_layout_ll);
        this.callButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_call);
        this.msgButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_msg);
        this.pttButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_ptt);
        this.inviteButton = (Button) findViewById(R.id.contact_info_invite_btn);
        this.operationView = findViewById(R.id.ll_opration);
        this.elraniaProfileText = (TextView) findViewById(R.id.contacts_info_elrania_profile);
        this.phoneLayout = (LinearLayout) findViewById(R.id.contacts_info_phone_layout);
        this.emailLayout = (LinearLayout) findViewById(R.id.contacts_info_email_layout);
        this.homepageLayout = (LinearLayout) findViewById(R.id.contacts_info_homepage_layout);
        this.addressListLayout = (LinearLayout) findViewById(R.id.contacts_info_address_layout);
        this.birthdayListLayout = (LinearLayout) findViewById(R.id.contacts_info_birthday_layout);
        this.dateListLayout = (LinearLayout) findViewById(R.id.contacts_info_date_layout);
        this.memberLayout = (LinearLayout) findViewById(R.id.contacts_info_member_layout);
        this.imListLayout = (LinearLayout) findViewById(R.id.contacts_info_im_layout);
        this.noteLayout = (LinearLayout) findViewById(R.id.contacts_info_note_layout);
        this.createLayout = (LinearLayout) findViewById(R.id.contacts_info_create_layout);
        this.scrollContainer = (RelativeLayout) findViewById(R.id.scroll_view_container);
        this.detailsScrollView = (ScrollView) findViewById(R.id.scroll_view_details);
        this.operationsScrollLayout = (LinearLayout) findViewById(R.id.contacts_info_operations_scroll);
        this.operationsBottomLayout = (LinearLayout) findViewById(R.id.contacts_info_operations_bottom);
        this.blockBottomView = (TextView) findViewById(R.id.contacts_info_operations_bottom_block);
        this.favoriteBottomView = (TextView) findViewById(R.id.contacts_info_operations_bottom_favorite);
        this.blockScrollView = (TextView) findViewById(R.id.contacts_info_operations_scroll_block);
        this.favoriteScrollView = (TextView) findViewById(R.id.contacts_info_operations_scroll_favorite);
        View addFriendLayout = findViewById(R.id.ll_add_friend);
        View sendMsgLayout = findViewById(R.id.ll_sms);
        addFriendLayout.setOnClickListener(this);
        sendMsgLayout.setOnClickListener(this);
    }

    private void bindClickListeners() {
        // Hides the add-friend and sms row by default; only showFollowerInfo and showUnknownInfo
        // show it again.
        this.operationView.setVisibility(8);
        this.backLayout.setOnClickListener(this);
        this.editButtonLayout.setOnClickListener(this);
        this.callButtonLayout.setOnClickListener(this);
        this.msgButtonLayout.setOnClickListener(this);
        this.pttButtonLayout.setOnClickListener(this);
        this.inviteButton.setOnClickListener(this);
        this.createLayout.setOnClickListener(this);
        this.editNicknameButton.setOnClickListener(this);
        this.cancelLayout.setOnClickListener(this);
        this.blockBottomView.setOnClickListener(this);
        this.favoriteBottomView.setOnClickListener(this);
        this.blockScrollView.setOnClickListener(this);
        this.favoriteScrollView.setOnClickListener(this);
    }

    /**
     * Needs listItemModel to be set. The menu appears only for a positive user id and offers two
     * entries, in this order, with matching icons: edit name, then delete and block. For any other
     * id the method just logs an error.
     */
    private void showNicknameMenu() {
        String string = getResources().getString(R.string.menu_edit_name);
        getResources().getString(R.string.contacts_edit_title);
        String delete = getResources().getString(R.string.menu_delete_block);
        ContextMenuDialog dialog = new ContextMenuDialog(this);
        if (this.listItemModel.getUserId() > 0) {
            DTLog.i(TAG, "dtusermodel userid is " + this.listItemModel.getUserId() + " contactid is " + this.listItemModel.getContactId());
            dialog.setItems(new String[]{string, delete}, new int[]{R.drawable.popup_menu_icon_edit, R.drawable.popup_menu_icon_delete});
            dialog.setOnItemClickListener(new NicknameMenuCallback(this, dialog));
            dialog.show(this.editButtonLayout);
            return;
        }
        DTLog.e(TAG, "User ID is " + this.listItemModel.getUserId());
    }

    /**
     * Offered only for a positive contact id; the two entries are edit contact, then delete
     * contact. Otherwise the method just logs.
     */
    private void showSystemContactMenu() {
        if (this.listItemModel.getContactId() > 0) {
            String title = getResources().getString(R.string.contacts_edit_title);
            String delete = getResources().getString(R.string.contacts_delete_contact);
            ContextMenuDialog dialog = new ContextMenuDialog(this);
            dialog.setItems(new String[]{title, delete}, new int[]{R.drawable.popup_menu_icon_edit, R.drawable.popup_menu_icon_delete});
            dialog.setOnItemClickListener(new SystemMenuCallback(this, dialog));
            dialog.show(this.editButtonLayout);
            return;
        }
        DTLog.e(TAG, "Contact ID is " + this.listItemModel.getContactId());
    }

    /**
     * Each call creates a new query handler and stores it in queryHandler, replacing any earlier
     * one before the lookup by id starts.
     */
    private void loadContactById(String contactIdString) {
        DTLog.d(TAG, "initUIBaseOnID, contactIdString:" + contactIdString);
        this.queryHandler = new ContactQueryHandler(this, DTApplication.getInstance().getContentResolver());
        ContactLoader.queryContact(contactIdString, this.queryHandler);
    }

    /**
     * Fills the whole screen from a ContactBean. A null bean leaves every view as refreshView set
     * it.
     */
    private void showContactBean(ContactBean bean) {
        DTLog.d(TAG, "initUIBaseOnModel");
        if (bean != null) {
            long userId = 0L;
            try {
                // A missing or non-numeric user id leaves userId at 0, which skips saving the head
                // image below and passes 0 to the fallback head image calls.
                userId = Long.parseLong(bean.getUserId());
            } catch (NumberFormatException e) {
                DTLog.i(TAG, "failed to parse user id");
            }
            if (bean.getImage() != null) {
                this.headImageBytes = DTBase64.decode(bean.getImage(), 0);
                if (userId != 0L) {
                    HeadImgMgr.getInstance().saveHeadImg(userId, HeadImgMgr.HeaderType.Elrania, this.headImageBytes);
                }
                // If the decoded bytes do not form a bitmap, decodeByteArray returns null and the
                // generated head image is used instead.
                Bitmap bitmap = BitmapFactory.decodeByteArray(this.headImageBytes, 0, this.headImageBytes.length);
                if (bitmap != null) {
                    this.photoView.setImageBitmap(HeadImgMgr.getInstance().toRoundBitmap(bitmap));
                } else {
                    HeadImgMgr.getInstance().displayContactHeadImg(0L, userId, 0L, null, null, bean.getDisplayName(), this.photoView);
                }
            } else {
                // Without an image, the first phone number is passed along with the name to build
                // the fallback head image.
                HeadImgMgr.getInstance().displayContactHeadImg(0L, userId, 0L, null, bean.getPhoneNumberAt(0), bean.getDisplayName(), this.photoView);
            }
            String displayName = bean.getDisplayName();
            if (displayName != null && !"".equals(displayName)) {
                this.titleText.setText(displayName);
                this.nameText.setText(displayName);
            } else {
                this.titleText.setText(R.string.info);
                // With no name, the title falls back to the generic info string and the name line
                // is removed.
                this.nameText.setVisibility(8);
            }
            this.statusText.setVisibility(8);
            // Joins the job title, organization and department with single spaces, skipping null
            // parts. For example, "Manager", null and "Sales" give "Manager Sales", and all three
            // null give "", which hides the company line.
            String company = (bean.getJobtitle() == null ? "" : bean.getJobtitle() + " ")
                    + (bean.getOrganization() == null ? "" : bean.getOrganization() + " ")
                    + (bean.getDepartment() == null ? "" : bean.getDepartment());
            if (!company.trim().equals("")) {
                this.companyView.setText(company);
                this.companyView.setVisibility(0);
            } else {
                this.companyView.setVisibility(8);
            }
            this.phoneLayout.removeAllViews();
            this.phoneViews.clear();
            ArrayList<Map<String, String>> phoneArray = bean.getPhoneArray();
            this.phoneNumbers.clear();
            if (phoneArray != null) {
                for (int i = 0; i < phoneArray.size(); i++) {
                    int type = ContactTypeParser.parsePhoneType(phoneArray.get(i).get(ContactKeys.PHONE_TYPE));
                    String number = phoneArray.get(i).get(ContactKeys.PHONE_NUMBER);
                    // Types below 1 are raised to 1 so the later label index type - 1 is at least
                    // 0; a parsed 0 therefore shows the first label.
                    if (type < 1) {
                        type = 1;
                    }
                    String phone = processPhoneNumber(number);
                    // processPhoneNumber can return null when parsing fails; the raw number is
                    // then kept so the row is still shown.
                    if (phone == null) {
                        phone = number;
                    }
                    this.phoneNumbers.add(phone);
                    // Card numbers get user id 0 and no registered icon, so every card row is
                    // treated as belonging to a non-user.
                    addPhoneItem(ContactTypeLabels.phoneTypeLabel(type), phone, 0L, false);
                }
            }
            this.emailLayout.removeAllViews();
            this.emailViews.clear();
            ArrayList<Map<String, String>> emailArray = bean.getEmailArray();
            if (emailArray != null) {
                for (int i = 0; i < emailArray.size(); i++) {
                    int type = ContactTypeParser.parseEmailType(emailArray.get(i).get(ContactKeys.EMAIL_TYPE));
                    if (type < 1) {
                        type = 1;
                    }
                    String email = emailArray.get(i).get(ContactKeys.EMAIL_ADDRESS);
                    // Email labels come from EMAIL_TYPE_LABELS at index type - 1, after the same
                    // lower clamp.
                    addEmailItem(this.emailLayout, ContactTypeLabels.EMAIL_TYPE_LABELS[type - 1], email);
                }
            }
            this.homepageLayout.removeAllViews();
            ArrayList<Map<String, String>> urlArray = bean.getUrlArray();
            if (urlArray != null) {
                for (int i = 0; i < urlArray.size(); i++) {
                    int type = ContactTypeParser.parseUrlType(urlArray.get(i).get(ContactKeys.URL_TYPE));
                    String url = urlArray.get(i).get(ContactKeys.URL_VALUE);
                    if (type < 1) {
                        type = 1;
                    }
                    addTypedInfoItem(this.homepageLayout, ContactTypeLabels.URL_TYPE_LABELS[type - 1], url);
                }
            }
            this.addressListLayout.removeAllViews();
            this.addressViews.clear();
            ArrayList<Map<String, String>> addressArray = bean.getAddressArray();
            if (addressArray != null) {
                for (int i = 0; i < addressArray.size(); i++) {
                    int type = ContactTypeParser.parseAddressType(addressArray.get(i).get(ContactKeys.ADDRESS_TYPE));
                    String country = addressArray.get(i).get(ContactKeys.ADDRESS_COUNTRY);
                    String province = addressArray.get(i).get(ContactKeys.ADDRESS_PROVINCE);
                    String city = addressArray.get(i).get(ContactKeys.ADDRESS_CITY);
                    String street = addressArray.get(i).get(ContactKeys.ADDRESS_STREET);
                    String code = addressArray.get(i).get(ContactKeys.ADDRESS_CODE);
                    if (type < 1) {
                        type = 1;
                    }
                    addAddressItem(ContactTypeLabels.ADDRESS_TYPE_LABELS[type - 1], country, province, city, street, code);
                }
            }
            // Birthday and note go through addValueItem, which adds a row only when the text is
            // non-empty.
            String birthday = bean.getBirthday();
            addValueItem(this.birthdayListLayout, this.activity.getResources().getString(R.string.profile_birthday), birthday);
            this.dateListLayout.removeAllViews();
            ArrayList<Map<String, String>> dateArray = bean.getDateArray();
            if (dateArray != null) {
                for (int i = 0; i < dateArray.size(); i++) {
                    int type = ContactTypeParser.parseDateType(dateArray.get(i).get(ContactKeys.DATE_TYPE));
                    String date = dateArray.get(i).get(ContactKeys.DATE_VALUE);
                    if (type < 1) {
                        type = 1;
                    }
                    addTypedInfoItem(this.dateListLayout, ContactTypeLabels.DATE_TYPE_LABELS[type - 1], date);
                }
            }
            this.imListLayout.removeAllViews();
            ArrayList<Map<String, String>> imArray = bean.getImArray();
            if (imArray != null) {
                for (int i = 0; i < imArray.size(); i++) {
                    int type = ContactTypeParser.parseAddressType(imArray.get(i).get(ContactKeys.IM_TYPE));
                    String im = imArray.get(i).get(ContactKeys.IM_VALUE);
                    if (type < 1) {
                        type = 1;
                    }
                    addTypedInfoItem(this.imListLayout, ContactTypeLabels.ADDRESS_TYPE_LABELS[type - 1], im);
                }
            }
            String note = bean.getNote();
            addValueItem(this.noteLayout, this.activity.getResources().getString(R.string.contacts_add_notes), note);
            // Divider runs are fixed only once all rows exist, because the last row of each group
            // has to be known.
            updateDividers(this.phoneViews);
            updateDividers(this.emailViews);
            updateDividers(this.typedViews);
            updateDividers(this.valueViews);
            updateDividers(this.addressViews);
        }
    }

    /**
     * Shows a TYPE_ELRANIA or INFO entry. The contact details come from the asynchronous lookup
     * when the model has a contact id; otherwise the model's flag decides between the profile
     * label (flag 1) and a stored profile (flag 16).
     */
    private void showElraniaInfo(Intent intent) {
        this.operateLayout.setVisibility(0);
        this.listItemModel = (ContactListItemModel) intent.getSerializableExtra("ContactModel");
        DTLog.d(TAG, "showDingoneInfo userId = " + this.listItemModel.getUserId() + " name = " + this.listItemModel.getContactNameForUI());
        this.currentUserId = this.listItemModel.getUserId();
        updateElraniaName();
        this.inviteButton.setVisibility(8);
        String status = UserStatusFormatter.getStatusText(Long.valueOf(this.listItemModel.getUserId()), false);
        if (status == null || !status.isEmpty()) {
            this.statusText.setVisibility(0);
        } else {
            this.statusText.setVisibility(8);
        }
        this.statusText.setText(status);
        this.idText.setText("" + this.listItemModel.getElraniaId());
        HeadImgMgr.getInstance().displayHeadImg(this.listItemModel.getContactId(), this.listItemModel.getUserId(), this.listItemModel.getSocialID(), null, this.photoView);
        DTLog.d(TAG, "showDingoneInfo, contact id:" + this.listItemModel.getContactId() + "; flag:" + this.listItemModel.getFlag());
        // A non-zero contact id means system contact data is available, so the flag branch is
        // skipped entirely.
        if (this.listItemModel.getContactId() != 0) {
            loadContactById("" + this.listItemModel.getContactId());
        } else {
            switch (this.listItemModel.getFlag()) {
                case 1:
                    this.elraniaProfileText.setVisibility(0);
                    break;
                case 16: {
                    // The stored profile may be absent, in which case the profile rows stay hidden
                    // as bindProfileViews left them.
                    DTUserProfileInfo profile = ContactDataLoader.getUserProfile(this.listItemModel.getUserId());
                    DTLog.d(TAG, "DTUserProfileInfo, info:" + profile);
                    if (profile != null) {
                        showProfile(profile);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Unlike showContactInfo, this path can show both block and favorite buttons, and it reads
        // the favorite state by user id.
        showBlockOption(this.listItemModel);
        showFavoriteOption(this.listItemModel);
        refreshFavoriteText(false);
    }

    /**
     * Builds the text used for both the name line and the title. With the number shown: no
     * nickname gives raw name + number, and a nickname gives nickname + number + raw name. Without
     * it: nickname "Bo" and raw name "Robert" give "Bo(Robert)", and no nickname gives the raw
     * name.
     */
    final void updateElraniaName() {
        boolean noNick = this.listItemModel.getNickName() == null || this.listItemModel.getNickName().isEmpty();
        DTLog.d(TAG, "resetElraniaNameTextView, noNick:" + noNick);
        String contactNameRaw = this.listItemModel.getContactNameRaw();
        String contactShowNum = this.listItemModel.getContactShowNumString();
        String nickName = this.listItemModel.getNickName();
        DTLog.d(TAG, "resetElraniaNameTextView, contactNameRaw:" + contactNameRaw);
        DTLog.d(TAG, "resetElraniaNameTextView, contactShowNum:" + contactShowNum);
        DTLog.d(TAG, "resetElraniaNameTextView, nickName:" + nickName);
        DTLog.d(TAG, "resetElraniaNameTextView, isNeedShowNum:" + this.listItemModel.isNeedShowNum());
        // In this branch the id fallback below is not applied, and the result is written out
        // immediately.
        if (this.listItemModel.isNeedShowNum()) {
            String name;
            if (noNick) {
                name = this.listItemModel.getContactNameRaw() + this.listItemModel.getContactShowNumString();
            } else {
                name = this.listItemModel.getNickName() + this.listItemModel.getContactShowNumString() + this.listItemModel.getContactNameRaw();
            }
            this.nameText.setText(name);
            this.titleText.setText(name);
            return;
        }
        String name;
        if (noNick) {
            name = this.listItemModel.getContactNameRaw();
        } else {
            name = this.listItemModel.getNickName() + "(" + this.listItemModel.getContactNameRaw() + ")";
        }
        // With no usable name, the Elrania id label plus the id becomes the name. The separate id
        // row is then hidden so the id does not appear twice.
        if (name == null || name.isEmpty()) {
            name = this.activity.getResources().getString(R.string.elrania_id) + this.listItemModel.getElraniaId();
            if (this.idLayout != null) {
                this.idLayout.setVisibility(8);
            }
        }
        this.nameText.setText(name);
        this.titleText.setText(name);
    }

    /**
     * Makes the target section visible, inflates one row without a parent, fills label and value,
     * and records the row in typedViews for the divider pass.
     */
    private void addTypedInfoItem(LinearLayout layout, int typeName, String value) {
        layout.setVisibility(0);
        LayoutInflater mInflater = (LayoutInflater) getSystemService("layout_inflater");
        View v = mInflater.inflate(R.layout.contacts_info_item, null);
        TextView tv_label = (TextView) v.findViewById(R.id.contacts_info_item_type);
        TextView tv_value = (TextView) v.findViewById(R.id.contacts_info_item_value);
        v.findViewById(R.id.deviler_view);
        tv_label.setText(typeName);
        tv_value.setText(value);
        layout.addView(v);
        this.typedViews.add(v);
    }

    /**
     * Adds one email row. The address is MD5-hashed and looked up among known contacts; a match
     * shows the email logo in the call area while hiding its call and sms icons, so the row marks
     * membership but offers no action.
     */
    final void addEmailItem(LinearLayout layout, int typeName, String value) {
        layout.setVisibility(0);
        LayoutInflater mInflater = (LayoutInflater) getSystemService("layout_inflater");
        View v = mInflater.inflate(R.layout.contacts_info_item, null);
        LinearLayout callLayout = (LinearLayout) v.findViewById(R.id.contacts_info_item_call_layout);
        TextView tv_label = (TextView) v.findViewById(R.id.contacts_info_item_type);
        TextView tv_value = (TextView) v.findViewById(R.id.contacts_info_item_value);
        ImageView imgIcon = (ImageView) v.findViewById(R.id.contacts_info_item_img);
        tv_label.setText(typeName);
        tv_value.setText(value);
        // Mark addresses that belong to a known Elrania contact.
        if (ContactManager.getInstance().findContactByEmailHash(DtUtil.md5HexDigest(value)) != null) {
            callLayout.setVisibility(0);
            imgIcon.setVisibility(0);
            imgIcon.setImageResource(R.drawable.icon_email_logo);
            ImageView iv_call_item = (ImageView) v.findViewById(R.id.contacts_info_item_call);
            ImageView iv_sms_item = (ImageView) v.findViewById(R.id.contacts_info_item_sms);
            iv_call_item.setVisibility(8);
            iv_sms_item.setVisibility(8);
        }
        layout.addView(v);
        this.emailViews.add(v);
    }

    /**
     * A null or empty value adds nothing and leaves the section's visibility unchanged.
     */
    private void addValueItem(LinearLayout layout, String key, String value) {
        if (value != null && !value.isEmpty()) {
            layout.setVisibility(0);
            LayoutInflater mInflater = (LayoutInflater) getSystemService("layout_inflater");
            View v = mInflater.inflate(R.layout.contacts_info_item, null);
            TextView tv_label = (TextView) v.findViewById(R.id.contacts_info_item_type);
            TextView tv_value = (TextView) v.findViewById(R.id.contacts_info_item_value);
            v.findViewById(R.id.deviler_view);
            tv_label.setText(key);
            tv_value.setText(value);
            layout.addView(v);
            this.valueViews.add(v);
        }
    }

    // Shows the divider under every item except the last one.
    private void updateDividers(ArrayList<View> list) {
        // Null or empty lists are ignored. For three rows the dividers end up visible, visible,
        // gone; a single row goes straight to gone.
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                View deviderView = list.get(0).findViewById(R.id.deviler_view);
                deviderView.setVisibility(8);
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                View deviderView = list.get(i).findViewById(R.id.deviler_view);
                deviderView.setVisibility(0);
                if (i == list.size() - 1) {
                    deviderView.setVisibility(8);
                }
            }
        }
    }

    /**
     * Adds one phone row whose whole background, call icon and sms icon each get their own
     * listener carrying the number and userID. isRegisted only toggles the small image next to the
     * number.
     */
    private void addPhoneItem(int typeName, String value, long userID, boolean isRegisted) {
        DTLog.d(TAG, "initPhoneLayout, num:" + value);
        this.phoneLayout.setVisibility(0);
        LayoutInflater mInflater = (LayoutInflater) getSystemService("layout_inflater");
        View v = mInflater.inflate(R.layout.contacts_info_item, null);
        LinearLayout callLayout = (LinearLayout) v.findViewById(R.id.contacts_info_item_call_layout);
        TextView tv_label = (TextView) v.findViewById(R.id.contacts_info_item_type);
        TextView tv_value = (TextView) v.findViewById(R.id.contacts_info_item_value);
        ImageView imgIcon = (ImageView) v.findViewById(R.id.contacts_info_item_img);
        ImageView iv_call_item = (ImageView) v.findViewById(R.id.contacts_info_item_call);
        ImageView iv_sms_item = (ImageView) v.findViewById(R.id.contacts_info_item_sms);
        tv_label.setText(typeName);
        tv_value.setText(value);
        imgIcon.setVisibility(isRegisted ? 0 : 8);
        iv_call_item.setVisibility(0);
        iv_sms_item.setVisibility(0);
        // When opened from the keypad, the sms icon is removed from every phone row.
        if (this.launchPoint == LaunchPoint.LAUNCH_POINT_KEYPAD) {
            iv_sms_item.setVisibility(8);
        }
        callLayout.setVisibility(0);
        RelativeLayout itemBgLayout = (RelativeLayout) v.findViewById(R.id.contacts_info_item_bg_layout);
        itemBgLayout.setOnClickListener(new CallItemClickListener(this, value, userID));
        CallClickListener callClickListener = new CallClickListener(this, value, userID);
        iv_call_item.setOnClickListener(callClickListener);
        SmsClickListener smsClickListener = new SmsClickListener(this, userID, value);
        iv_sms_item.setOnClickListener(smsClickListener);
        this.phoneLayout.addView(v);
        this.phoneViews.add(v);
    }

    /**
     * Turns a tapped number into a call. The parsed form is used when available; otherwise the raw
     * number is accepted if a country code can be found for it and it is longer than 7 characters,
     * for example an 8-digit number with a known country code.
     */
    private void onClickCall(String num, long userId, View v, boolean directDial) {
        DTLog.d(TAG, "onClickCall num = " + num);
        String parserString = PhoneNumberParser.parserPhoneNumber(num);
        DTLog.d(TAG, "Parsed number " + parserString);
        if (parserString == null && !"".equals(DtUtil.getCountryCodeByPhoneNumber(num)) && num.length() > 7) {
            parserString = num;
        }
        // Special numbers, and raw input that is neither all digits nor starting with '+', fall
        // through to notifyNoCountryCode, as does a number that could not be parsed or accepted.
        if (parserString != null && !PhoneNumberFormatter.isSpecialNumber(parserString) && DtUtil.isPureDigitalOrStartWithPlus(num)) {
            this.dialUserId = userId;
            this.dialNumber = parserString;
            // A direct dial is made only when the number has no Elrania user behind it (userId <=
            // 0). Otherwise the options dialog opens, told whether a Elrania user exists.
            if (directDial && this.dialUserId <= 0L) {
                CallDialer2.dial(this.activity, this.dialNumber, this.listItemModel);
            } else {
                showCallOptions();
                // The first option tells the dialog whether an app user exists for this number.
                this.callOptionsDialog.setOptions(this.dialUserId > 0L, this.dialNumber);
                this.callOptionsDialog.show(v);
            }
            return;
        }
        notifyNoCountryCode(num);
    }

    /**
     * Broadcasts the number with layout index 2 under the no-country-code action and then closes
     * this screen.
     */
    private void notifyNoCountryCode(String num) {
        DTLog.d(TAG, "no country code for this phone number=" + num);
        Intent intent = new Intent(BroadcastActions.NO_COUNTRY_CODE_FOR_PHNE_NUMBER);
        intent.putExtra("layout_index", 2);
        intent.putExtra("phone_number", num);
        this.activity.sendBroadcast(intent);
        finish();
    }

    /**
     * Adds one address row. Each part is made visible and filled only when it is not equal to "",
     * and the row joins addressViews for the divider pass.
     */
    final void addAddressItem(int typeName, String country, String province, String city, String street, String code) {
        this.addressListLayout.setVisibility(0);
        LayoutInflater mInflater = (LayoutInflater) getSystemService("layout_inflater");
        View v = mInflater.inflate(R.layout.contacts_info_item_address, null);
        TextView tv_label = (TextView) v.findViewById(R.id.contacts_info_item_address_type);
        TextView tv_country_value = (TextView) v.findViewById(R.id.contacts_info_item_address_country);
        TextView tv_province_value = (TextView) v.findViewById(R.id.contacts_info_item_address_province);
        TextView tv_city_value = (TextView) v.findViewById(R.id.contacts_info_item_address_city);
        TextView tv_street_value = (TextView) v.findViewById(R.id.contacts_info_item_address_street);
        TextView tv_code_value = (TextView) v.findViewById(R.id.contacts_info_item_address_code);
        tv_label.setText(typeName);
        if (!"".equals(country)) {
            tv_country_value.setVisibility(0);
            tv_country_value.setText(country);
        }
        if (!"".equals(province)) {
            tv_province_value.setVisibility(0);
            tv_province_value.setText(province);
        }
        if (!"".equals(city)) {
            tv_city_value.setVisibility(0);
            tv_city_value.setText(city);
        }
        if (!"".equals(street)) {
            tv_street_value.setVisibility(0);
            tv_street_value.setText(street);
        }
        if (!"".equals(code)) {
            tv_code_value.setVisibility(0);
            tv_code_value.setText(code);
        }
        this.addressListLayout.addView(v);
        this.addressViews.add(v);
    }

    /**
     * Shows the loading indicator with the wait text; WaitingCallback receives its callback.
     */
    final void showWaitingDialog() {
        showLoading(R.string.wait, new WaitingCallback(this));
    }

    /**
     * Opens the block confirmation with PromptCallback. It is reached from both block buttons and
     * from ACTION_CODE 20.
     */
    final void showPromptDialog() {
        ActivityLauncher.showBlockDialog(this.activity, new PromptCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.profile_btn_cancle) {
            // Cancel only clears the nickname text; it does not leave edit mode.
            this.nicknameEdit.setText("");
        } else if (id == R.id.profile_btn_edit_nickname) {
            enterNicknameEdit();
        } else if (id == R.id.contacts_info_back) {
            finish();
        } else if (id == R.id.contacts_info_edit) {
            // TYPE_ELRANIA and INFO open the nickname menu, TYPE_SYSTEM the contact menu, and any
            // other type does nothing.
            switch (this.mType) {
                case TYPE_ELRANIA:
                    showNicknameMenu();
                    return;
                case TYPE_SYSTEM:
                    showSystemContactMenu();
                    return;
                case INFO:
                    showNicknameMenu();
                    return;
                default:
                    return;
            }
        } else if (id == R.id.contacts_info_elrania_btn_call) {
            AnalyticsTracker.getInstance().trackEvent("contactInfo", "freeCallBtn", 0L);
            // Requires listItemModel; the call button is visible only on the show paths that set
            // it.
            callUser(this.listItemModel.getUserId());
        } else if (id == R.id.contacts_info_elrania_btn_msg) {
            AnalyticsTracker.getInstance().trackEvent("contactInfo", "messageBtn", 0L);
            DTLog.d(TAG, "contacts_info_elrania_btn_msg--------clicked");
            // Opens the conversation for the shown user and closes this screen so that back
            // returns to the caller.
            MessageManager.getInstance().openConversation(String.valueOf(this.listItemModel.getUserId()), this);
            finish();
        } else if (id == R.id.contacts_info_elrania_btn_ptt) {
            AnalyticsTracker.getInstance().trackEvent("contactInfo", "pushTalkBtn", 0L);
            startPtt();
        } else if (id == R.id.ll_add_friend) {
            // A follower with a Elrania id above 0 is added by its own user id. Every other case
            // uses dtContact, which only the TYPE_UNKNOWN path sets.
            if (this.followerInfo != null && this.followerInfo.getElraniaID() > 0) {
                FriendRequestQuota.addFriend(this.activity, this.followerInfo.getUserID(), false);
            } else {
                FriendRequestQuota.addFriend(this.activity, this.dtContact.getUserId(), false);
            }
        } else if (id == R.id.ll_sms) {
            // Uses currentUserId, which the follower and unknown paths, the only ones that show
            // this row, have already set.
            MessageManager.getInstance().openConversation(String.valueOf(this.currentUserId), this);
            finish();
        } else if (id == R.id.contact_info_invite_btn) {
            AnalyticsTracker.getInstance().trackEvent("contactInfo", "inviteBtn", 0L);
            // Inviting needs the user's own full name. A missing profile or an empty name first
            // opens the set-name dialog, whose InviteCallback continues afterwards; otherwise the
            // invite list opens directly.
            String fullName = "";
            if (ProfileManager.getMyProfile() != null) {
                fullName = ProfileManager.getMyProfile().getFullName();
            }
            if (fullName == null || "".equals(fullName)) {
                FriendRequestQuota.showSetNameDialog(this, new InviteCallback(this));
            } else {
                inviteAll();
            }
        } else if (id == R.id.contacts_info_create_layout) {
            // Saves the CARD's ContactBean as a contact; the create layout is shown only for CARD,
            // so contactBean is set here.
            ContactCacheManager.addContact(this, this.contactBean);
        } else if (id == R.id.contacts_info_operations_bottom_block || id == R.id.contacts_info_operations_scroll_block) {
            showPromptDialog();
        } else if (id == R.id.contacts_info_operations_bottom_favorite || id == R.id.contacts_info_operations_scroll_favorite) {
            toggleFavorite();
        }
    }

    /**
     * Needs listItemModel, which holds for every caller: the favorite buttons are made visible
     * only by showFavoriteOption, and only the paths that set listItemModel call it. CARD,
     * follower and unknown types fall through both branches and change nothing.
     */
    private void toggleFavorite() {
        long contactId = this.listItemModel.getContactId();
        long userId = this.currentUserId;
        // Elrania users are checked by user id and system contacts by contact id. Elrania
        // changes refresh lists 1 and 2, system contact changes only list 2.
        if (this.mType == Type.TYPE_ELRANIA || this.mType == Type.INFO) {
            // Each branch checks favorite state with the same key that refreshFavoriteText uses
            // for that type, so the label flips in step with the stored state.
            if (FavoriteManager.getInstance().isUserFavorite(userId)) {
                FavoriteManager.getInstance().removeFavorite(userId, contactId);
            } else {
                FavoriteManager.getInstance().addFavorite(userId, contactId);
            }
            refreshFavoriteText(false);
            LayoutContacts.refreshList(1);
            LayoutContacts.refreshList(2);
        } else if (this.mType == Type.TYPE_SYSTEM) {
            if (FavoriteManager.getInstance().isContactFavorite(contactId)) {
                FavoriteManager.getInstance().removeFavorite(userId, contactId);
            } else {
                FavoriteManager.getInstance().addFavorite(userId, contactId);
            }
            refreshFavoriteText(true);
            LayoutContacts.refreshList(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled results and request codes other than 5020 are
        // ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 5020:
                    switch (this.mType) {
                        case CARD:
                            DTLog.d("Contact", "XXXXXX CARD begin initialize elrania");
                            // For a CARD the contact list is reloaded and a short, centred toast
                            // confirms the save while this screen stays open.
                            ContactDataLoader.reloadContacts();
                            Toast toast = Toast.makeText(this, getResources().getString(R.string.contact_saved), 0);
                            toast.setGravity(17, 0, 0);
                            toast.show();
                            return;
                        default:
                            // For other types RESULT_OK is passed back and the screen closes; only
                            // TYPE_ELRANIA and TYPE_SYSTEM were started for a result.
                            setResult(-1);
                            finish();
                            return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Starts a free call to the given user id through CallDialer.
     */
    private void callUser(long userId) {
        CallDialer.startFreeCall(this.activity, userId);
    }

    /**
     * With a connection, the talk starts and this screen closes. Offline, a network error dialog
     * appears only when the app is in the foreground with a current activity; otherwise nothing
     * happens.
     */
    private void startPtt() {
        if (AppConnectionManager.getInstance().isConnected()) {
            PttManager.getInstance().startTalk(this.listItemModel.getUserId(), false, this);
            finish();
        } else if (!DTApplication.getInstance().isInBackground() && DTApplication.getInstance().getCurrentActivity() != null) {
            ActivityLauncher.showNetworkErrorDialog(DTApplication.getInstance().getCurrentActivity());
        }
    }

    // Offers the phone numbers for inviting; falls back to the e-mail addresses when there are none.
    final void inviteAll() {
        if (this.phoneLayout != null) {
            // Labels and numbers are read back from the displayed phone rows, so the list matches
            // exactly what is on screen.
            int count = this.phoneLayout.getChildCount();
            if (count > 0) {
                String[] values = new String[count];
                String[] items = new String[count];
                for (int i = 0; i < count; i++) {
                    View item = this.phoneLayout.getChildAt(i);
                    TextView tv_label = (TextView) item.findViewById(R.id.contacts_info_item_type);
                    TextView tv_value = (TextView) item.findViewById(R.id.contacts_info_item_value);
                    String label = tv_label.getText().toString();
                    String phone = tv_value.getText().toString();
                    // items and values are parallel arrays: label "Mobile" with number "5550100"
                    // gives the item "Mobile    5550100" (four spaces) and the value "5550100" at
                    // the same index.
                    items[i] = label + "    " + phone;
                    values[i] = phone;
                }
                ListDialogs.showListDialog(this.activity, this.activity.getResources().getString(R.string.info_btn_invite_all), this.activity.getResources().getString(R.string.info_btn_invite_all_tip), items, null, new InviteAllCallback(this, items, values));
                return;
            }
        }
        if (this.emailLayout != null) {
            int count = this.emailLayout.getChildCount();
            DTLog.d(TAG, "count:" + count);
            if (count > 0) {
                String[] values = new String[count];
                ArrayList<String> emails = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    TextView tv_value = (TextView) this.emailLayout.getChildAt(i).findViewById(R.id.contacts_info_item_value);
                    emails.add(tv_value.getText().toString());
                    values[i] = tv_value.getText().toString();
                }
                // In the email case the addresses themselves serve as both the shown items and the
                // values.
                ListDialogs.showListDialog(this.activity, this.activity.getResources().getString(R.string.info_btn_invite_all), this.activity.getResources().getString(R.string.contact_info_invite_eamil), values, null, new InviteEmailCallback(this, values));
            }
        }
    }

    @Override
    public void onResponse(int msgType, Object data) {
        // Only event 276, the profile download that refreshView registered for, is handled; any
        // other type is ignored.
        switch (msgType) {
            case 276: {
                DTDownloadProfileResponse response = (DTDownloadProfileResponse) data;
                // Only a successful response is used, and only while showing a follower or an
                // unknown contact. The profile is cached first so the next visit finds it without
                // downloading again.
                if (response.getErrCode() == 0 && (this.mType == Type.TYPE_FOLLOWER_INFO || this.mType == Type.TYPE_UNKNOWN)) {
                    DTUserProfileInfo profile = response.getProfileInfo();
                    UserProfileCache.getInstance().putProfile(profile);
                    showProfile(profile);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Fills the profile rows from a downloaded or cached profile; a null profile changes nothing.
     */
    private void showProfile(DTUserProfileInfo profile) {
        if (profile != null) {
            DTLog.d(TAG, "gender = " + profile.getGender());
            // Gender -1 hides the row, 0 shows male, and any other value shows female.
            if (profile.getGender() == -1) {
                this.genderLayout.setVisibility(8);
            } else {
                this.genderLayout.setVisibility(0);
                if (profile.getGender() == 0) {
                    this.genderText.setText(getResources().getString(R.string.male));
                    this.genderIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_profile_male));
                } else {
                    this.genderText.setText(getResources().getString(R.string.female));
                    this.genderIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_profile_female));
                }
            }
            String birthday = profile.getBirthday();
            DTLog.d(TAG, "birthday = " + birthday);
            if (birthday != null && !birthday.isEmpty()) {
                this.birthdayLayout.setVisibility(0);
                this.birthdayText.setText(profile.getBirthday());
            } else {
                this.birthdayLayout.setVisibility(8);
            }
            // The divider between gender and birthday shows only when both rows are visible;
            // company and school use the same rule below.
            if (this.genderLayout.getVisibility() == 0 && this.birthdayLayout.getVisibility() == 0) {
                this.birthdayDivider.setVisibility(0);
            } else {
                this.birthdayDivider.setVisibility(8);
            }
            String company = profile.getCompany();
            String school = profile.getSchool();
            DTLog.d(TAG, "company = " + company);
            DTLog.d(TAG, "school = " + school);
            if (company != null && !company.isEmpty()) {
                this.companyLayout.setVisibility(0);
                this.companyText.setText(company);
            } else {
                this.companyLayout.setVisibility(8);
            }
            if (school != null && !school.isEmpty()) {
                this.schoolLayout.setVisibility(0);
                this.schoolText.setText(school);
            } else {
                this.schoolLayout.setVisibility(8);
            }
            if (this.companyLayout.getVisibility() == 0 && this.schoolLayout.getVisibility() == 0) {
                this.companySchoolDivider.setVisibility(0);
            } else {
                this.companySchoolDivider.setVisibility(8);
            }
            String aboutme = profile.getAboutme();
            if (aboutme == null || aboutme.isEmpty()) {
                this.aboutMeLayout.setVisibility(8);
            } else {
                this.aboutMeLayout.setVisibility(0);
                this.aboutMeText.setText(profile.getAboutme());
            }
            // Missing address parts become "", so the three text views are cleared rather than
            // left with old text.
            String country = "";
            if (profile.getAddress_country() != null && !profile.getAddress_country().isEmpty()) {
                country = profile.getAddress_country();
            }
            String city = "";
            if (profile.getAddress_city() != null && !profile.getAddress_city().isEmpty()) {
                city = profile.getAddress_city();
            }
            String state = "";
            if (profile.getAddress_state() != null && !profile.getAddress_state().isEmpty()) {
                state = profile.getAddress_state();
            }
            // The address row is only ever made visible here. When all three parts are empty it
            // keeps the hidden state from bindProfileViews.
            if (!country.isEmpty() || !city.isEmpty() || !state.isEmpty()) {
                this.addressLayout.setVisibility(0);
                this.countryText.setText(country);
                this.cityText.setText(city);
                this.stateText.setText(state);
            }
        }
    }

    @Override
    public void onSecondaryResponse(int msgType, Object data) {
    }

    /**
     * Needs listItemModel. It swaps the display layout for the edit layout, prefills the current
     * name with the whole text selected (0 to its length) and raises the soft keyboard before
     * attaching the focus, text and key listeners.
     */
    final void enterNicknameEdit() {
        if (this.listItemModel != null) {
            this.displayLayout.setVisibility(8);
            this.editLayout.setVisibility(0);
            this.nicknameEdit.requestFocus();
            this.nicknameEdit.setText(this.listItemModel.getContactNameForUI());
            this.nicknameEdit.setSelection(0, this.nicknameEdit.getText().length());
            CurrencyUtil.showSoftInput(this.activity);
            this.nicknameEdit.setOnFocusChangeListener(new NicknameFocusListener(this));
            this.nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
            this.nicknameEdit.setOnKeyListener(new NicknameKeyListener(this));
            return;
        }
        DTLog.e(TAG, "model is null while mType is Elrania");
    }

    /**
     * Does nothing for a contact id of 0. Otherwise it asks for confirmation, with the contact
     * name filling both placeholders of the message; the cancel and OK callbacks handle the
     * answer.
     */
    final void deleteSystemContact() {
        DTLog.d(TAG, "deleteSystemContact contactid = " + this.listItemModel.getContactId());
        if (this.listItemModel.getContactId() != 0) {
            String contactName = this.listItemModel.getContactName();
            MessageDialog.showDialog(this, getString(R.string.delete), getString(R.string.delete_contact_confirm, contactName, contactName), null, getString(R.string.cancel), new DeleteCancelCallback(this), getString(R.string.ok), new DeleteConfirmCallback(this));
        }
    }

    /**
     * Special numbers come back unchanged. A number starting with '+' goes through
     * getProcessedString and any other through parserPhoneNumber, which may return null, a case
     * showContactBean handles by keeping the raw number.
     */
    private String processPhoneNumber(String phone) {
        if (PhoneNumberFormatter.findSpecialNumber(phone) == null) {
            if (phone.startsWith("+")) {
                phone = PhoneNumberParser.getProcessedString(phone);
            } else {
                phone = PhoneNumberParser.parserPhoneNumber(phone);
            }
        }
        return phone;
    }

    /**
     * Says where the screen was opened from; only LAUNCH_POINT_KEYPAD changes anything, by
     * removing the sms icon from phone rows.
     */
    public enum LaunchPoint {
        LAUNCH_POINT_DEFAULT,
        LAUNCH_POINT_KEYPAD
    }
}
