/*
 * Shows the signed-in user's own profile and lets them edit it: name, gender, birthday, text
 * fields such as company and city, and the head picture. onCreate finds the views, wires the
 * listeners and fills them from ProfileManager.getMyProfile() and UserManager. A receiver
 * registered for several broadcast actions can drive later refreshes. A new picture goes from the
 * camera (request 6020) or the picker (6021) through a crop (6022) into photoBytes and
 * photoChanged. Back, from the button or the system key, goes through handleBack. It compares the
 * fields with the stored profile, saves them with ContactCacheManager.syncMyProfile and uploads
 * the picture. When offline it finishes and shows a no-network dialog on the caller instead.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.datatype.DTUpdateMyHeadImgCmd;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.dialog.ListDialogs;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactCacheManager;
import me.elrania.app.im.manager.ProfileManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneItemDiff;
import me.elrania.app.im.privatephone.PrivatePhoneLauncher;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.CurrentActivity;
import me.elrania.app.im.util.DTBase64;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.ImageCompressConfig;
import me.elrania.app.im.view.datepicker.DatePickerView;

/**
 * Almost all state lives in view fields assigned by applyStoredLanguage, so that method must run
 * before any other method touches a view.
 */
public class ProfileActivity extends DTActivity implements
		View.OnClickListener {
	/**
	 * Set to this in onCreate; refreshEmail still null-checks it before reading a dimension.
	 */
	Activity context;
	private LinearLayout backLayout;
	private ImageView profileImage;

	/**
	 * Full path of the last camera output file, built in takePhoto from FileUtil.photoDir and a
	 * generated file name.
	 */
	private String photoPath;
	/**
	 * The camera writes here; onActivityResult only starts a crop from it when the file is
	 * non-empty.
	 */
	private File cameraFile;

	/**
	 * Points at temp.jpg under FileUtil.tempDir, reset on each tap of the picture and handed to
	 * the picker as EXTRA_OUTPUT.
	 */
	private Uri tempPhotoUri;
	/**
	 * Points at clip.jpg under FileUtil.tempDir; startCrop tells the crop screen to write there,
	 * and the 6022 result reads it back.
	 */
	private Uri clipPhotoUri;
	/**
	 * JPEG bytes of the newly chosen picture, set by onPhotoPicked or the crop fallback and sent
	 * by uploadHeadImage.
	 */
	private byte[] photoBytes;
	/**
	 * Side in pixels of the square crop output, read from a dimension in showPhotoChooser; it
	 * stays 0 until the chooser has been shown once.
	 */
	private int photoSize;
	/**
	 * True once a new picture has been read in; handleBack uses it to decide whether to upload.
	 */
	boolean photoChanged;
	private PopupWindow photoChoosePopup;

	EditText nameEdit;
	LinearLayout nameClearLayout;
	private TextView elraniaIdText;
	private RadioGroup genderRadioGroup;
	private RadioButton manRadio;
	private RadioButton womanRadio;
	/**
	 * Starts at -1 and becomes 0 or 1 only when the stored gender is 0 or 1. isProfileChanged
	 * compares it with the stored value, so a stored gender outside 0 and 1 counts as a change.
	 */
	int gender = -1;
	private LinearLayout birthLayout;
	private TextView birthText;
	/**
	 * Full-screen popup built once in initDatePicker, shown from the birthday row and dismissed by
	 * its done or back button.
	 */
	private PopupWindow datePickPopup;
	private DatePickerView datePicker;
	private RelativeLayout linkPhoneLayout;
	private TextView phoneNumText;
	private TextView phoneNumHintText;
	private RelativeLayout emailLayout;
	private TextView emailText;
	private TextView emailHintText;
	private ImageView emailArrow;

	private EditText companyEdit;
	private EditText schoolEdit;
	private EditText countryEdit;
	private EditText cityEdit;
	private EditText stateEdit;
	EditText aboutEdit;
	TextView aboutLimitText;

	private RelativeLayout shareIcon;

	private TextView phoneNumberTitle;
	private RelativeLayout phoneApplyLayout;
	private LinearLayout privateNumberLayout;
	private LinearLayout privatePhoneDisplay;

	private RelativeLayout genderArrowLayout;
	private RelativeLayout birthArrow;

	private RelativeLayout genderDisplayLayout;
	ImageView genderIcon;
	TextView genderText;
	RelativeLayout genderChangeLayout;

	private TextView facebookText;
	private LinearLayout facebookLayout;
	
	private LinearLayout secondNumberLayout;
	private TextView secondNumberText;

	/**
	 * Request code this screen is started with by launch, so the caller sees 5030 in its own
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE = 5030;
	/**
	 * Static so that launch, which runs before this instance exists, can hand the caller over;
	 * returnToCaller reads it.
	 */
	private static WeakReference<Activity> callerActivity;
	private static int callerRequestCode;
	
	/**
	 * Does nothing when there is no profile, since every refresh reads getMyProfile() without a
	 * null check. The caller is kept through a weak reference so returnToCaller can show a dialog
	 * on it after this screen finishes, while it is still alive. The caller's onActivityResult
	 * receives REQUEST_CODE (5030), not requestCode.
	 */
	public static void launch(Activity caller, int requestCode){
		if(ProfileManager.getMyProfile() == null){
			return;
		}
		callerActivity = new WeakReference<Activity>(caller);
		callerRequestCode = requestCode;
		caller.startActivityForResult(new Intent(caller, ProfileActivity.class), REQUEST_CODE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsTracker.getInstance().trackScreen("my_profile");
		setContentView(R.layout.activity_my_profile);

		context = this;

		// Each action is registered with its own filter on the same receiver object, and onDestroy
		// unregisters that object once.
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.PROFILE_UPDATED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.HEAD_IMG_UPDATED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.EMAIL_LINK_CHANGED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.PHONE_LINK_CHANGED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.PRIVATE_PHONE_CHANGED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.PRIVATE_PHONE_LIST_CHANGED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.CONNECTION_CHANGED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.SECOND_PHONE_CHANGED));
		registerReceiver(profileReceiver, new IntentFilter(BroadcastActions.FACEBOOK_LINK_CHANGED));
		
		// Despite its name this assigns every view field, so it has to come before bindListeners
		// and refreshProfile, which dereference those fields.
		applyStoredLanguage();
		bindListeners();
		// Checked again because the screen can be started without going through launch; finishing
		// here keeps the refresh methods from reading a null profile.
		if(ProfileManager.getMyProfile() == null){
			finish();
		}
		else{
			refreshProfile();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from another screen, such as the private phone screens opened from here,
		// redraws the number list in case it changed meanwhile.
		refreshPrivatePhones();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(profileReceiver);
		// Drops pending messages with what 1 (the value in messageWhat) so the handler does not
		// act on a destroyed screen.
		handler.removeMessages(1);
	}

	private void applyStoredLanguage() {
		backLayout = (LinearLayout) findViewById(R.id.profile_back);
		profileImage = (ImageView) findViewById(R.id.profile_img);
		nameEdit = (EditText) findViewById(R.id.profile_name);
		nameClearLayout = (LinearLayout) findViewById(R.id.profile_name_clear);
		elraniaIdText = (TextView) findViewById(R.id.profile_elrania_id);
		// Giving focus to the id text when the screen opens keeps it off the name and other
		// EditTexts.
		elraniaIdText.setFocusable(true);
		elraniaIdText.setFocusableInTouchMode(true);
		elraniaIdText.requestFocus();
		shareIcon = (RelativeLayout) findViewById(R.id.profile_info_share_icon);
		phoneNumberTitle = (TextView) findViewById(R.id.profile_info_phone_number_title);
		phoneApplyLayout = (RelativeLayout) findViewById(R.id.profile_info_apply_phonenumber_layout);
		privateNumberLayout = (LinearLayout) findViewById(R.id.profile_info_private_number_layout);
		privatePhoneDisplay = (LinearLayout) findViewById(R.id.profile_private_phone_display);
		genderIcon = (ImageView) findViewById(R.id.profile_info_display_gender_icon);
		genderText = (TextView) findViewById(R.id.profile_info_display_gender_tv);
		genderArrowLayout = (RelativeLayout) findViewById(R.id.profile_gender_arrow_layout);
		genderDisplayLayout = (RelativeLayout) findViewById(R.id.profile_info_gender_display_layout);
		genderChangeLayout = (RelativeLayout) findViewById(R.id.profile_gender_change_layout);
		genderRadioGroup = (RadioGroup) findViewById(R.id.profile_radiogroup);
		manRadio = (RadioButton) findViewById(R.id.profile_radiogroup_man_radio);
		womanRadio = (RadioButton) findViewById(R.id.profile_radiogroup_woman_radio);
		birthArrow = (RelativeLayout) findViewById(R.id.profile_change_birth_arrow);
		birthLayout = (LinearLayout) findViewById(R.id.profile_birth_layout);
		birthText = (TextView) findViewById(R.id.profile_birth_text);
		phoneNumText = (TextView) findViewById(R.id.tv_phone_num);
		phoneNumHintText = (TextView) findViewById(R.id.tv_phone_num_hint);
		linkPhoneLayout = (RelativeLayout) findViewById(R.id.rl_link_phone_num);
		emailText = (TextView) findViewById(R.id.profile_email);
		emailHintText = (TextView) findViewById(R.id.profile_email_hint);
		emailArrow = (ImageView) findViewById(R.id.profile_email_layout_arrow);
		emailLayout = (RelativeLayout) findViewById(R.id.profile_email_layout);
		companyEdit = (EditText) findViewById(R.id.profile_company);
		schoolEdit = (EditText) findViewById(R.id.profile_school);
		countryEdit = (EditText) findViewById(R.id.profile_country);
		cityEdit = (EditText) findViewById(R.id.profile_city);
		stateEdit = (EditText) findViewById(R.id.profile_state);
		aboutEdit = (EditText) findViewById(R.id.profile_about);
		aboutLimitText = (TextView) findViewById(R.id.profile_about_limit);
		facebookText = (TextView) findViewById(R.id.tv_profile_facebook);
		facebookLayout = (LinearLayout) findViewById(R.id.profile_facebook_layout);
		secondNumberLayout = (LinearLayout)findViewById(R.id.ll_second_number);
		secondNumberText = (TextView) findViewById(R.id.tv_second_number);

		// The date popup is built here so it already exists when the birthday row is first tapped.
		initDatePicker();
	}
	
	private void refreshProfile(){
		// Both optional rows are hidden first, so a repeat refresh hides a row whose data has
		// since been removed; each is shown again only when its value is non-empty.
		secondNumberLayout.setVisibility(View.GONE);
		facebookLayout.setVisibility(View.GONE);
		bindUserData();
		if(UserManager.getInstance().getFacebookName() != null && !UserManager.getInstance().getFacebookName().isEmpty()){
			facebookText.setText(UserManager.getInstance().getFacebookName());
			facebookLayout.setVisibility(View.VISIBLE);
		}
		refreshEmail();
		refreshPhoneNumber();
	}

	final void refreshEmail() {
		// Three states. A linked email is shown with the row not clickable and its arrow hidden. A
		// pending email is shown with the hint visible. With neither, a bold prompt string is
		// shown at the normal text size.
		emailHintText.setVisibility(View.GONE);
		if (UserManager.getInstance().getLinkedEmail() != null && !"".equals(UserManager.getInstance().getLinkedEmail())) {
			emailArrow.setVisibility(View.INVISIBLE);
			emailLayout.setClickable(false);
			emailText.setText(UserManager.getInstance().getLinkedEmail());
		} else {
			emailLayout.setClickable(true);
			if ((UserManager.getInstance().getPendingEmail() != null) && !"".equals(UserManager.getInstance().getPendingEmail())) {
				emailText.setText(UserManager.getInstance().getPendingEmail());
				emailHintText.setVisibility(View.VISIBLE);
			} else {
				emailText.setText(R.string.more_myprofile_bing_email_title);
				if (context != null) {
					float normalTextSize = context.getResources().getDimension(R.dimen.Text_TextView_M);
					emailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
				}
				emailText.getPaint().setFakeBoldText(true);
			}
		}
	}

	/**
	 * Both branches leave the row clickable; onClick then opens the linked-number view or the link
	 * screen, depending on whether a linked number exists.
	 */
	final void refreshPhoneNumber() {
		phoneNumHintText.setVisibility(View.GONE);
		String phoneNumber = UserManager.getInstance().getLinkedPhoneNumber();
		if (phoneNumber != null && !phoneNumber.isEmpty()) {
			linkPhoneLayout.setClickable(true);
			// Numbers are stored without a plus sign, so "1234" shows as "+1234"; the pending and
			// second numbers get the same prefix.
			phoneNumText.setText("+" + phoneNumber);
		} else {
			linkPhoneLayout.setClickable(true);
			if (UserManager.getInstance().getPendingPhoneNumber()!= null
					&& !"".equals(UserManager.getInstance().getPendingPhoneNumber())) {
				phoneNumText.setText("+" + UserManager.getInstance().getPendingPhoneNumber());
				phoneNumHintText.setVisibility(View.VISIBLE);
			} else {
				phoneNumText.setText(R.string.linkphone_bind_phone_title);
			}
		}
		
		// The second-number row follows its own value on every call, independent of the first
		// number.
		String secondNumber = UserManager.getInstance().getSecondPhoneNumber();
		if(secondNumber != null && !secondNumber.isEmpty()){
			secondNumberLayout.setVisibility(View.VISIBLE);
			secondNumberText.setText("+" + secondNumber);
		}
		else{
			secondNumberLayout.setVisibility(View.GONE);
		}
	}

	private void bindUserData() {
		// Loads the picture into profileImage for the current user id, passing the full name along
		// as well.
		HeadImgMgr.getInstance().loadHeadImg(ProfileManager.getMyProfile().getUserID(), HeaderType.Elrania, profileImage, ProfileManager.getMyProfile().getFullName());
		// The name field and its clear button are reset first, so an empty or null stored name
		// leaves the field empty and the button hidden.
		nameEdit.setText("");
		nameClearLayout.setVisibility(View.GONE);
		if (ProfileManager.getMyProfile().getFullName() != null && !"".equals(ProfileManager.getMyProfile().getFullName())) {
			nameEdit.setText(ProfileManager.getMyProfile().getFullName());
			nameClearLayout.setVisibility(View.VISIBLE);
		}
		elraniaIdText.setText(UserManager.getInstance().getElraniaId());
		// Gender 0 maps to the man radio and male label, 1 to the woman radio and female label;
		// any other value leaves both unchanged.
		if (ProfileManager.getMyProfile().getGender() == 0) {
			gender = 0;
			manRadio.setChecked(true);
			genderIcon.setImageResource(R.drawable.icon_profile_male);
			genderText.setText(context.getResources().getString(R.string.male));
		} else if (ProfileManager.getMyProfile().getGender() == 1) {
			gender = 1;
			womanRadio.setChecked(true);
			genderIcon.setImageResource(R.drawable.icon_profile_female);
			genderText.setText(context.getResources().getString(R.string.female));
		}

		birthText.setText(ProfileManager.getMyProfile().getBirthday());
		companyEdit.setText(ProfileManager.getMyProfile().getCompany());
		schoolEdit.setText(ProfileManager.getMyProfile().getSchool());
		String countryCode = ProfileManager.getMyProfile().getAddress_country();

		// When the profile has no country the field falls back to the name looked up from the
		// user's country code. If that name is non-empty it differs from the stored empty value,
		// so leaving the screen counts as a change and saves it.
		if ((countryCode != null) && !countryCode.isEmpty()) {
			countryEdit.setText(countryCode);
		} else {
			countryEdit.setText(CountryUtil.getCountryName(UserManager.getInstance().getCountryCode()));
		}

		cityEdit.setText(ProfileManager.getMyProfile().getAddress_city());
		stateEdit.setText(ProfileManager.getMyProfile().getAddress_state());
		aboutEdit.setText(ProfileManager.getMyProfile().getAboutme());
	}

	private void bindListeners() {
		linkPhoneLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		profileImage.setOnClickListener(this);
		// Builds the private number list, which also sets the list row's click listener when there
		// are numbers.
		refreshPrivatePhones();

		// Each field gets its own watcher with a number: 48 for company, school and state, 24 for
		// country and city, 128 for about.
		companyEdit.addTextChangedListener(new LengthLimitWatcher(this, companyEdit, 48));
		schoolEdit.addTextChangedListener(new LengthLimitWatcher(this, schoolEdit, 48));
		countryEdit.addTextChangedListener(new LengthLimitWatcher(this, countryEdit, 24));
		cityEdit.addTextChangedListener(new LengthLimitWatcher(this, cityEdit, 24));
		stateEdit.addTextChangedListener(new LengthLimitWatcher(this, stateEdit, 48));
		aboutEdit.addTextChangedListener(new LengthLimitWatcher(this, aboutEdit, 128));
		
		aboutEdit.setOnEditorActionListener(new ImeDoneListener(this));
		shareIcon.setOnClickListener(this);
		genderDisplayLayout.setOnClickListener(this);
		genderArrowLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		phoneApplyLayout.setOnClickListener(this);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		nameClearLayout.setOnClickListener(this);
		genderRadioGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		birthArrow.setOnClickListener(this);
	}

	/**
	 * The apply row depends only on whether the number limit is reached. The list section is
	 * hidden first and shown again only for a non-empty list.
	 */
	final void refreshPrivatePhones() {
		if (PrivatePhoneManager.getInstance().isNumberLimitReached()) {
			phoneApplyLayout.setVisibility(View.GONE);
		} else {
			phoneApplyLayout.setVisibility(View.VISIBLE);
		}
		privateNumberLayout.setVisibility(View.GONE);
		phoneNumberTitle.setVisibility(View.GONE);
		ArrayList<PrivatePhoneItemOfMine> myPrivatePhoneList = PrivatePhoneManager.getInstance().getMyPrivatePhoneList();
		if (myPrivatePhoneList != null && myPrivatePhoneList.size() > 0) {
			privateNumberLayout.setVisibility(View.VISIBLE);
			privateNumberLayout.setOnClickListener(this);
			phoneNumberTitle.setVisibility(View.VISIBLE);
			// The container is cleared before items are added, so repeated refreshes do not
			// duplicate rows.
			privatePhoneDisplay.removeAllViews();
			for (PrivatePhoneItemOfMine myPhoneNumber : myPrivatePhoneList) {
				addPrivatePhoneItem(myPhoneNumber);
			}
		}
	}

	/**
	 * Inflates one row for a private number and fills it with the formatted number, then either a
	 * tip text or a set of status icons, never both.
	 */
	private void addPrivatePhoneItem(PrivatePhoneItemOfMine myPhoneNumber) {
		View configView = LayoutInflater.from(context).inflate(R.layout.activity_more_private_phone_item, null);

		LinearLayout iconLayout = (LinearLayout) configView.findViewById(R.id.item_icon_layout);
		TextView privatePhone_tip = (TextView) configView.findViewById(R.id.more_private_phone_tip);
		TextView privatePhone = (TextView) configView.findViewById(R.id.more_private_phone_phone);

		privatePhone.setText(PrivatePhoneItemDiff.formatPhoneNumber(myPhoneNumber.getCountryCode(), myPhoneNumber.getAreaCode(), myPhoneNumber.getPhoneNumber()));

		iconLayout.removeAllViews();
		ArrayList<Integer> iconList = new ArrayList<Integer>();
		// A suspended number gets only the suspend icon. Otherwise call blocking with handle 3 and
		// setting 1 gives the reject icon and replaces the voicemail and forwarding icons.
		if (myPhoneNumber.isSuspendFlag() || myPhoneNumber.getGvSuspend() == 1) {
			iconList.add(R.drawable.icon_phonenumber_suspend);
		} else {
			if ((myPhoneNumber.getCallBlockHandle() == 3) && (myPhoneNumber.getCallBlockSetting() == 1)) {
				iconList.add(R.drawable.icon_phonenumber_rejectcalls);
			} else {
				// Voicemail needs both useVoicemail and voicemailStatus equal to 1; forwarding
				// needs a non-empty forward number. Both icons can appear together.
				if ((myPhoneNumber.getUseVoicemail() == 1) && (myPhoneNumber.getVoicemailStatus() == 1)) {
					iconList.add(R.drawable.icon_phonenumber_voicemail);
				}
				if (myPhoneNumber.getForwardNumber() != null && myPhoneNumber.getForwardNumber().length() > 0) {
					iconList.add(R.drawable.icon_phonenumber_forwarding);
				}
			}
			// Silent mode is checked outside the reject branch, so a number can show the reject
			// and silent icons together.
			if ((myPhoneNumber.getCallBlockSetting() != 0) && (myPhoneNumber.getCallBlockHandle() == 2)) {
				iconList.add(R.drawable.icon_phonenumber_silent);
			}
			
			// Pay type 7 with a gain time of 0 adds a porting icon for port status 0 or a failed
			// icon for status 2; other statuses add nothing.
			if(myPhoneNumber.getPayType() == 7 && myPhoneNumber.getGainTime() == 0.0){
				if(myPhoneNumber.getPortStatus() == 0){
					iconList.add(R.drawable.icon_gv_number_porting);
				}
				else if(myPhoneNumber.getPortStatus() == 2){
					iconList.add(R.drawable.icon_gv_failed);
				}
			}
		}
		
		// Pay types 2 and 7 show a tip only when expired or when gvSuspend is 1, and in both cases
		// the icon row is hidden.
		if(myPhoneNumber.getPayType() == 2 || myPhoneNumber.getPayType() == 7){
			if(myPhoneNumber.getIsExpire() == 1){
				privatePhone_tip.setText(R.string.private_phone_expired);
				privatePhone_tip.setVisibility(View.VISIBLE);
				iconLayout.setVisibility(View.GONE);
			}
			else if(myPhoneNumber.getGvSuspend() == 1){
				int expireDays = PrivatePhoneManager.getInstance().getExpireDays(myPhoneNumber);
				privatePhone_tip.setVisibility(View.VISIBLE);
				String str = context.getString(R.string.private_phone_expire_days);
				privatePhone_tip.setText(String.format(str, expireDays));
				iconLayout.setVisibility(View.GONE);
			}
			else{
				privatePhone_tip.setVisibility(View.GONE);
			}
		}
		else{
			long currentTimes = System.currentTimeMillis();
			// Expire time is treated as milliseconds because it is compared with
			// currentTimeMillis; a negative result means the number is already past its expire
			// time.
			long expireTimes = (long)myPhoneNumber.getExpireTime() - currentTimes;
			
			if (myPhoneNumber.getIsExpire() == 1) {
				privatePhone_tip.setText(R.string.private_phone_expired);
				privatePhone_tip.setVisibility(View.VISIBLE);
			}
			else if(expireTimes > 0 && expireTimes <= 7 * 24 * 60 * 60 * 1000L){
				int expireDays = PrivatePhoneManager.getInstance().getExpireDays(myPhoneNumber);
				String str = context.getString(R.string.private_phone_expire_days);
				// Pay types 5 and 6 show a renewal text with the order price instead of the day
				// count.
				if(myPhoneNumber.getPayType() == 5 || myPhoneNumber.getPayType() == 6){
					str = context.getString(R.string.expire_renew_for_another_year);
					privatePhone_tip.setText(String.format(str, "" + myPhoneNumber.getOrderPrice()));
				}
				else{
					str = context.getString(R.string.private_phone_expire_days);
					privatePhone_tip.setText(String.format(str, expireDays));
				}
				privatePhone_tip.setVisibility(View.VISIBLE);
			}
			else{
				privatePhone_tip.setVisibility(View.GONE);
			}
		}
		
		// Icons are added only when no tip is shown. A number with no status icons gets the single
		// run icon, so every row without a tip shows at least one icon.
		if (privatePhone_tip.getVisibility() == View.GONE) {
			if (iconList.size() == 0) {
				iconList.add(R.drawable.icon_phonenumber_run);
			}
			for (int iconRes : iconList) {
				addIconToLayout(iconLayout, iconRes);
			}
		}

		privatePhoneDisplay.addView(configView);
	}

	/**
	 * Each icon is 24 by 24 density-scaled units with 3 on each side; at a density of 2.0 that is
	 * 48 px square with 6 px margins.
	 */
	private void addIconToLayout(LinearLayout layout, int iconRes) {
		ImageView imgView = new ImageView(context);
		imgView.setImageResource(iconRes);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (ImageCompressConfig.density * 24.0F), (int) (ImageCompressConfig.density * 24.0F));
		lp.setMargins((int) (ImageCompressConfig.density * 3.0F), 0, (int) (ImageCompressConfig.density * 3.0F), 0);
		layout.addView(imgView, lp);
	}

	/**
	 * The done and back buttons of the popup route to this activity's onClick; done copies the
	 * picker's date string into the birthday text.
	 */
	private void initDatePicker() {
		View popupView = getLayoutInflater().inflate(R.layout.date_pick_dialog, null);
		LinearLayout doneLayout = (LinearLayout) popupView.findViewById(R.id.date_pick_done);
		LinearLayout backViewLayout = (LinearLayout) popupView.findViewById(R.id.date_pick_back);
		doneLayout.setOnClickListener(this);
		backViewLayout.setOnClickListener(this);
		View timePickerView = popupView.findViewById(R.id.timePicker);
		datePicker = new DatePickerView(timePickerView, R.id.year, R.id.month, R.id.day);

		// The popup fills the screen and takes focus, with a transparent background drawable.
		datePickPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		datePickPopup.setFocusable(true);
		datePickPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void showPhotoChooser() {
		String existString = getResources().getString(R.string.messages_chat_choose_exist);
		String takePhotoString = getResources().getString(R.string.messages_chat_choose_photo_new);
		String menuTitle = null;
		String title = null;
		// The order of items is fixed: the existing-photo option comes first, then the new-photo
		// option.
		final String[] items = { existString, takePhotoString };

		ListDialogs.showListDialog(this, title, menuTitle, items, null, new PhotoSourceListener(this, items, existString, takePhotoString));
		// Set after the dialog is shown but before any choice can lead to a crop, so startCrop
		// sees the real size.
		photoSize = (int) getResources().getDimension(R.dimen.dip_photo_height);
	}

	/**
	 * The name counts only when it is non-empty and differs, so clearing the name is not a change.
	 * Every other field is compared with String.equals. Example: a stored company of null against
	 * an empty field gives "".equals(null) = false, which reports a change.
	 */
	private boolean isProfileChanged() {
		String inputedName = nameEdit.getText().toString();
		if ((!"".equals(inputedName) && !inputedName.equals(ProfileManager.getMyProfile().getFullName())) || gender != ProfileManager.getMyProfile().getGender()
				|| !birthText.getText().toString().equals(ProfileManager.getMyProfile().getBirthday()) || !companyEdit.getText().toString().equals(ProfileManager.getMyProfile().getCompany())
				|| !schoolEdit.getText().toString().equals(ProfileManager.getMyProfile().getSchool()) || !cityEdit.getText().toString().equals(ProfileManager.getMyProfile().getAddress_city())
				|| !stateEdit.getText().toString().equals(ProfileManager.getMyProfile().getAddress_state()) || !aboutEdit.getText().toString().equals(ProfileManager.getMyProfile().getAboutme())
				|| !countryEdit.getText().toString().equals(ProfileManager.getMyProfile().getAddress_country())) {
			return true;
		}
		return false;
	}

	/**
	 * Shows the waiting dialog, copies the fields into the stored profile and then asks
	 * ContactCacheManager to sync it.
	 */
	private void saveProfile() {
		showUpdatingDialog();
		// The name is written only when its trimmed text is non-empty, matching isProfileChanged,
		// which ignores an empty name.
		String displayName = nameEdit.getText().toString().trim();
		if(displayName != null && !displayName.isEmpty()){
			ProfileManager.getMyProfile().setFullName(displayName);
		}
		ProfileManager.getMyProfile().setGender(gender);
		ProfileManager.getMyProfile().setBirthday((birthText.getText().toString().trim()));
		// The other fields are trimmed and written even when empty, which can clear a stored
		// value.
		ProfileManager.getMyProfile().setCompany(companyEdit.getText().toString().trim());
		ProfileManager.getMyProfile().setSchool(schoolEdit.getText().toString().trim());
		ProfileManager.getMyProfile().setAddress_state(stateEdit.getText().toString().trim());
		ProfileManager.getMyProfile().setAddress_city(cityEdit.getText().toString().trim());
		ProfileManager.getMyProfile().setAboutme(aboutEdit.getText().toString().trim());
		ProfileManager.getMyProfile().setAddress_country(countryEdit.getText().toString().trim());
		ContactCacheManager.syncMyProfile();
	}

	/**
	 * Stores the bytes in the static ImageCompressConfig.headImgData, encodes them with DTBase64
	 * (flag 0) and sends them through TpClient. Any Throwable is reported to Crashlytics and not
	 * rethrown.
	 */
	final void uploadHeadImage() {
		ImageCompressConfig.headImgData = photoBytes;
		try {
			DTUpdateMyHeadImgCmd cmd = new DTUpdateMyHeadImgCmd();
			cmd.setBase64_imgStr(DTBase64.encode(ImageCompressConfig.headImgData, 0));
			TpClient.getInstance().updateMyHeadImg(cmd);
		} catch (Throwable e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * The what value 1 is the one onDestroy removes from the handler.
	 */
	private final int messageWhat = 1;
	
	/**
	 * Built with this activity; its pending messages with what 1 are removed in onDestroy.
	 */
	Handler handler = new HeadImgUpdateCallback(this);
	
	/**
	 * The field check and the picture check run one after the other, and both can act on the same
	 * press. Offline, the screen finishes and shows the no-network dialog without saving. Online
	 * with a new picture, the screen stays open behind the waiting dialog after the upload is
	 * sent. Without a new picture it finishes right away, even right after saveProfile.
	 */
	private void handleBack() {
		if (isProfileChanged()) {
			boolean isConnected = AppConnectionManager.getInstance().isConnected();
			if (!isConnected) {
				finish();
				returnToCaller();
			} else {
				saveProfile();
			}
		}

		if (photoChanged) {
			// The head-image flag on UserManager is set from photoChanged before the connection
			// check, so it is set even when the upload is not sent.
			UserManager.getInstance().setHeadImgChanged(true);
			boolean isConnected = AppConnectionManager.getInstance().isConnected();
			if (!isConnected) {
				finish();
				returnToCaller();
			} else {
				showUpdatingDialog();
				DTLog.d("ProfileActivity", "click back upload image");
				uploadHeadImage();
			}
		} else {
			UserManager.getInstance().setHeadImgChanged(false);
			finish();
		}
	}

	/**
	 * System back takes the same path as the back button instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click before dispatching on the view id.
		CurrencyUtil.hideSoftKeyboard(this, nameEdit);
		int viewId = v.getId();
		if (viewId == R.id.profile_back) {
			handleBack();
		}else if(viewId == R.id.profile_info_apply_phonenumber_layout){
			PrivatePhoneLauncher.open(this);
		} else if (viewId == R.id.profile_img) {
			// The file names are fixed, so each new pick reuses the same temp and clip files. The
			// URIs are set before the chooser because pickPhoto, startCrop and the 6022 result
			// read them.
			String tempPhotoPath = FileUtil.tempDir + "temp.jpg";
			String clipPhotoPath = FileUtil.tempDir + "clip.jpg";

			File tempPhotoFile = new File(tempPhotoPath);
			File clipPhotoFile = new File(clipPhotoPath);
			tempPhotoUri = Uri.fromFile(tempPhotoFile);
			clipPhotoUri = Uri.fromFile(clipPhotoFile);
			
			showPhotoChooser();
		} else if (viewId == R.id.profile_name_clear) {
			nameEdit.setText("");
		} else if(viewId == R.id.profile_change_birth_arrow || viewId == R.id.profile_birth_layout){
			CurrencyUtil.hideSoftKeyboard(this, nameEdit);
			datePickPopup.showAtLocation(birthLayout, Gravity.BOTTOM, 0, 0);
		}else if(viewId == R.id.profile_gender_arrow_layout || viewId == R.id.profile_info_gender_display_layout){
			// Tapping the gender row or its arrow toggles the change panel between visible and
			// gone.
			if (genderChangeLayout.getVisibility() == View.VISIBLE) {
				genderChangeLayout.setVisibility(View.GONE);
			} else {
				genderChangeLayout.setVisibility(View.VISIBLE);
			}
		}else if( viewId == R.id.date_pick_back){
			datePickPopup.dismiss();
		}else if (viewId == R.id.date_pick_done) {
			// The birthday text is later compared with the stored birthday in isProfileChanged and
			// saved by saveProfile.
			birthText.setText(datePicker.getDateString());
			datePickPopup.dismiss();
		}else if (viewId == R.id.bt_choose_photo_cancel) {
			photoChoosePopup.dismiss();
		} else if (viewId == R.id.rl_link_phone_num) {
			// A linked number opens its view; without one, the link screen opens with
			// TypeLinkPhone 1 and layoutcontact_find 2 in the extras.
			String phoneNumber = UserManager.getInstance().getLinkedPhoneNumber();
			if(phoneNumber != null && !phoneNumber.isEmpty()){
				ActivityLauncher.showLinkedPhone(this, phoneNumber, false);
			}
			else{
				Bundle b = new Bundle();
				b.putInt("TypeLinkPhone", 1);
				b.putInt("layoutcontact_find", 2);
				Intent i = new Intent(this, LinkSecondPhoneActivity.class);
				i.putExtras(b);
				startActivity(i);
			}
		} else if (viewId == R.id.profile_email_layout) {
			startActivity(new Intent(this, LinkEmailAddressActivity.class));
		}else if (viewId == R.id.profile_info_share_icon) {
			InviteFirstActivity.start(this);
		} else if(viewId == R.id.profile_info_private_number_layout) {
			PrivatePhoneLauncher.open(context);
		}
	}
	
	/**
	 * Uses the stored caller while it is alive, or else the current activity. Nothing is shown if
	 * neither is there.
	 */
	private void returnToCaller(){
		// The weak reference may have been cleared or the caller may be finishing, in which case
		// the current activity is used instead.
		Activity caller = callerActivity == null ? null : callerActivity.get();
		if(caller == null || caller.isFinishing() || caller.isDestroyed()){
			caller = CurrentActivity.getCurrentActivity();
		}
		if(caller != null){
			ActivityLauncher.showNoNetworkDialog(caller);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DTLog.i("ProfileActivity", "onActivityResult");
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 6020:
				DTLog.i("ProfileActivity", "onActivityResult, GET_IMAGE_FROM_CAMERA");
				// A missing or zero-length camera file is skipped without a message.
				if (cameraFile != null && cameraFile.length() > 0) {
					Uri uri = Uri.fromFile(cameraFile);
					startCrop(uri);
				}
				break;
			case 6021:
				DTLog.i("ProfileActivity", "onActivityResult, GET_IMAGE_FROM_FILE");
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					startCrop(uri);
				} else {
					DTLog.i("ProfileActivity", "onActivityResult, GET_IMAGE_FROM_FILE, data is null");
				}
				break;
			case 6022:
				DTLog.i("ProfileActivity", "onActivityResult, CROP_BIG_PICTURE");
				// Uses the clipPhotoUri field, where startCrop told the crop screen to write,
				// rather than anything from data.
				onPhotoPicked(clipPhotoUri);
				break;
			}
		}
	}

	/**
	 * Runs only when FileUtil reports the storage card mounted. It creates the photo directory if
	 * needed and points the camera at a new file, whose result arrives as request 6020.
	 */
	final void takePhoto() {
		DTLog.i("ProfileActivity", "takePhoto");
		boolean isMounted = FileUtil.isSdCardMounted();
		if (isMounted) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String path = FileUtil.photoDir;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				photoPath = path + BitmapUtil.createPhotoFileName();
				cameraFile = new File(photoPath);

				// Sends a size limit of 1024 and return-data true, while EXTRA_OUTPUT names the
				// file that onActivityResult reads back.
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
				intent.putExtra("return-data", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));

				startActivityForResult(intent, 6020);
			} catch (Exception e) {
				DTLog.i("ProfileActivity", "takePhoto, exception:" + e.toString());
			}
		} else {
			DTLog.i("ProfileActivity", "takePhoto, sd card un mounted!");
		}
	}

	/**
	 * The picker result arrives as request 6021 and is read from data.getData(), not from
	 * tempPhotoUri.
	 */
	final void pickPhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);

			startActivityForResult(intent, 6021);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for a square crop, photoSize pixels per side, written as JPEG to clipPhotoUri with
	 * return-data false, so the result is read from that file. A null or empty uri does nothing.
	 */
	private void startCrop(Uri uri) {
		DTLog.i("ProfileActivity", "startClipPhoto");
		if (uri != null && !"".equals(uri.toString())) {
			try {
				DTLog.i("ProfileActivity", "startClipPhoto, uri:" + uri.toString());
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("outputX", photoSize);
				intent.putExtra("outputY", photoSize);
				// 这两项为裁剪框的比例，.3:2,4:3 的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, clipPhotoUri);
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				startActivityForResult(intent, 6022);
			} catch (Exception e) {
				DTLog.i("ProfileActivity", "startClipPhoto, exception: " + e.toString());
				Bitmap bitmap = BitmapUtil.decodeFile(uri.getEncodedPath());
				if (bitmap != null) {
					profileImage.setImageBitmap(HeadImgMgr.getInstance().createHeadBitmap(bitmap));
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					photoBytes = baos.toByteArray();
					photoChanged = true;
				} else {
					photoChanged = false;
					Toast.makeText(this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * The parameter shadows the field of the same name, and so does the local photoPath. The
	 * preview comes from the resolved file path, while the bytes to upload are read from the uri
	 * itself.
	 */
	public void onPhotoPicked(Uri clipPhotoUri) {
		DTLog.i("ProfileActivity", "onPhotoPicked");

		if (clipPhotoUri != null) {
			String photoPath = getFilePathFromUri(clipPhotoUri);
			showPhotoFromPath(photoPath);
			photoBytes = CurrencyUtil.readBytes(clipPhotoUri);
			photoChanged = true;
		} else {
			photoChanged = false;
			Toast.makeText(this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns a file path for the uri, or null when the uri is empty, the query finds no row or
	 * throws.
	 */
	private String getFilePathFromUri(Uri clipPhotoUri) {
		DTLog.i("ProfileActivity", "getFilePathFromURI");
		String strReturnValue = null;
		if (clipPhotoUri != null && !"".equals(clipPhotoUri.toString())) {
			if (clipPhotoUri.toString().indexOf("file") == 0) {
				strReturnValue = clipPhotoUri.getEncodedPath();
			} else {
				try {
					// Any other uri is queried through the content resolver for the MediaStore
					// DATA column, and the first row's value is taken.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(clipPhotoUri, proj, null, null, null);

					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						while (cursor.moveToNext()) {
							strReturnValue = cursor.getString(column_index);
							break;
						}
						cursor.close();
					}
				} catch (Exception e) {
					DTLog.i("ProfileActivity", "getFilePathFromURI, exception:" + e.toString());
				}
			}
		}
		return strReturnValue;
	}

	/**
	 * Leaves the current picture in place when the path is empty or cannot be decoded.
	 */
	private void showPhotoFromPath(String photoPath) {
		if ((photoPath != null) && !"".equals(photoPath)) {
			Bitmap bitmap = BitmapUtil.decodeFile(photoPath);
			if (bitmap != null) {
				profileImage.setImageBitmap(HeadImgMgr.getInstance().createHeadBitmap(bitmap));
			}
		}
	}

	/**
	 * Created in a field initializer, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver profileReceiver = new ProfileReceiver(this);
	
	/**
	 * The waiting dialog has a 30000 ms (30 second) timeout, handled by an UpdatingTimeoutListener
	 * bound to this activity.
	 */
	private void showUpdatingDialog() {
		showWaitingDialog(30000, R.string.update_profile, new UpdatingTimeoutListener(this));
	}

}
