/*
 * Shows a profile screen for one contact passed in as an intent extra: either a phone-book list
 * model or a contact card bean, which becomes a phone-book entry when its first number matches
 * one. Phone-book mode starts an async content query whose handler fills the phone-number list and
 * the email list later, while card mode builds the phone list at once from the bean's phone maps.
 * The invite button prefers SMS to a listed number, then email, then copying and sharing an invite
 * link. A broadcast receiver registered in onCreate and removed in onDestroy re-resolves the
 * contact after a contact refresh and shows toasts for invite results. Static accessors let the
 * receiver and the nested query handler read and change the activity's private state.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.contact.QueryContactInfoUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.layouts.IContinueListener;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.adapter.PhoneNumberAdapter;
import me.elrania.app.im.newprofile.manager.ToastMgr;
import me.elrania.app.im.newprofile.view.ChooseNumberView;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PhoneNumberUtils;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForContact;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForSMS;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.TZBase64;

/**
 * Handles clicks for its own views and for the title popup menu; mContactType decides which of the
 * two display modes refreshUI and doInvite use.
 */
public class SystemContactProfileActivity extends DTActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private static final String TAG = "SystemContactProfileActivity";
    /**
     * Mode values stored in mContactType; the receiver can move a card to TYPE_SYSTEM later, once
     * a matching phone-book entry exists.
     */
    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_CARD = 1;
    private ImageView mHeadImg;
    private TextView mContactName;
    private ImageView mFavouriteBtn;
    private Button mAddPhoneBookBtn;
    private ListView mContactNumberListView;
    private CommonTitleView mTitleView;
    private Button mInviteBtn;
    private ChooseNumberView mChooseNumberView;

    /**
     * Set only when the extra is a ContactBean, so it is null when the screen opens with a list
     * model; card-only paths read it without a null check.
     */
    private ContactBean mContactBean;
    /**
     * Non-null in phone-book mode; in card mode it is null until a phone-book entry matches the
     * card's first number.
     */
    private ContactListItemModel mContactModel;
    /**
     * Created on the first non-empty number list; doInvite uses its item count to decide between
     * SMS and the fallbacks.
     */
    private PhoneNumberAdapter mProfilePhoneNumberAdapter;

    /**
     * Only the receiver changes this after onCreate, and in the shown code it only moves from card
     * to system.
     */
    private int mContactType;       //system, card
    /**
     * Replaced, not appended to, when the email query completes; in card mode it stays empty
     * because emails come from the bean instead.
     */
    private ArrayList<String> mEmailList = new ArrayList<String>();

    /**
     * Keeps the invite-link request to TpClient to at most one per activity instance, even if the
     * link fallback runs several times.
     */
    private boolean isInviteLinkRefreshed = false;

    /**
     * A null activity is ignored; onCreate only recognises a ContactListItemModel or a ContactBean
     * under the "ContactModel" key.
     */
    public static void start(Activity activity, Serializable model) {
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity,SystemContactProfileActivity.class);
        intent.putExtra("ContactModel",model);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_contact_profile);

        Intent intent = getIntent();
        // The mode is picked from the runtime type of the extra, checking the list model first.
        if (intent.getSerializableExtra("ContactModel") instanceof ContactListItemModel) {
            mContactType = TYPE_SYSTEM;
            mContactModel = (ContactListItemModel) getIntent().getSerializableExtra("ContactModel");
            showHeadImage(TYPE_SYSTEM);
        } else if (intent.getSerializableExtra("ContactModel") instanceof ContactBean) {
            mContactBean = (ContactBean) intent.getSerializableExtra("ContactModel");

            // Only the card's first number, normalised by parserPhoneNumber, is used to look for a
            // phone-book entry; a match switches to phone-book mode, but the head image is still
            // drawn from the card.
            String phoneNum = PhoneNumberParser.parserPhoneNumber(mContactBean.getPhoneNumberAt(0));
            mContactModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNum);
            if (mContactModel == null) {
                mContactType = TYPE_CARD;
            } else {
                mContactType = TYPE_SYSTEM;
            }
            showHeadImage(TYPE_CARD);
        }

        // Only phone-book mode needs the detail query; numbers and emails reach the activity later
        // through GetContactDetailQueryHandler callbacks.
        if (mContactType == TYPE_SYSTEM) {
            GetContactDetailQueryHandler queryHandler = new GetContactDetailQueryHandler(this);
            QueryContactInfoUtil.queryContactInfo(String.valueOf(mContactModel.getContactId()), queryHandler);
        }
        // init must come before refreshUI, because refreshUI uses the views that init looks up;
        // showHeadImage finds its own view, so it can run earlier.
        init();
        refreshUI();

        // The receiver is registered after the UI is built, so a refresh broadcast can safely call
        // refreshUI.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.CONTACT_REFRESH_COMPLETE);
        intentFilter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS);
        intentFilter.addAction(BroadcastAction.SEND_INVITE_MESSAGE_FAILED);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Draws the avatar for the given source; TYPE_SYSTEM uses HeadImgMgr's cache and TYPE_CARD
     * uses the bean's own image data.
     */
    private void showHeadImage(int type) {
        mHeadImg = (ImageView) findViewById(R.id.contact_head_img);
        if (type == TYPE_SYSTEM) {
            // show system head img
            if (HeadImgMgr.getInstance().isHeadImageCached(mContactModel.getContactId(), mContactModel.getUserId(), null, mContactModel.getContactNameForUI())) {
                HeadImgMgr.getInstance().displayHeadImage(mContactModel.getContactId(), mContactModel.getUserId(), mContactModel.getSocialID(),
                        mContactModel.getPhotoUrl(), null, mContactModel.getContactNameForUI(), mHeadImg);
            } else {
                mHeadImg.setImageResource(R.drawable.img_head);
            }
        } else if (type == TYPE_CARD) {
            // show card head img
            if (mContactBean.getImage() != null) {
                // The card image is a Base64 string decoded to a bitmap and rounded; if decoding
                // yields no bitmap, HeadImgMgr draws from the display name alone.
                byte[] bytes = TZBase64.decode(mContactBean.getImage(), 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    mHeadImg.setImageBitmap(HeadImgMgr.getInstance().getRoundedBitmap(bitmap));
                } else {
                    HeadImgMgr.getInstance().displayHeadImage(0, 0, 0,
                            null, null,
                            mContactBean.getDisplayName(), mHeadImg);
                }
            } else {
                // Without card image data, the first phone number is passed as well as the name.
                HeadImgMgr.getInstance().displayHeadImage(0, 0, 0,
                        null, mContactBean.getPhoneNumberAt(0), mContactBean.getDisplayName(), mHeadImg);
            }
        }
    }

    /**
     * Sets up the mode-specific views: phone-book mode shows the favourite toggle and the title
     * menu and binds the number chooser, while card mode shows the add-to-phone-book button and
     * builds the number list itself; phone-book numbers are not built here.
     */
    private void refreshUI() {
        if (mContactType == TYPE_SYSTEM) {
            mFavouriteBtn.setVisibility(View.VISIBLE);
            mAddPhoneBookBtn.setVisibility(View.GONE);
            mContactName.setText(mContactModel.getContactNameForUI());
            mTitleView.setOnRightClick(this);
            long systemContactId = mContactModel.getContactId();
            // The favourite icon mirrors FavoriteManager's local state, keyed by the phone-book
            // contact id.
            if (FavoriteManager.getInstance().isLocalFavorite(systemContactId)) {
                mFavouriteBtn.setImageResource(R.drawable.profile_fav_icon);
            } else {
                mFavouriteBtn.setImageResource(R.drawable.profile_no_fav_icon);
            }
            mChooseNumberView.onBindActivity(mContactModel);
        } else if (mContactType == TYPE_CARD) {
            mFavouriteBtn.setVisibility(View.GONE);
            mAddPhoneBookBtn.setVisibility(View.VISIBLE);
            mContactName.setText(mContactBean.getDisplayName());
            mAddPhoneBookBtn.setText(R.string.profile_add_to_contact);
            mTitleView.getRightView().setVisibility(View.GONE);

            // Each phone map becomes one row; null maps and maps without a PersonPhone value are
            // skipped.
            ArrayList<Map<String, String>> phoneNums = mContactBean.getPhoneArray();
            if (phoneNums != null) {
                ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> profilePhoneNumbers = new ArrayList<PhoneNumberAdapter.ProfilePhoneNumber>();
                for (int i = 0; i < phoneNums.size(); i++) {
                    Map<String, String> phoneMap = phoneNums.get(i);
                    if (phoneMap != null && phoneMap.get(ContactMapKey.PersonPhone) != null) {
                        PhoneNumberAdapter.ProfilePhoneNumber phoneNumber = new PhoneNumberAdapter.ProfilePhoneNumber();
                        int phoneType = ToolsForContact.getPhoneType(phoneMap.get(ContactMapKey.PersonPhoneLabel));
                        String number = phoneMap.get(ContactMapKey.PersonPhone);

                        // Labels that resolve below 1 are raised to 1, e.g. a getPhoneType result
                        // of 0 becomes 1 before the label resource is looked up.
                        phoneType = phoneType < 1 ? 1 : phoneType;
                        String processedNum = null;

                        // Normalising order: numbers for which hasIntePrefix returns non-null are
                        // kept as-is, '+' numbers go through getProcessedString, others through
                        // parserPhoneNumber, and a null result falls back to the raw number.
                        if (PhoneNumberUtils.hasIntePrefix(number) != null) {
                            processedNum = number;
                        } else if (number.startsWith("+")) {
                            processedNum = PhoneNumberParser.getProcessedString(number);
                        } else {
                            processedNum = PhoneNumberParser.parserPhoneNumber(number);
                        }

                        processedNum = processedNum != null ? processedNum : number;

                        phoneNumber.phoneNumber = processedNum;
                        phoneNumber.type = GlobalForContactType.getResourceIdByPhoneType(phoneType);
                        // Card numbers carry userId 0, whereas the query handler looks up a user
                        // id for each number.
                        phoneNumber.userId = 0;
                        profilePhoneNumbers.add(phoneNumber);
                    }
                }

                // With no usable numbers the adapter is not created, so doInvite skips SMS and
                // falls through to emails.
                if (profilePhoneNumbers.size() > 0) {
                    showPhoneNumberList(profilePhoneNumbers);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title's right view is matched by id before the fixed view ids.
        if (v.getId() == mTitleView.getRightView().getId()) {
            onClickMenu(mTitleView.getRightView());
        } else if (v.getId() == R.id.favourite_btn) {
            onClickFavoriteButton();
        } else if (v.getId() == R.id.add_phone_book_btn) {
            onClickCreateContact();
        } else if (v.getId() == R.id.invite) {
            onClickInviteButton();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            onClickMenuEdit();
        } else if (item.getItemId() == R.id.delete) {
            onClickMenuDelete();
        }
        // Returns false whichever item was chosen.
        return false;
    }

    /**
     * Flips the local favourite state of a phone-book contact, updating the icon before saving,
     * and flags LayoutContacts with the value 2 after either change; the button is only visible in
     * phone-book mode.
     */
    private void onClickFavoriteButton() {
        long systemcontactId = mContactModel.getContactId();
        long userId = mContactModel.getUserId();
        if (FavoriteManager.getInstance().isLocalFavorite(systemcontactId)) {
            mFavouriteBtn.setImageResource(R.drawable.profile_no_fav_icon);
            FavoriteManager.getInstance().removeFavorite(userId, systemcontactId);
            ToastMgr.getInstance().showProfileCommonToast(this, R.string.remove_favorite);
        } else {
            mFavouriteBtn.setImageResource(R.drawable.profile_fav_icon);
            FavoriteManager.getInstance().saveFavorite(userId, systemcontactId);
            ToastMgr.getInstance().showToastWithIcon(this, R.string.favorite_added);
        }
        LayoutContacts.addRefreshFlag(2);
    }

    /**
     * Card mode only: hands the card bean to ContactManager to create a phone-book entry.
     */
    private void onClickCreateContact() {
        ContactManager.addContactInfo(this, mContactBean);
    }

    /**
     * A missing profile counts as an empty name; in that case a dialog asks for a name and runs
     * doInvite through the continue listener.
     */
    private void onClickInviteButton() {
        String myProfileName = MyProfileMgr.getMyProfile() != null ? MyProfileMgr.getMyProfile().getFullName() : "";
        if (TextUtils.isEmpty(myProfileName)) {
            InviteFriendUtil.createMyprofileInputNameDialog(this, new IContinueListener() {
                @Override
                public void onContinue() {
                    doInvite();
                }
            });
        } else {
            doInvite();
        }
    }

    /**
     * The popup is anchored to the title's right view, and its items come back through
     * onMenuItemClick.
     */
    private void onClickMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.profile_system_contact_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    private void onClickMenuEdit() {
        ContactManager.editContactInfo(this, mContactModel);
    }

    private void onClickMenuDelete() {
        deleteSystemContact();
    }

    /**
     * Contacts with no model or with contact id 0 are ignored; otherwise a confirmation dialog
     * appears, and OK shows a waiting dialog, deletes in the background, then closes this screen
     * in the callback.
     */
    private void deleteSystemContact() {
        if (mContactModel == null ||
                mContactModel.getContactId() == 0) {
            return;
        }
        TZLog.d(TAG, "deleteSystemContact contactid = " + mContactModel.getContactId());

        // The contact name fills both format arguments of the confirmation text.
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.delete),
                getString(R.string.delete_contact_confirm, mContactModel.getContactName(), mContactModel.getContactName()),
                null,
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showWaitingDialog(R.string.wait);
                        DBContactManager.deleteSystemContactAsync(mContactModel.getContactId(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissWaitingDialog();
                                        finish();
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Looks up the views and attaches this activity as click listener; the visibility of the
     * favourite and add buttons is left to refreshUI.
     */
    private void init() {
        mTitleView = (CommonTitleView) findViewById(R.id.title_view);
        mTitleView.setCenterText(R.string.profile_personal_data);
        mContactName = (TextView) findViewById(R.id.contact_name);
        mFavouriteBtn = (ImageView) findViewById(R.id.favourite_btn);
        mFavouriteBtn.setOnClickListener(this);
        mAddPhoneBookBtn = (Button) findViewById(R.id.add_phone_book_btn);
        mAddPhoneBookBtn.setOnClickListener(this);
        mContactNumberListView = (ListView) findViewById(R.id.contact_phone_numbers);
        mInviteBtn = (Button) findViewById(R.id.invite);
        // The invite button is shown in both modes.
        mInviteBtn.setVisibility(View.VISIBLE);
        mInviteBtn.setOnClickListener(this);
        mChooseNumberView = (ChooseNumberView) findViewById(R.id.choose_phone_number_view);
    }


    /**
     * Chooses the invite channel in a fixed order: SMS when the number list has rows, else email
     * when any address is known, else copying and sharing an invite link.
     */
    private void doInvite(){
        int count = mProfilePhoneNumberAdapter!=null?mProfilePhoneNumberAdapter.getCount():0;
        if (count > 0) {
            final String[] items = new String[count];
            final String[] data = new String[count];
            for (int i = 0; i < count; i++) {
                PhoneNumberAdapter.ProfilePhoneNumber ppn = (PhoneNumberAdapter.ProfilePhoneNumber) mProfilePhoneNumberAdapter.getItem(i);
                // items holds the label text plus four spaces and the number, and data holds the
                // bare number at the same index, e.g. choice 1 sends to data[1].
                items[i] = getString(ppn.type) + "    " + ppn.phoneNumber;
                data[i] = ppn.phoneNumber;
            }
            DTAlert.showAlert(SystemContactProfileActivity.this, getString(R.string.info_btn_invite_all),
                    getString(R.string.info_btn_invite_all_tip), items,
                    null, new DTAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int which) {
                            // Indexes at or past the item count are ignored.
                            if (which < items.length) {
                                ToolsForSMS.SendContactInviteSMS(SystemContactProfileActivity.this, data[which], false);
                            }
                        }
                    });
        } else {
            // Phone-book mode uses mEmailList from the query, which is empty until that query has
            // answered; card mode reads each EmailContent value from the bean's email maps.
            List<String> emails = new ArrayList<String>();
            if (mContactType == TYPE_SYSTEM) {
                emails.addAll(mEmailList);
            } else if (mContactType == TYPE_CARD) {
                 ArrayList<Map<String, String>> emailArray = mContactBean.getEmailArray();
                 int count2 = emailArray != null? emailArray.size():0;
                 if (count2 > 0) {
                     for (int i = 0; i < count2; i++) {
                         emails.add(emailArray.get(i).get(ContactMapKey.EmailContent));
                     }
                 }
            }

            if (emails.size() > 0) {
                final String[] items = new String[emails.size()];
                emails.toArray(items);
                DTAlert.showAlert(SystemContactProfileActivity.this, getString(R.string.info_btn_invite_all),
                        getString(R.string.contact_info_invite_eamil), items,
                        null, new DTAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int which) {
                                // Each pick sends one invite email to a single address.
                                if (which < items.length) {
                                    String[] emails = new String[1];
                                    emails[0] = items[which];
                                    ToolsForEmail.sendEmailForInvite(SystemContactProfileActivity.this, emails, false, false);
                                }
                            }
                        });

            } else {
                // Last fallback: the invite key is appended to the URL from DtAppInfo, with 101
                // and 102 passed on as given; nothing happens when the combined string is empty or
                // copying to the clipboard fails.
                String urlPrefix = DtAppInfo.getInstance().getInviteUrl(101);
                String inviteKey = DtAppInfo.getInstance().getInviteKey();

                urlPrefix += inviteKey;
                if (!TextUtils.isEmpty(urlPrefix)) {
                    if (CommonUtil.copy(urlPrefix, this)) {
                        ToastUtil.showMessage(this, getString(R.string.success_copy_to_clipboard));
                        int type = 102;
                        TZLog.i(TAG, "invite type:" + type);
                        InviteUtil.sendToInvitee(type, 1, false, 0, urlPrefix);

                        // The link refresh request is sent only on the first successful copy for
                        // this screen.
                        if(!isInviteLinkRefreshed){
                            DTGetInviteLinkCmd regCmd = new DTGetInviteLinkCmd();
                            TpClient.getInstance().getInviteLink(regCmd);
                            isInviteLinkRefreshed = true;
                        }

                        // The copied link is also put into the share message passed to
                        // InviteUtil.shareToSNS.
                        String msg = getString(R.string.top_invie_copy_link, urlPrefix);
                        InviteUtil.shareToSNS(this, "", msg);
                    }
                }
            }

        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On a contact refresh, phone-book mode re-reads the model by contact id and closes
            // the screen when it is gone, while card mode retries the first-number lookup and
            // switches to phone-book mode on a match.
            if (BroadcastAction.CONTACT_REFRESH_COMPLETE.equals(action)) {
                SystemContactProfileActivity activity = SystemContactProfileActivity.this;
                if (getContactType(activity) == TYPE_SYSTEM && getContactModel(activity) != null) {
                    ContactListItemModel model = ContactDataMgr.getInstance().getSystemItemFromListForContactId(getContactModel(activity).getContactId());
                    setContactModel(activity, model);
                    if (getContactModel(activity) != null) {
                        refreshUI();
                    } else {
                        finish();
                    }

                } else if (getContactType(activity) == TYPE_CARD) {
                    // After a card switches to phone-book mode, no detail query is started here,
                    // so the number rows built from the card are kept.
                    String cardPhoneNum = PhoneNumberParser.parserPhoneNumber(getContactBean(activity).getPhoneNumberAt(0));
                    ContactListItemModel model = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(cardPhoneNum);
                    setContactModel(activity, model);
                    if (getContactModel(activity) != null) {
                        setContactType(activity, TYPE_SYSTEM);
                        refreshUI();
                    }
                }
            } else if (BroadcastAction.SEND_INVITE_MESSAGE_SUCCESS.equals(action)) {
                // The invite result broadcasts only show a short toast with the outcome.
                Toast.makeText(context, context.getString(R.string.invite_user_success), Toast.LENGTH_SHORT).show();
            } else if (BroadcastAction.SEND_INVITE_MESSAGE_FAILED.equals(action)) {
                Toast.makeText(context, context.getResources().getString(R.string.invite_user_failed), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * These static helpers read or set private fields directly, with no UI refresh; callers call
     * requestRefreshUI themselves when needed.
     */
    public static int getContactType(SystemContactProfileActivity activity) {
        return activity.mContactType;
    }

    public static ContactListItemModel getContactModel(SystemContactProfileActivity activity) {
        return activity.mContactModel;
    }

    public static void setContactModel(SystemContactProfileActivity activity, ContactListItemModel model) {
        activity.mContactModel = model;
    }

    public static void setContactType(SystemContactProfileActivity activity, int type) {
        activity.mContactType = type;
    }

    /**
     * Runs doInvite without the profile-name check that onClickInviteButton does.
     */
    public static void invokeInvite(SystemContactProfileActivity activity) {
        activity.doInvite();
    }

    /**
     * Entry point the query handler uses to hand over the email list.
     */
    public static void notifyEmailQueryCompleted(SystemContactProfileActivity activity, ArrayList<String> emails) {
        activity.onQueryEmailCompleted(emails);
    }

    public static void showPhoneNumbers(SystemContactProfileActivity activity, ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> cookie) {
        activity.showPhoneNumberList(cookie);
    }

    public static void requestRefreshUI(SystemContactProfileActivity activity) {
        activity.refreshUI();
    }

    public static ContactBean getContactBean(SystemContactProfileActivity activity) {
        return activity.mContactBean;
    }

    private void onQueryEmailCompleted(ArrayList<String> emails) {
        mEmailList = emails;
    }

    /**
     * On the first call the adapter is created with mContactModel as it is at that moment; later
     * calls only replace its rows and notify the list.
     */
    private void showPhoneNumberList(ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> cookie) {
        mContactNumberListView.setVisibility(View.VISIBLE);
        if (mProfilePhoneNumberAdapter == null) {
            mProfilePhoneNumberAdapter = new PhoneNumberAdapter(this, mContactModel, cookie);
            mContactNumberListView.setAdapter(mProfilePhoneNumberAdapter);
        } else {
            mProfilePhoneNumberAdapter.resetData(cookie);
            mProfilePhoneNumberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the results of the detail query and passes them to the activity it was created with.
     */
    public static class GetContactDetailQueryHandler extends AsyncQueryHandler{

        SystemContactProfileActivity mActivity = null;


        public GetContactDetailQueryHandler(SystemContactProfileActivity activity) {
            // Queries run through the activity's ContentResolver.
            super(activity.getContentResolver());
            mActivity = activity;
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            TZLog.d(TAG, "onQueryComplete, token:" + token);
            // Token 2 results are read as phone rows: column 0 is the type and column 1 is the
            // number; rows with a null number are skipped.
            if(token == 2){
                if(cursor!=null){
                    ArrayList<PhoneNumberAdapter.ProfilePhoneNumber> result = new ArrayList<PhoneNumberAdapter.ProfilePhoneNumber>();
                    while (cursor.moveToNext()) {
                        int type = cursor.getInt(0);
                        String num = cursor.getString(1);
                        if(num!=null){
                            TZLog.d(TAG, "num:" + num);
                            // Types are clamped into range, e.g. 0 becomes 1 and 25 becomes 6,
                            // before the label resource is looked up.
                            if (type < 1) {
                                type = 1;
                            }
                            if (type > 20) {
                                type = 6;
                            }

                            String processedNum = null;

                            // Uses the same normalising order as the card path in refreshUI.
                            if (PhoneNumberUtils.hasIntePrefix(num) != null) {
                                processedNum = num;
                            } else if (num.startsWith("+")) {
                                processedNum = PhoneNumberParser.getProcessedString(num);
                            } else {
                                processedNum = PhoneNumberParser.parserPhoneNumber(num);
                            }

                            PhoneNumberAdapter.ProfilePhoneNumber pn = new PhoneNumberAdapter.ProfilePhoneNumber();
                            pn.type = GlobalForContactType.getResourceIdByPhoneType(type);
                            pn.phoneNumber = processedNum != null ? processedNum : num;
                            // The user id is looked up with the raw number, not the normalised
                            // one.
                            pn.userId = DBContactManager.getUserIdByPhoneNum(num);
                            result.add(pn);
                        }
                    }
                    cursor.close();
                    // Rows are delivered only if there are any and the activity is neither
                    // finishing nor destroyed.
                    if(result.size() > 0 && !mActivity.isFinishing() && !mActivity.isDestoryed()){
                        mActivity.showPhoneNumberList(result);
                    }
                }
            } else if (token == 3) {
                // Token 3 results are read as emails from column 1, lowercased with Locale.US so
                // that device-locale case rules do not alter them; null values are still added.
                if (cursor != null) {
                    ArrayList<String> emails = new ArrayList<String>();
                    while (cursor.moveToNext()) {
                        String emailValue = cursor.getString(1);
                        if (emailValue != null) {
                            emailValue = emailValue.toLowerCase(Locale.US);
                        }
                        emails.add(emailValue);
                    }
                    cursor.close();

                    // Unlike phone rows, the email list is delivered without checking whether the
                    // activity is finishing.
                    SystemContactProfileActivity.notifyEmailQueryCompleted(mActivity, emails);
                }
            }
        }

    }

}
