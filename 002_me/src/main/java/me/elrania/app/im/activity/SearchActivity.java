/*
 * A search screen that filters a contact list, chosen by a caller beforehand, as the user types,
 * and can hand a tapped entry back as its result. A caller first calls InitSearch,
 * InitSearchForEmail or InitSearchFrtInvite, which set the static mode mType and copy the data
 * into static lists, and then starts the activity. onCreate reads that static state and shows the
 * full list with an adapter for the mode. On every edit, afterTextChanged filters the same static
 * lists by case-insensitive substring and either replaces or refreshes the adapter. In the
 * SELECT_USER, INVITE and SELECT_ELRANIA_EMAIL modes a tap stores the chosen item in a field, and
 * a delayed Handler message puts it in the result Intent and finishes.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.ContactAllAdapter;
import me.elrania.app.im.adapter.ContactElraniaAdapter;
import me.elrania.app.im.adapter.GroupAddElraniaAdapter;
import me.elrania.app.im.adapter.InviteAdapter;
import me.elrania.app.im.adapter.KeypadAllContactsListAdapter;
import me.elrania.app.im.adapter.KeypadSelectElraniaUsersAdapter;
import me.elrania.app.im.adapter.MessageComposeAllAdapter;
import me.elrania.app.im.adapter.SelectElraniaUsersAdapter;
import me.elrania.app.im.adapter.SelectElraniaUsersEmailAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.datatype.DTSocialContactElement;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

/**
 * The activity is its own list item listener; onCreate registers it only in some modes, and
 * onItemClick switches on mType to decide which adapter and result message apply.
 */
public class SearchActivity extends DTActivity
        implements AdapterView.OnItemClickListener {
    private static final String screenTag = "SearchActivity";
    /**
     * Mode values kept in mType; onCreate, afterTextChanged and onItemClick each switch on them,
     * and a value with no case there does nothing in that step.
     */
    public static final int ELRANIA = 1;
    public static final int SYSTEM = 2;
    public static final int INVITEEMAIL = 3;
    public static final int SELECT_USER = 4;

    public static final int FACEBOOK = 5;
    public static final int MESSAGEALL = 6;
    public static final int INVITE = 7;

    public static final int KEYPAD_SELECT_ELRANIA = 8;
    public static final int KEYPAD_SELECT_ALL = 9;
    public static final int SELECT_ELRANIA = 10;
    public static final int SELECT_ELRANIA_EMAIL = 11;

    /**
     * Values for whichInvite. They share numbers with ELRANIA and SYSTEM but are compared only
     * with whichInvite, together with INVITEEMAIL.
     */
    public static final int INVITEFB = 1;
    public static final int INVITESMS = 2;

    /**
     * Extra keys for the country name and code that the FINISH_CHOOSE_COUNTRY_CODE handler case
     * puts in the result Intent.
     */
    public static final String COUNTRY_NAME = "CountryName";
    public static final String COUNTRY_CODE = "CountryCode";

    private ListView mUserListView;
    private EditText mSearchEdit;
    private ImageView mSearchClear;
    private Button mCancelButton;
    private LinearLayout mDarklayout;

    private TextView mTextView;
    /**
     * Static, so it outlives any one instance: a new SearchActivity runs in whatever mode the last
     * Init call set.
     */
    private static int mType;

    private ContactAllAdapter mSysstemadapter;
    private ContactElraniaAdapter mContactElraniaAdapter;

    private InviteAdapter mInviteAdapter;
    private GroupAddElraniaAdapter mSelectAdapter;
    private SelectElraniaUsersAdapter mSelectElraniaAdapter;

    private SelectElraniaUsersEmailAdapter mSelectElraniaEmailAdapter;


    private KeypadSelectElraniaUsersAdapter mKeypadElraniaAdapter;
    private KeypadAllContactsListAdapter mKeypadAllAdapter;

    private MessageComposeAllAdapter mMessageAllAdapter;
    /**
     * Static lists shared by every instance; the Init methods clear and refill them with addAll,
     * so later adds or removes on the caller's list do not show here, while the element objects
     * themselves are shared.
     */
    private static ArrayList<ContactListItemModel> mUserList = new ArrayList<ContactListItemModel>();;
    private static ArrayList<DTSocialContactElement> mFbList = new ArrayList<DTSocialContactElement>();
    private static ArrayList<InviteContactListItemModel> mInviteContactListItemModels = new ArrayList<InviteContactListItemModel>();
    /**
     * Holds INVITEFB, INVITESMS or INVITEEMAIL, set by InitSearchFrtInvite and read in onCreate,
     * the text watcher and the handler to pick the list and result type.
     */
    private static int whichInvite;
    private DTSocialContactElement clickedFb;
    /**
     * Static so setCountryName can fill it before the activity exists; the
     * FINISH_CHOOSE_COUNTRY_CODE case copies it into the result.
     */
    private static String mCountryName;
    private String mCountryCode;
    /**
     * Set in onCreate after initView; the text watcher and click callbacks that build adapters
     * with it only run after onCreate, so by then it is set.
     */
    private Activity mActivity;
    /**
     * The clicked* fields carry a tapped item from onItemClick to the handler, which runs about 10
     * ms later and reads them.
     */
    private InviteContactListItemModel clickedInvite;
    private ContactListItemModel clickedUser;
    private int clickedNumber;
    private View mNoresult;

    /**
     * Every case except FACEBOOK refills mUserList from list; FACEBOOK refills mFbList from the
     * third argument. Any other type, such as INVITE, only sets mType and leaves the lists as they
     * were. The list that a case copies must not be null, since ArrayList.addAll(null) throws
     * NullPointerException; for example InitSearch(SYSTEM, contacts, null) works because the
     * Facebook list is not touched.
     */
    public static void InitSearch(int type, ArrayList<ContactListItemModel> list, ArrayList<DTSocialContactElement> dtSocialContactElements) {
        mType = type;
        switch (type) {
            case ELRANIA:
                mUserList.clear();
                mUserList.addAll(list);
                break;
            case SYSTEM:
                mUserList.clear();
                mUserList.addAll(list);
                break;
            case SELECT_USER:
                mUserList.clear();
                mUserList.addAll(list);
                break;
            case MESSAGEALL:
                mUserList.clear();
                mUserList.addAll(list);
                break;
            case FACEBOOK:
                mFbList.clear();
                mFbList.addAll(dtSocialContactElements);
                break;
            case KEYPAD_SELECT_ALL:
                mUserList.clear();
                mUserList.addAll(list);
                break;
            case KEYPAD_SELECT_ELRANIA:
                mUserList.clear();
                mUserList.addAll(list);
                break;
            case SELECT_ELRANIA:
                mUserList.clear();
                mUserList.addAll(list);
                break;
            default:
                break;
        }
    }

    /**
     * Only SELECT_ELRANIA_EMAIL copies list. FACEBOOK and any other type only switch the mode.
     */
    public static void InitSearchForEmail(int type, ArrayList<InviteContactListItemModel> list) {
        mType = type;
        switch (type) {
            case FACEBOOK:
                break;
            case SELECT_ELRANIA_EMAIL:
                mInviteContactListItemModels.clear();
                mInviteContactListItemModels.addAll(list);
                TZLog.d("SelectEmail", "InitSearchForEmail list size=" + mInviteContactListItemModels.size());
                break;
            default:
                break;

        }

    }

    /**
     * Always switches to INVITE mode. A null list leaves the previous contents of that static list
     * in place, so only the list picked by which, Facebook for INVITEFB and the invite list
     * otherwise, needs to be passed.
     */
    public static void InitSearchFrtInvite(ArrayList<DTSocialContactElement> FbList, ArrayList<InviteContactListItemModel> EmailList, int which) {
        mType = INVITE;
        if (EmailList != null) {
            mInviteContactListItemModels.clear();
            mInviteContactListItemModels.addAll(EmailList);
        }

        if (FbList != null) {
            mFbList.clear();
            mFbList.addAll(FbList);
        }
        whichInvite = which;
    }

    /**
     * Must run after setContentView, since every findViewById here looks in the inflated
     * search_layout.
     */
    private void initView() {
        mCancelButton = (Button) findViewById(R.id.SearchLayout_Button);
        mUserListView = (ListView) findViewById(R.id.SearchLayout_users_list);
        mSearchEdit = (EditText) findViewById(R.id.search_contact_edit);
        mSearchEdit.setFocusable(true);
        mSearchEdit.setFocusableInTouchMode(true);
        mSearchEdit.requestFocus();
        mSearchEdit.requestFocusFromTouch();
        mDarklayout = (LinearLayout) findViewById(R.id.SearchLayout_DarkView);
        mTextView = (TextView) findViewById(R.id.SearchLayout_TextView);
        mNoresult = findViewById(R.id.SearchLayout_No_result_textview);
        mSearchClear = (ImageView) findViewById(R.id.iv_search_clear);
        // The clear icon starts hidden and is made visible by afterTextChanged once the trimmed
        // input is not blank; after that only the clear button itself hides it again.
        mSearchClear.setVisibility(View.GONE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged again, and an empty query matches
                // every name (indexOf("") returns 0), so the full list is shown again.
                mSearchEdit.setText("");
                mSearchClear.setVisibility(View.GONE);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text only decides whether the clear icon shows; the matching below
                // uses the untrimmed s, so "ann " with a trailing space does not match "Anna".
                String userInput = s.toString().trim();
                if (null != userInput && !userInput.isEmpty()) {
                    mSearchClear.setVisibility(View.VISIBLE);
                }
                // Each edit rebuilds the matches from the full static list, not from the previous
                // result, so deleting letters widens the results again.
                switch (mType) {
                    case ELRANIA:
                        ArrayList<ContactListItemModel> elraniaMatches = new ArrayList<ContactListItemModel>();
                        int elraniaCount = mUserList.size();
                        for (int n = 0; n < elraniaCount; n++) {
                            String strContactName = mUserList.get(n).getContactNameForUI();
                            // An entry with a null name is skipped, and the scan goes on to the
                            // entries after it.
                            if (strContactName == null) {
                                continue;
                            }
                            // Both sides are lowercased before the substring test, so the query
                            // "an" matches "Anna" and "Dan" but not "Bob".
                            if (strContactName.toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                                elraniaMatches.add(mUserList.get(n));
                            }
                        }
                        // Once filtering runs, the dark overlay that closes the screen on tap is
                        // hidden for good.
                        mDarklayout.setVisibility(View.GONE);
                        if (elraniaMatches.size() == 0) {
                            mUserListView.setVisibility(View.GONE);
                            mNoresult.setVisibility(View.VISIBLE);
                        } else {
                            mUserListView.setVisibility(View.VISIBLE);
                            mNoresult.setVisibility(View.GONE);
                            // ELRANIA reuses the adapter built in onCreate. onCreate skips
                            // building it when mUserList is empty, but then no entry can match, so
                            // the no-result branch runs and this line is never reached.
                            mContactElraniaAdapter.resetData(elraniaMatches);
                            mContactElraniaAdapter.notifyDataSetChanged();
                        }
                        break;
                    case SYSTEM:
                        ArrayList<ContactListItemModel> systemMatches = new ArrayList<ContactListItemModel>();
                        int systemCount = mUserList.size();
                        for (int n = 0; n < systemCount; n++) {
                            String strContactName = mUserList.get(n).getContactNameForUI();
                            if (strContactName == null) {
                                continue;
                            }
                            if (strContactName.toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                                systemMatches.add(mUserList.get(n));
                            }
                        }
                        mDarklayout.setVisibility(View.GONE);
                        if (systemMatches.size() == 0) {
                            mUserListView.setVisibility(View.GONE);
                            mNoresult.setVisibility(View.VISIBLE);
                        } else {
                            mUserListView.setVisibility(View.VISIBLE);
                            mNoresult.setVisibility(View.GONE);
                            // Unlike ELRANIA, SYSTEM builds and attaches a new adapter on each
                            // edit that has matches.
                            mSysstemadapter = new ContactAllAdapter(mActivity, systemMatches);
                            mUserListView.setAdapter(mSysstemadapter);
                        }
                        break;
                    case SELECT_USER:
                        // filterUserList has already swapped the list and no-result views; on null
                        // the old adapter stays attached but hidden.
                        ArrayList<ContactListItemModel> selectUserMatches = filterUserList(s, mUserList);
                        if (selectUserMatches == null) {
                            return;
                        }

                        // onItemClick reads mSelectAdapter, so replacing it here makes tap
                        // positions refer to the filtered entries. The click listener itself was
                        // registered in onCreate only when the list was not empty.
                        mSelectAdapter = new GroupAddElraniaAdapter(mActivity, selectUserMatches, true);
                        mUserListView.setAdapter(mSelectAdapter);
                        break;
                    case MESSAGEALL:
                        ArrayList<ContactListItemModel> messageAllMatches = filterUserList(s, mUserList);
                        if (messageAllMatches == null) {
                            return;
                        }
                        mMessageAllAdapter = new MessageComposeAllAdapter(mActivity, messageAllMatches);
                        mUserListView.setAdapter(mMessageAllAdapter);
                        break;
                    case FACEBOOK:
                        break;
                    case INVITE:
                        // INVITEFB filters mFbList by display name. INVITEEMAIL and INVITESMS
                        // filter the same invite list and differ only in the adapter type. Any
                        // other whichInvite value leaves the display unchanged.
                        switch (whichInvite) {
                            case INVITEFB:
                                ArrayList<DTSocialContactElement> fbMatches = filterFbList(s);
                                if (fbMatches == null) {
                                    return;
                                }
                                mInviteAdapter = new InviteAdapter(mActivity, fbMatches, InviteActivity.Type.FACEBOOK);
                                mUserListView.setAdapter(mInviteAdapter);
                                break;
                            case INVITEEMAIL:
                                ArrayList<InviteContactListItemModel> emailMatches = filterInviteList(s);
                                if (emailMatches == null) {
                                    return;
                                }
                                mInviteAdapter = new InviteAdapter(mActivity, emailMatches, InviteActivity.Type.EMAIL);
                                mUserListView.setAdapter(mInviteAdapter);
                                break;
                            case INVITESMS:
                                ArrayList<InviteContactListItemModel> smsMatches = filterInviteList(s);
                                if (smsMatches == null) {
                                    return;
                                }
                                mInviteAdapter = new InviteAdapter(mActivity, smsMatches, InviteActivity.Type.SMS);
                                mUserListView.setAdapter(mInviteAdapter);
                                break;
                        }
                        break;
                    case KEYPAD_SELECT_ELRANIA:
                        ArrayList<ContactListItemModel> keypadElraniaList = filterUserList(s, mUserList);
                        if (keypadElraniaList == null) {
                            return;
                        }
                        mKeypadElraniaAdapter = new KeypadSelectElraniaUsersAdapter(mActivity, keypadElraniaList);
                        mUserListView.setAdapter(mKeypadElraniaAdapter);
                        break;
                    case KEYPAD_SELECT_ALL:
                        ArrayList<ContactListItemModel> keypadAllList = filterUserList(s, mUserList);
                        if (keypadAllList == null) {
                            return;
                        }
                        mKeypadAllAdapter = new KeypadAllContactsListAdapter(mActivity, keypadAllList);
                        mUserListView.setAdapter(mKeypadAllAdapter);
                        break;
                    case SELECT_ELRANIA:
                        ArrayList<ContactListItemModel> selectElraniaList = filterUserList(s, mUserList);
                        if (selectElraniaList == null) {
                            return;
                        }
                        mSelectElraniaAdapter = new SelectElraniaUsersAdapter(mActivity, selectElraniaList);
                        mUserListView.setAdapter(mSelectElraniaAdapter);
                        break;
                    case SELECT_ELRANIA_EMAIL:
                        ArrayList<InviteContactListItemModel> selectEmailMatches = filterInviteList(s);
                        if (selectEmailMatches == null) {
                            return;
                        }
                        // The email adapter is refreshed in place with setListData when it exists;
                        // it is built here only if onCreate left it null.
                        if (mSelectElraniaEmailAdapter == null) {
                            mSelectElraniaEmailAdapter = new SelectElraniaUsersEmailAdapter(mActivity, selectEmailMatches);
                            mUserListView.setAdapter(mSelectElraniaEmailAdapter);
                        } else {
                            mSelectElraniaEmailAdapter.setListData(selectEmailMatches);
                            mSelectElraniaEmailAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // Returns the matching contacts, or null (after showing the "no result" view) when nothing matches.
    private ArrayList<ContactListItemModel> filterUserList(Editable s, ArrayList<ContactListItemModel> contactListItemModels) {
        // Scans the whole list on each call; the result keeps the order of the source list.
        ArrayList<ContactListItemModel> arr = new ArrayList<ContactListItemModel>();
        int len = contactListItemModels.size();
        for (int n = 0; n < len; n++) {
            String name = contactListItemModels.get(n).getContactNameForUI();
            if (name.toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                arr.add(contactListItemModels.get(n));
            }
        }
        // Showing the list or the no-result view happens here, so callers only need to attach an
        // adapter to a non-null result.
        mDarklayout.setVisibility(View.GONE);
        if (arr.size() == 0) {
            mUserListView.setVisibility(View.GONE);
            mNoresult.setVisibility(View.VISIBLE);
            return null;
        } else {
            mUserListView.setVisibility(View.VISIBLE);
            mNoresult.setVisibility(View.GONE);
            return arr;
        }
    }

    /**
     * Same contract as filterUserList, but it matches each Facebook contact's displayName in
     * mFbList: it returns the matches, or null after showing the no-result view.
     */
    private ArrayList<DTSocialContactElement> filterFbList(Editable s) {
        ArrayList<DTSocialContactElement> arr = new ArrayList<DTSocialContactElement>();
        int len = mFbList.size();
        for (int n = 0; n < len; n++) {
            String name = mFbList.get(n).displayName;
            if (name.toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                arr.add(mFbList.get(n));
            }
        }
        mDarklayout.setVisibility(View.GONE);
        if (arr.size() == 0) {
            mUserListView.setVisibility(View.GONE);
            mNoresult.setVisibility(View.VISIBLE);
            return null;
        } else {
            mUserListView.setVisibility(View.VISIBLE);
            mNoresult.setVisibility(View.GONE);
        }
        return arr;
    }

    /**
     * Same contract again, matching getContactName over mInviteContactListItemModels; INVITE
     * email/SMS and SELECT_ELRANIA_EMAIL use it.
     */
    private ArrayList<InviteContactListItemModel> filterInviteList(Editable s) {
        ArrayList<InviteContactListItemModel> arr = new ArrayList<InviteContactListItemModel>();
        int len = mInviteContactListItemModels.size();
        for (int n = 0; n < len; n++) {
            String name = mInviteContactListItemModels.get(n).getContactName();
            if (name.toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                arr.add(mInviteContactListItemModels.get(n));
            }
        }
        mDarklayout.setVisibility(View.GONE);
        if (arr.size() == 0) {
            mUserListView.setVisibility(View.GONE);
            mNoresult.setVisibility(View.VISIBLE);
            return null;
        } else {
            mUserListView.setVisibility(View.VISIBLE);
            mNoresult.setVisibility(View.GONE);
        }
        return arr;
    }

    /**
     * Passes a ContactModel extra from an activity started from here back as this screen's own OK
     * result and closes it; with no data or a result other than RESULT_OK the screen stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                ContactListItemModel clickedContact = (ContactListItemModel) data.getSerializableExtra("ContactModel");
                Intent intent = new Intent();
                intent.putExtra("ContactModel", clickedContact);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView must come before initView, which looks up views in the layout, and
        // initView before the mode switch, which uses those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        EventTracker.getInstance().sendView(screenTag);
        initView();
        mActivity = this;
        // Tapping the dark area around the results closes the search without setting a result.
        mDarklayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the unfiltered list for the mode. Most cases attach nothing when the list is
        // empty; INVITE always attaches an adapter and a click listener, even to an empty list.
        switch (mType) {
            case ELRANIA:
                if (mUserList.size() > 0) {
                    mContactElraniaAdapter = new ContactElraniaAdapter(this, mUserList);
                    mUserListView.setAdapter(mContactElraniaAdapter);
                }
                break;
            case SYSTEM:
                mTextView.setVisibility(View.GONE);
                if (mUserList.size() > 0) {
                    mSysstemadapter = new ContactAllAdapter(this, mUserList);
                    mUserListView.setAdapter(mSysstemadapter);
                }
                break;
            case SELECT_USER:
                mTextView.setVisibility(View.GONE);
                if (mUserList.size() > 0) {
                    mSelectAdapter = new GroupAddElraniaAdapter(this, mUserList, true);
                    mUserListView.setAdapter(mSelectAdapter);
                    // Item clicks are registered only in SELECT_USER, INVITE and
                    // SELECT_ELRANIA_EMAIL. The other modes set no item listener here.
                    mUserListView.setOnItemClickListener(this);
                }
                break;
            case MESSAGEALL:
                mTextView.setVisibility(View.GONE);
                if (mUserList.size() > 0) {
                    mMessageAllAdapter = new MessageComposeAllAdapter(mActivity, mUserList);
                    mUserListView.setAdapter(mMessageAllAdapter);
                }
                break;
            case FACEBOOK:
                break;
            case INVITE:
                mTextView.setVisibility(View.GONE);
                // Any whichInvite other than INVITEFB reads the invite list: INVITEEMAIL gets the
                // EMAIL type and every other value, INVITESMS included, gets SMS.
                if (whichInvite != INVITEFB) {
                    if (whichInvite == INVITEEMAIL) {
                        mInviteAdapter = new InviteAdapter(mActivity, mInviteContactListItemModels, InviteActivity.Type.EMAIL);
                    } else {
                        mInviteAdapter = new InviteAdapter(mActivity, mInviteContactListItemModels, InviteActivity.Type.SMS);
                    }

                    mUserListView.setAdapter(mInviteAdapter);
                } else {
                    mInviteAdapter = new InviteAdapter(mActivity, mFbList, InviteActivity.Type.FACEBOOK);
                    mUserListView.setAdapter(mInviteAdapter);
                }

                mUserListView.setOnItemClickListener(this);
                break;
            case KEYPAD_SELECT_ELRANIA:
                mTextView.setVisibility(View.GONE);
                if (mUserList.size() > 0) {
                    mKeypadElraniaAdapter = new KeypadSelectElraniaUsersAdapter(mActivity, mUserList);
                    mUserListView.setAdapter(mKeypadElraniaAdapter);
                }
                break;
            case KEYPAD_SELECT_ALL:
                mTextView.setVisibility(View.GONE);
                if (mUserList.size() > 0) {
                    mKeypadAllAdapter = new KeypadAllContactsListAdapter(mActivity, mUserList);
                    mUserListView.setAdapter(mKeypadAllAdapter);
                }
                break;
            case SELECT_ELRANIA:
                mTextView.setVisibility(View.GONE);
                if (mUserList.size() > 0) {
                    mSelectElraniaAdapter = new SelectElraniaUsersAdapter(mActivity, mUserList);
                    mUserListView.setAdapter(mSelectElraniaAdapter);
                }
                break;
            case SELECT_ELRANIA_EMAIL:
                mTextView.setVisibility(View.GONE);
                TZLog.d("SelectEmail", "onCreate list size=" + mInviteContactListItemModels.size());
                if (mInviteContactListItemModels.size() > 0) {
                    mSelectElraniaEmailAdapter = new SelectElraniaUsersEmailAdapter(mActivity, mInviteContactListItemModels);
                    mUserListView.setAdapter(mSelectElraniaEmailAdapter);
                    mUserListView.setOnItemClickListener(this);
                }
                break;
            default:
                break;
        }

        // Focus is requested again after the list is set up, and the keyboard is asked for through
        // the delayed handler message.
        mSearchEdit.requestFocus();
        showInputMethod(mSearchEdit);

    }

    private EditText inputEdit;

    /**
     * Stores the field to act on and posts SHOW_EDIT_INPUT 300 ms later; the handler was created
     * on the thread running onCreate, so the message runs there after the layout has had time to
     * settle.
     */
    public void showInputMethod(EditText edit) {
        inputEdit = edit;
        mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 300);
    }

    /**
     * Message codes for mHandler; each FINISH_* code builds a result Intent and finishes, and
     * SHOW_EDIT_INPUT only deals with the keyboard.
     */
    private final int FINISH_CHOOSE_COUNTRY_CODE = 1;
    private final int FINISH_CHOOSE_USER = 2;
    private final int FINISH_CHOOSE_INVITE = 3;
    private final int FINISH_CHOOSE_EMAIL = 4;
    private final int SHOW_EDIT_INPUT = 7;

    // Delivers the chosen item back to the caller, or shows the soft keyboard.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH_CHOOSE_COUNTRY_CODE:
                    Intent intent = new Intent();
                    intent.putExtra(SearchActivity.COUNTRY_NAME, mCountryName);
                    intent.putExtra(SearchActivity.COUNTRY_CODE, mCountryCode);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case FINISH_CHOOSE_USER:
                    Intent userResult = new Intent();
                    userResult.putExtra("ClickedUser", clickedUser);
                    userResult.putExtra("Clickednumber", clickedNumber);
                    setResult(RESULT_OK, userResult);
                    finish();
                    break;
                case FINISH_CHOOSE_INVITE:
                    Intent inviteResult = new Intent();
                    // The TYPE extra tells the caller which field was sent as ClickedUser: 1 for a
                    // Facebook contact (clickedFb), 2 for an email or SMS invite entry
                    // (clickedInvite).
                    if (whichInvite == INVITEFB) {
                        inviteResult.putExtra("TYPE", 1);
                        inviteResult.putExtra("ClickedUser", clickedFb);
                        setResult(RESULT_OK, inviteResult);
                        finish();
                    } else {
                        inviteResult.putExtra("TYPE", 2);
                        inviteResult.putExtra("ClickedUser", clickedInvite);
                        setResult(RESULT_OK, inviteResult);
                        finish();
                    }
                    break;
                case FINISH_CHOOSE_EMAIL:
                    Intent emailResult = new Intent();
                    emailResult.putExtra("ClickedUser", clickedInvite);
                    setResult(RESULT_OK, emailResult);
                    finish();
                    break;
                case SHOW_EDIT_INPUT:
                    // inputEdit is null only if the message arrives before showInputMethod has
                    // stored a field; the show call below still runs in that case.
                    if (inputEdit != null) {
                        ToolsForAll.CollapseSoftInputMethod(SearchActivity.this, inputEdit);
                    }
                    ToolsForAll.ShowInputMethod(SearchActivity.this);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter attached at the time of the tap, which the text watcher may
        // have replaced with a filtered one, so getItem returns the entry the user actually saw.
        switch (mType) {
            case SELECT_USER:
                // Only the results list registers this listener, and the id check keeps any other
                // view that might reuse it from selecting a user.
                if (parent.getId() == R.id.SearchLayout_users_list) {
                    clickedUser = (ContactListItemModel) mSelectAdapter.getItem(position);
                    // This index is in the displayed list, not in mUserList: with results [Bob,
                    // Bobby] for "bo", tapping Bobby gives 1 even if Bobby is at 7 in the full
                    // list.
                    clickedNumber = position;
                    Message msg = new Message();
                    msg.what = FINISH_CHOOSE_USER;
                    // The result is set and the activity finished through a 10 ms delayed message,
                    // so onItemClick returns before finish is called.
                    mHandler.sendMessageDelayed(msg, 10);
                }
                break;
            case INVITE:
                if (parent.getId() == R.id.SearchLayout_users_list) {
                    if (whichInvite == INVITEFB) {
                        // The cast matches the adapter built for INVITEFB over mFbList; the other
                        // branch matches the invite list adapter built for email and SMS.
                        clickedFb = (DTSocialContactElement) mInviteAdapter.getItem(position);
                        Message msg = new Message();
                        msg.what = FINISH_CHOOSE_INVITE;
                        mHandler.sendMessageDelayed(msg, 10);
                    } else {
                        clickedInvite = (InviteContactListItemModel) mInviteAdapter.getItem(position);
                        Message msg = new Message();
                        msg.what = FINISH_CHOOSE_INVITE;
                        mHandler.sendMessageDelayed(msg, 10);
                    }
                }
                break;
            case SELECT_ELRANIA_EMAIL:
                // Unlike the other cases there is no parent id check here; the selection goes back
                // through FINISH_CHOOSE_EMAIL with only the ClickedUser extra.
                clickedInvite = (InviteContactListItemModel) mSelectElraniaEmailAdapter.getItem(position);
                Message msg = new Message();
                msg.what = FINISH_CHOOSE_EMAIL;
                mHandler.sendMessageDelayed(msg, 10);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter has the same name as the static field, so the field is reached through the
     * class name.
     */
    public static void setCountryName(String mCountryName) {
        SearchActivity.mCountryName = mCountryName;
    }
}
