/*
 * Builds and drives the contacts tab of MainElrania: an Elrania pane built on one MergeAdapter and
 * a phone book pane built on ContactPhoneBookAdapter, with the top SegmentedGroup switching
 * between them. Contact data comes from the ContactDataMgr singleton. Other code marks a pane
 * stale through the static refresh bitmask, and onResume or a pane switch redraws only the visible
 * pane and clears its bit. Typing in the shared top search edit feeds a watcher that runs matching
 * on DTBackgroundThread and posts results back through mHandler, with at most one running and one
 * waiting search per pane. Each watcher is attached when its search opens and removed when that
 * search closes. A newly granted contacts permission starts a background reload that sets the
 * phone book bit and, if that pane is visible, posts a redraw.
 */
package me.elrania.app.im.layouts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.activity.ContactsFindFriends;
import me.elrania.app.im.activity.FindFriendActivity;
import me.elrania.app.im.activity.GroupActivity;
import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.NewFriendsActivity;
import me.elrania.app.im.activity.SharePhoneNumberActivity;
import me.elrania.app.im.activity.TransferGVNumberActivity;
import me.elrania.app.im.activity.WebViewActivity;
import me.elrania.app.im.adapter.ContactElraniaAdapter;
import me.elrania.app.im.adapter.ContactPhoneBookAdapter;
import me.elrania.app.im.adapter.MergeAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBGlobal;
import me.elrania.app.im.dialog.ContactsAddName;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.manager.TransferGVManager;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideEvent;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.SegmentedGroup;
import me.elrania.app.im.view.SuggestContactLayout;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Contacts tab with two panes, the Elrania merged list and the phone book, switched by the top
 * segmented group. Pane views are inflated lazily from ViewStubs, and the visible pane decides
 * which listeners and refreshes apply.
 */
public class LayoutContacts implements Layout, OnClickListener {
    /**
     * Log tag passed to the TZLog calls in this class.
     */
    private final String tag = "NewLayoutContacts";
    public static boolean canClickReflesh = true;

    /**
     * Host activity: it inflates views, answers the READ_CONTACTS permission checks and starts the
     * activities that clicks open.
     */
    private MainElrania mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Root of the inflated contacts layout. setVisible toggles it, and the in-app guide lookup
     * searches under it.
     */
    private ViewGroup vParent;

    /**
     * Both clear buttons send this with a 100 ms delay, so the keyboard comes back after the text
     * has been emptied.
     */
    private static final int SHOW_INPUT_METHOD = 1;
    /**
     * Built with the no-argument constructor, so it runs messages on the thread that constructs
     * this object, the same thread that inflates its views. Search results and the reload thread
     * use it to get back onto that thread before touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_INPUT_METHOD:
                    ToolsForAll.ShowInputMethod(mContext);
                    break;
                // The reload thread in openPermissionForRefresh sends this after it has set the
                // phone book bit, so switchToPhonebook finds the bit and redraws the list.
                case REFRESH_CONTACT:
                    switchToPhonebook();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created once by initElraniaSearch and reused. It is added to mTopSearchEdit each time the
     * Elrania search opens.
     */
    private TextWatcher mElraniaSearchTextWatcher;
    /**
     * Replaced by a new adapter for every non-empty result. refreshElraniaSearchedList edits
     * whichever result came last.
     */
    private ContactElraniaAdapter mElraniaSearchResultAdapter;
    /**
     * Slot for the Elrania search that is running now; null when idle.
     */
    private ElraniaSearchRunnable mHandlingElraniaSearchThread = null;
    /**
     * Holds only the newest query that arrived while a search was running. Example: if "a" is
     * running and "ab" then "abc" are typed, "abc" replaces "ab" here, so when "a" finishes only
     * "abc" runs.
     */
    private ElraniaSearchRunnable mPendingElraniaSearchThread = null;

    private View mTopBarLayout;
    /**
     * Search bar that takes the place of mTopBarLayout while either pane searches. It is inflated
     * once and shared by both panes.
     */
    private View mTopSearchLayout;
    /**
     * Shared by both panes' searches. Which pane reacts to typing depends on which watcher is
     * attached at the time.
     */
    public EditText mTopSearchEdit;
    private View mTopSarchClear;
    private View mTopSearchBack;
    /**
     * Inflated pane roots. getLayoutContactsType reads their visibility to decide the current
     * pane.
     */
    private View mElraniaContent;
    private View mPhoneBookContent;

    private ImageView mTopElraniaAdd;
    private ImageView mPhoneBookAdd;

    /**
     * Entry row to the friend request screen. refreshNewFriendsItem sets its red count badge.
     */
    private View mNewFriendsItem;
    private TextView mNewFriendItemRedNumTv;
    /**
     * Given to the new friends and group rows with setId so onClick can route them by getId.
     * onClick tests them after every resource id, so a resource id with the same value would take
     * the earlier branch.
     */
    private final int TAG_NEW_FRIENDS_ITEM = 111;
    private final int TAG_GROUP_ITEM = 112;

    private View mGroupItem;

    /**
     * Inline search bar inside the merge header. It only serves as a tap target that opens the top
     * search, and it exists only after the contact count has first passed 10.
     */
    private View mElraniaSearchLayout;
    /**
     * Result area for the Elrania search, inflated once from its stub. The default layout is the
     * blank area that closes the search when tapped, and the null text shows for zero matches.
     */
    private View mElraniaSearchResultLayout;
    private LinearLayout mElraniaSearchResultDefaultLayout;
    private ListView mElraniaSearchResultListView;
    private TextView mElraniaSearchResultNullLayout;

    private ListView mMergeListView;

    /**
     * Header of the phone book list, holding mPhoneBookSearchEdit. Because it is set as the
     * adapter header, the display adapter count is one higher than the contact count.
     */
    private View mHeader;
    /**
     * Footer added to the phone book list once. refreshFooter puts the contact count in it when
     * there are 15 contacts or more.
     */
    private TextView mFooter;
    /**
     * Holds the Elrania list in this order: header, new friends row, group row, then
     * SuggestContactLayout is initialized with it, then the contact adapter, the regular footer
     * and the no-user footer. setActive on a piece shows or hides it without removing it.
     */
    private MergeAdapter mMergeAdapter;
    private EditText mElraniaSearchEdit;
    private LinearLayout dataTransferLayout;

    /**
     * Both footers start as empty LinearLayouts. Their rows are inflated the first time they are
     * needed, which is detected by a child count of 0.
     */
    private LinearLayout mMergeFooterLayout;
    private LinearLayout mMergeFooterLayoutNoUser;
    private LinearLayout mMergeHeaderLayout;
    private RelativeLayout mNoUserAddFriendLayout;
    private RelativeLayout mNoUserPrivatePhoneLayout;
    private RelativeLayout mNoUserTransferGVLayout;
    private ImageView mNoUserPrivatePhoneIcon;
    private TextView mNoUserPrivatePhoneTip;
    private RelativeLayout mAddFriendLayout;
    private RelativeLayout mApplyPrivatePhone;
    private View mPrivatePhoneDivider;

    /**
     * Letter bars beside each list. The catalog arrays hold the entries last given to each bar.
     */
    private NewContactsSideBar mElraniaDisplaySideBar;
    private String[] catalogsElrania;
    private ListView mPhoneBookDisplayListView;
    private NewContactsSideBar mPhoneBookDisplaySideBar;
    private String[] catalogsPhoneBook;
    private ListView mPhoneBookSearchListView;

    private ContactElraniaAdapter mContactElraniaAdapter;
    private ContactPhoneBookAdapter mPhoneBookDisplayAdapter;
    private ContactPhoneBookAdapter mPhoneBookSearchResultAdapter;

    /**
     * Edit inside mHeader. Tapping it opens the top search, so no typing happens in this edit.
     */
    private EditText mPhoneBookSearchEdit;
    /**
     * Created in initUIForPhoneBook, so it takes the list that getSystemContactList returns when
     * the phone book pane is built.
     */
    private TextWatcher mPhoneBookSearchTextWatch;
    /**
     * Built around the merge header in initUIForElrania. It is null until then, which
     * setReconnectingLayoutState checks.
     */
    private ReconnectingLayout mReconnectingLayout;
    private ContactsAddName mResetProfileNameDialog;
    private EditText mResetProfileNameEdit;
    /**
     * Preference key for the fold state of the Elrania contact section.
     */
    public static String DEVIDER_STATUS_ELRANIA = "DEVIDER_STATUS_ELRANIA";
    public static String RED_TIP_STATUS_FRIEND_REQUEST = "RED_TIP_STATUS_FRIEND_REQUEST";

    private SegmentedGroup mTopRadioGroup;
    /**
     * A null mPhoneBookContentLayout means the phone book pane is not built, and both phone book
     * refresh methods return early on it.
     */
    private LinearLayout mPhoneBookContentLayout;
    private LinearLayout mPhoneBookDefaultLayout;
    private View mPhoneBookSearchResultLayout;
    private ListView mPhoneBookSearchResultListView;
    private TextView mPhoneBookSearchResultNullLayout;
    private LinearLayout mPhoneBookSearchResultDefaultLayout;
    /**
     * setNoContactVisible shows this when the contact list is empty and permission is held.
     */
    private View mPhoneBookNoContactTip;
    private ProgressBar mLoadingPhoneBookProgressBar;

    /**
     * Stub for the permission prompt. checkPhoneBookPermission and refreshPhoneBook test its
     * visibility to tell whether the prompt is up.
     */
    private ViewStub mPermissionContent;
    private static final int REFRESH_CONTACT = 2;
    /**
     * Static, so every instance shares the bits and they can be set before this layout exists. Bit
     * 0x1 marks the Elrania pane stale and bit 0x2 marks the phone book pane stale.
     */
    private static int mRefreshFlag = 0x0;
    public static final int REFRESH_FLAG_ELRANIA = 0x1;
    public static final int REFRESH_FLAG_PHONEBOOK = 0x2;
    /**
     * Link in the permission prompt. It stays null when permission was held at build time.
     */
    private TextView enabletv;

    public static final int RESULT_CODE_ADD_CONTACTS = 100;

    /**
     * Grant state seen at the end of the previous checkPhoneBookPermission. Because it starts as
     * true, a first check with permission held starts no reload.
     */
    private boolean mLastContactPermission = true;

    /**
     * Returns false, so touches pass on to the views.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * getLayoutContactsType returns only ELRANIA or PHONEBOOK.
     */
    public enum LayoutContactsType {
        ELRANIA, PHONEBOOK, FACEBOOK;
    }

    /**
     * The order matters. The stub must be inflated before contacts_layout can be found.
     * mTopBarLayout must be set before both init calls read buttons from it. initUIForElrania
     * creates mTopElraniaAdd and mMergeAdapter, which are used right after.
     */
    public LayoutContacts(MainElrania vContext) {
        mContext = vContext;
        mLayoutInflater = mContext.getLayoutInflater();
        ((ViewStub) mContext.findViewById(R.id.main_contacts)).inflate();
        // Registers handleInAppFTGuideEvent, which EventBus delivers on the main thread.
        EventBus.getDefault().register(this);

        vParent = (ViewGroup) mContext.findViewById(R.id.contacts_layout);
        mTopBarLayout = vParent.findViewById(R.id.contacts_elrania_top);

        // initUIForElrania creates the merge adapter and the header and footer holders that
        // startMerge fills. initUIForPhoneBook builds the phone book pane right away, including
        // its permission prompt.
        initUIForElrania();
        initUIForPhoneBook();

        mTopElraniaAdd.setVisibility(View.VISIBLE);
        mTopElraniaAdd.setOnClickListener(this);

        initRadioGroup();

        // startMerge fills mMergeAdapter and sets it on the list. setListenerForElrania then binds
        // the sidebar jumps and the scroll listener to that list.
        startMerge();
        setListenerForElrania();

        // Called once directly with a new event, so the guide countdown is updated at build time
        // and not only when an event is posted.
        handleInAppFTGuideEvent(new InAppFTGuideEvent());

    }

    /**
     * Adds the pieces in the order the sidebar jump in setListenerForElrania relies on. Header,
     * new friends row and group row come before the suggestions, so contact position p lands at
     * list row 3 plus the suggestion count plus p. Inserting a piece before the contact adapter
     * would shift every jump.
     */
    private void startMerge() {
        mMergeAdapter.addView(mMergeHeaderLayout);

        initNewFriendsItem();
        // Needs the badge view that initNewFriendsItem looks up, so it runs after it.
        refreshNewFriendsItem();

        initGroupItem();

        SuggestContactLayout.init(mContext, mMergeAdapter);

        // The adapter may already exist if setElraniaUserListViewData ran first. In that case it
        // is reused, so the merge holds exactly one contact adapter.
        if (mContactElraniaAdapter == null) {
            mContactElraniaAdapter = new ContactElraniaAdapter(mContext, new ArrayList<ContactListItemModel>());
            mContactElraniaAdapter.setSideBar(mElraniaDisplaySideBar);
        }
        // The contact adapter is added even when empty, because later refreshes only reset its
        // data and call updatePiece.
        mMergeAdapter.addAdapter(mContactElraniaAdapter);

        mMergeAdapter.addView(mMergeFooterLayout);
        mMergeAdapter.addView(mMergeFooterLayoutNoUser);
        // The adapter is set on the list only after every piece is in place.
        mMergeListView.setAdapter(mMergeAdapter);

        // Runs last because it restores the fold state of the contact adapter, which has to be in
        // the merge already.
        initAdapterFoldingStatus();
    }

    private void initRadioGroup() {
        mTopRadioGroup = (SegmentedGroup) mTopBarLayout.findViewById(R.id.main_contact_radiogroup);
        mTopRadioGroup.setTintColor(mContext.getResources().getColor(R.color.white),
                mContext.getResources().getColor(R.color.app_theme_base_blue));
        mTopRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab change swaps panes. The phone book branch can also start the permission
                // request once.
                if (checkedId == R.id.contact_elrania_rb) {
                    TZLog.d(tag, "checkedRadioButtonId, elrania");
                    switchToElrania();
                } else if (checkedId == R.id.contact_contacts_rb) {
                    TZLog.d(tag, "checkedRadioButtonId, phone book");
                    switchToPhonebook();
                    // The permission map entry for this class is false when a contacts prompt is
                    // still owed, and Boolean.FALSE.equals treats a missing entry as not owed. The
                    // entry is set to true before the click, so the automatic click happens at
                    // most once for each false value.
                    if (Boolean.FALSE.equals(DTApplication.getInstance().getContactPermissionMap().get(LayoutContacts.class.getSimpleName()))) {
                        DTApplication.getInstance().getContactPermissionMap().put(LayoutContacts.class.getSimpleName(), true);
                        // enabletv exists only if the prompt was inflated. performClick runs the
                        // same request guide as a tap on it.
                        if (null != enabletv && mContext.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
                            enabletv.performClick();
                        }
                    }
                }
            }

        });
    }

    @Override
    public void setVisible(int visibility) {
        vParent.setVisibility(visibility);
    }

    /**
     * Reapplies the listeners of the visible pane. The data transfer row is wired on the first
     * call that finds it needed, and initDataTransferLayout skips it after that.
     */
    @Override
    public void rebindListeners() {
        LayoutContactsType type = getLayoutContactsType();
        if (type == LayoutContactsType.ELRANIA) {

            if (DtAppInfo.getInstance().isNeedDataTransfer()) {
                initDataTransferLayout();
            }

            setListenerForElrania();
        } else if (type == LayoutContactsType.PHONEBOOK) {
            setListenerForPhoneBook();
        }
    }

    /**
     * Determined by which pane is visible. ELRANIA is the default when neither pane is visible or
     * built.
     */
    public LayoutContactsType getLayoutContactsType() {
        if (mElraniaContent != null && mElraniaContent.getVisibility() == View.VISIBLE) {
            return LayoutContactsType.ELRANIA;
        }

        if (mPhoneBookContent != null && mPhoneBookContent.getVisibility() == View.VISIBLE) {
            return LayoutContactsType.PHONEBOOK;
        }

        return LayoutContactsType.ELRANIA;
    }

    /**
     * Checks permission first, because a newly granted permission starts a reload. After that only
     * the visible pane's bit is consumed. The other pane's bit stays set until switchToPhonebook
     * or switchToElrania sees it.
     */
    public void onResume() {
        checkPhoneBookPermission();
        if (getLayoutContactsType() == LayoutContactsType.PHONEBOOK) {
            if (needToRefreshUI(REFRESH_FLAG_PHONEBOOK)) {
                refreshPhoneBook();
                clearRefreshFlag(REFRESH_FLAG_PHONEBOOK);
            }

        } else if (getLayoutContactsType() == LayoutContactsType.ELRANIA) {
            if (needToRefreshUI(REFRESH_FLAG_ELRANIA)) {
                refreshElraniaList();

                // After a contact was deleted or blocked, that user id is dropped from the last
                // search result. The stored id is reset to 0 so the removal runs once, and a value
                // of 0 or less skips it.
                if (DtAppInfo.getInstance().isNeedToRefreshSearchList()) {
                    DtAppInfo.getInstance().setIsNeedToRefreshSearchList(false);
                    if (DtAppInfo.getInstance().getDeletedOrBlocledUserId() > 0) {
                        refreshElraniaSearchedList(DtAppInfo.getInstance().getDeletedOrBlocledUserId());
                        DtAppInfo.getInstance().setDeletedOrBlocledUserId(0);
                    }
                }

                clearRefreshFlag(REFRESH_FLAG_ELRANIA);
            }
            // Runs on every resume of the Elrania pane, whether or not its bit was set.
            SuggestContactLayout.onResume();
        }
    }

    /**
     * Two paths lead to a reload. If the prompt is showing and permission is now held, the prompt
     * is hidden and contacts reload. Otherwise a reload starts when permission was missing at the
     * last check and is held now. Example: permission is denied on one resume and granted in
     * settings, and the next resume reloads. The last line records the state for the next call.
     */
    private void checkPhoneBookPermission() {
        if (mPermissionContent != null && mPermissionContent.getVisibility() == View.VISIBLE) {
            if (!mContext.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
                mPermissionContent.setVisibility(View.GONE);
                TZLog.i(tag, "checkPhoneBookPermission");
                openPermissionForRefresh();
            }
        } else {
            if (!mLastContactPermission && !mContext.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
                // Builds the phone book pane if its tip view is missing, so the next line has a
                // target.
                if (mPhoneBookNoContactTip == null) {
                    initUIForPhoneBook();
                }
                mPhoneBookNoContactTip.setVisibility(View.GONE);
                openPermissionForRefresh();
            }
        }
        mLastContactPermission = !mContext.isPermissionDanied(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The sidebar appears only when the merged list is showing, there are at least 15 Elrania
     * contacts, the contact section is unfolded, and the catalog yields at least 3 index entries.
     * With 14 contacts it stays hidden whatever the letters.
     */
    private void setElraniaIndex() {

        // The merged list is GONE while search results show. The empty-search path makes it
        // visible again and then calls this method, which re-evaluates the bar.
        if (mMergeListView.getVisibility() == View.GONE) {
            return;
        }
        if (mContactElraniaAdapter.getCount() >= 15) {
            // Example: with 20 contacts, if getIndexBarNumber returns 2 for the catalog, the count
            // test passes but the bar stays hidden.
            catalogsElrania = DtUtil.getCatalogForSideBar(mContactElraniaAdapter);
            mElraniaDisplaySideBar.setCatalogs(catalogsElrania, true);
            // isActive false means the contact section is folded, and the bar stays hidden while
            // it is folded.
            if (mMergeAdapter.isActive(mContactElraniaAdapter)) {
                if (DtUtil.getIndexBarNumber(catalogsElrania) >= 3) {
                    mElraniaDisplaySideBar.setVisibility(View.VISIBLE);
                } else {
                    mElraniaDisplaySideBar.setVisibility(View.GONE);
                }
            } else {
                mElraniaDisplaySideBar.setVisibility(View.GONE);
            }
        } else {
            mElraniaDisplaySideBar.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts the header row before the 15 test. Example: an adapter count of 16 with the header
     * means 15 contacts, so the bar may show. A count of 15 with the header means 14, so it stays
     * hidden.
     */
    private void setPhoneBookIndex() {
        if (mPhoneBookDisplayListView.getVisibility() == View.GONE) {
            return;
        }
        int count = 0;
        if (mPhoneBookDisplayAdapter.getHeader() == null) {
            count = mPhoneBookDisplayAdapter.getCount();
        } else {
            count = mPhoneBookDisplayAdapter.getCount() - 1;
        }

        if (count >= 15) {
            catalogsPhoneBook = DtUtil.getCatalogForSideBar(mPhoneBookDisplayAdapter);
            mPhoneBookDisplaySideBar.setCatalogs(catalogsPhoneBook, true);
            if (DtUtil.getIndexBarNumber(catalogsPhoneBook) >= 3) {
                mPhoneBookDisplaySideBar.setVisibility(View.VISIBLE);
            } else {
                mPhoneBookDisplaySideBar.setVisibility(View.GONE);
            }
        } else {
            mPhoneBookDisplaySideBar.setVisibility(View.GONE);
        }
    }

    /**
     * The bar's two special entries are matched as whole strings before any letter is read. The
     * first scrolls to row 0, the top of the header. The second goes to row 3 plus the suggestion
     * count, which is the first contact row. A letter maps through getPositionForSection to a
     * position in the contact adapter, shifted the same way. A result of -1 means no contact has
     * that letter, and the list does not move. Example: with 2 suggestions and a letter at
     * position 5, row 3 + 5 + 2 = 10 is selected.
     */
    private void setListenerForElrania() {
        mElraniaDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (s.equals("\uD83D\uDD0D")) {
                    mMergeListView.setSelection(0);
                } else if (s.equals("\u2729")) {
                    mMergeListView.setSelection(3 + SuggestContactLayout.getItemCount());
                } else {
                    int position = mContactElraniaAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mMergeListView.setSelection(3 + position + SuggestContactLayout.getItemCount());
                    }
                }
            }
        });

        // mMergeAdapter itself receives the list's scroll events.
        mMergeListView.setOnScrollListener(mMergeAdapter);
        // Refreshes the connection banner each time the listeners are bound.
        setReconnectingLayoutState();
    }

    /**
     * Shows the phone book add button, collapses the keyboard from the header edit, and makes taps
     * on the header or on its edit open the top search.
     */
    private void setListenerForPhoneBook() {
        mPhoneBookAdd.setVisibility(View.VISIBLE);
        mPhoneBookAdd.setOnClickListener(this);
        ToolsForAll.CollapseSoftInputMethod(mContext, mPhoneBookSearchEdit);
        mHeader.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhonebookSearch();
            }
        });
        mPhoneBookSearchEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhonebookSearch();
            }
        });

        // The search key hides the keyboard and returns true to consume the action. Other actions
        // return false and get the default handling.
        mPhoneBookSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToolsForAll.hideSoftInputMethod(mContext);
                    return true;
                }
                return false;
            }
        });
        // Positions shift by one when the adapter has a header. The second special entry goes to
        // row 1 with a header and to row 0 without one, the first contact row in both cases.
        // Example: with the header and a letter at position 4, row 5 is selected.
        mPhoneBookDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (s.equals("\uD83D\uDD0D")) {
                    mPhoneBookDisplayListView.setSelection(0);
                } else {
                    int position = mPhoneBookDisplayAdapter.getPositionForSection(s.charAt(0));
                    int offset = 0;
                    if (mPhoneBookDisplayAdapter.getHeader() != null) {
                        offset = 1;
                    }
                    if (s.equals("\u2729")) {
                        if (offset != 0) {
                            mPhoneBookDisplayListView.setSelection(1);
                        } else {
                            mPhoneBookDisplayListView.setSelection(0);
                        }
                    } else {
                        if (offset != 0) {
                            position++;
                        }
                        if (position != -1) {
                            mPhoneBookDisplayListView.setSelection(position);
                        }
                    }
                }
            }
        });
    }

    public void backViewForFindFriend() {
        rebindListeners();
    }

    /**
     * Returns true in every case. An open search on the visible pane is closed first. With no
     * search open, the app is marked as in the background and its task moves back instead of the
     * activity closing.
     */
    @Override
    public boolean backView() {
        LayoutContactsType type = getLayoutContactsType();
        if (type == LayoutContactsType.ELRANIA) {
            if (mTopSearchLayout != null && mTopSearchLayout.getVisibility() == View.VISIBLE) {
                ToolsForAll.hideSoftInputMethod(mContext);
                // Clearing the text while the search watcher is still attached runs its
                // empty-input path and restores the list. searchBackToElrania removes the watcher
                // only afterwards.
                mTopSearchEdit.setText("");
                searchBackToElrania();
                return true;
            }
        }

        if (type == LayoutContactsType.PHONEBOOK) {
            if (mTopSearchLayout != null && mTopSearchLayout.getVisibility() == View.VISIBLE) {
                ToolsForAll.hideSoftInputMethod(mContext);
                mTopSearchEdit.setText("");
                searchBackToPhonebook();
                return true;
            }
        }
        DTApplication.getInstance().setAppInBackground(true);
        mContext.moveTaskToBack(true);
        return true;
    }

    /**
     * Inflates the header once with no parent and returns the same view afterwards. That keeps the
     * reconnecting layout and the inline search stub found inside it the same objects.
     */
    private LinearLayout getHeaderLayout() {
        if (mMergeHeaderLayout == null) {
            mMergeHeaderLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.elrania_header_layout, null);
        }
        return mMergeHeaderLayout;
    }

    /**
     * Each call makes a new empty footer and replaces the field. Its rows come later from
     * initFooterLayout.
     */
    private LinearLayout getFooterLayout() {
        mMergeFooterLayout = new LinearLayout(mContext);
        return mMergeFooterLayout;
    }

    private LinearLayout getFooterLayoutForNoUser() {
        mMergeFooterLayoutNoUser = new LinearLayout(mContext);
        return mMergeFooterLayoutNoUser;
    }

    /**
     * Saves the fold state so that the next startMerge can restore it through
     * initAdapterFoldingStatus.
     */
    public void onActivityPause() {
        saveAdapterFoldingStatus();
    }

    /**
     * Header and footer are inflated without a parent: refreshPhoneBook attaches the header to the
     * adapter and refreshFooter adds the footer to the list. initUiForPermission needs
     * mPhoneBookContent, and mPhoneBookAdd needs mTopBarLayout, so each runs after its lookup.
     */
    private void initUIForPhoneBook() {
        mPhoneBookContent = ((ViewStub) vParent.findViewById(R.id.contacts_all)).inflate();
        mHeader = View.inflate(mContext, R.layout.search_contact_header, null);
        mFooter = (TextView) View.inflate(mContext, R.layout.phonebook_contact_list_footer, null);
        mPhoneBookSearchEdit = (EditText) mHeader.findViewById(R.id.search_contact_edit);
        mPhoneBookSearchTextWatch = new PhoneBookSearchTextWatch();

        mPhoneBookNoContactTip = (View) mPhoneBookContent.findViewById(R.id.contacts_all_no_contact);
        mPhoneBookNoContactTip.setVisibility(View.GONE);
        mLoadingPhoneBookProgressBar = (ProgressBar) mPhoneBookContent.findViewById(R.id.pb_phonebook_loading);


        mPhoneBookContentLayout = (LinearLayout) mPhoneBookContent.findViewById(R.id.contacts_all_content_layout);
        mPhoneBookDefaultLayout = (LinearLayout) mPhoneBookContent.findViewById(R.id.contacts_all_search_default);
        mPhoneBookDisplayListView = (ListView) mPhoneBookContent.findViewById(R.id.contacts_all_content_list);
        mPhoneBookDisplaySideBar = (NewContactsSideBar) mPhoneBookContent.findViewById(R.id.contacts_all_content_sidebar);

        initUiForPermission();
        mPhoneBookSearchListView = (ListView) mPhoneBookContent.findViewById(R.id.contacts_all_search_list);
        mPhoneBookAdd = (ImageView) mTopBarLayout.findViewById(R.id.main_contact_add_phonebook);
    }

    /**
     * The stub field guards it, so it runs once. The prompt is inflated only when READ_CONTACTS is
     * denied at build time; otherwise the stub is set GONE and enabletv stays null. A tap on the
     * link runs the request guide and goes on to gotoOpenpermission only when the guide reports
     * true. The spinner is hidden so it does not show together with the prompt.
     */
    private void initUiForPermission() {
        if (mPermissionContent != null) {
            return;
        }
        mPermissionContent = (ViewStub) mPhoneBookContent.findViewById(R.id.contacts_main_permissionforbid);

        if (mContext.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
            View permissionView = mPermissionContent.inflate();
            enabletv = (TextView) permissionView.findViewById(R.id.id_contact_openpermission);
            enabletv.setText(mContext.getString(R.string.permission_content_link) + ">>");
            enabletv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            if (aBoolean) {
                                gotoOpenpermission();
                            }
                            return null;
                        }
                    });

                }
            });
            mPermissionContent.setVisibility(View.VISIBLE);

            setProgressBarVisible(false);
        } else {
            mPermissionContent.setVisibility(View.GONE);
        }
    }

    /**
     * When isPermissionDaniedForever is true, the user is sent to the settings guide instead of
     * getting a request. Every other case goes to openPermissionForRefresh.
     */
    private void gotoOpenpermission() {
        if (mContext.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
            if (mContext.isPermissionDaniedForever(Manifest.permission.READ_CONTACTS)) {
                PermissionHelper.getInstance().showPermissionSettingGuide(mContext, "maincontent_contact");
            } else {
                openPermissionForRefresh();
            }
        } else {
            openPermissionForRefresh();
        }
    }

    /**
     * Requests both READ_CONTACTS and WRITE_CONTACTS. It uses phone book views without null
     * checks, so the pane has to be built already. On a grant, the success callback calls this
     * method again, and that call reaches the reload. On failure the views stay as they are.
     */
    private void openPermissionForRefresh() {
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // Returns false while the permission is still being requested; the callback retries once granted.
        if (!mContext.runWithPermission("maincontent_contact", true, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult permissionResult) {
                openPermissionForRefresh();
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult permissionResult, boolean isGuideUser) {
            }
        })) {
            return;
        }

        // Hides the content, the tip and the prompt, and shows the spinner while contacts load.
        mPhoneBookContentLayout.setVisibility(View.GONE);
        mPhoneBookNoContactTip.setVisibility(View.GONE);
        mPermissionContent.setVisibility(View.GONE);
        setProgressBarVisible(true);

        // The reload runs on its own thread. That thread sets the phone book bit and posts
        // REFRESH_CONTACT only if the phone book pane is visible. Otherwise the bit waits for
        // onResume or switchToPhonebook.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DTApplication.getInstance().reloadContacts();
                addRefreshFlag(LayoutContacts.REFRESH_FLAG_PHONEBOOK);
                if (getLayoutContactsType() == LayoutContactsType.PHONEBOOK) {
                    mHandler.sendEmptyMessage(REFRESH_CONTACT);
                }
            }
        }, "layout_contacts_reload").start();
    }

    /**
     * Builds the phone book pane if needed, swaps pane visibility, binds the pane's listeners,
     * then redraws. refreshPhoneBook runs only when the bit is set and clears it.
     * refreshPhoneBookList runs whenever reading has finished, so both can run on one switch.
     */
    private void switchToPhonebook() {
        ToolsForAll.hideSoftInputMethod(mContext);
        if (mTopElraniaAdd != null) {
            mTopElraniaAdd.setVisibility(View.GONE);
        }
        if (mPhoneBookAdd != null) {
            mPhoneBookAdd.setVisibility(View.VISIBLE);
            mPhoneBookAdd.setOnClickListener(this);
        }

        if (mPhoneBookContent == null) {
            initUIForPhoneBook();
        }

        if (mElraniaContent != null) {
            mElraniaContent.setVisibility(View.GONE);
        }
        if (mPhoneBookContent != null) {
            mPhoneBookContent.setVisibility(View.VISIBLE);
        }

        setListenerForPhoneBook();

        if (needToRefreshUI(REFRESH_FLAG_PHONEBOOK)) {
            refreshPhoneBook();
            clearRefreshFlag(REFRESH_FLAG_PHONEBOOK);
        }
        if (ContactDataMgr.getInstance().hasReadContactsFinished()) {
            refreshPhoneBookList();
        }
    }

    /**
     * Focuses the inline search edit but keeps its cursor and keyboard hidden. If the Elrania
     * pane was never built, it is built and merged here before being shown.
     */
    private void switchToElrania() {
        ToolsForAll.hideSoftInputMethod(mContext);
        if (mTopElraniaAdd != null) {
            mTopElraniaAdd.setVisibility(View.VISIBLE);
            mTopElraniaAdd.setOnClickListener(this);
        }
        if (mPhoneBookAdd != null) {
            mPhoneBookAdd.setVisibility(View.GONE);
        }

        // The inline edit takes focus with its cursor and keyboard hidden, the same state
        // initSearchBar leaves it in.
        if (mElraniaSearchEdit != null) {
            mElraniaSearchEdit.requestFocus();
            mElraniaSearchEdit.setCursorVisible(false);
            ToolsForAll.CollapseSoftInputMethod(mContext, mElraniaSearchEdit);
        }


        // A null pane is built and merged here. An existing pane only has its connection banner
        // refreshed.
        if (mElraniaContent == null) {
            initUIForElrania();
            startMerge();
        } else {
            setReconnectingLayoutState();
        }

        if (mElraniaContent != null) {
            mElraniaContent.setVisibility(View.VISIBLE);
        }

        if (mPhoneBookContent != null) {
            mPhoneBookContent.setVisibility(View.GONE);
        }

        if (mTopElraniaAdd != null) {
            mTopElraniaAdd.setVisibility(View.VISIBLE);
            mTopElraniaAdd.setOnClickListener(this);
        }
        if (mPhoneBookAdd != null) {
            mPhoneBookAdd.setVisibility(View.GONE);
        }

        // The bit is consumed only while the Elrania pane is the visible one, which it is after
        // the lines above.
        if (getLayoutContactsType() == LayoutContactsType.ELRANIA) {
            LayoutContactsType type = getLayoutContactsType();
            if (type == LayoutContactsType.ELRANIA) {
                if (needToRefreshUI(REFRESH_FLAG_ELRANIA)) {
                    refreshElraniaList();
                    clearRefreshFlag(REFRESH_FLAG_ELRANIA);
                }
            }
        }

    }

    /**
     * The merge adapter is created before the header and footers it will hold. The header has to
     * exist before the data transfer row and ReconnectingLayout, because both look inside it.
     */
    private void initUIForElrania() {
        mElraniaContent = ((ViewStub) vParent.findViewById(R.id.contacts_elrania)).inflate();
        mTopElraniaAdd = (ImageView) mTopBarLayout.findViewById(R.id.main_contact_add_elrania);

        mMergeAdapter = new MergeAdapter();
        mMergeListView = (ListView) mElraniaContent.findViewById(R.id.contacts_listview_merge);
        mMergeFooterLayout = getFooterLayout();
        mMergeHeaderLayout = getHeaderLayout();

        if (DtAppInfo.getInstance().isNeedDataTransfer()) {
            initDataTransferLayout();
        }

        mElraniaDisplaySideBar = (NewContactsSideBar) mElraniaContent.findViewById(R.id.contacts_elrania_sidebar);
        mReconnectingLayout = new ReconnectingLayout(mMergeHeaderLayout);
        mMergeFooterLayoutNoUser = getFooterLayoutForNoUser();
    }

    /**
     * Does nothing before the header exists or once the row is wired, so rebindListeners can call
     * it on every bind.
     */
    public void initDataTransferLayout() {
        if ((mMergeHeaderLayout != null) && (dataTransferLayout == null)) {
            dataTransferLayout =
                    (LinearLayout) mMergeHeaderLayout.findViewById(R.id.contact_datatransfer_weburl_layout);
            dataTransferLayout.setVisibility(View.VISIBLE);
            dataTransferLayout.setOnClickListener(this);
            TextView tipView = (TextView) mMergeHeaderLayout.findViewById(R.id.contact_datatransfer_weburl_layout_text);
            tipView.setText(mContext.getResources().getString(R.string.data_transfer_notify));
        }
    }



    /**
     * Adds the footer row at full width. It then sets the private number row through
     * setVisibleGetPrivatePhoneView and routes the add friend row to onClick.
     */
    @SuppressLint({"HandlerLeak", "InflateParams"})
    private void initFooterLayout() {
        View view = mLayoutInflater.inflate(R.layout.contacts_elrania_layout_footer,
                null);
        mMergeFooterLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        mApplyPrivatePhone = (RelativeLayout) mMergeFooterLayout.findViewById(R.id.rl_get_private_num);
        mAddFriendLayout = (RelativeLayout) mMergeFooterLayout.findViewById(R.id.rl_find_add_friends);
        mPrivatePhoneDivider = (View) mMergeFooterLayout.findViewById(R.id.iv_divider);

        setVisibleGetPrivatePhoneView();

        mAddFriendLayout.setOnClickListener(this);
    }

    @SuppressLint({"HandlerLeak", "InflateParams"})
    private void initFooterLayoutForNoUser() {
        View v = mLayoutInflater.inflate(R.layout.contacts_elrania_no_user, null);
        mMergeFooterLayoutNoUser.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        mNoUserAddFriendLayout = (RelativeLayout) mMergeFooterLayoutNoUser
                .findViewById(R.id.contacts_elrania_no_user_add);
        mNoUserPrivatePhoneLayout = (RelativeLayout) mMergeFooterLayoutNoUser
                .findViewById(R.id.contacts_elrania_no_user_private_phone);
        mNoUserPrivatePhoneIcon = (ImageView) mMergeFooterLayoutNoUser
                .findViewById(R.id.image_private_phone);
        mNoUserPrivatePhoneTip = (TextView) mMergeFooterLayoutNoUser
                .findViewById(R.id.textView_private_phone);
        mNoUserTransferGVLayout = (RelativeLayout) mMergeFooterLayoutNoUser
                .findViewById(R.id.contacts_elrania_no_user_gv);
        if (TransferGVManager.getInstance().canPortGoogleVoice()) {
            mNoUserTransferGVLayout.setVisibility(View.VISIBLE);
            mNoUserTransferGVLayout.setOnClickListener(this);
        } else {
            mNoUserTransferGVLayout.setVisibility(View.GONE);
        }

        mNoUserAddFriendLayout.setOnClickListener(this);
        mNoUserPrivatePhoneLayout.setOnClickListener(this);
    }

    /**
     * Routes every tap by view id. Both add-friend entries open FindFriendActivity. The phone book
     * add button opens the system add flow only after the request guide reports true. In the
     * no-user footer, a user with a non-suspended private number gets the share screen and
     * everyone else gets the country list.
     */
    @Override
    public void onClick(View v) {
        int resID = v.getId();

        if (resID == R.id.main_contact_add_elrania) {
            Intent intent = new Intent(mContext, me.elrania.app.im.activity.FindFriendActivity.class);
            mContext.startActivity(intent);
        } else if (resID == R.id.main_contact_add_phonebook) {
            RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (aBoolean) {
                        ContactManager.addContactInfo(mContext);
                    }
                    return null;
                }
            });

        } else if (resID == R.id.contacts_elrania_profile_layout) {
            NewProfileActivity.start(mContext, 0);
        } else if (resID == R.id.contacts_elrania_no_user_private_phone) {
            if (PrivatePhoneNumberManager.getInstance().hasNonSuspendPrivatePhoneNumber()) {
                SharePhoneNumberActivity.start(mContext);
            } else {
                CountryListOfPhoneNumberActivity.start(mContext);
            }
        } else if ((resID == R.id.rl_find_add_friends) || (resID == R.id.contacts_elrania_no_user_add)) {
            Intent intent = new Intent(mContext, me.elrania.app.im.activity.FindFriendActivity.class);
            mContext.startActivity(intent);
        } else if (resID == R.id.contacts_elrania_no_user_gv) {
            Intent intent = new Intent(mContext, TransferGVNumberActivity.class);
            mContext.startActivity(intent);
        } else if (resID == R.id.iv_profile_share) {
            EventTracker.getInstance().sendEvent("InviteFirstActivity", "[5]", "[NoBonus]");
            InviteFirstActivity.start(mContext, false);
        } else if (resID == R.id.search_contact_layout || resID == R.id.search_contact_edit) {
            showElraniaSearch();
        } else if (resID == R.id.add_name_continue) {
            ToolsForAll.hideSoftInputMethod(mContext);
            // Saves the typed name into the profile, pushes the update, closes the dialog and
            // opens ContactsFindFriends.
            MyProfileMgr.getMyProfile().fullName = mResetProfileNameEdit.getText().toString();
            ContactManager.UpdateMyProfile();
            mResetProfileNameDialog.dismiss();
            Intent intent = new Intent(mContext, ContactsFindFriends.class);
            mContext.startActivity(intent);
        } else if (resID == R.id.contact_datatransfer_weburl_layout) {
            // WebViewActivity receives its title under the extra key title_text and the page
            // address under URL.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title_text",
                    mContext.getResources().getString(R.string.data_transfer_web_title));
            intent.putExtra("URL", DtAppInfo.getInstance().getDataTransferWebUrl());
            mContext.startActivity(intent);
        } else if (resID == TAG_NEW_FRIENDS_ITEM) {
            NewFriendsActivity.start(mContext);
        } else if (resID == TAG_GROUP_ITEM) {
            Intent intent = new Intent(mContext, GroupActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * The header stub is inflated once, and callers check mElraniaSearchLayout for null first.
     * The edit takes focus with the cursor hidden and the keyboard collapsed. Tapping it or its
     * layout opens the top search bar through onClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSearchBar() {
        mElraniaSearchLayout = ((ViewStub) mMergeHeaderLayout.findViewById(R.id.elrania_header_search_layout)).inflate();
        mElraniaSearchEdit = (EditText) mElraniaSearchLayout.findViewById(R.id.search_contact_edit);
        mElraniaSearchEdit.requestFocus();
        mElraniaSearchEdit.setCursorVisible(false);
        ToolsForAll.CollapseSoftInputMethod(mContext, mElraniaSearchEdit);
        mElraniaSearchEdit.setOnClickListener(this);

        mElraniaSearchLayout.setOnClickListener(this);
    }

    /**
     * Inflates the row once but adds it to the merge adapter on every call, so each merge adapter
     * should get one call. The title comes from the layout, while the group row sets its own.
     */
    public void initNewFriendsItem() {
        if (mNewFriendsItem == null) {
            mNewFriendsItem = LayoutInflater.from(mContext).inflate(R.layout.contact_elrania_function_entrance_item, null);
        }

        ImageView icon = (ImageView) (mNewFriendsItem
                .findViewById(R.id.contact_elrania_function_entrance_item_icon));
        icon.setImageResource(R.drawable.icon_add_friend_circle);

        mNewFriendsItem.setId(TAG_NEW_FRIENDS_ITEM);
        mNewFriendsItem.setOnClickListener(this);
        mNewFriendItemRedNumTv = (TextView) mNewFriendsItem.findViewById(R.id.red_num);

        mMergeAdapter.addView(mNewFriendsItem);
    }

    /**
     * Uses the same row layout as the new friends row, with its own icon, title and id. Its top
     * divider is hidden.
     */
    private void initGroupItem() {
        if (mGroupItem == null) {
            mGroupItem = LayoutInflater.from(mContext).inflate(R.layout.contact_elrania_function_entrance_item, null);
        }

        ImageView icon = (ImageView) (mGroupItem
                .findViewById(R.id.contact_elrania_function_entrance_item_icon));
        icon.setImageResource(R.drawable.icon_group_circle);
        TextView text = (TextView) (mGroupItem.findViewById(R.id.contact_elrania_function_entrance_item_title));
        text.setText(R.string.groups);

        mGroupItem.setId(TAG_GROUP_ITEM);
        mGroupItem.setOnClickListener(this);
        View topDivider = mGroupItem.findViewById(R.id.v_divider_top_ll);
        topDivider.setVisibility(View.GONE);
        mMergeAdapter.addView(mGroupItem);
    }

    /**
     * Whichever search opens first inflates the shared top search. The watcher is created once, so
     * its contact list is the one held at the first open. Back, clear and the search key are
     * rebound on every call, which replaces the phone book search's handlers on the same shared
     * views.
     */
    private void initElraniaSearch() {
        if (mTopSearchLayout == null) {
            mTopSearchLayout = ((ViewStub) mContext.findViewById(R.id.contacts_elrania_top_search_layout)).inflate();
            mTopSearchEdit = (EditText) mTopSearchLayout.findViewById(R.id.search_contact_edit);
            mTopSarchClear = (View) mTopSearchLayout.findViewById(R.id.iv_search_clear);
            mTopSearchBack = (View) mTopSearchLayout.findViewById(R.id.iv_search_back);
        }

        if (mElraniaSearchResultLayout == null) {
            mElraniaSearchResultLayout = ((ViewStub) mElraniaContent.findViewById(R.id.contacts_search_result_layout)).inflate();
            mElraniaSearchResultDefaultLayout = (LinearLayout) mElraniaSearchResultLayout.findViewById(R.id.contacts_search_result_default);
            mElraniaSearchResultListView = (ListView) mElraniaSearchResultLayout.findViewById(R.id.contacts_search_result_listview);
            mElraniaSearchResultNullLayout = (TextView) mElraniaSearchResultLayout.findViewById(R.id.contacts_search_result_null);
        }

        if (mElraniaSearchTextWatcher == null) {
            mElraniaSearchTextWatcher = new ElraniaSearchTextWatcher();
        }

        // A watcher is added on each open, and searchBackToElrania removes it.
        mTopSearchEdit.addTextChangedListener(mElraniaSearchTextWatcher);
        mElraniaSearchResultDefaultLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the blank result area closes the search.
                searchBackToElrania();
            }
        });

        mTopSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToolsForAll.hideSoftInputMethod(mContext);
                    return true;
                }
                return false;
            }
        });

        mTopSearchBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is emptied before closing, so the attached watcher resets the result
                // views first.
                mTopSearchEdit.setText("");
                searchBackToElrania();
            }
        });

        mTopSarchClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopSearchEdit.setText("");
                // The delay lets the text change finish before the keyboard is shown again.
                mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
            }
        });
    }

    /**
     * Phone book version of initElraniaSearch. Its watcher was created in initUIForPhoneBook, and
     * its result stub is inside the phone book pane.
     */
    private void initPhonebookSearch() {
        if (mTopSearchLayout == null) {
            mTopSearchLayout = ((ViewStub) mContext.findViewById(R.id.contacts_elrania_top_search_layout)).inflate();
            mTopSearchEdit = (EditText) mTopSearchLayout.findViewById(R.id.search_contact_edit);
            mTopSarchClear = (View) mTopSearchLayout.findViewById(R.id.iv_search_clear);
            mTopSearchBack = (View) mTopSearchLayout.findViewById(R.id.iv_search_back);
        }

        if (mPhoneBookSearchResultLayout == null) {
            mPhoneBookSearchResultLayout = ((ViewStub) mPhoneBookContent.findViewById(R.id.contacts_search_result_layout)).inflate();
            mPhoneBookSearchResultDefaultLayout = (LinearLayout) mPhoneBookSearchResultLayout.findViewById(R.id.contacts_search_result_default);
            mPhoneBookSearchResultListView = (ListView) mPhoneBookSearchResultLayout.findViewById(R.id.contacts_search_result_listview);
            mPhoneBookSearchResultNullLayout = (TextView) mPhoneBookSearchResultLayout.findViewById(R.id.contacts_search_result_null);
        }

        // Added on each open and removed in searchBackToPhonebook.
        mTopSearchEdit.addTextChangedListener(mPhoneBookSearchTextWatch);
        mPhoneBookSearchResultDefaultLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBackToPhonebook();
            }
        });

        mTopSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToolsForAll.hideSoftInputMethod(mContext);
                    return true;
                }
                return false;
            }
        });

        mTopSearchBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopSearchEdit.setText("");
                searchBackToPhonebook();
            }
        });

        mTopSarchClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopSearchEdit.setText("");
                mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
            }
        });
    }

    /**
     * Restores the stored fold state of the contact section. onActivityPause saves it under
     * DEVIDER_STATUS_ELRANIA. Both run only once both adapters exist.
     */
    private void initAdapterFoldingStatus() {

        if (isAllAdapterInited()) {
            boolean dtStatus = SharedPreferencesUtil.getDeviderStatusElrania();
            // The stored value decides whether the contact section starts active, which means
            // unfolded.
            mMergeAdapter.setActive(mContactElraniaAdapter, dtStatus);
        }

    }

    private void saveAdapterFoldingStatus() {
        if (isAllAdapterInited()) {
            SharedPreferencesUtil.saveNameValuePair(DEVIDER_STATUS_ELRANIA,
                    mMergeAdapter.isActive(mContactElraniaAdapter));
        }
    }


    /**
     * The inline search bar exists only above 10 Elrania contacts. For example, 11 contacts shows
     * it and 10 hides it. It is inflated the first time the count crosses 10.
     */
    public void refreshElraniaList() {
        // The contact data goes in first, so the counts and the index used below reflect the new
        // list.
        setElraniaUserListViewData();
        if (ContactDataMgr.getInstance().getElraniaContactListSize() > 10) {
            if (mElraniaSearchLayout == null) {
                initSearchBar();
                mElraniaSearchLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mElraniaSearchLayout != null) {
                mElraniaSearchLayout.setVisibility(View.GONE);
            }
        }

        // The footers are chosen last, from the counts after the update.
        showNoUserLayoutOrUserHasUserLayout();
    }

    /**
     * Works on the adapter's copy of its list, removes the first item with the given id, then
     * resets the adapter and redraws. Before any search the adapter is null and nothing happens.
     * An id with no match redraws the same list.
     */
    public void refreshElraniaSearchedList(long userId) {
        if (mElraniaSearchResultAdapter != null) {
            ArrayList<ContactListItemModel> list = mElraniaSearchResultAdapter.getListDataCopy();
            ContactListItemModel itemTobeRemoved = null;
            for (ContactListItemModel item : list) {
                long tempUserId = item.getUserId();
                if (tempUserId == userId) {
                    itemTobeRemoved = item;
                    break;
                }
            }
            if (itemTobeRemoved != null) {
                list.remove(itemTobeRemoved);
            }
            mElraniaSearchResultAdapter.resetData(list);
            mElraniaSearchResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Logged in shows CONNECTED, and neither logged in nor connecting shows DISCONNECTED. While
     * connecting, the banner is hidden only when needShowConnectingStatus is false; otherwise it
     * keeps its current state.
     */
    public void setReconnectingLayoutState() {
        if (this.mReconnectingLayout == null) {
            return;
        }

        if (AppConnectionManager.getInstance().isAppLogined()) {
            this.mReconnectingLayout.setState(ReconnectingLayout.ReconnectingLayoutState.CONNECTED);

        } else if (AppConnectionManager.getInstance().isAppConnecting()) {
            if (!AppConnectionManager.getInstance().needShowConnectingStatus()) {
                this.mReconnectingLayout.hide();
            }
        } else {
            this.mReconnectingLayout.setState(ReconnectingLayout.ReconnectingLayoutState.DISCONNECTED);
        }
    }

    /**
     * The first call creates the adapter with the current list and the sidebar. Later calls reset
     * its data and notify. It needs mMergeAdapter, which initUIForElrania creates, for the
     * updatePiece call at the end.
     */
    public void setElraniaUserListViewData() {
        if (mContactElraniaAdapter == null) {
            mContactElraniaAdapter = new ContactElraniaAdapter(mContext, ContactDataMgr.getInstance().getElraniaContactList());
            mContactElraniaAdapter.setSideBar(mElraniaDisplaySideBar);
        } else {
            mContactElraniaAdapter.resetData(ContactDataMgr.getInstance().getElraniaContactList());
            mContactElraniaAdapter.notifyDataSetChanged();
        }

        setElraniaIndex();
        mMergeAdapter.updatePiece(mContactElraniaAdapter);
    }

    /**
     * True once both the merge adapter and the contact adapter exist. The fold state is read and
     * saved only then.
     */
    private boolean isAllAdapterInited() {
        boolean adaterIsInited = false;
        if ((mMergeAdapter != null) && (mContactElraniaAdapter != null)) {
            adaterIsInited = true;
        }
        return adaterIsInited;
    }

    /**
     * Stores the Facebook choice globally. When the matching contact count is 0, it returns with
     * the progress flag unchanged and the footers not redrawn. Otherwise the flag is true unless
     * the upload has finished. Example: isFacebook false with SYSTEM_CONTACTS_COUNT 0 returns at
     * once.
     */
    public void initProgressBar(boolean isFacebook) {
        Global.IS_FACEBOOK_UPLOAD_CONTACT = isFacebook;
        if (isFacebook) {
            if (Global.FACEBOOK_CONTACTS_COUNT == 0) {
                return;
            }
        } else if (DBGlobal.SYSTEM_CONTACTS_COUNT == 0) {
            return;
        }
        Global.IS_SHOW_UPLOAD_PROGRESSBAR = true;
        if (ContactManager.isUploadContactsFinished()) {
            Global.IS_SHOW_UPLOAD_PROGRESSBAR = false;
        }
        showNoUserLayoutOrUserHasUserLayout();
    }

    /**
     * "No user" means all four counts are zero or less: groups, Elrania contacts, valid followers
     * and groups in the contact list.
     */
    public boolean isShowNoUserLayout() {
        int groupNum = ContactDataMgr.getInstance().getGroupListItemModelsSize();
        int dtContact = ContactDataMgr.getInstance().getElraniaContactListSize();
        int followedCount = FollowListMgr.getInstance().getValidFollowerListSize();
        int groupInContact = HybridGroupManager.getInstance().getGroupCountInContactList();
        if (groupNum <= 0 && dtContact <= 0 && followedCount <= 0 && groupInContact <= 0) {
            return true;
        }

        return false;
    }

    /**
     * The no-user footer and the regular footer are never active together. The regular footer
     * shows below 15 Elrania contacts, so 14 shows it and 15 hides it. Both footer contents are
     * inflated only when first needed, as checked by a child count of 0.
     */
    public void showNoUserLayoutOrUserHasUserLayout() {
        if (isShowNoUserLayout()) {
            int dtContact = ContactDataMgr.getInstance().getElraniaContactListSize();
            // isShowNoUserLayout already requires a Elrania contact size of at most 0. That makes
            // 0 the only non-negative size that reaches here, and it is what inflates the no-user
            // views used below.
            if (dtContact == 0) {
                if (mMergeFooterLayoutNoUser.getChildCount() == 0) {
                    initFooterLayoutForNoUser();
                }
                // The group row is hidden only in this case, and the other branch shows it again.
                mMergeAdapter.setActive(mGroupItem, false);
            }

            mMergeAdapter.setActive(mMergeFooterLayoutNoUser, true);
            mMergeAdapter.setActive(mMergeFooterLayout, false);

            // Users with a non-suspended private number get the share icon and tip. Everyone else
            // gets the SIM icon, with the tip chosen by whether IsPad returns "Phone".
            boolean isHasPrivatePhoneNumber = PrivatePhoneNumberManager.getInstance().hasNonSuspendPrivatePhoneNumber();
            TZLog.i(tag, "elrania no user...isHasPrivatePhoneNumber=" + isHasPrivatePhoneNumber);
            if (isHasPrivatePhoneNumber) {
                mNoUserPrivatePhoneIcon.setImageResource(R.drawable.icon_contact_share);
                mNoUserPrivatePhoneTip.setText(R.string.contact_elrania_no_user_tip_private_phone);
            } else {
                String padString = ToolsForAll.IsPad(mContext);
                if ("Phone".equals(padString)) {
                    mNoUserPrivatePhoneIcon.setImageResource(R.drawable.icon_contact_sim_circle);
                    mNoUserPrivatePhoneTip.setText(R.string.contact_elrania_no_user_tip_phone);
                } else {
                    mNoUserPrivatePhoneIcon.setImageResource(R.drawable.icon_contact_sim_circle);
                    mNoUserPrivatePhoneTip.setText(R.string.contact_elrania_no_user_tip_pad);
                }
            }

            // Checked again on each call, and not only when the rows were inflated.
            if (TransferGVManager.getInstance().canPortGoogleVoice()) {
                mNoUserTransferGVLayout.setVisibility(View.VISIBLE);
                mNoUserTransferGVLayout.setOnClickListener(this);
            } else {
                mNoUserTransferGVLayout.setVisibility(View.GONE);
            }
        } else {
            mMergeAdapter.setActive(mMergeFooterLayoutNoUser, false);
            boolean showFooter = false;
            // Example: 14 contacts show the regular footer and inflate it the first time it is
            // needed; 15 contacts hide it.
            if (ContactDataMgr.getInstance().getElraniaContactListSize() < 15) {
                showFooter = true;
            }
            if (showFooter && mMergeFooterLayout.getChildCount() == 0) {
                initFooterLayout();
            }
            mMergeAdapter.setActive(mMergeFooterLayout, showFooter);
            mMergeAdapter.setActive(mGroupItem, true);
        }
    }

    public void refreshNewFriendsItem() {
        // The badge shows the request count when it is above 0 and is hidden otherwise.
        int newFriendNum = InviteFriendMgr.getInstance().getFriendRequestCount();
        if (newFriendNum > 0) {
            mNewFriendItemRedNumTv.setText(String.valueOf(newFriendNum));
            mNewFriendItemRedNumTv.setVisibility(View.VISIBLE);
        } else {
            mNewFriendItemRedNumTv.setVisibility(View.GONE);
        }

        // The new friends row is hidden only when there are no Elrania contacts, no friend
        // requests and no valid followers.
        if (ContactDataMgr.getInstance().getElraniaContactListSize() == 0
                && InviteFriendMgr.getInstance().getFriendRequestCount() == 0
                && FollowListMgr.getInstance().getValidFollowerListSize() == 0) {
            mMergeAdapter.setActive(mNewFriendsItem, false);
        } else {
            mMergeAdapter.setActive(mNewFriendsItem, true);
        }
    }

    /**
     * Returns early when the pane is not built or the permission prompt is up. Once reading has
     * finished, it hides the spinner and the tip and shows the content. It then creates the
     * adapter with header, sidebar and scroll listener on first use, or resets the adapter's data
     * later, and updates the index. An empty or null list then shows the no-contact tip instead.
     * The footer is updated on every call that gets past the early returns.
     */
    public void refreshPhoneBook() {
        TZLog.i(tag, "refreshPhoneBook begin");
        if (mPhoneBookContentLayout == null) {
            return;
        }
        if (mPermissionContent.getVisibility() == View.VISIBLE) {
            return;
        }

        ArrayList<ContactListItemModel> modelsSystemContacts = ContactDataMgr.getInstance().getSystemContactList();
        if (ContactDataMgr.getInstance().hasReadContactsFinished()) {
            setProgressBarVisible(false);
            mPhoneBookNoContactTip.setVisibility(View.GONE);
            mPhoneBookContentLayout.setVisibility(View.VISIBLE);
            if (mPhoneBookDisplayAdapter == null) {
                mPhoneBookDisplayAdapter = new ContactPhoneBookAdapter(mContext, modelsSystemContacts);
                mPhoneBookDisplayAdapter.setHeader(mHeader);
                mPhoneBookDisplayAdapter.setSideBar(mPhoneBookDisplaySideBar);
                mPhoneBookDisplayListView.setAdapter(mPhoneBookDisplayAdapter);
                mPhoneBookDisplayListView.setOnScrollListener(mPhoneBookDisplayAdapter);
            } else {
                mPhoneBookDisplayAdapter.resetData(modelsSystemContacts);
                mPhoneBookDisplayAdapter.notifyDataSetChanged();
            }
            setPhoneBookIndex();

            if (modelsSystemContacts == null || modelsSystemContacts.size() <= 0) {
                setNoContactVisible();
                mPhoneBookContentLayout.setVisibility(View.GONE);
            }
        } else {
            TZLog.d(tag, "refreshPhoneBookList = 0");
            if (ContactDataMgr.getInstance().hasReadContactsFinished()) {
                setNoContactVisible();
                mPhoneBookContentLayout.setVisibility(View.GONE);
            }
        }

        refreshFooter();
    }

    /**
     * Unlike refreshPhoneBook, it does not check whether reading has finished, and it leaves an
     * existing adapter as it is. With an empty list, the tip stays hidden until some contacts have
     * been read, and after that the no-contact tip shows. The spinner is hidden once contacts
     * exist or some have been read.
     */
    public void refreshPhoneBookList() {
        if (mPhoneBookContentLayout == null) {
            return;
        }

        ArrayList<ContactListItemModel> modelsSystemContacts = ContactDataMgr.getInstance().getSystemContactList();
        if (modelsSystemContacts.size() > 0) {
            mPhoneBookNoContactTip.setVisibility(View.GONE);
            mPhoneBookContentLayout.setVisibility(View.VISIBLE);
            if (mPhoneBookDisplayAdapter == null) {
                mPhoneBookDisplayAdapter = new ContactPhoneBookAdapter(mContext, modelsSystemContacts);
                mPhoneBookDisplayAdapter.setHeader(mHeader);
                mPhoneBookDisplayAdapter.setSideBar(mPhoneBookDisplaySideBar);
                mPhoneBookDisplayListView.setAdapter(mPhoneBookDisplayAdapter);
                mPhoneBookDisplayListView.setOnScrollListener(mPhoneBookDisplayAdapter);
            }
            setProgressBarVisible(false);
            setPhoneBookIndex();
        } else {
            if (!ContactDataMgr.getInstance().isHasReadSomeSystemContacts()) {
                mPhoneBookNoContactTip.setVisibility(View.GONE);
            } else {
                setNoContactVisible();
            }
            mPhoneBookContentLayout.setVisibility(View.GONE);
        }

        if (ContactDataMgr.getInstance().isHasReadSomeSystemContacts()) {
            setProgressBarVisible(false);
        }
        refreshFooter();
    }

    /**
     * Adds mFooter only when the list has no footer, so repeated calls add it once. Example: 15
     * contacts show the contact_count text with 15, while 14 clear the text and hide the footer.
     */
    private void refreshFooter() {
        ArrayList<ContactListItemModel> modelsSystemContacts = ContactDataMgr.getInstance().getSystemContactList();
        if (mPhoneBookDisplayListView.getFooterViewsCount() == 0) {
            mPhoneBookDisplayListView.addFooterView(mFooter);
        }
        if (modelsSystemContacts.size() >= 15) {
            mFooter.setText(mContext.getString(R.string.contact_count, modelsSystemContacts.size()));
            mFooter.setVisibility(View.VISIBLE);
        } else {
            mFooter.setText(null);
            mFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the guide view up on each event. The layout may not contain it, so a missing view is
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInAppFTGuideEvent(InAppFTGuideEvent event) {
        TZLog.d(tag, "InAppFT, handleInAppFTGuideEvent");
        if (vParent != null && vParent.findViewById(R.id.view_inappft_guideview) != null) {
            InAppFTGuideView tv = (InAppFTGuideView) vParent.findViewById(R.id.view_inappft_guideview);
            tv.updateCountDown();
        }
    }

    /**
     * Matches the query against the list given at creation on the background thread, then applies
     * the result through mHandler. The same block hands the running slot to the waiting search, so
     * the searches run one after another.
     */
    public class SearchPhoneBookThread implements Runnable {

        private String searchContent;

        private ArrayList<ContactListItemModel> sourceList;
        private ArrayList<ContactListItemModel> searchedList;

        public SearchPhoneBookThread(String searchContent, ArrayList<ContactListItemModel> sourceList) {
            this.searchContent = searchContent;
            this.sourceList = sourceList;
        }

        @Override
        public void run() {
            TZLog.i(tag, "SearchPhoneBookThread, run..." + searchContent);
            searchedList = DBContactManager.getMatchedListByInput(sourceList, searchContent);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTopSarchClear.setVisibility(View.VISIBLE);
                    // The bar is hidden while results show, and the empty-input path restores it
                    // through setPhoneBookIndex.
                    mPhoneBookDisplaySideBar.setVisibility(View.GONE);
                    if (searchedList.size() == 0) {
                        mPhoneBookDisplayListView.setVisibility(View.GONE);
                        mPhoneBookSearchResultDefaultLayout.setVisibility(View.GONE);
                        mPhoneBookSearchResultListView.setVisibility(View.GONE);
                        mPhoneBookSearchResultNullLayout.setVisibility(View.VISIBLE);
                    } else {
                        mPhoneBookDisplayListView.setVisibility(View.GONE);
                        mPhoneBookSearchResultDefaultLayout.setVisibility(View.GONE);
                        mPhoneBookSearchResultListView.setVisibility(View.VISIBLE);
                        mPhoneBookSearchResultNullLayout.setVisibility(View.GONE);

                        // A new adapter is made for each non-empty result.
                        mPhoneBookSearchResultAdapter = new ContactPhoneBookAdapter(mContext, searchedList);

                        mPhoneBookSearchResultListView.setAdapter(mPhoneBookSearchResultAdapter);
                        // Scrolling the results hides the keyboard.
                        mPhoneBookSearchResultListView.setOnScrollListener(new OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                ToolsForAll.hideSoftInputMethod(mContext);

                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem,
                                                 int visibleItemCount, int totalItemCount) {
                            }
                        });
                    }
                    // This block and the watcher both run on the UI thread, so the slot fields are
                    // changed on one thread.
                    if (pendingPhoneBookSearchThread != null) {
                        handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
                        pendingPhoneBookSearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread);
                    } else {
                        handlingPhoneBookSearchThread = null;
                    }

                }
            });
        }
    }

    /**
     * Running and waiting phone book searches. A null running slot means the next query starts at
     * once.
     */
    SearchPhoneBookThread handlingPhoneBookSearchThread;
    SearchPhoneBookThread pendingPhoneBookSearchThread;

    /**
     * Ignores onTextChanged and acts in afterTextChanged on the trimmed text.
     */
    public class PhoneBookSearchTextWatch implements TextWatcher {

        ArrayList<ContactListItemModel> sourceList;
        String inputContent;
        long startTime;
        long endTime;

        public PhoneBookSearchTextWatch() {
            sourceList = ContactDataMgr.getInstance().getSystemContactList();
        }

        @Override
        public void afterTextChanged(Editable s) {
            endTime = System.currentTimeMillis();
            inputContent = s.toString().trim();
            // Empty input drops any waiting query. It then resets the views by posting to
            // DTBackgroundThread and from there to mHandler, the same route a search result takes.
            if (inputContent == null || inputContent.length() == 0) {
                pendingPhoneBookSearchThread = null;
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mTopSarchClear.setVisibility(View.GONE);
                                mPhoneBookDisplayListView.setVisibility(View.VISIBLE);
                                mPhoneBookSearchResultDefaultLayout.setVisibility(View.VISIBLE);
                                mPhoneBookSearchResultNullLayout.setVisibility(View.GONE);
                                mPhoneBookSearchResultListView.setVisibility(View.GONE);
                                TZLog.i(tag, "setPhoneBookIndex");
                                setPhoneBookIndex();
                            }
                        });
                    }
                });

            } else {
                // Example: typing "j" with nothing running starts that search at once. Typing "jo"
                // while "j" runs leaves "jo" waiting until "j" has posted its result.
                pendingPhoneBookSearchThread = new SearchPhoneBookThread(inputContent, sourceList);
                if (handlingPhoneBookSearchThread == null) {
                    handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
                    pendingPhoneBookSearchThread = null;
                    TZLog.i(tag, "post run ..." + inputContent);
                    DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * Elrania counterpart of SearchPhoneBookThread, with its own running and waiting slots.
     */
    public class ElraniaSearchRunnable implements Runnable {

        private String searchContent;
        private ArrayList<ContactListItemModel> sourceList;
        private ArrayList<ContactListItemModel> searchedList;

        public ElraniaSearchRunnable(String searchContent, ArrayList<ContactListItemModel> sourceList) {
            this.searchContent = searchContent;
            this.sourceList = sourceList;
        }

        @Override
        public void run() {
            searchedList = DBContactManager.getMatchedListByInput(sourceList, searchContent);
            TZLog.d(tag, "searchedList size:" + searchedList.size());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTopSarchClear.setVisibility(View.VISIBLE);
                    // The bar is hidden while results show, and the empty-input path restores it
                    // through setElraniaIndex.
                    mElraniaDisplaySideBar.setVisibility(View.GONE);
                    if (searchedList.size() == 0) {
                        mMergeListView.setVisibility(View.GONE);
                        mElraniaSearchResultDefaultLayout.setVisibility(View.GONE);
                        mElraniaSearchResultListView.setVisibility(View.GONE);
                        mElraniaSearchResultNullLayout.setVisibility(View.VISIBLE);
                    } else {
                        mMergeListView.setVisibility(View.GONE);
                        mElraniaSearchResultDefaultLayout.setVisibility(View.GONE);
                        mElraniaSearchResultListView.setVisibility(View.VISIBLE);
                        mElraniaSearchResultNullLayout.setVisibility(View.GONE);

                        // A new adapter is made for each non-empty result, and
                        // refreshElraniaSearchedList edits the latest one.
                        mElraniaSearchResultAdapter = new ContactElraniaAdapter(mContext, searchedList);
                        mElraniaSearchResultListView.setAdapter(mElraniaSearchResultAdapter);
                        mElraniaSearchResultListView.setOnScrollListener(new OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                ToolsForAll.hideSoftInputMethod(mContext);

                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem,
                                                 int visibleItemCount, int totalItemCount) {
                            }
                        });
                    }
                    // Hands the slot to the waiting Elrania search, or clears it so the next
                    // keystroke can start a search directly.
                    if (mPendingElraniaSearchThread != null) {
                        mHandlingElraniaSearchThread = mPendingElraniaSearchThread;
                        mPendingElraniaSearchThread = null;
                        DTBackgroundThread.getInstance().post(mHandlingElraniaSearchThread);
                    } else {
                        mHandlingElraniaSearchThread = null;
                    }
                }
            });
        }
    }


    /**
     * sourceList is the Elrania contact list as captured when the watcher is created.
     */
    public class ElraniaSearchTextWatcher implements TextWatcher {

        ArrayList<ContactListItemModel> sourceList;
        String inputContent;

        public ElraniaSearchTextWatcher() {
            sourceList = ContactDataMgr.getInstance().getElraniaContactList();
        }

        @Override
        public void afterTextChanged(Editable s) {
            inputContent = s.toString().trim();
            TZLog.d(tag, "afterTextChanged, inputContent:" + inputContent);
            // Focus returns to the top edit on each change.
            mTopSearchEdit.requestFocus();
            if (inputContent == null || inputContent.isEmpty()) {
                mPendingElraniaSearchThread = null;
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mTopSarchClear.setVisibility(View.GONE);
                                mMergeListView.setVisibility(View.VISIBLE);
                                mElraniaSearchResultDefaultLayout.setVisibility(View.VISIBLE);
                                mElraniaSearchResultNullLayout.setVisibility(View.GONE);
                                mElraniaSearchResultListView.setVisibility(View.GONE);
                                TZLog.d(tag, "setElraniaIndex");
                                setElraniaIndex();
                            }
                        });
                    }
                });
            } else {
                // Same queueing as the phone book search. The newest input waits as pending and
                // replaces any older waiting input, and it is started here only when no Elrania
                // search is running.
                mPendingElraniaSearchThread = new ElraniaSearchRunnable(inputContent, sourceList);
                if (mHandlingElraniaSearchThread == null) {
                    mHandlingElraniaSearchThread = mPendingElraniaSearchThread;
                    mPendingElraniaSearchThread = null;
                    DTBackgroundThread.getInstance().post(mHandlingElraniaSearchThread);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * The watcher is attached inside initElraniaSearch before setText(""), so the empty text
     * drives the watcher into its default state. A watcher is added on every open and is removed
     * again only by searchBackToElrania.
     */
    private void showElraniaSearch() {
        initElraniaSearch();
        // The top bar and the inline bar are hidden while the top search and its blank default
        // area show.
        this.mTopSearchLayout.setVisibility(View.VISIBLE);
        this.mTopBarLayout.setVisibility(View.GONE);
        this.mElraniaSearchLayout.setVisibility(View.GONE);
        this.mElraniaSearchResultLayout.setVisibility(View.VISIBLE);
        this.mElraniaSearchResultDefaultLayout.setVisibility(View.VISIBLE);
        this.mTopSearchEdit.setFocusable(true);
        this.mTopSearchEdit.requestFocus();
        this.mTopSearchEdit.setFocusableInTouchMode(true);
        // The keyboard is shown for the top edit before the text is emptied.
        ToolsForAll.showSoftInputMethod(mContext, mTopSearchEdit);
        this.mTopSearchEdit.setText("");
    }

    /**
     * Same order as the Elrania search: the watcher is attached first, then the empty text resets
     * the result views.
     */
    private void showPhonebookSearch() {
        initPhonebookSearch();
        this.mTopSearchLayout.setVisibility(View.VISIBLE);
        // The top bar is hidden here and the header's parent on the next line.
        // searchBackToPhonebook shows both again.
        this.mTopBarLayout.setVisibility(View.GONE);
        ((View) mHeader.getParent()).setVisibility(View.GONE);
        this.mPhoneBookSearchResultLayout.setVisibility(View.VISIBLE);
        this.mPhoneBookSearchResultDefaultLayout.setVisibility(View.VISIBLE);
        this.mTopSearchEdit.setFocusable(true);
        this.mTopSearchEdit.requestFocus();
        this.mTopSearchEdit.setFocusableInTouchMode(true);
        ToolsForAll.showSoftInputMethod(mContext, mTopSearchEdit);
        this.mTopSearchEdit.setText("");
    }

    /**
     * mTopSearchEdit is shared by both panes. Removing the Elrania watcher here keeps later
     * typing from feeding the Elrania search once the phone book search is opened.
     */
    private void searchBackToElrania() {
        ToolsForAll.hideSoftInputMethod(mContext);
        mTopSearchEdit.removeTextChangedListener(mElraniaSearchTextWatcher);
        this.mElraniaContent.setVisibility(View.VISIBLE);
        this.mTopSearchLayout.setVisibility(View.GONE);
        this.mTopBarLayout.setVisibility(View.VISIBLE);
        this.mMergeListView.setVisibility(View.VISIBLE);
        this.mElraniaSearchResultLayout.setVisibility(View.GONE);
        this.mElraniaSearchLayout.setVisibility(View.VISIBLE);
        this.mElraniaSearchResultNullLayout.setVisibility(View.GONE);
        // Focus goes back to the inline edit with the keyboard collapsed, the state initSearchBar
        // sets.
        mElraniaSearchEdit.requestFocus();
        ToolsForAll.CollapseSoftInputMethod(mContext, mElraniaSearchEdit);
    }

    /**
     * Builds the search views if this pane never opened its search, so the views hidden below
     * exist.
     */
    private void searchBackToPhonebook() {
        TZLog.i(tag, "searchBackToPhonebook");
        if (mPhoneBookSearchResultLayout == null) {
            initPhonebookSearch();
        }
        ToolsForAll.hideSoftInputMethod(mContext);
        // Detaches the phone book watcher from the shared top edit so a later Elrania search does
        // not also trigger phone book matching.
        mTopSearchEdit.removeTextChangedListener(mPhoneBookSearchTextWatch);
        this.mPhoneBookContent.setVisibility(View.VISIBLE);
        this.mTopSearchLayout.setVisibility(View.GONE);
        this.mTopBarLayout.setVisibility(View.VISIBLE);
        this.mPhoneBookDisplayListView.setVisibility(View.VISIBLE);
        this.mPhoneBookSearchResultLayout.setVisibility(View.GONE);
        ((View) mHeader.getParent()).setVisibility(View.VISIBLE);
        this.mPhoneBookSearchResultNullLayout.setVisibility(View.GONE);
        mPhoneBookSearchEdit.requestFocus();
        ToolsForAll.CollapseSoftInputMethod(mContext, mPhoneBookSearchEdit);
    }

    /**
     * Does nothing while the spinner has not been looked up.
     */
    private void setProgressBarVisible(boolean isVisible) {
        if (mLoadingPhoneBookProgressBar != null) {
            mLoadingPhoneBookProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The tip shows only when READ_CONTACTS is held and the spinner is not on screen; isShown also
     * counts hidden parents. Otherwise the tip is hidden.
     */
    private void setNoContactVisible() {
        if (!mContext.isPermissionDanied(Manifest.permission.READ_CONTACTS) && !mLoadingPhoneBookProgressBar.isShown()) {
            mPermissionContent.setVisibility(View.GONE);
            mPhoneBookNoContactTip.setVisibility(View.VISIBLE);
        } else {
            mPhoneBookNoContactTip.setVisibility(View.GONE);
        }
    }

    public ReconnectingLayout getReconnectingLayout() {
        return mReconnectingLayout;
    }

    /**
     * Static, so any thread or class can mark a pane stale, as the reload thread does. Example:
     * adding 0x1 and then 0x2 gives 0x3.
     */
    public static void addRefreshFlag(int refreshflag) {
        mRefreshFlag = mRefreshFlag | refreshflag;
    }

    /**
     * Clears only the given bits. Example: clearing 0x1 from 0x3 leaves 0x2.
     */
    public static void clearRefreshFlag(int refreshflag) {
        mRefreshFlag = (~refreshflag) & mRefreshFlag;
    }

    /**
     * True when any of the given bits is set. Example: asking for 0x2 while the value is 0x1 gives
     * false.
     */
    public boolean needToRefreshUI(int falg) {
        return (falg & mRefreshFlag) != 0;
    }

    /**
     * The buy-number row shows only when the user has no private number and the country code is 1,
     * and its divider follows it. The click listener is set in both cases. This check uses
     * hasPrivatePhoneNumber, while the no-user footer uses hasNonSuspendPrivatePhoneNumber. It
     * needs the rows that initFooterLayout looks up.
     */
    public void setVisibleGetPrivatePhoneView() {
        if (!PrivatePhoneNumberManager.getInstance().hasPrivatePhoneNumber() && DTSystemContext.getCountryCode() == 1) {
            mApplyPrivatePhone.setVisibility(View.VISIBLE);
            mPrivatePhoneDivider.setVisibility(View.VISIBLE);
        } else {
            mApplyPrivatePhone.setVisibility(View.GONE);
            mPrivatePhoneDivider.setVisibility(View.GONE);
        }
        mApplyPrivatePhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryListOfPhoneNumberActivity.start(mContext);
            }
        });
    }

    /**
     * Uses the same above-10 rule as refreshElraniaList, but it also shows an existing bar that
     * was hidden.
     */
    public void showSearchOut() {
        if (ContactDataMgr.getInstance().getElraniaContactListSize() > 10) {
            if (mElraniaSearchLayout == null) {
                initSearchBar();
                mElraniaSearchLayout.setVisibility(View.VISIBLE);
            } else {
                mElraniaSearchLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mElraniaSearchLayout != null) {
                mElraniaSearchLayout.setVisibility(View.GONE);
            }
        }
    }

}
