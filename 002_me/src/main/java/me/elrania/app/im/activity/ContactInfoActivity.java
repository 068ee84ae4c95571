/*
 * Shows one contact's detail screen for several kinds of contact: account users, phone-book
 * entries, unknown users, received contact cards and followers. onCreate reads the "type" extra,
 * binds views, wires clicks and calls refreshView, which picks a show method by type and reads the
 * "ContactModel" extra as the matching model class. For phone-book records, loadContactById starts
 * an async query, and ContactQueryHandler fills one detail section per token by calling the
 * add*ItemView builders, which record rows in per-kind view lists for divider handling. Downloaded
 * profiles arrive through handleEvent once refreshView registers with UIMgr, and onDestroy undoes
 * the receiver, timer, event and popup registrations.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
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

import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.MyProfileMgr;
import lib.client.app.core.listener.AddCreditCallback;
import lib.client.app.core.listener.BlockMenuListener;
import lib.client.app.core.listener.ContactInfoHandler;
import lib.client.app.core.listener.ContactInfoReceiver;
import lib.client.app.core.listener.ContactMenuClickListener;
import lib.client.app.core.listener.ContainerLayoutListener;
import lib.client.app.core.listener.CreditPopupListener;
import lib.client.app.core.listener.CreditTimerListener;
import lib.client.app.core.listener.DeleteCancelListener;
import lib.client.app.core.listener.DeleteOkListener;
import lib.client.app.core.listener.DetailsLayoutListener;
import lib.client.app.core.listener.DialogButtonListener;
import lib.client.app.core.listener.EmailClickListener;
import lib.client.app.core.listener.InviteAllEmailCallback;
import lib.client.app.core.listener.InviteAllPhoneCallback;
import lib.client.app.core.listener.InviteCallback;
import lib.client.app.core.listener.NameFocusListener;
import lib.client.app.core.listener.NameKeyListener;
import lib.client.app.core.listener.NameTextWatcher;
import me.elrania.app.permission.PermissionHelper;
import me.elrania.app.permission.PermissionHelper.PermissionCallback;
import lib.client.app.core.listener.PhoneCallClickListener;
import lib.client.app.core.listener.PhoneItemClickListener;
import lib.client.app.core.listener.PhoneSmsClickListener;
import lib.client.app.core.listener.PickContactCallback;
import lib.client.app.core.listener.SystemContactMenuClickListener;
import lib.client.app.core.listener.SystemEditMenuListener;
import lib.client.app.core.listener.WaitDialogCallback;
import me.elrania.app.im.profile.ProfileManager;
import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.util.PhoneNumberFormatter;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.tracker.ActivityTracker;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.util.ToolsForContact;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.ToolsForCallerIdSetting;
import me.elrania.app.im.util.DialogUtil;
import app.im.core.common.util.CurrencyFormatter;
import me.elrania.app.im.dialog.DialogHelper;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.ToolsForPresence;
import me.elrania.app.im.widget.ContextMenuBuilder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import me.elrania.app.im.contact.ContactBean;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTDownloadProfileResponse;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTFriend;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.elrania.app.im.dialog.CreditCallPopupWindow;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTBase64;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * Serves as the click listener for every wired view, with onClick dispatching on the view id. As
 * an Event it receives the profile event registered in refreshView through handleEvent.
 */
public class ContactInfoActivity extends DTActivity implements View.OnClickListener, Event {
	/**
	 * Read from the optional "launch_point" extra in onCreate and onNewIntent. LAUNCH_POINT_KEYPAD
	 * hides the SMS icon on each phone row built afterwards by addPhoneItemView.
	 */
	public enum LaunchPoint {
		LAUNCH_POINT_DEFAULT,
		LAUNCH_POINT_KEYPAD
	}
	
	public EditText nicknameInput;
	public LinearLayout cancelButton;
	public Button editNicknameButton;


	public LinearLayout operationsBottom;
	public LinearLayout operationsScroll;
	public LinearLayout operateLayout;
	public LinearLayout backButton;
	public LinearLayout editLayout;
	public LinearLayout displayLayout;

	/**
	 * Set from the "type" extra in onCreate and onNewIntent. It selects the show method in
	 * refreshView, the menus in onClick and onKeyDown, and the favorite key. A switch on a null
	 * enum throws NullPointerException, so the extra must be present.
	 */
	public Type contactType;

	/**
	 * Set only by showElraniaContact and showElraniaInfo (TYPE_SYSTEM, TYPE_ELRANIA, INFO).
	 * isCallable, toggleFavorite, updateTitle and the menus dereference it without a null check,
	 * so they are only reachable for those types.
	 */
	public ContactListItemModel itemModel;
	/**
	 * Holds the card read in refreshView for CARD; the create button passes it to
	 * ContactManager.addContactInfo.
	 */
	public ContactBean contactBean;

	public RecyclingImageView photoView;

	public TextView titleText;

	public TextView statusText;

	public LinearLayout editButton;
	public TextView nameText;

	public TextView companyText;

	public LinearLayout idLayout;
	public TextView idText;
	public TextView bottomFavoriteText;
	public TextView scrollFavoriteText;
	public TextView bottomBlockText;
	public TextView scrollBlockText;

	public LinearLayout elraniaButtonLayout;

	public LinearLayout callButtonLayout;

	public LinearLayout msgButtonLayout;

	public LinearLayout pttButtonLayout;
	public LinearLayout sendMoneyLayout;
	
	public LinearLayout inviteLayout;
	public ScrollView detailsScroll;
	public View operationsView;
	public TextView elraniaProfileText;
	
	public RelativeLayout genderRow;
	public TextView genderText;
	public View genderDivider;
	public RelativeLayout birthdayRow;
	public RelativeLayout companyRow;
	public View companyDivider;
	public RelativeLayout schoolRow;
	public LinearLayout addressRow;
	public LinearLayout aboutRow;
	public ImageView genderIcon;
	public TextView birthdayText;
	public TextView companyValue;
	public TextView schoolValue;
	public TextView countryText;
	public TextView stateText;
	public TextView cityText;
	
	public TextView aboutText;
	
	public LinearLayout phoneLayout;

	public LinearLayout emailLayout;

	public LinearLayout homepageLayout;

	public LinearLayout addressLayout;

	public LinearLayout birthdayLayout;

	public LinearLayout dateLayout;

	public LinearLayout memberLayout;

	public LinearLayout imLayout;

	public LinearLayout noteLayout;

	public LinearLayout createLayout;
	
	/**
	 * Log tag and the name recorded with ActivityTracker in onCreate.
	 */
	public static String TAG = "ContactInfoActivity";
	
	public Activity activity;
	
	/**
	 * Container whose tree observer gets a ContainerLayoutListener in registerLayoutListeners; the
	 * observer and listener are kept in the fields below.
	 */
	public RelativeLayout scrollContainer;
	public ViewTreeObserver containerObserver;
	public ViewTreeObserver.OnGlobalLayoutListener containerLayoutListener;
	public int containerHeight;
	
	/**
	 * Observer and listener for the details scroll view, filled in by registerLayoutListeners
	 * alongside the container pair.
	 */
	public ViewTreeObserver detailsObserver;
	public ViewTreeObserver.OnGlobalLayoutListener detailsLayoutListener;
	public int detailsHeight;

	/**
	 * Set only for TYPE_FOLLOWER_INFO by showFollowerInfo. The add-friend click uses it in place
	 * of dtContact when its elraniaID is above zero, and showPhoto takes its userID for that type.
	 */
	public DTFollowerInfo followerInfo;
	
	/**
	 * Static accessor so the inner query handler and other callers can log under the same tag.
	 */
	public static String getTag() {
		return TAG;
	}

	/**
	 * The model must be what onCreate reads for the type: a DTContact for TYPE_UNKNOWN, a ContactBean
	 * for CARD, a DTFollowerInfo for TYPE_FOLLOWER_INFO, else a ContactListItemModel. Only
	 * TYPE_ELRANIA and TYPE_SYSTEM are started for a result; the other types ignore requestCode.
	 */
	public static void startContactInfo(Activity activity, Type type, Object model, int requestCode) {
		Intent intent = new Intent(activity, ContactInfoActivity.class);
		intent.putExtra("type", type);
		// The cast needs a Serializable model; any other object throws ClassCastException here,
		// before the intent is sent.
		intent.putExtra("ContactModel", (java.io.Serializable) model);
		if (type == Type.TYPE_ELRANIA || type == Type.TYPE_SYSTEM) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Asks for confirmation with a single OK button; PickContactCallback receives both this screen
	 * and the hosting activity.
	 */
	public final void pickContact() {
		DTActivity activity = (DTActivity) this.activity;
		CustomAlertDialog.showCustomAlertDialog(activity, null, getString(R.string.add_to_contact), null, getString(R.string.ok), new PickContactCallback(this, activity));
	}

	public CreditCallPopupWindow mCreditPopup;

	/**
	 * Creates the call popup lazily and keeps it, so its listener is attached once; later calls
	 * reuse the same window, and onDestroy unregisters it.
	 */
	public final void initCreditPopup() {
		if (mCreditPopup == null) {
			mCreditPopup = new CreditCallPopupWindow(this.activity);
			mCreditPopup.setListener(new CreditPopupListener(this));
		}
	}

	/**
	 * Reached from both block controls in onClick and from ACTION_CODE 20 in onResume; the
	 * dialog's result goes to AddCreditCallback.
	 */
	public final void showAddCreditDialog() {
		DialogUtil.showBlockFriendTipDialog(this.activity, new AddCreditCallback(this));
	}

	/**
	 * A contact id of 0 means there is no phone-book record to delete, so no dialog is shown. The
	 * contact name fills two placeholders of the confirm text, and the OK and cancel handlers
	 * receive this activity.
	 */
	public final void deleteSystemContact() {
		DTLog.d(TAG, "deleteSystemContact contactid = " + itemModel.getContactId());
		if (itemModel.getContactId() == 0) {
			return;
		}
		String contactName = itemModel.getContactName();
		CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.delete),
				getString(R.string.delete_contact_confirm, contactName, contactName), null,
				getString(R.string.cancel), new DeleteCancelListener(this), getString(R.string.ok),
				new DeleteOkListener(this));
	}

	/**
	 * Passes the caller-id list and the model, with the phone-book contact id as a string, to the
	 * caller-id dialog.
	 */
	public final void showCallerIdSetting() {
		DialogHelper.showCallerIdDialog(this.activity, ToolsForCallerIdSetting.getCallerIdList(), itemModel,
				String.valueOf(itemModel.getContactId()));
	}

	// Fills the detail sections of a system contact; the query token selects the section.
	private class ContactQueryHandler extends AsyncQueryHandler {
		public ContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		public void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Cursor columns are read by position, so each token expects the column order used by
			// ToolsForContact.QueryContactDetailByID for that section.
			String title;
			String company;
			String department;
			String info;
			DTLog.d(getTag(), "onQueryComplete, token:" + token);
			switch (token) {
			case 1:
				if (cursor != null) {
					while (cursor.moveToNext()) {
						// Title and company get a trailing space so the three parts join with
						// spaces. For example, title "Lead", company "Sales" and a null department
						// give "Lead Sales ".
						title = "";
						company = "";
						department = "";
						info = "";
						if (cursor.getString(0) == null) {
							title = "";
						} else {
							title = cursor.getString(0) + " ";

						}
						if (cursor.getString(1) == null) {
							company = "";
						} else {
							company = cursor.getString(1) + " ";
						}
						if (cursor.getString(2) == null) {
							department = "";
						} else {
							department = cursor.getString(2);
						}
						info = title + company + department;

						DTLog.d(getTag(), "onQueryComplete, title:" + title + "; company:" + company
								+ "; department:" + department);
						// An all-null row joins to "", so the company line is hidden. With several
						// rows, each row overwrites the text and visibility, so the last row
						// decides what is shown.
						if (!info.trim().equals("")) {
							companyText.setText(info);
							companyText.setVisibility(View.VISIBLE);
						} else {
							companyText.setVisibility(View.GONE);
						}
					}
					cursor.close();
				}
				break;

			case 2:
				// The number list and the phone rows are rebuilt from this cursor, so phoneNumbers
				// matches the rows on screen for this query.
				phoneNumbers.clear();
				phoneLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						int num_type = cursor.getInt(0);
						String num = cursor.getString(1);
						if (num != null) {
							DTLog.d(getTag(), "num:" + num);
							// The favorite mark is checked per number against the raw cursor
							// value, before it is normalized.
							boolean isFavorite = FavoriteManager.isNumFavorite(itemModel.getContactId(), num);
							// Clamps the phone type before it is mapped to a label resource: 0
							// becomes 1, and 25 becomes 6; 1 to 20 pass through unchanged.
							if (num_type < 1) {
								num_type = 1;
							}
							if (num_type > 20) {
								num_type = 6;
							}
							// If normalizePhone gives null, the raw number is kept so the row
							// still shows something and phoneNumbers stays the same length as the
							// rows.
							String normalized = normalizePhone(num);
							if (null == normalized) {
								normalized = num;
							}
							phoneNumbers.add(normalized);
							// The account user id is looked up by the raw number; the row's call
							// and click handlers use it to choose between a plain call and the
							// credit popup.
							addPhoneItemView(GlobalForContactType.getResourceIdByPhoneType(num_type), normalized, DBContactManager.getUserIdByPhoneNum(num), isFavorite);
						}
					}
					cursor.close();
					hideLastDivider(phoneViews);
				}
				break;
			case 3:
				// Email rows are rebuilt here; the lowercased addresses are collected in
				// savedPhones, including a null address when the cursor holds none.
				savedPhones.clear();
				emailLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						int email_type = cursor.getInt(0);
						String email = cursor.getString(1);
						if (email != null) {
							email = email.toLowerCase(Locale.US);
						}
						savedPhones.add(email);
						if (email_type < 1) {
							email_type = 1;
						}
						// Types below 1 become 1, and type n reads EmailTypes[n - 1], so type 1
						// uses the first entry.
						addEmailItemView(emailLayout, GlobalForContactType.EmailTypes[email_type - 1], email);
					}
					cursor.close();
				}
				break;

			case 4:
				// Homepage, date, relation and IM rows use the same pattern: clear the section,
				// clamp the type to at least 1, and index the label table with type - 1.
				homepageLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						int url_type = cursor.getInt(0);
						String url = cursor.getString(1);

						if (url_type < 1) {
							url_type = 1;
						}
						addSimpleItemView(homepageLayout, GlobalForContactType.HomepageTypes[url_type - 1], url);
					}
					cursor.close();
				}
				break;

			case 5:
				addressLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						// Address columns arrive as type, country, province, city, street and zip,
						// and are passed through unchanged to addAddressItemView.
						int address_type = cursor.getInt(0);
						String country = cursor.getString(1);
						String province = cursor.getString(2);
						String city = cursor.getString(3);
						String street = cursor.getString(4);
						String zipcode = cursor.getString(5);
						if (address_type < 1) {
							address_type = 1;
						}
						addAddressItemView(GlobalForContactType.DefaultContactsTypes[address_type - 1], country, province, city, street, zipcode);
					}
					cursor.close();

				}

				break;

			case 6:
				// Birthday rows carry no type; addDateItemView drops null or empty values, so the
				// section stays as it was when nothing is set.
				birthdayLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String birthday = cursor.getString(0);
						addDateItemView(birthdayLayout, activity.getResources().getString(R.string.profile_birthday), birthday);
					}
					cursor.close();
				}
				break;

			case 7:
				dateLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						int date_type = cursor.getInt(0);
						String date = cursor.getString(1);
						if (date_type < 1) {
							date_type = 1;
						}
						addSimpleItemView(dateLayout, GlobalForContactType.EventTypes[date_type - 1], date);
					}
					cursor.close();
				}
				break;

			case 8:
				memberLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						int member_type = cursor.getInt(0);
						String member = cursor.getString(1);
						if (member_type < 1) {
							member_type = 1;
						}
						addSimpleItemView(memberLayout, GlobalForContactType.RelationTypes[member_type - 1], member);
					}
					cursor.close();
				}
				break;

			case 9:
				imLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						int im_type = cursor.getInt(0);
						String im = cursor.getString(1);
						if (im_type < 1) {
							im_type = 1;
						}
						addSimpleItemView(imLayout, GlobalForContactType.DefaultContactsTypes[im_type - 1], im);
					}
					cursor.close();
				}
				break;

			case 10:
				// Notes use the same date-row builder and skip empty values, so an empty note adds
				// no row.
				noteLayout.removeAllViews();
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String note = cursor.getString(0);
						DTLog.d(getTag(), "note:" + note);
						addDateItemView(noteLayout, activity.getResources().getString(R.string.contacts_add_notes), note);
					}
					cursor.close();
				}
				break;
			}

			// Runs after every token, since the sections finish in any order, so each list ends
			// with its last divider hidden whichever query completed last.
			hideLastDivider(phoneViews);
			hideLastDivider(emailViews);
			hideLastDivider(simpleViews);
			hideLastDivider(dateViews);
			hideLastDivider(addressViews);
		}
	}



	/**
	 * Fixed at 1, the same value as the first query token handled above.
	 */
	public final int defaultToken = 1;

	/**
	 * ContactInfoHandler gets this activity; onDestroy removes its pending messages with what 1.
	 */
	public Handler handler = new ContactInfoHandler(this);

	/**
	 * The intent the show methods read; onCreate takes it from getIntent and onNewIntent replaces
	 * it.
	 */
	public Intent intent;

	/**
	 * refreshView maps these as follows: TYPE_ELRANIA and INFO go to showElraniaInfo, TYPE_SYSTEM
	 * to showElraniaContact, TYPE_UNKNOWN to showUnknownInfo, CARD to showContactBean, and
	 * TYPE_FOLLOWER_INFO to showFollowerInfo.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_info);
		ActivityTracker.getInstance().trackActivity(TAG);
		
		// activity is this same instance; dialogs, popups and resource lookups elsewhere go
		// through it.
		activity = this;
		intent = getIntent();
		if (null != intent) {
			contactType = (Type) intent.getSerializableExtra("type");
			// The launch point is optional; without the extra, the field keeps
			// LAUNCH_POINT_DEFAULT.
			if (intent.getSerializableExtra("launch_point") != null) {
				launchPoint = (LaunchPoint) intent.getSerializableExtra("launch_point");
			}
		}
		// rootLayout is the anchor for the menu popups in showElraniaMenu and showSystemMenu.
		rootLayout = (LinearLayout) findViewById(R.id.id_conatct_info);
		// Views must be bound before setClickListeners and refreshView, since both dereference the
		// view fields with no null checks.
		findViews();
		findFollowerViews();
		setClickListeners();
		refreshView();
		// One receiver is registered under several filters here; onDestroy unregisters it once.
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ACTION_CONTACT_UPDATED));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ACTION_FRIEND_ADDED));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ACTION_PROFILE_UPDATED));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ACTION_FAVORITE_CHANGED));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ACTION_INVITE_SENT));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ACTION_INVITE_FAILED));
		registerReceiver(contactReceiver, new IntentFilter(BroadcastActions.ACTION_BALANCE_CHANGED));
		
		// Registered after refreshView, once the scroll container and details view have been found
		// and filled.
		registerLayoutListeners();
		
	}

	/**
	 * Adds a new listener object to each observer; onNewIntent calls this again, which adds
	 * another pair.
	 */
	public final void registerLayoutListeners() {
		containerObserver = scrollContainer.getViewTreeObserver();
		containerLayoutListener = new ContainerLayoutListener(this);
		containerObserver.addOnGlobalLayoutListener(containerLayoutListener);
		
		detailsObserver = detailsScroll.getViewTreeObserver();
		detailsLayoutListener = new DetailsLayoutListener(this);
		detailsObserver.addOnGlobalLayoutListener(detailsLayoutListener);
	}

	
	/**
	 * Binds the profile rows that showProfileInfo fills, and starts them all hidden so only fields
	 * a profile supplies become visible.
	 */
	public final void findFollowerViews(){
		genderRow =(RelativeLayout)findViewById(R.id.follower_gender_layout);
		genderText = (TextView) findViewById(R.id.contact_info_gender);
		genderIcon = (ImageView) findViewById(R.id.contact_info_gender_icon);
		genderDivider = findViewById(R.id.devider_gender_birthday);
		
		birthdayRow = (RelativeLayout) findViewById(R.id.follower_birthday_layout);
		companyRow = (RelativeLayout) findViewById(R.id.follower_company_layout);
		companyDivider = findViewById(R.id.devider_company_school);
		schoolRow = (RelativeLayout) findViewById(R.id.follower_school_layout);
		addressRow = (LinearLayout) findViewById(R.id.follower_address_layout);
		aboutRow = (LinearLayout)findViewById(R.id.info_about_me_layout);
		aboutText = (TextView)findViewById(R.id.tv_follow_info_about);
		
		genderRow.setVisibility(View.GONE);
		birthdayRow.setVisibility(View.GONE);
		companyRow.setVisibility(View.GONE);
		schoolRow.setVisibility(View.GONE);
		addressRow.setVisibility(View.GONE);
		aboutRow.setVisibility(View.GONE);
		
		
		// These value views are only written by showProfileInfo, once a profile is cached or
		// downloaded.
		birthdayText = (TextView) findViewById(R.id.follower_birth_text);
		companyValue = (TextView) findViewById(R.id.follower_company);
		schoolValue = (TextView) findViewById(R.id.follower_school);
		countryText = (TextView) findViewById(R.id.follower_country);
		cityText = (TextView) findViewById(R.id.follower_city);
		stateText = (TextView) findViewById(R.id.follower_state);
		
		
	}
	
	public LinearLayout rootLayout;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {  
		if((event.getRepeatCount()>0)&&(event.getKeyCode() == KeyEvent.KEYCODE_MENU))  {
			return true; 
		}
		
		return super.dispatchKeyEvent(event);  
	} 
	
	/**
	 * Besides binding fields, wires the add-friend, SMS, unblock and photo clicks; the remaining
	 * listeners are set in setClickListeners.
	 */
	public final void findViews() {

		editNicknameButton = (Button) findViewById(R.id.profile_btn_edit_nickname);
		nicknameInput = (EditText) findViewById(R.id.profile_et_inputnick);
		cancelButton = (LinearLayout) findViewById(R.id.profile_btn_cancle);

		operateLayout = (LinearLayout) findViewById(R.id.contact_info_display_operate);
		displayLayout = (LinearLayout) findViewById(R.id.contact_info_display_layout);
		editLayout = (LinearLayout) findViewById(R.id.contact_info_edit_layout);

		backButton = (LinearLayout) findViewById(R.id.contacts_info_back);
		titleText = (TextView) findViewById(R.id.contacts_info_title);
		statusText = (TextView) findViewById(R.id.contacts_info_status);

		editButton = (LinearLayout) findViewById(R.id.contacts_info_edit);
		photoView = (RecyclingImageView) findViewById(R.id.contacts_info_photo);
		nameText = (TextView) findViewById(R.id.contacts_info_name);

		companyText = (TextView) findViewById(R.id.contacts_info_company);

		idLayout = (LinearLayout) findViewById(R.id.contacts_info_id_layout);
		idText = (TextView) findViewById(R.id.contacts_info_id);
		elraniaButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_layout_ll);
		callButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_call);
		msgButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_msg);
		pttButtonLayout = (LinearLayout) findViewById(R.id.contacts_info_elrania_btn_ptt);
		sendMoneyLayout = (LinearLayout) findViewById(R.id.contacts_info_invite_send_money);
		inviteLayout = (LinearLayout) findViewById(R.id.contacts_info_invite_layout);
		operationsView = findViewById(R.id.ll_opration);
		elraniaProfileText = (TextView) findViewById(R.id.contacts_info_elrania_profile);

		phoneLayout = (LinearLayout) findViewById(R.id.contacts_info_phone_layout);

		emailLayout = (LinearLayout) findViewById(R.id.contacts_info_email_layout);

		homepageLayout = (LinearLayout) findViewById(R.id.contacts_info_homepage_layout);

		addressLayout = (LinearLayout) findViewById(R.id.contacts_info_address_layout);

		birthdayLayout = (LinearLayout) findViewById(R.id.contacts_info_birthday_layout);

		dateLayout = (LinearLayout) findViewById(R.id.contacts_info_date_layout);

		memberLayout = (LinearLayout) findViewById(R.id.contacts_info_member_layout);

		imLayout = (LinearLayout) findViewById(R.id.contacts_info_im_layout);

		noteLayout = (LinearLayout) findViewById(R.id.contacts_info_note_layout);

		createLayout = (LinearLayout) findViewById(R.id.contacts_info_create_layout);


		scrollContainer = (RelativeLayout) findViewById(R.id.scroll_view_container);
		detailsScroll = (ScrollView) findViewById(R.id.scroll_view_details);
		operationsScroll = (LinearLayout) findViewById(R.id.contacts_info_operations_scroll);
		operationsBottom = (LinearLayout) findViewById(R.id.contacts_info_operations_bottom);
		bottomBlockText = (TextView) findViewById(R.id.contacts_info_operations_bottom_block);
		bottomFavoriteText = (TextView) findViewById(R.id.contacts_info_operations_bottom_favorite);
		scrollBlockText = (TextView) findViewById(R.id.contacts_info_operations_scroll_block);
		scrollFavoriteText = (TextView) findViewById(R.id.contacts_info_operations_scroll_favorite);
		// These three controls sit inside operationsView; updateBlockButtons toggles add-friend
		// and unblock within it.
		View addFriend = findViewById(R.id.ll_add_friend);
		View sms = findViewById(R.id.ll_sms);
		View unBlock = findViewById(R.id.ll_un_block);
		addFriend.setOnClickListener(this);
		sms.setOnClickListener(this);
		unBlock.setOnClickListener(this);
		photoView.setOnClickListener(this);
	}

	/**
	 * True only when there is a phone-book id, a phone number and at least one caller id; for
	 * example, contact id 0 gives false whatever the other two are. Both edit menus use it to
	 * decide whether to offer the caller-id item.
	 */
	public final boolean isCallable() {
		if (itemModel.getContactId() != 0 && itemModel.hasPhoneNumber() && ToolsForCallerIdSetting.getCallerIdList().length > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The account user id of the shown contact, set by showElraniaContact, showElraniaInfoModel,
	 * showUnknownInfo and showFollowerInfo. It stays 0 for CARD; the SMS button and toggleFavorite
	 * use it.
	 */
	public long contactUserId = 0;

	/**
	 * Both paths pass user id and contact id to saveFavorite and removeFavorite; they differ only
	 * in which id decides the current state. For any other type nothing changes.
	 */
	public final void toggleFavorite() {
		long contactId = itemModel.getContactId();
		long userId = contactUserId;

		// Account contacts (TYPE_ELRANIA, INFO) are favorited by user id and refresh contact
		// lists 1 and 2. Phone-book contacts are checked by contact id and refresh only list 2.
		// The text update uses the same key.
		if (contactType == Type.TYPE_ELRANIA || contactType == Type.INFO) {
			if (FavoriteManager.getInstance().isElraniaFavorite(userId)) {
				FavoriteManager.getInstance().removeFavorite(userId, contactId);
			} else {
				FavoriteManager.getInstance().saveFavorite(userId, contactId);
			}
			updateFavoriteText(false);
			LayoutContacts.addRefreshFlag(1);
			LayoutContacts.addRefreshFlag(2);
		} else if (contactType == Type.TYPE_SYSTEM) {
			if (FavoriteManager.getInstance().isLocalFavorite(contactId)) {
				FavoriteManager.getInstance().removeFavorite(userId, contactId);
			} else {
				FavoriteManager.getInstance().saveFavorite(userId, contactId);
			}
			updateFavoriteText(true);
			LayoutContacts.addRefreshFlag(2);
		}
		return;
	}

	/**
	 * The callback re-enters startPttCall after the permissions are granted, and that second pass
	 * gets past the check. A refusal does nothing.
	 */
	public final void startPttCall() {
		String permissions[] = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
		// When runWithPermission returns false the talk is not started now; only onSuccess starts
		// it again later.
		if (!runWithPermission("persion_info", true, permissions, new PermissionCallback() {
			@Override
			public void onSuccess(PermissionHelper.PermissionResult result) {
				startPttCall();
			}

			@Override
			public void onFail(PermissionHelper.PermissionResult result, boolean neverAskAgain) {
			}
		})) {
			return;
		}
		
		// Without a connection, the error dialog goes to the current foreground activity, and only
		// when the app is not in the background; the talk is not started in either case.
		if (!AppConnectionManager.getInstance().isConnected()) {
			if (!DTApplication.getInstance().isAppInBackground() && DTApplication.getInstance().getCurrentActivity() != null) {
				DialogHelper.showNetworkErrorDialog(DTApplication.getInstance().getCurrentActivity());
			}
			return;
		}
		
		long userId = itemModel.getUserId();
		DTPttManager.getInstance().startTalk(userId, false);
	}

	/**
	 * Only event 276, which refreshView registers, is handled, and only when the response's error
	 * code is 0. The profile is cached before it is shown; for a model with no phone-book id, the
	 * name is replaced by the profile's full name and the title is rebuilt.
	 */
	@Override
	public void handleEvent(int event, Object data) {
		if (event == 276) {
			DTDownloadProfileResponse response = (DTDownloadProfileResponse) data;
			if (response.getErrCode() == 0) {
				DTUserProfileInfo info = response.profileInfo;
				LayoutContacts.addRefreshFlag(1);
				ProfileManager.getInstance().putUserProfile(info);
				showProfileInfo(info);
				if (null != itemModel) {
					boolean updateName = false;
					if (itemModel.getContactId() == 0) {
						updateContactName(itemModel, info);
						updateName = true;
					}
					showElraniaInfoModel(itemModel, updateName);
				}
			}
		}
	}

	@Override
	public void handleRefreshUI(int event, Object data) {
	}

	/**
	 * Called from onCreate and onNewIntent. After the type-specific view, it refreshes the block
	 * buttons, registers for event 276 and requests the balance, so these run each time a new
	 * intent arrives.
	 */
	public void refreshView() {
		DTLog.d(TAG, "refreshView...mType=" +contactType);
		switch (contactType) {
		case TYPE_ELRANIA:
			showElraniaInfo(intent);
			break;
		case TYPE_SYSTEM:
			showElraniaContact(intent);
			break;
		case TYPE_UNKNOWN:
			showUnknownInfo(intent);
			break;
		case CARD:
			// A card has no account actions or edit menu, so those controls are hidden and the
			// create button is shown instead.
			contactBean = (ContactBean) intent.getSerializableExtra("ContactModel");
			sendMoneyLayout.setVisibility(View.GONE);
			elraniaButtonLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			idLayout.setVisibility(View.GONE);
			createLayout.setVisibility(View.VISIBLE);
			showContactBean(contactBean);
			break;
		case INFO:
			showElraniaInfo(intent);
			editButton.setVisibility(View.GONE);
			// showElraniaInfo makes the account buttons visible through switchToElrania. The
			// edit button follows that visibility here.
			if (elraniaButtonLayout.getVisibility() == View.VISIBLE) {
				editButton.setVisibility(View.VISIBLE);
			}
			break;
		case TYPE_FOLLOWER_INFO:
			showFollowerInfo(intent);
			editButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		updateBlockButtons();
		UIMgr.getInstance().registerActivityEvent(Integer.valueOf(276), this);
		TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
	}

	/**
	 * Builds the name from nickname, raw contact name and the shown number. For example, nickname
	 * "Bo" and raw name "Rob" without a number give "Bo(Rob)"; with no nickname the raw name alone
	 * is used. If that leaves null or empty, the account id label is shown and the id row is
	 * hidden.
	 */
	public final void updateTitle() {
		String display = "";
		boolean nameFirst = itemModel.getNickName() == null || itemModel.getNickName().isEmpty();

		// When a number is shown, it sits between the nickname and the raw name, or follows the
		// raw name when there is no nickname.
		if (itemModel.isNeedShowNum()) {
			if (nameFirst) {
				display = itemModel.getContactNameRaw() + itemModel.getContactShowNumString();
			} else {
				display = itemModel.getNickName() + itemModel.getContactShowNumString()
						+ itemModel.getContactNameRaw();
			}
			nameText.setText(display);
			titleText.setText(display);
		} else {
			if (nameFirst) {
				display = itemModel.getContactNameRaw();
			} else {
				display = itemModel.getNickName() + "(" + itemModel.getContactNameRaw() + ")";
			}
			if (display == null || display.isEmpty()) {
				display = activity.getResources().getString(R.string.elrania_id) + itemModel.getElraniaId();
				if (idLayout != null) {
					idLayout.setVisibility(View.GONE);
				}
			}
			nameText.setText(display);
			titleText.setText(display);
		}
		// Marks contact list 1 for refresh, since the name shown there may have changed.
		LayoutContacts.addRefreshFlag(1); 
	}

	/**
	 * operationsView starts hidden here; showUnknownInfo and showFollowerInfo make it visible
	 * again, and switchToElrania hides it.
	 */
	public final void setClickListeners() {
		operationsView.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		callButtonLayout.setOnClickListener(this);
		msgButtonLayout.setOnClickListener(this);
		pttButtonLayout.setOnClickListener(this);
		createLayout.setOnClickListener(this);

		editNicknameButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		bottomBlockText.setOnClickListener(this);
		bottomFavoriteText.setOnClickListener(this);
		scrollBlockText.setOnClickListener(this);
		scrollFavoriteText.setOnClickListener(this);
	}
	
	/**
	 * dtContact is set only for TYPE_UNKNOWN, so for other types this returns at once. A blocked
	 * user gets unblock in place of add-friend. Otherwise unblock is hidden, and add-friend
	 * returns only while operationsView is showing.
	 */
	public final void updateBlockButtons(){
		if(dtContact == null){
    		return;
    	}
		DTLog.d(TAG, "showBlockUserInfo " + dtContact.getUserId());
		if(dtContact != null && UnblockUserManager.getInstance().isBlockUser(dtContact.getUserId())){
			DTLog.d(TAG, "is block user " + dtContact.getUserId());
			
			View btnAddFriend = operationsView.findViewById(R.id.ll_add_friend);
			if(btnAddFriend != null && btnAddFriend.getVisibility() == View.VISIBLE){
				btnAddFriend.setVisibility(View.GONE);
			}
			
			
			View btnUnBlock = operationsView.findViewById(R.id.ll_un_block);
			if(btnUnBlock != null && btnUnBlock.getVisibility() == View.GONE){
				btnUnBlock.setVisibility(View.VISIBLE);
			}
					
		}else{
			DTLog.d(TAG, "is not block user " + dtContact.getUserId());
			
			View btnUnBlock = operationsView.findViewById(R.id.ll_un_block);
			if(btnUnBlock != null && btnUnBlock.getVisibility() == View.VISIBLE){
				btnUnBlock.setVisibility(View.GONE);
			}
			
			if(operationsView.getVisibility() == View.VISIBLE){
				View btnAddFriend = operationsView.findViewById(R.id.ll_add_friend);
				if(btnAddFriend != null && btnAddFriend.getVisibility() == View.GONE){
					btnAddFriend.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * The items depend on isCallable: caller id, block, delete when callable, otherwise delete
	 * then block. The icon array is kept in the same order. A model with user id 0 or below only
	 * logs, and no menu appears.
	 */
	public final void showEditMenu() {
		String delete = getString(R.string.menu_delete);
		String block = getString(R.string.menu_block);
		String setCallerId = getString(R.string.callerid_setting_contact_edit_callerid);
		int[] iconIds;
		String[] labels;
		if (isCallable()) {
			labels = new String[] { setCallerId, block, delete };
			iconIds = new int[] { 
					R.drawable.icon_set_caller_id,
					R.drawable.popup_menu_icon_delete,
					R.drawable.icon_group_del
					};
		} else {
			labels = new String[] { delete, block };
			iconIds = new int[] { R.drawable.icon_group_del, R.drawable.popup_menu_icon_delete };
		}
		ContextMenuBuilder builder = new ContextMenuBuilder(this);
		if (itemModel.getUserId() > 0) {
			DTLog.i(TAG,
					"dtusermodel userid is " + itemModel.getUserId() + " contactid is " + itemModel.getContactId());
			builder.setItems(labels, iconIds);
			builder.setOnItemClickListener(new BlockMenuListener(this, builder));
			builder.show(editButton);
		} else {
			DTLog.e(TAG, "User ID is " + itemModel.getUserId());
		}
	}

	/**
	 * Only RESULT_OK with request code 5020 is handled. A CARD stays open after reloading contacts
	 * and showing a centered toast; every other type reports RESULT_OK to its caller and closes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 5020) {
				switch (contactType) {
				case CARD:
					DTLog.d("Contact", "XXXXXX CARD begin initialize elrania");
					DTApplication.getInstance().reloadContacts();
					Toast toast = Toast.makeText(this, getResources().getString(R.string.contact_saved),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					break;
				default:
					setResult(RESULT_OK);
					finish();
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each view id maps to one action; ids not listed are ignored.
		int id = v.getId();
		if (id == R.id.profile_btn_cancle) {
			nicknameInput.setText("");
		} else if (id == R.id.profile_btn_edit_nickname) {
			enterNameEditMode();
		} else if (id == R.id.contacts_info_back) {
			finish();
		} else if (id == R.id.contacts_info_edit) {
			// Only account and phone-book types have an edit menu; other types show nothing.
			switch (contactType) {
			case TYPE_ELRANIA:
				showEditMenu();
				break;
			case TYPE_SYSTEM:
				showSystemEditMenu();
				break;
			case INFO:
				showEditMenu();
				break;
			default:
				break;
			}
		} else if (id == R.id.contacts_info_elrania_btn_call) {
			// The call button opens the profile screen for the model's user id rather than
			// dialing.
			openProfile(itemModel.getUserId());
		} else if (id == R.id.contacts_info_elrania_btn_msg) {
			DTLog.d(TAG, "contacts_info_elrania_btn_msg--------clicked");
			ChatMgr.getInstance().chanageViewToChat(String.valueOf(itemModel.getUserId()), this);
		} else if (id == R.id.contacts_info_elrania_btn_ptt) {
			startPttCall();
		} else if (id == R.id.ll_add_friend) {
			// Followers with an account id above zero go straight to the invite screen. Otherwise
			// dtContact is used, and a blocked user gets the reminder dialog, which ends the click
			// when it is shown.
			if (followerInfo != null && followerInfo.elraniaID > 0) {
				InviteFriendUtil.goToInviteElraniaUserActivity(activity, followerInfo.userID, false, followerInfo.elraniaID, 0, followerInfo.displayName);
			} else {
				if (UnblockUserManager.showBlockedFriendReminderDialog(activity, dtContact.getUserId()))
					return;
				// A null country code is passed as 0; otherwise its numeric value is converted to
				// int.
				InviteFriendUtil.goToInviteElraniaUserActivity(activity, dtContact.getUserId(), false, dtContact.getElraniaId(), dtContact.getCountryCode() == null ? 0 : ((Number) dtContact.getCountryCode()).intValue(), dtContact.getDisplayName());
			}
		} else if (id == R.id.ll_sms) {
			ChatMgr.getInstance().chanageViewToChat(String.valueOf(contactUserId), this);
		} else if (id == R.id.contacts_info_invite_layout) {
			// Invites need the user's own full name. With no profile or an empty name, the name
			// dialog opens first and InviteCallback continues from there.
			String str = "";
			if (null != MyProfileMgr.getMyProfile()) {
				str = MyProfileMgr.getMyProfile().getFullName();
			}
			if (null == str || "".equals(str)) {
				InviteFriendUtil.createMyprofileInputNameDialog(this, new InviteCallback(this));
			} else {
				inviteAllContacts();
			}
		} else if (id == R.id.contacts_info_create_layout) {
			ContactManager.addContactInfo(this, contactBean);
		} else if (id == R.id.contacts_info_operations_bottom_block
				|| id == R.id.contacts_info_operations_scroll_block) {
			showAddCreditDialog();
		} else if (id == R.id.contacts_info_operations_bottom_favorite
				|| id == R.id.contacts_info_operations_scroll_favorite) {
			toggleFavorite();
		} else if (id == R.id.contacts_info_photo) {
			showPhoto();
		} else if (id == R.id.ll_un_block) {
			unblockUser();
		}
	}

	/**
	 * Phone rows take priority: if phoneLayout has any rows, the email list is never offered in
	 * the same call. Emails are used only when there are no phone rows.
	 */
	public final void inviteAllContacts() {
		if (null != phoneLayout) {
			int count = phoneLayout.getChildCount();
			if (count > 0) {// invite phones
				String[] phones = new String[count];
				String[] values = new String[count];
				for (int j = 0; j < count; j++) {
					View v = phoneLayout.getChildAt(j);
					TextView labelText = (TextView) v.findViewById(R.id.contacts_info_item_type);
					TextView valueText = (TextView) v.findViewById(R.id.contacts_info_item_value);
					String label = labelText.getText().toString();
					String value = valueText.getText().toString();
					// The picker shows the label and value separated by four spaces, while values
					// keeps the bare number at the same index for InviteAllPhoneCallback.
					phones[j] = label + "    " + value;
					values[j] = value;
				}

				DTAlert.showAlert(
						this.activity,
						this.activity.getResources().getString(R.string.info_btn_invite_all),
						this.activity.getResources().getString(
								R.string.info_btn_invite_all_tip),
						phones, null, new InviteAllPhoneCallback(this, phones,
								values));
				return;
			}

		}

		if (null != emailLayout) {
			int count = emailLayout.getChildCount();
			DTLog.d(TAG, "count:" + count);
			if (count > 0) {// invite emails
				String[] emails = new String[count];
				ArrayList<String> featureList = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					View v = emailLayout.getChildAt(i);
					TextView tv = (TextView) v.findViewById(R.id.contacts_info_item_value);
					// featureList is filled alongside emails, but only the emails array is passed
					// to the callback.
					featureList.add(tv.getText().toString());
					emails[i] = tv.getText().toString();
				}
				DTAlert.showAlert(
						this.activity,
						this.activity.getResources().getString(
								R.string.info_btn_invite_all),
						this.activity.getResources().getString(
								R.string.contact_info_invite_eamil), emails,
						null, new InviteAllEmailCallback(this, emails));
			}
		}

	}

	/**
	 * Filled by the email query token with lowercased addresses, and cleared each time that token
	 * completes.
	 */
	public ArrayList<String> savedPhones = new ArrayList<String>();

	public boolean elraniaChecked = false;

	@Override
	public void onStart() {
		if (itemModel != null) {
			loadFriend(itemModel);
		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
		unregisterReceiver(contactReceiver);
		stopCreditTimer();
		UIMgr.getInstance().unregisterActivityEvent(this);
		if (null != mCreditPopup) {
			mCreditPopup.unregist();
		}
		ProfileManager.getInstance().clear();
		ProfileManager.getInstance().setListener((ProfileManager.Listener) null);
		DTLog.d(TAG, String.format("onDestroy"));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			DTLog.d(TAG, "onKeyDown Menu key pressed " + contactType);
			switch (contactType) {
			case TYPE_ELRANIA:
				showElraniaMenu();
				break;
			case TYPE_SYSTEM:
				showSystemMenu();
				break;
			case INFO:
				showElraniaMenu();
				break;
			default:
				break;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A null intent keeps the previous intent and type, but the view is still refreshed and
		// the layout listeners are added again.
		if (null != intent) {
			this.intent = intent;
			contactType = (Type) this.intent.getSerializableExtra("type");
			if(intent.getSerializableExtra("launch_point") != null) {
				launchPoint = (LaunchPoint) intent.getSerializableExtra("launch_point");
			}
		}
		refreshView();
		registerLayoutListeners();
	}

	@Override
	public void onResume() {
		Intent intent = getIntent();
		int addActionCode = intent.getIntExtra("ACTION_CODE", -1);
		if (addActionCode == 10) {
			editNicknameButton.performClick();
		} else if (addActionCode == 20) {
			showAddCreditDialog();
		}
		super.onResume();
	}

	/**
	 * Only users found by ContactDataMgr as friends trigger a profile download; others load
	 * nothing here.
	 */
	public final void loadFriend(ContactListItemModel item) {
		DTFriend dtFriend = ContactDataMgr.getInstance().getDTFriend(item.getUserId());
		if (dtFriend != null) {
			ContactManager.downloadProfileInfo(dtFriend.userId);
		}
	}

	public final void showFavoriteButtons(ContactListItemModel model) {
		// Favorite controls stay as they are for a contact with no phone-book id who is not a
		// friend. The same guard is used in hideElraniaButtons.
		if (model.getContactId() == 0 && !DBContactManager.isElraniaUserInFriendList(model.getUserId())) {
			return;
		}
		bottomFavoriteText.setVisibility(View.VISIBLE);
		scrollFavoriteText.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the same guard as showFavoriteButtons: for a non-friend with no phone-book id, the
	 * block texts keep their state; otherwise both are hidden.
	 */
	public final void hideElraniaButtons(ContactListItemModel model) {
		if (model.getContactId() == 0 && !DBContactManager.isElraniaUserInFriendList(model.getUserId())) {
			return;
		}
		bottomBlockText.setVisibility(View.GONE);
		scrollBlockText.setVisibility(View.GONE);
	}

	/**
	 * isSystem picks the key: the phone-book contact id when true, the user id when false. The
	 * same choice is made in toggleFavorite, so the label matches the state just changed.
	 */
	public final void updateFavoriteText(boolean isSystem) {
		int resId;
		boolean isFavorite = false;

		if (isSystem) {
			isFavorite = FavoriteManager.getInstance().isLocalFavorite(itemModel.getContactId());
		} else {
			isFavorite = FavoriteManager.getInstance().isElraniaFavorite(itemModel.getUserId());
		}

		if (isFavorite) {
			resId = R.string.contacts_operations_bar_text_remove_favorite;
		} else {
			resId = R.string.contacts_operations_bar_text_add_favorite;
		}

		String str = activity.getResources().getString(resId);
		bottomFavoriteText.setText(str);
		scrollFavoriteText.setText(str);
	}

	/**
	 * Six items in a fixed order, with icons in the same order, handled by
	 * ContactMenuClickListener. The popup is placed with x 3 and y equal to the bottom bar's
	 * height plus 3, or 3 when there is no bar.
	 */
	public final void showElraniaMenu() {
		DTLog.d(TAG, "showDTContactInfoMenu");

		String edit = getResources().getString(R.string.menu_edit_name);
		String delete = getResources().getString(R.string.menu_delete);
		String block = getResources().getString(R.string.menu_block);
		String call = getResources().getString(R.string.menu_call);
		String sms = getResources().getString(R.string.menu_msg);
		String ptt = getResources().getString(R.string.menu_talk);
		ContextMenuBuilder builder = new ContextMenuBuilder(this);
		builder.setItems(new String[] { edit, delete, block, call, sms, ptt }, new int[] {
				R.drawable.popup_menu_icon_edit, R.drawable.icon_group_del, R.drawable.popup_menu_icon_delete,
				R.drawable.icon_calls_white4, R.drawable.icon_messages_white4, R.drawable.icon_voice_white4});
		builder.setOnItemClickListener(new ContactMenuClickListener(this, builder));
		int offset = 0;
		if (null != operationsBottom) {
			offset = operationsBottom.getHeight();
		}
		builder.showAtLocation(rootLayout, 3, offset+3);
		
	}

	public final void showSystemMenu() {
		DTLog.d(TAG, "showDTSystemContactInfoMenu");
		String edit = getResources().getString(R.string.contacts_edit_title);
		String delete = getResources().getString(R.string.contacts_delete_contact);
		String block = getResources().getString(R.string.menu_block);
		String call = getResources().getString(R.string.menu_call);
		String sms = getResources().getString(R.string.menu_msg);
		String ptt = getResources().getString(R.string.menu_talk);
		ContextMenuBuilder builder = new ContextMenuBuilder(this);
		// With no account buttons, call and SMS are offered only when exactly one phone row
		// exists, so the menu has a single number to act on. Otherwise only edit and delete
		// appear.
		if (elraniaButtonLayout.getVisibility() == View.GONE) {
			if (phoneLayout.getChildCount() == 1) {
				builder.setItems(new String[] { edit, delete, call, sms }, new int[] {
						R.drawable.popup_menu_icon_edit, R.drawable.popup_menu_icon_delete, R.drawable.icon_calls_white4, R.drawable.icon_messages_white4 });
			} else {
				builder.setItems(new String[] { edit, delete }, new int[] { R.drawable.popup_menu_icon_edit,
						R.drawable.popup_menu_icon_delete });
			}
		} else {
			builder.setItems(new String[] { edit, delete, block, call, sms, ptt }, new int[] {
					R.drawable.popup_menu_icon_edit, R.drawable.icon_group_del, R.drawable.popup_menu_icon_delete,
					R.drawable.icon_calls_white4, R.drawable.icon_messages_white4, R.drawable.icon_voice_white4});
		}
		builder.setOnItemClickListener(new SystemContactMenuClickListener(this, builder));
		int offset = 0;
		if (null != operationsBottom) {
			offset = operationsBottom.getHeight();
		}
		builder.showAtLocation(rootLayout, 3, offset+3);
		
	}

	/**
	 * The dialog is shown with no positive listener, and DialogButtonListener is attached
	 * afterwards. A null dialog means nothing was shown, so nothing is attached.
	 */
	public final void bindDialogButton() {
		CustomAlertDialog builder = CustomAlertDialog.showCustomAlertDialog(activity, null, getString(R.string.delete_friend_tip), null, getString(R.string.delete), null, getString(R.string.cancel), null);
		if (builder == null) {
			return;
		}
		builder.getPositiveButton().setOnClickListener(new DialogButtonListener(this, builder));
	}

	/**
	 * Phone rows in display order, used by hideLastDivider; showContactBean clears it before
	 * rebuilding.
	 */
	public ArrayList<View> phoneViews = new ArrayList<View>();
	/**
	 * Phone-book contacts have no full-size view here. The user id comes from the model for the
	 * type. A locally cached phone-book image opens only if the size-2 file exists; otherwise the
	 * account image opens when image info or a size-1 cached file is present.
	 */
	public final void showPhoto() {
		DTLog.d(TAG, "type=" + contactType);
		if (contactType == Type.TYPE_SYSTEM) {
			return;
		}
		long userId = 0;
		switch (contactType) {
		case TYPE_ELRANIA:
		case INFO:
			if (null != itemModel) {
				userId = itemModel.getUserId();
			}
			break;
		case TYPE_UNKNOWN:
			if (null != dtContact) {
				userId = dtContact.getUserId();
			}
			break;
		case TYPE_FOLLOWER_INFO:
			if (null != followerInfo) {
				userId = followerInfo.userID;
			}
			break;
		default:
			break;
		}
		if (null != itemModel
				&& HeadImgMgr.getInstance().isImageCached(itemModel.getContactId(), HeadImgMgr.HeaderType.Local)) {
			DTLog.d(TAG, "is phonebook user" + userId);
			if (HeadImgMgr.getInstance().generateDstFile(HeadImgMgr.HeaderType.Local, itemModel.getContactId(),
					2).exists()) {
				String filePath = HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Local,
						itemModel.getContactId(), 2);
				DTLog.d(TAG, "smallFilePath: " + filePath);
				PhotoLookImageActivity.startLocal(this, filePath);
			}
		} else {
			boolean hasCache = HeadImgMgr.getInstance().generateDstFile(HeadImgMgr.HeaderType.Elrania,
					userId, 1).exists();

			DTHdImageInfo imageInfo = DBContactManager.getDTImageInfoById(userId);
			if (null != imageInfo || hasCache) {
				PhotoLookImageActivity.start(this, userId);
			}
		}
	}

	public final void showSystemEditMenu() {
		if (itemModel.getContactId() > 0) {
			String edit = getResources().getString(R.string.contacts_edit_title);
			String delete = getResources().getString(R.string.contacts_delete_contact);
			String setCallerId = getResources().getString(R.string.callerid_setting_contact_edit_callerid);
			int[] iconIds;
			String[] labels;
			if (isCallable()) {
				labels = new String[] { edit, setCallerId, delete };
				iconIds = new int[] { R.drawable.popup_menu_icon_edit,
						R.drawable.icon_set_caller_id, R.drawable.popup_menu_icon_delete };
			} else {
				labels = new String[] { edit, delete };
				iconIds = new int[] { R.drawable.popup_menu_icon_edit, R.drawable.popup_menu_icon_delete };
			}
			final ContextMenuBuilder builder = new ContextMenuBuilder(this);
			builder.setItems(labels, iconIds);
			builder.setOnItemClickListener(new SystemEditMenuListener(this, builder));
			builder.show(editButton);
		} else {
			DTLog.e(TAG, "Contact ID is " + itemModel.getContactId());
		}
	}

	/**
	 * Used after an unblock request; WaitDialogCallback receives this activity.
	 */
	public final void showWaitDialog() {
		showWaitingDialog(R.string.wait, new WaitDialogCallback(this));
	}

	public DTTimer creditTimer = null;
	/**
	 * Stopping first means at most one timer runs; a new one is created each time, with a 10 *
	 * 1000 ms (10 second) interval, and its ticks go to CreditTimerListener.
	 */
	public void startCreditTimer() {
		DTLog.i(TAG, "invite creidt start timer");
		stopCreditTimer();
		if(creditTimer == null){
			creditTimer = new DTTimer(10*1000, false, new CreditTimerListener(this));
		}
		creditTimer.start();
		
	}

	/**
	 * Nulls the field even when there was no timer, so startCreditTimer always builds a fresh one.
	 */
	public void stopCreditTimer() {
		DTLog.i(TAG, "invite creidt stop timer");
		if(creditTimer != null){
			creditTimer.stop();
		}
		creditTimer = null;
	}

	/**
	 * Brings back the account controls (edit, account buttons, status, send-money) and hides the
	 * unknown-user operations bar. Each change is applied only if the view is in the opposite
	 * state.
	 */
	public void switchToElrania(){
		DTLog.i(TAG, "switchUnknowToElrania");
		if(editButton != null && editButton.getVisibility() == View.GONE){
			editButton.setVisibility(View.VISIBLE);
		}
		if(elraniaButtonLayout != null && elraniaButtonLayout.getVisibility() == View.GONE){
			elraniaButtonLayout.setVisibility(View.VISIBLE);
		}
		
		if(statusText != null && statusText.getVisibility() == View.GONE){
			statusText.setVisibility(View.VISIBLE);
		}
		
		if(sendMoneyLayout != null && sendMoneyLayout.getVisibility() == View.GONE){
			sendMoneyLayout.setVisibility(View.VISIBLE);
		}
		if(operationsView != null && operationsView.getVisibility() == View.VISIBLE){
			operationsView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Needs dtContact, so it is only reached from the unblock control that TYPE_UNKNOWN shows; the
	 * wait dialog opens right after the request.
	 */
	public final void unblockUser(){
		UnblockUserManager.getInstance().unBlockUser(dtContact.getUserId());
		showWaitDialog();
	}
	
	public DTContact dtContact = null;
	/**
	 * Unknown users get only the operations bar, with no account buttons or edit menu. The id row
	 * shows only for a nonzero account id, and the name only when the display name is non-empty. A
	 * cached profile is shown at once; otherwise a download is requested only for users in the
	 * follow list.
	 */
	public void showUnknownInfo(Intent intent) {
		dtContact = (DTContact) intent.getSerializableExtra("ContactModel");
        contactUserId = dtContact.getUserId();
		DTLog.i(TAG, "showUnknownInfo...elraniaId=" +dtContact.getElraniaId());
        editButton.setVisibility(View.GONE);
		elraniaButtonLayout.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		sendMoneyLayout.setVisibility(View.GONE);
		operationsView.setVisibility(View.VISIBLE);
		titleText.setText(R.string.info);
		if (0 != dtContact.getElraniaId()) {
			idLayout.setVisibility(View.VISIBLE);
			idText.setText(String.valueOf(dtContact.getElraniaId()));
		} else {
			idLayout.setVisibility(View.GONE);
		}

		if (null != dtContact.getDisplayName() && !dtContact.getDisplayName().isEmpty()) {
			nameText.setText(dtContact.getDisplayName());
		}
		
		HeadImgMgr.getInstance().displayHeadImage(dtContact.getContactId(), dtContact.getUserId(), 0, null, null, dtContact.getDisplayName(), photoView);
		DTUserProfileInfo profileInfo = ProfileManager.getInstance().getUserProfileByUserId(contactUserId);
		if (null != profileInfo) {
			showProfileInfo(profileInfo);
		} else {
			DTFollowerInfo follower = FollowListMgr.getInstance().getFollowInfo(contactUserId);
			if (null != follower) {
				ContactManager.downloadProfileInfo(follower.userID);
			}
		}
	}

	/**
	 * The query runs asynchronously, so the sections fill in later through ContactQueryHandler
	 * tokens, after the calling show method has returned.
	 */
	public final void loadContactById(String id) {
		DTLog.d(TAG, "initUIBaseOnID, contactIdString:" + id);
		ToolsForContact.QueryContactDetailByID(new ContactQueryHandler(DTApplication.getInstance().getContentResolver()), id);
		
	}
	
	
	/**
	 * Normalized numbers in display order, rebuilt by the phone query token and by
	 * showContactBean.
	 */
	public ArrayList<String> phoneNumbers = new ArrayList<String>();
	/**
	 * Special numbers are kept as given; numbers starting with "+" go through getProcessedString
	 * and all others through parserPhoneNumber. Null input returns null, and callers fall back to
	 * the raw number.
	 */
	public final String normalizePhone(String phone) {
		if(null == phone) {
			return null;
		}
		
		if(PhoneNumberFormatter.findSpecialNumber(phone) != null) {
			return phone;
		} else if (phone.startsWith("+")) {
			return PhoneNumberParser.getProcessedString(phone);
		} else {
			return PhoneNumberParser.parserPhoneNumber(phone);
		}
	}

	public LaunchPoint launchPoint = LaunchPoint.LAUNCH_POINT_DEFAULT;
	/**
	 * The header depends on whether the entry has an account: a user id gives the account buttons,
	 * id row and presence, while 0 gives the invite path and hides them. Both paths show the edit
	 * button, mark favorites by contact id and then query the phone book for details.
	 */
	public void showElraniaContact(Intent intent) {
		itemModel = (ContactListItemModel) intent.getSerializableExtra("ContactModel");
        contactUserId = itemModel.getUserId();
		if (itemModel.isNeedShowNum()) {
			nameText.setText(itemModel.getContactNameForUI() + itemModel.getContactShowNumString());
		} else {
			nameText.setText(itemModel.getContactNameForUI());
		}
		
		HeadImgMgr.getInstance().displayHeadImage(itemModel.getContactId(), itemModel.getUserId(), itemModel.getSocialID(), itemModel.getPhotoUrl(), photoView);
		if (itemModel.getUserId() != 0) {
			sendMoneyLayout.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			elraniaButtonLayout.setVisibility(View.VISIBLE);
			idLayout.setVisibility(View.VISIBLE);
			if (itemModel.isNeedShowNum()) {
				titleText.setText(itemModel.getContactNameForUI() + "(" + itemModel.getContactNum() + ")");
			} else {
				titleText.setText(itemModel.getContactNameForUI());
			}
			
			String presence = ToolsForPresence.GetPresenceByUserId(itemModel.getUserId(), false);
			// Only an empty presence string hides the status; a null presence leaves it visible.
			if (null != presence && presence.isEmpty()) {
				statusText.setVisibility(View.GONE);
			} else {
				statusText.setVisibility(View.VISIBLE);
			}
			statusText.setText(presence);
			idText.setText("" + itemModel.getElraniaId());
		} else{
			titleText.setText(R.string.info);
			statusText.setVisibility(View.GONE);
			elraniaButtonLayout.setVisibility(View.GONE);
			idLayout.setVisibility(View.GONE);
			sendMoneyLayout.setVisibility(View.VISIBLE);
			// The invite row is only wired when the contact has no account user id.
			inviteLayout.setOnClickListener(this);
		}
		
		editButton.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
		createLayout.setVisibility(View.GONE);
		
		showFavoriteButtons(itemModel);
		updateFavoriteText(true);

		loadContactById("" + itemModel.getContactId());
	}
	
	
	/**
	 * Followers get the operations bar and no account buttons. A cached profile is shown at once;
	 * otherwise a download is requested and handled later in handleEvent.
	 */
	public final void showFollowerInfo(Intent intent) {
		followerInfo = (DTFollowerInfo)intent.getSerializableExtra("ContactModel");
        contactUserId = followerInfo.userID;
		HeadImgMgr.getInstance().displayHeadImage(followerInfo.userID, HeadImgMgr.HeaderType.Elrania, photoView, followerInfo.displayName);
		
		 elraniaButtonLayout.setVisibility(View.GONE);
		 sendMoneyLayout.setVisibility(View.GONE);
		 nameText.setText(followerInfo.displayName);
		 idText.setText(String.valueOf(followerInfo.elraniaID));
		 
		 operationsView.setVisibility(View.VISIBLE);
		 titleText.setText(R.string.info);
		 statusText.setVisibility(View.GONE);
		 
		 DTLog.d(TAG, "show foller info userId = " + followerInfo.userID + " name = " + followerInfo.displayName);
		 DTUserProfileInfo profileInfo = ProfileManager.getInstance().getUserProfileByUserId(contactUserId);
		 if (null == profileInfo) {
			 DTLog.d(TAG, "download the profile of the follower");
			 ContactManager.downloadProfileInfo(followerInfo.userID);
		 } else {
			 showProfileInfo(profileInfo);
		 }
		
	}

	/**
	 * switchToElrania runs first, so the account controls are visible and the operations bar is
	 * hidden before the model is shown.
	 */
	public final void showElraniaInfo(Intent intent) {
		operateLayout.setVisibility(View.VISIBLE);
		itemModel = (ContactListItemModel) intent.getSerializableExtra("ContactModel");
		switchToElrania();
		showElraniaInfoModel(itemModel,true);
	}
	
	/**
	 * With a phone-book id, the system details are queried. Without one, flag 1 shows the profile
	 * text and flag 16 shows the stored profile; any other flag shows neither. updateName is false
	 * when handleEvent has already set the name without a title rebuild.
	 */
	public final void showElraniaInfoModel(ContactListItemModel model ,boolean updateName) {

		DTLog.d(TAG, "showDingoneInfo userId = " + model.getUserId() + " name = " + model.getContactNameForUI());
        contactUserId = model.getUserId();
		if(updateName){
			updateTitle();
		}
		
		sendMoneyLayout.setVisibility(View.GONE);
		

		String presence = ToolsForPresence.GetPresenceByUserId(model.getUserId(), false);
		if (null != presence && presence.isEmpty()) {
			statusText.setVisibility(View.GONE);
		} else {
			statusText.setVisibility(View.VISIBLE);
		}
		statusText.setText(presence);

		idText.setText("" + model.getElraniaId());

      
      
		HeadImgMgr.getInstance().displayHeadImage(model.getContactId(), model.getUserId(), model.getSocialID(), null, photoView);

		DTLog.d(TAG, "showDingoneInfo, contact id:" + model.getContactId() + "; flag:" + model.getFlag());

		if (0 != model.getContactId()) {
			loadContactById("" + model.getContactId());
		} else {
			switch (model.getFlag()) {
			case 1:
				elraniaProfileText.setVisibility(View.VISIBLE);
				break;

			case 16:
				DTUserProfileInfo userProfileInfo = DBContactManager.getDTUserProfileByUserId(model.getUserId());
				DTLog.d(TAG, "DTUserProfileInfo, info:" + userProfileInfo);

				if (null != userProfileInfo) {
					showProfileInfo(userProfileInfo);
				}

				break;
			}
		}
      
		// The block controls are adjusted before the favorite controls; both skip non-friends that
		// have no phone-book id.
		hideElraniaButtons(model);
		showFavoriteButtons(model);
		updateFavoriteText(false);
		
	}

	/**
	 * Shows a contact card with no phone-book lookup: every section is built directly from the
	 * bean's arrays. A user id that fails to parse becomes 0, which skips saving the card image
	 * under an account.
	 */
	public final void showContactBean(ContactBean bean) {
		DTLog.d(TAG, "initUIBaseOnModel");
		if (bean == null) {
			return;
		}
		long userId;
		try {
			userId = Long.parseLong(bean.getUserId());
		} catch (NumberFormatException e) {
			DTLog.i(TAG, "failed to parse user id");
			userId = 0;
		}
		if (bean.getImage() != null) {
			// The card image is Base64 text. When it does not decode to a bitmap, the generated
			// head image is used instead.
			byte[] imageBytes = DTBase64.decode(bean.getImage(), 0);
			if (userId != 0) {
				HeadImgMgr.getInstance().saveHeadImage(userId, HeadImgMgr.HeaderType.Elrania, imageBytes);
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			if (bitmap != null) {
				photoView.setImageBitmap(HeadImgMgr.getInstance().getRoundedBitmap(bitmap));
			} else {
				HeadImgMgr.getInstance().displayHeadImage(0L, userId, 0L, null, null, bean.getDisplayName(), photoView);
			}
		} else {
			HeadImgMgr.getInstance().displayHeadImage(0L, userId, 0L, null, bean.getPhoneNumberAt(0), bean.getDisplayName(), photoView);
		}

		String displayName = bean.getDisplayName();
		if (displayName != null && !"".equals(displayName)) {
			titleText.setText(displayName);
			nameText.setText(displayName);
		} else {
			titleText.setText(R.string.info);
			nameText.setVisibility(View.GONE);
		}
		statusText.setVisibility(View.GONE);

		// Same joining rule as the phone-book query; for example, job title "Lead" and
		// organization "Sales" with no department give "Lead Sales ".
		String company = (bean.getJobtitle() == null ? "" : bean.getJobtitle() + " ")
				+ (bean.getOrganization() == null ? "" : bean.getOrganization() + " ")
				+ (bean.getDepartment() == null ? "" : bean.getDepartment());
		if (!company.trim().equals("")) {
			companyText.setText(company);
			companyText.setVisibility(View.VISIBLE);
		} else {
			companyText.setVisibility(View.GONE);
		}

		phoneLayout.removeAllViews();
		phoneViews.clear();
		ArrayList<Map<String, String>> phoneArray = bean.getPhoneArray();
		phoneNumbers.clear();
		if (phoneArray != null) {
			for (int i = 0; i < phoneArray.size(); i++) {
				int phoneType = GlobalForContactType.parsePhoneType(phoneArray.get(i).get(ContactMapKey.PersonPhoneLabel));
				String number = phoneArray.get(i).get(ContactMapKey.PersonPhone);
				// Same clamp as the phone query, but only the lower bound is applied here.
				if (phoneType < 1) {
					phoneType = 1;
				}
				String normalized = normalizePhone(number);
				if (normalized == null) {
					normalized = number;
				}
				phoneNumbers.add(normalized);
				addPhoneItemView(GlobalForContactType.getResourceIdByPhoneType(phoneType), normalized, 0L, false);
			}
		}

		emailLayout.removeAllViews();
		emailViews.clear();
		ArrayList<Map<String, String>> emailArray = bean.getEmailArray();
		if (emailArray != null) {
			for (int i = 0; i < emailArray.size(); i++) {
				int emailType = GlobalForContactType.parseEmailType(emailArray.get(i).get(ContactMapKey.EmailLabel));
				if (emailType < 1) {
					emailType = 1;
				}
				String email = emailArray.get(i).get(ContactMapKey.EmailContent);
				addEmailItemView(emailLayout, GlobalForContactType.EmailTypes[emailType - 1], email);
			}
		}

		homepageLayout.removeAllViews();
		ArrayList<Map<String, String>> urlArray = bean.getUrlArray();
		if (urlArray != null) {
			for (int i = 0; i < urlArray.size(); i++) {
				int urlType = GlobalForContactType.parseUrlType(urlArray.get(i).get(ContactMapKey.UrlLabel));
				String url = urlArray.get(i).get(ContactMapKey.UrlContent);
				if (urlType < 1) {
					urlType = 1;
				}
				addSimpleItemView(homepageLayout, GlobalForContactType.HomepageTypes[urlType - 1], url);
			}
		}

		addressLayout.removeAllViews();
		addressViews.clear();
		ArrayList<Map<String, String>> addressArray = bean.getAddressArray();
		if (addressArray != null) {
			for (int i = 0; i < addressArray.size(); i++) {
				int addressType = GlobalForContactType.parseAddressType(addressArray.get(i).get(ContactMapKey.AddressLabel));
				String country = addressArray.get(i).get(ContactMapKey.Country);
				String province = addressArray.get(i).get(ContactMapKey.State);
				String city = addressArray.get(i).get(ContactMapKey.City);
				String street = addressArray.get(i).get(ContactMapKey.Street);
				String zipcode = addressArray.get(i).get(ContactMapKey.Zip);
				if (addressType < 1) {
					addressType = 1;
				}
				addAddressItemView(GlobalForContactType.DefaultContactsTypes[addressType - 1], country, province, city, street, zipcode);
			}
		}

		birthdayLayout.removeAllViews();
		String birthday = bean.getBirthday();
		// The birthday and the note are single values, and addDateItemView drops them when empty.
		addDateItemView(birthdayLayout, activity.getResources().getString(R.string.profile_birthday), birthday);

		dateLayout.removeAllViews();
		ArrayList<Map<String, String>> dateArray = bean.getDateArray();
		if (dateArray != null) {
			for (int i = 0; i < dateArray.size(); i++) {
				int dateType = GlobalForContactType.parseDateType(dateArray.get(i).get(ContactMapKey.DatesLabel));
				String date = dateArray.get(i).get(ContactMapKey.DatesContent);
				if (dateType < 1) {
					dateType = 1;
				}
				addSimpleItemView(dateLayout, GlobalForContactType.EventTypes[dateType - 1], date);
			}
		}

		imLayout.removeAllViews();
		ArrayList<Map<String, String>> imArray = bean.getImArray();
		if (imArray != null) {
			for (int i = 0; i < imArray.size(); i++) {
				// IM labels are parsed with parseAddressType and mapped through
				// DefaultContactsTypes, the same table the address rows use.
				int imType = GlobalForContactType.parseAddressType(imArray.get(i).get(ContactMapKey.InstantMessageLabel));
				String im = imArray.get(i).get(ContactMapKey.Username);
				if (imType < 1) {
					imType = 1;
				}
				addSimpleItemView(imLayout, GlobalForContactType.DefaultContactsTypes[imType - 1], im);
			}
		}

		noteLayout.removeAllViews();
		String note = bean.getNote();
		addDateItemView(noteLayout, activity.getResources().getString(R.string.contacts_add_notes), note);

		// The bean path rebuilds every section at once, so dividers are settled in one pass at the
		// end.
		hideLastDivider(phoneViews);
		hideLastDivider(emailViews);
		hideLastDivider(simpleViews);
		hideLastDivider(dateViews);
		hideLastDivider(addressViews);
	}
	
	public ArrayList<View> simpleViews = new ArrayList<View>();

	/**
	 * Makes the section visible and appends one type and value row. The row is recorded in
	 * simpleViews, which homepage, date, relation and IM rows all share.
	 */
	public final void addSimpleItemView(LinearLayout scrollLayout, int type, String number) {
		scrollLayout.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contacts_info_item, null);
		TextView tv_item_type = (TextView) view.findViewById(R.id.contacts_info_item_type);
		TextView tv_item_value = (TextView) view.findViewById(R.id.contacts_info_item_value);

		View deviler_view = view.findViewById(R.id.deviler_view);
		tv_item_type.setText(type);
		tv_item_value.setText(number);
		scrollLayout.addView(view);
		simpleViews.add(view);
	}

	public ArrayList<View> dateViews = new ArrayList<View>();

	/**
	 * Null or empty values add nothing and leave the section's visibility unchanged; birthdays and
	 * notes come through here.
	 */
	public final void addDateItemView(LinearLayout scrollLayout, String type, String date) {
		if (null == date || date.isEmpty()) {
			return;
		}
		scrollLayout.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contacts_info_item, null);
		TextView tv_item_type = (TextView) view.findViewById(R.id.contacts_info_item_type);
		TextView tv_item_value = (TextView) view.findViewById(R.id.contacts_info_item_value);

		View deviler_view = view.findViewById(R.id.deviler_view);
		tv_item_type.setText(type);
		tv_item_value.setText(date);
		scrollLayout.addView(view);
		dateViews.add(view);
	}

	/**
	 * The row click, call icon and SMS icon each get their own listener bound to this number; the
	 * row and call listeners also get the user id, which callNumberWithView uses to choose a plain
	 * call or the popup.
	 */
	public final void addPhoneItemView(int type, final String num, final long userId, boolean isFavorite) {
		DTLog.d(TAG, "initPhoneLayout, num:" + num);
		phoneLayout.setVisibility(View.VISIBLE);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contacts_info_item, null);
		LinearLayout ll_call_method = (LinearLayout) view.findViewById(R.id.contacts_info_item_call_layout);
		TextView tv_item_type = (TextView) view.findViewById(R.id.contacts_info_item_type);
		TextView tv_item_value = (TextView) view.findViewById(R.id.contacts_info_item_value);

		ImageView delivery_icon = (ImageView) view.findViewById(R.id.contacts_info_item_img);
		ImageView call_icon = (ImageView) view.findViewById(R.id.contacts_info_item_call);
		ImageView sms_icon = (ImageView) view.findViewById(R.id.contacts_info_item_sms);

		tv_item_type.setText(type);
		tv_item_value.setText(num);
		// The favorite mark reuses the row's leading image view.
		if (isFavorite) {
			delivery_icon.setVisibility(View.VISIBLE);
		} else {
			delivery_icon.setVisibility(View.GONE);
		}

		call_icon.setVisibility(View.VISIBLE);
		sms_icon.setVisibility(View.VISIBLE);
		if (launchPoint == LaunchPoint.LAUNCH_POINT_KEYPAD) {
			sms_icon.setVisibility(View.GONE);
		}

		ll_call_method.setVisibility(View.VISIBLE);

		RelativeLayout ll_info_item_bg = (RelativeLayout) view.findViewById(R.id.contacts_info_item_bg_layout);
		
		
		ll_info_item_bg.setOnClickListener(new PhoneItemClickListener(this, num, userId));
		sms_icon.setOnClickListener(new PhoneSmsClickListener(this, num));
		

		call_icon.setOnClickListener(new PhoneCallClickListener(this, num, userId));

		phoneLayout.addView(view);
		phoneViews.add(view);

	}
	
	


	/**
	 * Hides only the last row's divider. For three rows, the first two dividers are shown and the
	 * third is hidden; a single row simply has its divider hidden, and an empty or null list is
	 * left alone.
	 */
	public final void hideLastDivider(ArrayList<View> views) {
		int i;
		View view;
		View deviler;

		if (null == views || 0 == views.size()) {
			return;
		}

		if (1 == views.size()) {
			view = views.get(0);
			deviler = view.findViewById(R.id.deviler_view);
			deviler.setVisibility(View.GONE);
			return;
		}

		for (i = 0; i < views.size(); i++) {
			view = views.get(i);
			deviler = view.findViewById(R.id.deviler_view);
			deviler.setVisibility(View.VISIBLE);

			if (i == views.size() - 1) {
				deviler.setVisibility(View.GONE);
			}
		}
	}

	public ArrayList<View> emailViews = new ArrayList<View>();

	/**
	 * The address gets a click handler only while sendMoneyLayout is visible, which is the case
	 * for phone-book entries without an account. Addresses matching a friend by MD5 hash show the
	 * email logo instead of call and SMS icons.
	 */
	public final void addEmailItemView(LinearLayout scrollLayout, int type, final String num) {
		scrollLayout.setVisibility(View.VISIBLE);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contacts_info_item, null);
		LinearLayout ll_call_method = (LinearLayout) view.findViewById(R.id.contacts_info_item_call_layout);
		TextView tv_item_type = (TextView) view.findViewById(R.id.contacts_info_item_type);
		TextView tv_item_value = (TextView) view.findViewById(R.id.contacts_info_item_value);

		ImageView delivery_icon = (ImageView) view.findViewById(R.id.contacts_info_item_img);

		tv_item_type.setText(type);
		tv_item_value.setText(num);
		if (sendMoneyLayout != null && sendMoneyLayout.getVisibility() == View.VISIBLE) {
			tv_item_value.setOnClickListener(new EmailClickListener(this, num));

		}
		if (ContactDataMgr.getInstance().getDtFriendByMd5Email(DtUtil.md5HexDigest(num)) != null) {// show the app logo for emails of registered users
			ll_call_method.setVisibility(View.VISIBLE);
			delivery_icon.setVisibility(View.VISIBLE);
			delivery_icon.setImageResource(R.drawable.icon_email_logo);
			ImageView call_icon = (ImageView) view.findViewById(R.id.contacts_info_item_call);
			ImageView sms_icon = (ImageView) view.findViewById(R.id.contacts_info_item_sms);
			call_icon.setVisibility(View.GONE);
			sms_icon.setVisibility(View.GONE);
		}
		scrollLayout.addView(view);
		emailViews.add(view);
	}
	public ArrayList<View> addressViews = new ArrayList<View>();

	/**
	 * Each address part is shown only when it is not the empty string; otherwise its view keeps
	 * the state set in the row layout.
	 */
	public final void addAddressItemView(int type, String country, String province, String city,
			String street, String zipcode) {
		addressLayout.setVisibility(View.VISIBLE);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contacts_info_item_address, null);

		TextView tv_item_type = (TextView) view.findViewById(R.id.contacts_info_item_address_type);
		TextView tv_item_country = (TextView) view.findViewById(R.id.contacts_info_item_address_country);
		TextView tv_item_province = (TextView) view.findViewById(R.id.contacts_info_item_address_province);
		TextView tv_item_city = (TextView) view.findViewById(R.id.contacts_info_item_address_city);
		TextView tv_item_street = (TextView) view.findViewById(R.id.contacts_info_item_address_street);
		TextView tv_item_zipcode = (TextView) view.findViewById(R.id.contacts_info_item_address_code);

		tv_item_type.setText(type);
		if (!"".equals(country)) {
			tv_item_country.setVisibility(View.VISIBLE);
			tv_item_country.setText(country);
		}

		if (!"".equals(province)) {
			tv_item_province.setVisibility(View.VISIBLE);
			tv_item_province.setText(province);
		}

		if (!"".equals(city)) {
			tv_item_city.setVisibility(View.VISIBLE);
			tv_item_city.setText(city);
		}

		if (!"".equals(street)) {
			tv_item_street.setVisibility(View.VISIBLE);
			tv_item_street.setText(street);
		}

		if (!"".equals(zipcode)) {
			tv_item_zipcode.setVisibility(View.VISIBLE);
			tv_item_zipcode.setText(zipcode);
		}

		addressLayout.addView(view);
		addressViews.add(view);
	}

	
	/**
	 * Asks the dialer, through a broadcast with layout index 2 and the number, to take over, then
	 * closes this screen.
	 */
	public final void openCountryCodeDialer(String num) {
		DTLog.d(TAG, "no country code for this phone number=" + num);

		Intent intent = new Intent(BroadcastActions.ACTION_SWITCH_TO_DIALER);
		intent.putExtra("layout_index", 2);
		intent.putExtra("phone_number", num);
		activity.sendBroadcast(intent);
		finish();
	}

	public long mClickedUserId = 0;
	public String mClickedNum = "";
	/**
	 * Numbers that fail to parse are still accepted when they are longer than 10 characters and a
	 * country code is found for them. Anything not made only of digits or starting with "+" goes
	 * to the dialer. Special numbers and strict calls without a user id go straight to a phone
	 * call; the rest open the credit popup, with SMS enabled only for a user id above zero.
	 */
	public final void callNumberWithView(String num, long userId, View anchor, boolean strict) {
		DTLog.d(TAG, "onClickCall num = " + num);
		String parsedNumber = PhoneNumberParser.parserPhoneNumber(num);
		DTLog.d(TAG, "Parsed number " + parsedNumber);
		if (null == parsedNumber) {
			if (!"".equals(DtUtil.getCountryCodeByPhoneNumber(num)) && num.length() > 10) {
				parsedNumber = num;
			}
		}
		if (!DtUtil.isPureDigitalOrStartWithPlus(parsedNumber)) {
			openCountryCodeDialer(num);
			return;
		}
		// The clicked user and number are kept in fields so the popup's listener can act on them
		// after the popup is shown.
		mClickedUserId = userId;
		mClickedNum = parsedNumber;
		
		if(PhoneNumberFormatter.isSpecialNumber(mClickedNum)) {
			CallUtil.startPSTNCall(this.activity, mClickedNum, this.itemModel, true);
			return;
		}

		if (strict && (mClickedUserId <= 0)) {
			CallUtil.startPSTNCall(this.activity, mClickedNum, this.itemModel, true);
		} else {
			initCreditPopup();
			mCreditPopup.initViewCanSendSms(!(mClickedUserId <= 0), mClickedNum);
			mCreditPopup.show(anchor);
		}
	}

	/**
	 * Opens the account profile screen for the given user id.
	 */
	public final void openProfile(long userId) {
		ElraniaContactProfileActivity.start(this.activity, userId);
	}
	
	/**
	 * Changes only the in-memory model's name; handleEvent then rebuilds the title from it.
	 */
	public final void updateContactName(ContactListItemModel model, DTUserProfileInfo profileInfo) {
		model.setContactName(profileInfo.getFullName());
	}
	
	/**
	 * Rows follow the profile fields: gender -1 hides the gender row, 0 shows male and any other
	 * value shows female. Each divider appears only when both rows on either side are visible. A
	 * null profile changes nothing.
	 */
	public final void showProfileInfo(DTUserProfileInfo profileInfo) { 
		if (null == profileInfo) {
			return;
		}
		DTLog.d(TAG, "gender = " + profileInfo.gender);
		if (profileInfo.gender == -1) {
			genderRow.setVisibility(View.GONE);
		} else {
			genderRow.setVisibility(View.VISIBLE);
			if (profileInfo.gender == 0) {
				genderText.setText(getResources().getString(R.string.male));
				genderIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_profile_male));
			} else {
				genderText.setText(getResources().getString(R.string.female));	
				genderIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_profile_female));
			}
		}
		
		String birthday = profileInfo.birthday;
		DTLog.d(TAG, "birthday = " + birthday);
		if (null == birthday || birthday.isEmpty()) {
			birthdayRow.setVisibility(View.GONE);
		} else {
			birthdayRow.setVisibility(View.VISIBLE);
			birthdayText.setText(profileInfo.birthday);
		}
		
		if (genderRow.getVisibility() == View.VISIBLE && birthdayRow.getVisibility() == View.VISIBLE) {
			genderDivider.setVisibility(View.VISIBLE);
		} else {
			genderDivider.setVisibility(View.GONE);
		}
		
		
		
		
		String company = profileInfo.company;
		String school = profileInfo.school;
		DTLog.d(TAG, "company = " + company);
		DTLog.d(TAG, "school = " + school);
		if (null == company || company.isEmpty()) {
			companyRow.setVisibility(View.GONE);
		} else {
			companyRow.setVisibility(View.VISIBLE);
			companyValue.setText(company);
		}
		
		if (null == school || school.isEmpty()) {
			schoolRow.setVisibility(View.GONE);
		} else {
			schoolRow.setVisibility(View.VISIBLE);
			schoolValue.setText(school);
		}
		
		if (companyRow.getVisibility() == View.VISIBLE && schoolRow.getVisibility() == View.VISIBLE ) {
			companyDivider.setVisibility(View.VISIBLE);
		} else {
			companyDivider.setVisibility(View.GONE);
		}
		
		String aboutme = profileInfo.aboutme;
		if (null == aboutme || aboutme.isEmpty()) {
			aboutRow.setVisibility(View.GONE);
		} else {
			aboutRow.setVisibility(View.VISIBLE);
			aboutText.setText(profileInfo.aboutme);
		}
		
		String address_country = profileInfo.address_country;
		String address_city = profileInfo.address_city;
		String address_state = profileInfo.address_state;
		
		// Missing address parts become "", so the check below can call isEmpty without a null
		// test.
		if (null == address_country || address_country.isEmpty()){
			address_country = "";
		} else {
			address_country = profileInfo.address_country;
		}
		
		if (null == address_city || address_city.isEmpty()) {
			address_city = "";
		} else {
			address_city = profileInfo.address_city;
		}
		
		if (null == address_state || address_state.isEmpty()) {
			address_state = "";
		} else {
			address_state = profileInfo.address_state;
		}
		
		// The address row is shown when any part is present; no branch here hides it, so it keeps
		// the hidden state from findFollowerViews until a profile with an address arrives.
		if (!address_country.isEmpty() || !address_city.isEmpty() || !address_state.isEmpty()) {
			addressRow.setVisibility(View.VISIBLE);
			countryText.setText(address_country);
			cityText.setText(address_city);
			stateText.setText(address_state);
		}
	}


	/**
	 * Swaps the display layout for the editor, prefilled with the current name fully selected, and
	 * opens the keyboard. The text watcher is added only once across calls, while the focus and
	 * key listeners are replaced each time. With no model, it only logs.
	 */
	public final void enterNameEditMode() {
		if (itemModel != null) {
			displayLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			nicknameInput.requestFocus();
			nicknameInput.setText(itemModel.getContactNameForUI());
			nicknameInput.setSelection(0,nicknameInput.getText().length());
			CurrencyFormatter.showSoftInput(activity);
			nicknameInput.setOnFocusChangeListener(new NameFocusListener(this));
			if (nameTextWatcher == null) {
				nameTextWatcher = new NameTextWatcher(this);
				nicknameInput.addTextChangedListener(nameTextWatcher);
			}
			nicknameInput.setOnKeyListener(new NameKeyListener(this));
		} else {
			DTLog.e(TAG, "model is null while mType is Elrania");
		}
	}

	
	/**
	 * Registered for nine broadcast actions in onCreate and unregistered once in onDestroy.
	 */
	public BroadcastReceiver contactReceiver = new ContactInfoReceiver(this);

	/**
	 * Created on the first entry into edit mode and kept, so repeated edits do not stack watchers.
	 */
	private NameTextWatcher nameTextWatcher;
	
}
