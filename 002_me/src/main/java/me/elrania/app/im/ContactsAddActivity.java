/*
 * Runs the screen that adds, edits or creates a device contact and writes the result to the
 * Android contacts provider. onCreate picks a mode from the Type extra. ADD starts with blank
 * rows, EDIT issues one asynchronous ContactsContract query per data kind through
 * ContactQueryHandler, and CREATE fills the form from a ContactBean. Repeating fields such as
 * phones, emails, homepages, addresses, dates, IM and related people live as inflated rows inside
 * LinearLayouts, and the save step skips the trailing empty row that most of these lists keep. The
 * sub-screens for type labels, countries, extra fields and photos answer through onActivityResult,
 * which relies on the shared typeView and switches. saveContact inserts a fresh raw contact,
 * writes each filled data kind, drops the merged info stored under the previous id and refreshes
 * the app's contact managers and caches.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactFieldKeys;
import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.database.LocalUserDataTable;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactCacheManager;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.ContactFieldLabels;
import me.elrania.app.im.util.ContactTypeMapper;
import me.elrania.app.im.util.CountryUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.PinyinUtil;
import me.elrania.app.im.util.Preconditions;
import me.elrania.app.im.view.datepicker.DatePickerView;

/**
 * Acts as the single click listener for the header buttons, the fixed clear icons, the birthday
 * and notes controls, the add-field row and the three photo-popup buttons; onClick tells them
 * apart by view id. Row-level controls inside inflated rows get their own anonymous listeners
 * instead.
 */
public class ContactsAddActivity extends DTActivity implements OnClickListener{
	/**
	 * Header save control. Its clickability is what gates saving, its button text turns white or
	 * grey along with it, and it also serves as the anchor view for both popups.
	 */
	LinearLayout doneLayout;
	Button doneButton;
	private LinearLayout cancelLayout;
	private ImageView photoView;
	private TextView titleView;
	RelativeLayout prefixLayout;
	EditText prefixEdit; 
	ImageView prefixClear;
	private RelativeLayout familyNameLayout;
	EditText familyNameEdit; 
	ImageView familyNameClear;
	RelativeLayout phoneticFamilyLayout;
	EditText phoneticFamilyEdit;
	ImageView phoneticFamilyClear;
	RelativeLayout middleNameLayout;
	EditText middleNameEdit;
	ImageView middleNameClear;
	EditText givenNameEdit;
	ImageView givenNameClear;
	RelativeLayout phoneticGivenLayout;
	EditText phoneticGivenEdit;
	ImageView phoneticGivenClear;
	RelativeLayout suffixLayout;
	EditText suffixEdit;
	ImageView suffixClear;
	RelativeLayout nicknameLayout;
	EditText nicknameEdit;
	ImageView nicknameClear;
	RelativeLayout jobTitleLayout;
	EditText jobTitleEdit;
	ImageView jobTitleClear;
	RelativeLayout departmentLayout;
	EditText departmentEdit;
	ImageView departmentClear;
	EditText companyEdit;
	ImageView companyClear;
	/**
	 * The label or country view waiting for a picker result. It is set just before
	 * startActivityForResult with code 1 or 2020 and read in onActivityResult, so only one such
	 * result can be pending at a time.
	 */
	TextView typeView;
	/**
	 * Each of the list containers below holds inflated rows. Once filled, a list normally ends
	 * with one empty row, which saveContact leaves out by looping to childCount - 1.
	 */
	LinearLayout phoneLayout;
	LinearLayout emailLayout;
	LinearLayout homepageLayout;
	LinearLayout addressLayout;
	/**
	 * Add-address button. Its visibility also tells saveContact whether the last address row is to
	 * be skipped.
	 */
	LinearLayout addressAddLayout;
	private LinearLayout addressBgLayout;
	RelativeLayout birthLayout;
	private ImageView birthDeleteView;
	private ImageView birthDeletePressedView;
	TextView birthView;
	private Button birthDeleteButton;
	LinearLayout dateLayout;
	LinearLayout relatedPeopleLayout;
	LinearLayout imLayout;
	RelativeLayout notesLayout;
	ImageView notesDeleteView;
	ImageView notesDeletePressedView;
	EditText notesEdit;
	Button notesDeleteButton;
	/**
	 * Row that opens the add-field screen. It is hidden once every entry in switches is false.
	 */
	LinearLayout fieldLayout;
	/**
	 * Raw contact id being edited. In EDIT mode it comes from the ContactID extra, otherwise it
	 * starts at 0. saveContact overwrites it with the id of the newly inserted raw contact, and
	 * the photo handlers store the local head image under its current value.
	 */
	private long contactId;
	/**
	 * Today's date as year-month-day with unpadded month and day. It is the default for the
	 * birthday and for the first custom date row.
	 */
	String todayString;
	/**
	 * Mode read from the intent in onCreate.
	 */
	Type type;
	private PopupWindow photoPopup;
	/**
	 * Crop output size in pixels, taken from the dip_photo_height dimension.
	 */
	private int photoSize;
	/**
	 * Encoded photo that saveContact writes as a Photo data row. It is set from the intent in EDIT
	 * and CREATE, or after a crop or its fallback. While null, no photo row is written.
	 */
	private byte[] photoBytes;
	/**
	 * File URIs built by prepareTempPhotoFiles. The picker gets tempPhotoUri as its output target,
	 * the crop screen writes to clipPhotoUri, and onPhotoPicked reads clipPhotoUri back.
	 */
	private Uri tempPhotoUri;
	private Uri clipPhotoUri;
	/**
	 * Camera output target, created fresh for each shot. The 6020 result is cropped only when this
	 * file has content.
	 */
	private String takenPhotoPath;
	private File takenPhotoFile;
	/**
	 * Created anew by each queryContactData call; it delivers each cursor to ContactQueryHandler.
	 */
	private AsyncQueryHandler queryHandler;
	
	/**
	 * Request codes. The code passes the literals 1 (type picker), 3 (add field), 2020 (country),
	 * 6020 (camera), 6021 (gallery) and 6022 (crop) directly to startActivityForResult and matches
	 * the same literals in onActivityResult. typeRequestCode and fieldRequestCode hold the values
	 * used for the type picker and the add-field screen.
	 */
	private final int typeRequestCode = 1;
	
	private final int secondRequestCode = 2;
	
	private final int fieldRequestCode = 3;
	
	/**
	 * Tokens passed to startQuery so each asynchronous result can be told apart: 0 structured
	 * name, 1 organization, 2 phones, 3 emails, 4 websites, 5 postal addresses, 6 birthday, 7
	 * other events, 8 relations, 9 IM, 10 note and 11 nickname.
	 */
	private final int queryToken0 = 0;
	
	private final int queryToken1 = 1;

	private final int queryToken2 = 2;

	private final int queryToken3 = 3;
	
	private final int queryToken4 = 4;

	private final int queryToken5 = 5;
	
	private final int queryToken6 = 6;
	
	private final int queryToken7 = 7;
	
	private final int queryToken8 = 8;
	
	private final int queryToken9 = 9;

	private final int queryToken10 = 10;
	
	private final int queryToken11 = 11;
	
	/**
	 * Thirteen flags, one per optional field offered on the add-field screen. A flag is true while
	 * its field is still hidden and can be offered. The index map follows the code: 0 prefix, 1
	 * phonetic family, 2 phonetic given, 3 middle, 4 suffix, 5 nickname, 6 job title, 7
	 * department, 8 IM, 9 birthday, 10 dates, 11 related people, 12 notes.
	 */
	ArrayList<Boolean> switches;
	
	/**
	 * Views and listeners are set up before the mode switch because every branch writes into those
	 * views. The photo popup is built last, for all modes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		AnalyticsTracker.getInstance().sendView("contact_edit");
		setContentView(R.layout.activity_contacts_add);
		initViews();
		bindListeners();
		
		Intent intent = getIntent();
		// The mode extra is keyed by the enum's simple name, "Type". The switch below requires it
		// to be present, because switching on a null enum reference throws NullPointerException.
		type = (Type)(intent.getSerializableExtra(Type.class.getSimpleName()));
		DTLog.i("Contact", "onCreate mType = "+type);
		
		switch(type) {
			case ADD:
				// A new contact starts with saving disabled and greyed out. Typing into any phone,
				// email or homepage row turns saving back on through that row's watcher.
				doneLayout.setClickable(false);
				doneButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
				
				// Each list gets one empty row of type 1 so the user has a place to type. These
				// are the trailing rows that saveContact's size - 1 loops skip.
				addItemRow(phoneLayout, 1, R.string.contacts_add_mobile_hint, "", InputType.TYPE_CLASS_PHONE, ContactsTypeActivity.Type.PHONE);
				addItemRow(emailLayout, 1, R.string.profile_email, "", InputType.TYPE_CLASS_TEXT, ContactsTypeActivity.Type.EMAIL);
				addItemRow(homepageLayout, 1, R.string.contacts_add_homepage_hint, "", InputType.TYPE_CLASS_TEXT, ContactsTypeActivity.Type.HOMEPAGE);
				break;
			case EDIT:
				// Saving is enabled at once because the contact being edited already exists.
				doneLayout.setClickable(true);
				doneButton.setTextColor(getResources().getColor(R.color.white));
				contactId = intent.getLongExtra("ContactID", 0);
				photoBytes = intent.getByteArrayExtra("Photo");
				titleView.setText(getResources().getString(R.string.contacts_edit_title));
				if(photoBytes != null) {
					// The supplied photo is shown clipped to a circle and is also stored as the
					// local head image for this id.
					Bitmap bitmap = HeadImgMgr.getInstance().clipToRound(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
					photoView.setImageBitmap(bitmap);
					HeadImgMgr.getInstance().saveHeadImgData(contactId, HeadImgMgr.HeaderType.Local, photoBytes);
				} else {
					// With no photo extra, the head image manager supplies the picture for this
					// contact id.
					photoView.setImageBitmap(HeadImgMgr.getInstance().getContactHeadImg(false, contactId));
				}
				// Loads every data kind for the raw contact asynchronously. The form is filled as
				// ContactQueryHandler receives each result, so the fields may still be empty when
				// onCreate returns.
				queryContactData(contactId + "");
				break;
			case CREATE:
				doneLayout.setClickable(false);
				doneButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
				photoBytes = intent.getByteArrayExtra("Photo");
				ContactBean contact = (ContactBean)(intent.getSerializableExtra("ContactBean"));
				if (photoBytes != null) {
					// In this mode contactId still holds its field default of 0 when the image is
					// stored.
					HeadImgMgr.getInstance().saveHeadImgData(contactId, HeadImgMgr.HeaderType.Local, photoBytes);
				}	
				long userId = 0;
				// A null or non-numeric user id makes Long.parseLong throw NumberFormatException,
				// which leaves userId at 0.
				try {
					userId = Long.parseLong(contact.getUserId());
				} catch (NumberFormatException e) {
				}
				// The head image is looked up with the bean's first phone number and display name,
				// and is drawn straight into photoView.
				HeadImgMgr.getInstance().loadHeadImg(contactId, userId, 0, null, contact.getPhoneNumberAt(0), contact.getDisplayName(), photoView);
				fillFields(contact);
				break; 
			default:
				break;
		}
		// Built after the mode branch so that it exists for every mode before the photo view can
		// be tapped.
		initPhotoPopup();		
	}
	
	/**
	 * Looks up every fixed view of activity_contacts_add and sets the per-screen defaults. It must
	 * run before bindListeners, which attaches listeners to these fields.
	 */
	private void initViews() {
		doneButton = (Button) findViewById(R.id.contacts_add_done_btn);
		doneLayout = (LinearLayout) findViewById(R.id.contacts_add_done);
		cancelLayout = (LinearLayout) findViewById(R.id.contacts_add_cancle);
		photoView = (ImageView) findViewById(R.id.contacts_add_photo);
		titleView = (TextView) findViewById(R.id.tv_title);
		prefixLayout = (RelativeLayout) findViewById(R.id.contacts_add_prefix_layout);
		prefixEdit = (EditText) findViewById(R.id.contacts_add_prefix);
		prefixClear = (ImageView) findViewById(R.id.contacts_add_prefix_clear);
		familyNameLayout = (RelativeLayout) findViewById(R.id.contacts_add_family_name_layout);
		familyNameEdit = (EditText) findViewById(R.id.contacts_add_family_name);
		familyNameClear = (ImageView) findViewById(R.id.contacts_add_family_name_clear);
		phoneticFamilyLayout = (RelativeLayout)findViewById(R.id.contacts_add_phonetic_family_name_layout);
		phoneticFamilyEdit =	(EditText) findViewById(R.id.contacts_add_phonetic_family_name);
		phoneticFamilyClear = (ImageView) findViewById(R.id.contacts_add_phonetic_family_name_clear);
		middleNameLayout = (RelativeLayout) findViewById(R.id.contacts_add_middle_name_layout);
		middleNameEdit = (EditText) findViewById(R.id.contacts_add_middle_name);
		middleNameClear = (ImageView) findViewById(R.id.contacts_add_middle_name_clear);
		givenNameEdit = (EditText) findViewById(R.id.contacts_add_given_name);
		givenNameClear = (ImageView) findViewById(R.id.contacts_add_given_name_clear);
		phoneticGivenLayout = (RelativeLayout)findViewById(R.id.contacts_add_phonetic_given_name_layout);
		phoneticGivenEdit =	(EditText) findViewById(R.id.contacts_add_phonetic_given_name);
		phoneticGivenClear = (ImageView) findViewById(R.id.contacts_add_phonetic_given_name_clear);
		suffixLayout = (RelativeLayout) findViewById(R.id.contacts_add_suffix_layout);
		suffixEdit = (EditText) findViewById(R.id.contacts_add_suffix);
		suffixClear = (ImageView) findViewById(R.id.contacts_add_suffix_clear);
		nicknameLayout = (RelativeLayout) findViewById(R.id.contacts_add_nickname_layout);
		nicknameEdit = (EditText) findViewById(R.id.contacts_add_nickname);
		nicknameClear = (ImageView) findViewById(R.id.contacts_add_nickname_clear);
		jobTitleLayout = (RelativeLayout) findViewById(R.id.contacts_add_job_title_layout);
		jobTitleEdit =	(EditText) findViewById(R.id.contacts_add_job_title);
		jobTitleClear = (ImageView) findViewById(R.id.contacts_add_job_title_clear);
		departmentLayout = (RelativeLayout) findViewById(R.id.contacts_add_department_layout);
		departmentEdit = (EditText) findViewById(R.id.contacts_add_department);
		departmentClear = (ImageView) findViewById(R.id.contacts_add_department_clear);
		companyEdit = (EditText) findViewById(R.id.contacts_add_company);
		companyClear = (ImageView) findViewById(R.id.contacts_add_company_clear);
		phoneLayout = (LinearLayout) findViewById(R.id.contacts_add_phone_layout);
		emailLayout = (LinearLayout) findViewById(R.id.contacts_add_email_layout);
		homepageLayout = (LinearLayout) findViewById(R.id.contacts_add_homepage_layout);
		addressLayout = (LinearLayout) findViewById(R.id.contacts_add_address_layout);
		addressAddLayout = (LinearLayout)findViewById(R.id.contacts_add_address);
		addressBgLayout = (LinearLayout)findViewById(R.id.contacts_add_address_bg);
		birthLayout = (RelativeLayout) findViewById(R.id.contacts_add_birth_layout);
		birthDeleteView = (ImageView)findViewById(R.id.contacts_add_birth_delete);
		birthDeletePressedView = (ImageView)findViewById(R.id.contacts_add_birth_delete_p);
		birthView = (TextView)findViewById(R.id.contacts_add_birth);
		birthDeleteButton = (Button)findViewById(R.id.contacts_add_birth_delete_b);
		dateLayout = (LinearLayout) findViewById(R.id.contacts_add_date_layout);
		relatedPeopleLayout = (LinearLayout)findViewById(R.id.contacts_add_member_layout);
		imLayout = (LinearLayout) findViewById(R.id.contacts_add_im_layout);
		notesLayout = (RelativeLayout)findViewById(R.id.contacts_add_notes_layout);
		notesDeleteView = (ImageView) findViewById(R.id.contacts_add_notes_delete);
		notesDeletePressedView = (ImageView) findViewById(R.id.contacts_add_notes_delete_p);
		notesEdit = (EditText)findViewById(R.id.contacts_add_notes);
		notesDeleteButton = (Button) findViewById(R.id.contacts_add_notes_delete_b);
		fieldLayout = (LinearLayout)findViewById(R.id.contacts_add_field);
		
		Date date = new Date();
		// The pattern leaves month and day without zero padding. The same text is shown in the
		// birthday field and in the first date row.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		todayString = format.format(date);
		photoSize = (int) getResources().getDimension(R.dimen.dip_photo_height);
		
		switches = new ArrayList<Boolean>();
		
		// All 13 optional fields start as offered. fillFields and the add-field result set entries
		// to false as their fields become visible.
		for (int i = 0; i < 13; i++) {
			switches.add(true);
		}
	}
	
	/**
	 * Every fixed clear icon and control is routed to this activity's onClick. Each name and
	 * organization field then gets the same pair of listeners: a text watcher that shows its clear
	 * icon only while the field has text and calls updateDoneState, and a focus listener that
	 * hides the icon when focus leaves.
	 */
	private void bindListeners() {
		doneLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		photoView.setOnClickListener(this);
		prefixClear.setOnClickListener(this);
		familyNameClear.setOnClickListener(this);
		phoneticFamilyClear.setOnClickListener(this);
		middleNameClear.setOnClickListener(this);
		givenNameClear.setOnClickListener(this);
		phoneticGivenClear.setOnClickListener(this);
		suffixClear.setOnClickListener(this);
		nicknameClear.setOnClickListener(this);
		jobTitleClear.setOnClickListener(this);
		departmentClear.setOnClickListener(this);
		companyClear.setOnClickListener(this);
		addressAddLayout.setOnClickListener(this);
		birthDeleteView.setOnClickListener(this);
		birthDeletePressedView.setOnClickListener(this);
		birthView.setOnClickListener(this);
		birthDeleteButton.setOnClickListener(this);
		notesDeleteView.setOnClickListener(this);
		notesDeletePressedView.setOnClickListener(this);
		notesEdit.setOnClickListener(this);
		notesDeleteButton.setOnClickListener(this);
		fieldLayout.setOnClickListener(this);
		
		prefixEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// INVISIBLE rather than GONE keeps the icon's space in the row, so the field width
				// does not jump as text comes and goes.
				if(s.length() > 0) {
					prefixClear.setVisibility(View.VISIBLE);
				}else{
					prefixClear.setVisibility(View.INVISIBLE);
				}
				// updateDoneState only ever turns saving off, and only when the phone and email
				// lists each hold just their trailing row. Text in a name field therefore never
				// turns saving on by itself.
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		prefixEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field is focused and holds text. Losing
				// focus always hides it.
				if(hasFocus) {
					if (prefixEdit.getText().toString().length() > 0) {
						prefixClear.setVisibility(View.VISIBLE);
					} else {
						prefixClear.setVisibility(View.INVISIBLE);
					}
				} else {
					prefixClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		familyNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					familyNameClear.setVisibility(View.VISIBLE);
				}else{
					familyNameClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		familyNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (familyNameEdit.getText().toString().length() > 0) {
						familyNameClear.setVisibility(View.VISIBLE);
					} else {
						familyNameClear.setVisibility(View.INVISIBLE);
					}
				} else {
					familyNameClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		phoneticFamilyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					phoneticFamilyClear.setVisibility(View.VISIBLE);
				}else{
					phoneticFamilyClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		phoneticFamilyEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (phoneticFamilyEdit.getText().toString().length() > 0) {
						phoneticFamilyClear.setVisibility(View.VISIBLE);
					} else {
						phoneticFamilyClear.setVisibility(View.INVISIBLE);
					}
				} else {
					phoneticFamilyClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		middleNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					middleNameClear.setVisibility(View.VISIBLE);
				}else{
					middleNameClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		middleNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (middleNameEdit.getText().toString().length() > 0) {
						middleNameClear.setVisibility(View.VISIBLE);
					} else {
						middleNameClear.setVisibility(View.INVISIBLE);
					}
				} else {
					middleNameClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		givenNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					givenNameClear.setVisibility(View.VISIBLE);
				}else{
					givenNameClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		givenNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (givenNameEdit.getText().toString().length() > 0) {
						givenNameClear.setVisibility(View.VISIBLE);
					} else {
						givenNameClear.setVisibility(View.INVISIBLE);
					}
				} else {
					givenNameClear.setVisibility(View.INVISIBLE);
				}	
			}
		});
		
		phoneticGivenEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					phoneticGivenClear.setVisibility(View.VISIBLE);
				}else{
					phoneticGivenClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		phoneticGivenEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (phoneticGivenEdit.getText().toString().length() > 0) {
						phoneticGivenClear.setVisibility(View.VISIBLE);
					} else {
						phoneticGivenClear.setVisibility(View.INVISIBLE);
					}
				} else {
					phoneticGivenClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		suffixEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					suffixClear.setVisibility(View.VISIBLE);
				}else{
					suffixClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		suffixEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (suffixEdit.getText().toString().length() > 0) {
						suffixClear.setVisibility(View.VISIBLE);
					} else {
						suffixClear.setVisibility(View.INVISIBLE);
					}
				} else {
					suffixClear.setVisibility(View.INVISIBLE);
				}
			}
		});
	
		nicknameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					nicknameClear.setVisibility(View.VISIBLE);
				}else{
					nicknameClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		nicknameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (nicknameEdit.getText().toString().length() > 0) {
						nicknameClear.setVisibility(View.VISIBLE);
					} else {
						nicknameClear.setVisibility(View.INVISIBLE);
					}
				} else {
					nicknameClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		jobTitleEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					jobTitleClear.setVisibility(View.VISIBLE);
				}else{
					jobTitleClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		jobTitleEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (jobTitleEdit.getText().toString().length() > 0) {
						jobTitleClear.setVisibility(View.VISIBLE);
					} else {
						jobTitleClear.setVisibility(View.INVISIBLE);
					}
				} else {
					jobTitleClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		departmentEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					departmentClear.setVisibility(View.VISIBLE);
				}else{
					departmentClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		departmentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (departmentEdit.getText().toString().length() > 0) {
						departmentClear.setVisibility(View.VISIBLE);
					} else {
						departmentClear.setVisibility(View.INVISIBLE);
					}
				} else {
					departmentClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		companyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					companyClear.setVisibility(View.VISIBLE);
				}else{
					companyClear.setVisibility(View.INVISIBLE);
				}
				updateDoneState();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		companyEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (companyEdit.getText().toString().length() > 0) {
						companyClear.setVisibility(View.VISIBLE);
					} else {
						companyClear.setVisibility(View.INVISIBLE);
					}
				} else {
					companyClear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// Notes have no clear icon, so their watcher only re-checks the save state.
		notesEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateDoneState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	/**
	 * Starts asynchronous queries for all data rows of the contact.
	 * @param pEditContactId raw contact id
	 */
	private void queryContactData(String pEditContactId) {
		// Issues twelve independent queries against ContactsContract.Data for the raw contact id
		// given as a string. Nothing here waits for them; results are matched to form fields by
		// token, not by the order in which they were issued.
		DTLog.d("Contact", "ContactsEdit contact: " + pEditContactId);
		// A new handler is made on each call. It receives every cursor started below, each
		// identified by its token.
		queryHandler =
				new ContactQueryHandler(this, getContentResolver());

		StringBuilder where = null;
		String[] selectArgs = null;
		//查询联系人的基本信息
		where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        // Each query filters Data rows by raw contact id and MIME type, so it returns only one
        // data kind. The id and type are bound as selection arguments.
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = StructuredName.CONTENT_ITEM_TYPE;
        		
        queryHandler.startQuery(	queryToken0, null,
        							//查询的URI
        							ContactsContract.Data.CONTENT_URI,
        							new String[] {StructuredName.PREFIX, StructuredName.FAMILY_NAME,
        							StructuredName.PHONETIC_FAMILY_NAME, StructuredName.MIDDLE_NAME,
        							StructuredName.GIVEN_NAME, StructuredName.PHONETIC_GIVEN_NAME,
        							StructuredName.SUFFIX},
        							//搜索条件
        							where.toString(),
        							//搜索参数
        							selectArgs,
        							null);
        //查询联系人公司信息
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Organization.CONTENT_ITEM_TYPE;
        queryHandler.startQuery(	queryToken1, null,
        							//查询的URI
        							ContactsContract.Data.CONTENT_URI,
        							new String[] {Organization.TITLE, Organization.COMPANY,
        							Organization.DEPARTMENT},
        							//搜索条件
        							where.toString(),
        							//搜索参数
        							selectArgs,
        							null);
        //用户昵称
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Nickname.CONTENT_ITEM_TYPE;
        // Nickname uses token 11 although it is the third query issued, which is harmless because
        // results are matched by token.
        queryHandler.startQuery(	queryToken11, null,
									//查询的URI
									ContactsContract.Data.CONTENT_URI,
									new String[] {Nickname.NAME},
									//搜索条件
									where.toString(),
									//搜索参数
									selectArgs,
									null);
        //查询联系人电话信息
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Phone.CONTENT_ITEM_TYPE;
        queryHandler.startQuery(	queryToken2, null,
        							//查询的URI
        							ContactsContract.Data.CONTENT_URI,
        							new String[] {Phone.TYPE, Phone.NUMBER},
        							//搜索条件
        							where.toString(),
        							//搜索参数
        							selectArgs,
        							null);
        //查询联系人邮箱信息
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Email.CONTENT_ITEM_TYPE;
        queryHandler.startQuery(	queryToken3, null,
        							//查询的URI
        							ContactsContract.Data.CONTENT_URI,
        							new String[] {Email.TYPE, Email.DATA},
        							//搜索条件
        							where.toString(),
        							//搜索参数
        							selectArgs,
        							null);
        //查询联系人网页信息
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Website.CONTENT_ITEM_TYPE;
        queryHandler.startQuery(queryToken4, null,
								//查询的URI
								ContactsContract.Data.CONTENT_URI,
								new String[] {Website.TYPE, Website.URL},
								//搜索条件
								where.toString(),
								//搜索参数
								selectArgs,
								null);
        //查询联系人地址
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = StructuredPostal.CONTENT_ITEM_TYPE;
        queryHandler.startQuery(queryToken5, null,
								//查询的URI
								ContactsContract.Data.CONTENT_URI,
								new String[] {StructuredPostal.TYPE, StructuredPostal.COUNTRY,
								StructuredPostal.REGION, StructuredPostal.CITY,
								StructuredPostal.STREET, StructuredPostal.POSTCODE},
								//搜索条件
								where.toString(),
								//搜索参数
								selectArgs,
								null);
        //查询联系人生日
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =? and " + Event.TYPE + "=?");
        // Birthday and the other events share the Event MIME type and are split by TYPE: this
        // query requires TYPE_BIRTHDAY and the next one excludes it. A birthday row therefore
        // never shows up among the custom dates.
        selectArgs = new String[3];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Event.CONTENT_ITEM_TYPE;
        selectArgs[2] = Event.TYPE_BIRTHDAY + "";
        queryHandler.startQuery(queryToken6, null,
								//查询的URI
								ContactsContract.Data.CONTENT_URI,
								new String[] {Event.START_DATE},
								//搜索条件
								where.toString(),
								//搜索参数
								selectArgs,
								null);
        //查询联系人日期
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =? and " + Event.TYPE + "<>?");
        selectArgs = new String[3];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Event.CONTENT_ITEM_TYPE;
        selectArgs[2] = Event.TYPE_BIRTHDAY + "";
        queryHandler.startQuery(queryToken7, null,
								//查询的URI
								ContactsContract.Data.CONTENT_URI,
								new String[] {Event.TYPE, Event.START_DATE},
								//搜索条件
								where.toString(),
								//搜索参数
								selectArgs,
								null);
        //查询联系人关系
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Relation.CONTENT_ITEM_TYPE;
        queryHandler.startQuery(queryToken8, null,
								//查询的URI
								ContactsContract.Data.CONTENT_URI,
								new String[] {Relation.TYPE, Relation.NAME},
								//搜索条件
								where.toString(),
								//搜索参数
								selectArgs,
								null);
        //查询联系人IM
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Im.CONTENT_ITEM_TYPE;
        // The protocol column is fetched with the IM handle and type so the row's protocol label
        // can be restored.
        queryHandler.startQuery(queryToken9, null,
								//查询的URI
								ContactsContract.Data.CONTENT_URI,
								new String[] {Im.TYPE, Im.DATA, Im.PROTOCOL},
								//搜索条件
								where.toString(),
								//搜索参数
								selectArgs,
								null);
        //查询联系人备注
        where = new StringBuilder(RawContacts.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?");
        selectArgs = new String[2];
        selectArgs[0] = pEditContactId;
        selectArgs[1] = Note.CONTENT_ITEM_TYPE;
        queryHandler.startQuery(queryToken10, null,
								//查询的URI
								ContactsContract.Data.CONTENT_URI,
								new String[] {Note.NOTE},
								//搜索条件
								where.toString(),
								//搜索参数
								selectArgs,
								null);
	}
	
	/**
	 * Copies a ContactBean into the form for CREATE mode. A null string leaves its field
	 * untouched. An optional field that receives a value is made visible and its switch cleared,
	 * so the add-field screen stops offering it. The clear icons are hidden afterwards because
	 * setText fires the text watchers, which would otherwise leave them showing.
	 */
	private void fillFields(ContactBean contact) {
		String prefix = contact.getPrefix();
		String firstname = contact.getFirstName();
		String firtnamePhonetic = contact.getFirstnamePhonetic();
		String middlename = contact.getMiddlename();
		String lastname = contact.getLastname();
		String lastnamePhonetic = contact.getLastnamePhonetic();
		String suffix = contact.getSuffix();
		
		//前缀字段如果有值
		if(prefix != null) {
			prefixLayout.setVisibility(View.VISIBLE);
			prefixEdit.setText(prefix);
			switches.set(0, false);
			prefixClear.setVisibility(View.GONE);
		}
		
		//名字字段如果有值
		if(firstname != null) {
			// The given name, family name and company fields are always on screen, so they have no
			// switch to clear.
			givenNameEdit.setText(firstname);
			givenNameClear.setVisibility(View.GONE);
		}
		
		//名字拼音字段如果有值
		if(firtnamePhonetic != null) {
			// The first-name phonetic value is written into the phonetic family field and clears
			// switch 1. The last-name phonetic value further down is written into the phonetic
			// given field and clears switch 2.
			phoneticFamilyLayout.setVisibility(View.VISIBLE);
			phoneticFamilyEdit.setText(firtnamePhonetic);
			switches.set(1, false);
			phoneticFamilyClear.setVisibility(View.GONE);
		}
		
		//中间名如果有值
		if(middlename != null) {
			middleNameLayout.setVisibility(View.VISIBLE);
			middleNameEdit.setText(middlename);
			switches.set(3, false);
			middleNameClear.setVisibility(View.GONE);
		}
		
		//姓如果有值
		if(lastname != null) {
			familyNameEdit.setText(lastname);
			familyNameClear.setVisibility(View.GONE);
		}
		
		//姓氏拼音如果有值
		if(lastnamePhonetic != null) {
			phoneticGivenLayout.setVisibility(View.VISIBLE);
			phoneticGivenEdit.setText(lastnamePhonetic);
			switches.set(2, false);
			phoneticGivenClear.setVisibility(View.GONE);
		}
		
		//后缀如果有值
		if(suffix != null) {
			suffixLayout.setVisibility(View.VISIBLE);
			suffixEdit.setText(suffix);
			switches.set(4, false);
			suffixClear.setVisibility(View.GONE);
		}
		
		String jobttile = contact.getJobtitle();
		String organization = contact.getOrganization();
		String department = contact.getDepartment();
		
		//职位如果有值
		if(jobttile != null) {
			jobTitleLayout.setVisibility(View.VISIBLE);
			jobTitleEdit.setText(jobttile);
			switches.set(6, false);
			jobTitleClear.setVisibility(View.GONE);
		}
		
		//公司如果有值
		if(organization != null) {
			companyEdit.setText(organization);
			companyClear.setVisibility(View.GONE);
		}
		
		//部门如果有值
		if(department != null) {
			departmentLayout.setVisibility(View.VISIBLE);
			departmentEdit.setText(department);
			switches.set(7, false);
			departmentClear.setVisibility(View.GONE);
		}
		
		String nickname = contact.getNickname();
	
		//昵称字段如果有值
		if(nickname != null) {
			nicknameLayout.setVisibility(View.VISIBLE);
			nicknameEdit.setText(nickname);
			switches.set(5, false);
			nicknameClear.setVisibility(View.GONE);
		}
		
		ArrayList<Map<String, String>> phoneArray = contact.getPhoneArray();
		
		//电话如果有值
		if(phoneArray != null) {
			// Each stored phone becomes a row. ContactTypeMapper turns the stored type string into
			// the 1-based type that addItemRow keeps in the label's tag.
			for (int i = 0; i < phoneArray.size(); i++) {
				int phoneType = ContactTypeMapper.getPhoneType(phoneArray.get(i).get(ContactFieldKeys.PHONE_TYPE));
				String phoneNumber = phoneArray.get(i).get(ContactFieldKeys.PHONE_NUMBER);
				
				addItemRow(phoneLayout, phoneType, R.string.contacts_add_mobile_hint,
						phoneNumber, InputType.TYPE_CLASS_PHONE, ContactsTypeActivity.Type.PHONE);
			}
			// A non-null phone array turns saving on even when it has no entries.
			doneLayout.setClickable(true);
			doneButton.setTextColor(getResources().getColor(R.color.white));
		}
		// The trailing empty row is added whether or not phones were present, which keeps the
		// one-empty-row-at-the-end rule for the phone list.
		addItemRow(phoneLayout, 1, R.string.contacts_add_mobile_hint, "", InputType.TYPE_CLASS_PHONE, ContactsTypeActivity.Type.PHONE);
		
		ArrayList<Map<String, String>> emailArray = contact.getEmailArray();
		
		//邮箱如果有值
		if(emailArray != null) {
			for (int i = 0; i < emailArray.size(); i++) {
				int emailType = ContactTypeMapper.getEmailType(emailArray.get(i).get(ContactFieldKeys.EMAIL_TYPE));
				String email = emailArray.get(i).get(ContactFieldKeys.EMAIL_ADDRESS);
				
				addItemRow(emailLayout, emailType, R.string.profile_email, email, InputType.TYPE_CLASS_TEXT, ContactsTypeActivity.Type.EMAIL);
			}
			doneLayout.setClickable(true);
			doneButton.setTextColor(getResources().getColor(R.color.white));
		}

		// Email follows the same rule as phone: the trailing empty row is always appended.
		addItemRow(emailLayout, 1, R.string.profile_email, "", InputType.TYPE_CLASS_TEXT, ContactsTypeActivity.Type.EMAIL);
		
		ArrayList<Map<String, String>> urlArray = contact.getUrlArray();
		
		//网页地址如果有值
		if(urlArray != null) {
			// Homepage rows and their trailing empty row are added only when the bean carries a
			// URL array, so without one the homepage list stays empty in this mode.
			for (int i = 0; i < urlArray.size(); i++) {
				int urlType = ContactTypeMapper.getUrlType(urlArray.get(i).get(ContactFieldKeys.URL_TYPE));
				String url = urlArray.get(i).get(ContactFieldKeys.URL);
				
				addItemRow(homepageLayout, urlType, R.string.contacts_add_homepage_hint,
						url, InputType.TYPE_CLASS_TEXT, ContactsTypeActivity.Type.HOMEPAGE);
			}
			addItemRow(homepageLayout, 1, R.string.contacts_add_homepage_hint, "", InputType.TYPE_CLASS_TEXT, ContactsTypeActivity.Type.HOMEPAGE);
		}
		
		ArrayList<Map<String, String>> addressArray = contact.getAddressArray();
		
		//地址如果有值
		if(addressArray != null) {
			for (int i = 0; i < addressArray.size(); i++) {
				int addressType = ContactTypeMapper.getAddressType(addressArray.get(i).get(ContactFieldKeys.ADDRESS_TYPE));
				String country = addressArray.get(i).get(ContactFieldKeys.ADDRESS_COUNTRY);
				String state = addressArray.get(i).get(ContactFieldKeys.ADDRESS_STATE);
				String city = addressArray.get(i).get(ContactFieldKeys.ADDRESS_CITY);
				String street = addressArray.get(i).get(ContactFieldKeys.ADDRESS_STREET);
				String code = addressArray.get(i).get(ContactFieldKeys.ADDRESS_POSTCODE);
				
				// Every loaded address shows its delete icon. addAddressRow hides the add-address
				// button on each call, so it is shown once after the loop.
				addAddressRow(addressType, country, state, city, street, code,true);
			}
			addressAddLayout.setVisibility(View.VISIBLE);
		}
		
		String birth = contact.getBirthday();
		
		//生日如果有值
		if(birth != null && !birth.equals("")) {
			// The birthday is filled only for non-empty text, because saveContact decides whether
			// to write a birthday by testing whether birthView is empty.
			birthLayout.setVisibility(View.VISIBLE);
			birthView.setText(birth);
			switches.set(9, false);
		}
		
		ArrayList<Map<String, String>> dateArray = contact.getDateArray();
		
		//日期如果有值
		if(dateArray != null) {
			for (int i = 0; i < dateArray.size(); i++) {
				int type = ContactTypeMapper.getDateType(dateArray.get(i).get(ContactFieldKeys.DATE_TYPE));
				String date = dateArray.get(i).get(ContactFieldKeys.DATE);
				
				// mShow is false so no date picker pops up while the form is being filled. The
				// switch is cleared only if the array has at least one entry.
				addDateRow(type, date, false);
				switches.set(10, false);
			}
			
			// The date list gets its trailing empty row only when a date array was present.
			addDateRow(1, "", false);
		}
		
		ArrayList<Map<String, String>> imArray = contact.getImArray();
		
		//IM如果有值
		if(imArray != null) {
			for (int i = 0; i < imArray.size(); i++) {
				int type = ContactTypeMapper.getAddressType(imArray.get(i).get(ContactFieldKeys.IM_TYPE));
				String username = imArray.get(i).get(ContactFieldKeys.IM_USERNAME);
				int protocol = ContactTypeMapper.getImProtocol(imArray.get(i).get(ContactFieldKeys.IM_PROTOCOL));
				
				addImRow(type, protocol, username);
				switches.set(8, false);
			}
			
			// The trailing IM row has type 1 and protocol 0, so it shows no protocol label.
			addImRow(1, 0, "");
		}
		
		String notes = contact.getNote();
		
		//备注如果有值
		if(notes != null && !"".equals(notes)) {
			notesLayout.setVisibility(View.VISIBLE);
			notesEdit.setText(notes);
			switches.set(12, false);
		}
	}
	
	/**
	 * 添加列表数据
	 * @param mLayout 根布局
	 * @param mType 联系人列表的数据类型
	 * @param hintId 提示信息的ID
	 * @param text	填充数据
	 * @param inputType 输入的类型
	 * @param mFlag 联系人列表的数据类型，是自己定义的
	 */
	final void addItemRow(LinearLayout mLayout, int mType, int hintId, String text, int inputType, ContactsTypeActivity.Type mFlag){
		// The container is shown, and the row is inflated and appended before its listeners are
		// wired. This way the indexOfChild checks in those listeners see the row in its final
		// place.
		mLayout.setVisibility(View.VISIBLE);
		LayoutInflater layoutInflater = (LayoutInflater)(ContactsAddActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View view = layoutInflater.inflate(R.layout.contacts_add_item, null);
		
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.contacts_add_item_bg);
		TextView keyView = (TextView)view.findViewById(R.id.contacts_add_item_key);
		EditText valueEdit = (EditText)view.findViewById(R.id.contacts_add_item_value);
		ImageView clearView = (ImageView)view.findViewById(R.id.contacts_add_item_clear);
		ImageView deleteView = (ImageView)view.findViewById(R.id.contacts_add_item_delete);
		ImageView deletePressedView = (ImageView)view.findViewById(R.id.contacts_add_item_delete_p);
		Button deleteButton = (Button)view.findViewById(R.id.contacts_add_item_delete_b);
		
		mLayout.addView(view);
		
		// Types are 1-based, and anything below 1 becomes 1. Example: a mapped type of 0 is stored
		// as 1 and labelled with array entry 0.
		if(mType < 1) {
			mType = 1;
		}
		
		keyView.setTag(mType);
		
		switch(mFlag){
			case PHONE:
				keyView.setText(ContactFieldLabels.getPhoneLabel(mType));
				break;
			case EMAIL:
				// A type past the end of the label array is pinned to the last label: with n
				// labels, a type of n + 3 shows entry n - 1. The tag was set before this clamp, so
				// it still carries the unclamped type for saveContact.
				if(mType > ContactFieldLabels.EMAIL_LABELS.length) {
					mType = ContactFieldLabels.EMAIL_LABELS.length;
				}
				
				keyView.setText(ContactFieldLabels.EMAIL_LABELS[mType - 1]);
				break;
			case HOMEPAGE:
				if(mType > ContactFieldLabels.HOMEPAGE_LABELS.length) {
					mType = ContactFieldLabels.HOMEPAGE_LABELS.length;
				}
				
				keyView.setText(ContactFieldLabels.HOMEPAGE_LABELS[mType - 1]);
				break;
			case RELATIUON:
				if(mType > ContactFieldLabels.RELATION_LABELS.length) {
					mType = ContactFieldLabels.RELATION_LABELS.length;
				}
				
				keyView.setText(ContactFieldLabels.RELATION_LABELS[mType - 1]);
				break;
			default:
				break;
		}
		
		valueEdit.setHint(hintId);
		valueEdit.setText(text);
		// Prefilled rows show the delete icon at once. The watcher is attached only further down,
		// so this setText does not run it.
		if(!"".equals(text)) {
			deleteView.setVisibility(View.VISIBLE);
		}
		valueEdit.setInputType(inputType);
		
		// Deleting takes two taps. The first swaps the icon for its pressed form and reveals a
		// confirm button; tapping the pressed icon backs out instead.
		deleteView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.GONE);
				deletePressedView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		});
		
		deletePressedView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.VISIBLE);
				deletePressedView.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
		});
		
		deleteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The trailing row is never removed: confirming delete on it only moves focus to
				// it. Any other row is removed, and focus moves to the new last row.
				if(mLayout.indexOfChild(view) != mLayout.getChildCount() - 1 ){
					mLayout.removeView(view);
					focusLastItem(mLayout);
				} else {
					focusLastItem(mLayout);
				}
			}
		});

		// The label opens the type picker under request code 1 with a 0-based index (tag - 1), and
		// typeView records which label the result belongs to. Example: a tag of 2 opens the picker
		// on index 1, and a returned Index of 1 is stored back as tag 2.
		final ContactsTypeActivity.Type flag = mFlag;
		//点击电话列表的联系人类型进入编辑页面
		keyView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				typeView = keyView;
				Intent intent = new Intent(ContactsAddActivity.this, ContactsTypeActivity.class);
				int typeIndex = (Integer)keyView.getTag();
				intent.putExtra("Type", flag);
				intent.putExtra("Index", typeIndex - 1);
				ContactsAddActivity.this.startActivityForResult(intent, 1);
			}
		});
		
		clearView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				valueEdit.setText("");
			}
		});
		
		valueEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text turns saving on. While the row has text, its delete controls give way
				// to the clear icon.
				if(s.length() > 0) {
					deleteView.setVisibility(View.GONE);
					deletePressedView.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
					clearView.setVisibility(View.VISIBLE);
					doneLayout.setClickable(true);
					doneButton.setTextColor(getResources().getColor(R.color.white));
				} else {
					deleteView.setVisibility(View.VISIBLE);
					clearView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// When the last row gets text, a new empty row of type 1 with the same hint, input
				// type and kind is appended, so the edited row is no longer last.
				if (s.length() > 0) {
					// Keep one empty row at the end of the list
					if (mLayout.indexOfChild(view) == mLayout.getChildCount() - 1) {
						addItemRow(mLayout, 1, hintId, "", inputType, mFlag);
					}
				} else {
					// Emptying a row that is not last removes it, and focus moves to the last row.
					// The last row stays.
					removeEmptyItem(valueEdit, mLayout, view);
				}
			}
		});
		
		valueEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (valueEdit.getText().toString().length() > 0) {
						clearView.setVisibility(View.VISIBLE);
					} else {
						clearView.setVisibility(View.INVISIBLE);
					}
				} else {
					clearView.setVisibility(View.INVISIBLE);
				}
			}
		});
		
	}

	/**
	 * Removes the row from mLayout only when the given field is empty and the row is not the last
	 * child, then refocuses the last row and re-checks saving. An empty trailing row is always
	 * kept.
	 */
	private void removeEmptyItem(EditText valueEdit, LinearLayout mLayout, View view) {
		String text = valueEdit.getText().toString();	
		if(text.equals("") && mLayout.indexOfChild(view) != mLayout.getChildCount() - 1 ){
			mLayout.removeView(view);
			focusLastItem(mLayout);
		}		
	}
	
	/**
	 * Turns saving off when the phone and email lists each hold exactly one child, that is, only
	 * their trailing empty rows. It never turns saving on; that is left to the row watchers,
	 * fillFields and EDIT mode.
	 */
	public void updateDoneState() {		
		if(phoneLayout.getChildCount() == 1 && emailLayout.getChildCount() == 1) {
			doneLayout.setClickable(false);
			doneButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
		}
	}
	
	/**
	 * set last filed focus
	 * @param mLayout
	 */
	private void focusLastItem(LinearLayout mLayout) {
		// A null layout is ignored. Focus goes to the last row's contacts_add_item_value field
		// when that row has one. Rows without that id, such as IM rows, are left unfocused, but
		// the save state is still re-checked.
		if(mLayout != null){
			View view = mLayout.getChildAt(mLayout.getChildCount() - 1);
			if(view != null) {
				EditText valueEdit = (EditText)view.findViewById(R.id.contacts_add_item_value);
				if (valueEdit != null) {
					valueEdit.requestFocus();
				}
			}
			updateDoneState();
		}
	}
	
	/**
	 * Appends one address row and hides the add-address button each time; callers that want the
	 * button back show it afterwards. isShowDelie controls whether the delete icon is visible from
	 * the start.
	 */
	private void addAddressRow(int mType, String country, String state, String city
			, String street, String code, boolean isShowDelie) {
		addressLayout.setVisibility(View.VISIBLE);
		addressAddLayout.setVisibility(View.GONE);
		LayoutInflater layoutInflater = (LayoutInflater)
				ContactsAddActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.contacts_add_item_address, null);

		TextView keyView = (TextView) view.findViewById(R.id.contacts_add_item_address_key);
		TextView countryView = (TextView) view.findViewById(R.id.contacts_add_item_address_country);
		EditText stateEdit = (EditText) view.findViewById(R.id.contacts_add_item_address_state);
		ImageView stateClearView = (ImageView) view.findViewById(R.id.contacts_add_item_address_state_clear);
		EditText cityEdit = (EditText) view.findViewById(R.id.contacts_add_item_address_city);
		ImageView cityClearView = (ImageView)view.findViewById(R.id.contacts_add_item_address_city_clear);
		EditText streetEdit = (EditText) view.findViewById(R.id.contacts_add_item_address_street);
		ImageView streetClearView = (ImageView)view.findViewById(R.id.contacts_add_item_address_street_clear);
		EditText codeEdit = (EditText) view.findViewById(R.id.contacts_add_item_address_code);
		ImageView codeClearView = (ImageView)view.findViewById(R.id.contacts_add_item_address_code_clear);
		ImageView deleteView = (ImageView)view.findViewById(R.id.contacts_add_item_address_delete);
		ImageView deletePressedView = (ImageView)view.findViewById(R.id.contacts_add_item_address_delete_p);
		Button deleteButton = (Button)view.findViewById(R.id.contacts_add_item_address_delete_b);
		
		// Types below 1 become 1. Unlike addItemRow there is no upper clamp, so the type has to
		// lie within ADDRESS_LABELS.
		if(mType < 1) {
			mType = 1;
		}
		
		keyView.setTag(mType);
		keyView.setText(ContactFieldLabels.ADDRESS_LABELS[mType - 1]);

		// Null parts keep the layout's defaults. The text is set before any watcher is attached,
		// so filling a row does not toggle its icons.
		if(country != null) {
			countryView.setText(country);
		}
		
		if(state != null) {
			stateEdit.setText(state);
		}
		
		if(city != null) {
			cityEdit.setText(city);
		}
		
		if(street != null) {
			streetEdit.setText(street);
		}
		
		if(code != null) {
			codeEdit.setText(code);
		}
		
		if(isShowDelie) {
			deleteView.setVisibility(View.VISIBLE);
		}
		
		// The row is appended after it is filled. saveContact later reads the rows back by
		// position, key tag and field ids.
		addressLayout.addView(view);

		deleteView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.GONE);
				deletePressedView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		});
		
		deletePressedView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.VISIBLE);
				deletePressedView.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
		});

		// Address rows are removed outright on confirm, including the last one.
		deleteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				addressLayout.removeView(view);
			}
		});
		
		// The address type picker uses the same request code 1 and 0-based index scheme as the
		// other label pickers.
		keyView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeView = keyView;
				Intent intent = new Intent(ContactsAddActivity.this, ContactsTypeActivity.class);
				int index = (Integer)keyView.getTag();
				intent.putExtra("Type", ContactsTypeActivity.Type.ADDRESS);
				intent.putExtra("Index", index - 1);
				ContactsAddActivity.this.startActivityForResult(intent, 1);
			}
		});
		
		// The country comes from ContactsCountryActivity under request 2020. The CountryName extra
		// of the result replaces this view's text through typeView.
		countryView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeView = countryView;
				Intent intent = new Intent(ContactsAddActivity.this, ContactsCountryActivity.class);
				ContactsAddActivity.this.startActivityForResult(intent, 2020);
			}
		});
		
		stateEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text in any of the four address fields hides the row's delete controls and shows
				// that field's clear icon. Emptying the field brings the delete icon back.
				if(s.length() > 0) {
					deleteView.setVisibility(View.GONE);
					deletePressedView.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
					stateClearView.setVisibility(View.VISIBLE);
				} else {
					deleteView.setVisibility(View.VISIBLE);
					stateClearView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// removeEmptyItem is called here only after text has been entered, and it removes
				// a row only when the field is empty. Address rows therefore leave the list only
				// through the delete button.
				if (s.length() > 0) {
					removeEmptyItem(stateEdit, addressLayout, view);
				}
			}
		});	
		
		stateEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (stateEdit.getText().toString().length() > 0) {
						stateClearView.setVisibility(View.VISIBLE);
					} else {
						stateClearView.setVisibility(View.INVISIBLE);
					}
				} else {
					stateClearView.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		stateClearView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateEdit.setText("");
			}
		});

		  cityEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					deleteView.setVisibility(View.GONE);
					deletePressedView.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
					cityClearView.setVisibility(View.VISIBLE);
				} else {
					deleteView.setVisibility(View.VISIBLE);
					cityClearView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {				
				if (s.length() > 0) {
					removeEmptyItem(cityEdit, addressLayout, view);
				}
			}
		});	
		
		cityEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (cityEdit.getText().toString().length() > 0) {
						cityClearView.setVisibility(View.VISIBLE);
					} else {
						cityClearView.setVisibility(View.INVISIBLE);
					}
				} else {
					cityClearView.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		cityClearView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cityEdit.setText("");
			}
		});
		
		  streetEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
					deleteView.setVisibility(View.GONE);
					deletePressedView.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
					streetClearView.setVisibility(View.VISIBLE);
				} else {
					deleteView.setVisibility(View.VISIBLE);
					streetClearView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					removeEmptyItem(streetEdit, addressLayout, view);
				}
			}
		});	
		
		  streetEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (streetEdit.getText().toString().length() > 0) {
						streetClearView.setVisibility(View.VISIBLE);
					} else {
						streetClearView.setVisibility(View.INVISIBLE);
					}
				} else {
					streetClearView.setVisibility(View.INVISIBLE); 
				}
			}
		});
		
		  streetClearView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				streetEdit.setText("");
			}
		});
		  
		  codeEdit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.length() > 0) {
						deleteView.setVisibility(View.GONE);
						deletePressedView.setVisibility(View.GONE);
						deleteButton.setVisibility(View.GONE);
						codeClearView.setVisibility(View.VISIBLE);
					} else {
						deleteView.setVisibility(View.VISIBLE);
						codeClearView.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					if (s.length() > 0) {
						removeEmptyItem(codeEdit, addressLayout, view);
					}
				}
			});	
			
			codeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus) {
						if (codeEdit.getText().toString().length() > 0) {
							codeClearView.setVisibility(View.VISIBLE);
						} else {
							codeClearView.setVisibility(View.INVISIBLE);
						}
					} else {
						codeClearView.setVisibility(View.INVISIBLE);
					}
				}
			});
			
			codeClearView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					codeEdit.setText("");
				}
			});
	}
	
	/**
	 * Adds a date row built from the generic item layout, swapping its EditText for a read-only
	 * TextView whose value comes from the date picker. mShow opens the picker at once, but only
	 * for a row given non-empty text.
	 */
	private void addDateRow(int mType, String text, boolean mShow) {
		dateLayout.setVisibility(View.VISIBLE);
		LayoutInflater layoutInflater = (LayoutInflater)ContactsAddActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.contacts_add_item, null);
		
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.contacts_add_item_bg);
		TextView keyView = (TextView)view.findViewById(R.id.contacts_add_item_key);
		EditText valueEdit = (EditText)view.findViewById(R.id.contacts_add_item_value);
		TextView valueView = (TextView)view.findViewById(R.id.contacts_add_item_value_textview);
		ImageView deleteView = (ImageView)view.findViewById(R.id.contacts_add_item_delete);
		ImageView deletePressedView = (ImageView)view.findViewById(R.id.contacts_add_item_delete_p);
		Button deleteButton = (Button)view.findViewById(R.id.contacts_add_item_delete_b);
		
		// Types below 1 become 1. There is no upper clamp before indexing DATE_LABELS.
		if(mType < 1) {
			mType = 1;
		}
		
		keyView.setTag(mType);
		keyView.setText(ContactFieldLabels.DATE_LABELS[mType - 1]);
				
		valueEdit.setVisibility(View.GONE);
		valueView.setVisibility(View.VISIBLE);
		valueView.setText(text);
		if(!"".equals(text)) {
			deleteView.setVisibility(View.VISIBLE);
			if(mShow) {
				showDatePicker(valueView);
			}
		}
		
		dateLayout.addView(view);
		
		deleteView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.GONE);
				deletePressedView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		});
		
		deletePressedView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.VISIBLE);
				deletePressedView.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
		});
		
		// Confirming delete removes the date row unconditionally, even when it is the trailing
		// empty one.
		deleteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dateLayout.removeView(view);
			}
		});
		
		// The date type picker uses request code 1 with the kind set to DATE.
		keyView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeView = keyView;
				Intent intent = new Intent(ContactsAddActivity.this, ContactsTypeActivity.class);
				int index = (Integer)keyView.getTag();
				intent.putExtra("Type", ContactsTypeActivity.Type.DATE);
				intent.putExtra("Index", index - 1);
				ContactsAddActivity.this.startActivityForResult(intent, 1);
			}
		});
		
		// Tapping the value cancels any pending delete and opens the picker on this row. If this
		// was the last row, a new empty row is appended, because the value will be set through the
		// picker rather than typed.
		valueView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteButton.setVisibility(View.GONE);
				deleteView.setVisibility(View.VISIBLE);
				deletePressedView.setVisibility(View.GONE);
				showDatePicker(valueView);
				// Keep one empty row at the end of the list
				if (dateLayout.indexOfChild(view) == dateLayout.getChildCount() - 1) {
					addDateRow(1, "", false);
				}
			}
		});
	}
	
	/**
	 * Adds an IM row with a username field and two pickers, one for the type label and one for the
	 * protocol. The list follows the same trailing-empty-row scheme as addItemRow.
	 */
	private void addImRow(int mType, int protocol, String text) {
		imLayout.setVisibility(View.VISIBLE);
		LayoutInflater layoutInflater = (LayoutInflater)
				ContactsAddActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.contacts_add_item_im, null);

		LinearLayout layout = (LinearLayout)view.findViewById(R.id.contacts_add_item_im_bg);
		TextView keyView = (TextView)view.findViewById(R.id.contacts_add_item_im_key);
		EditText valueEdit = (EditText)view.findViewById(R.id.contacts_add_item_im_username);
		TextView protocolView = (TextView)view.findViewById(R.id.contacts_add_item_im_protocol);
		ImageView clearView = (ImageView)view.findViewById(R.id.contacts_add_item_im_clear);
		ImageView deleteView = (ImageView)view.findViewById(R.id.contacts_add_item_im_delete);
		ImageView deletePressedView = (ImageView)view.findViewById(R.id.contacts_add_item_im_delete_p);
		Button deleteButton = (Button)view.findViewById(R.id.contacts_add_item_im_delete_b);	
		
		if(mType < 1) {
			mType = 1;
		}
	
		keyView.setTag(mType);
		// The IM type label is taken from ADDRESS_LABELS using the 1-based type.
		keyView.setText(ContactFieldLabels.ADDRESS_LABELS[mType - 1]);
		
		// The protocol tag keeps the raw value, 0 included. Only a positive protocol gets a label,
		// from IM_PROTOCOL_LABELS[protocol - 1]. Example: protocol 3 shows entry 2, while protocol
		// 0 leaves the layout's default text.
		protocolView.setTag(protocol);
		if(protocol > 0) {
			protocolView.setText(ContactFieldLabels.IM_PROTOCOL_LABELS[protocol - 1]);
		}
	
		valueEdit.setText(text);
		if(!"".equals(text)) {
			deleteView.setVisibility(View.VISIBLE);
		}
		
		imLayout.addView(view);
		
		deleteView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.GONE);
				deletePressedView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		});
		
		deletePressedView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				deleteView.setVisibility(View.VISIBLE);
				deletePressedView.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
		});

		// IM rows are removed outright on confirm, including the last one.
		deleteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imLayout.removeView(view);
			}
		});
		
		clearView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				valueEdit.setText("");
			}
		});
		
		keyView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeView = keyView;
				Intent intent = new Intent(ContactsAddActivity.this, ContactsTypeActivity.class);
				int index = (Integer)keyView.getTag();
				intent.putExtra("Type", ContactsTypeActivity.Type.IM);
				intent.putExtra("Index", index - 1);
				ContactsAddActivity.this.startActivityForResult(intent, 1);
			}
		});
		
		valueEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Unlike phone and email rows, text here does not turn saving on.
				if(s.length() > 0) {
					deleteView.setVisibility(View.GONE);
					deletePressedView.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
					clearView.setVisibility(View.VISIBLE);
				} else {
					deleteView.setVisibility(View.VISIBLE);
					clearView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {				
				// Typing into the last IM row appends a fresh empty row with type 1 and protocol
				// 0.
				if (s.length() > 0) {
					// Keep one empty row at the end of the list
					if (imLayout.indexOfChild(view) == imLayout.getChildCount() - 1) {
						addImRow(1, 0, "");
					}
				} else {
					removeEmptyItem(valueEdit, imLayout, view);
				}
			}
		});	
		
		valueEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if (valueEdit.getText().toString().length() > 0) {
						clearView.setVisibility(View.VISIBLE);
					} else {
						clearView.setVisibility(View.INVISIBLE);
					}
				} else {
					clearView.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// The protocol picker also uses request 1, with index tag - 1, so a row with protocol 0
		// sends -1. The result stores Index + 1 back into the tag.
		protocolView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeView = protocolView;
				Intent intent = new Intent(ContactsAddActivity.this, ContactsTypeActivity.class);
				int index = (Integer)protocolView.getTag();
				intent.putExtra("Type", ContactsTypeActivity.Type.PROTOCOL);
				intent.putExtra("Index", index - 1);
				ContactsAddActivity.this.startActivityForResult(intent, 1);
			}
		});
	}
	
	/**
	 * Builds the photo-source popup once. Its three buttons are routed to onClick. The popup
	 * covers the whole window with a transparent background and is focusable, so it takes input
	 * while shown.
	 */
	private void initPhotoPopup() {
		View view = getLayoutInflater().inflate(R.layout.more_profile_choose_photo, null);
		Button bt_exist = (Button) view.findViewById(R.id.bt_choose_photo_exist);
		Button bt_new = (Button) view.findViewById(R.id.bt_choose_photo_new);
		Button bt_cancle = (Button) view.findViewById(R.id.bt_choose_photo_cancel);
		
		bt_exist.setOnClickListener(this);
		bt_new.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		
		photoPopup  = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		photoPopup.setFocusable(true);
		photoPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	/**
	 * Writes the form as a new raw contact. It first inserts an empty RawContacts row to get an
	 * id, then adds one Data row per filled kind, computes a sort key from the display name,
	 * deletes the merged info stored under the previous id and updates the app's managers and
	 * caches. The previous raw contact is not updated in place here.
	 */
	final void saveContact(){
		Uri resultUri;
		ContentValues values;
		ContentResolver resolver = null;
		
		// Kept before contactId is overwritten. In EDIT mode this is the contact being replaced,
		// otherwise 0. It is passed to deleteMergedContactInfoById at the end.
		long deletedContactId = contactId;
		try {
			values = new ContentValues();
			resolver =  this.getContentResolver();	
			// Inserting empty ContentValues creates a bare raw contact. The returned URI ends in
			// its new id, which every later Data row references.
			resultUri = resolver.insert(RawContacts.CONTENT_URI, values);
			contactId = ContentUris.parseId(resultUri);
			
		} catch (IllegalArgumentException e) {
			// If the raw contact cannot be created, the failure goes to analytics and the method
			// returns before any data row is written.
			e.printStackTrace();
			AnalyticsTracker.getInstance().sendException(
					"ContactsAddActivity...addContact...IllegalArgumentException...Unknown URL content://com.android.contacts/raw_contacts", false);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().sendException("ContactsAddActivity...addContact...Exception", false);
			return;
		}
		
		// This model mirrors the saved emails and phones, and is passed to
		// ContactManager.updateContact when phones exist.
		ContactListItemModel contact = new ContactListItemModel();
		contact.setContactId(contactId);
		
		String displayName = "";
		//添加邮箱
		int size =  emailLayout.getChildCount();
		
		// The display name is family and given joined by a space when both are set, otherwise
		// whichever one is non-empty, otherwise empty text. Example: family "A" with given "B"
		// gives "A B", and given "B" alone gives "B".
		String familyName = familyNameEdit.getText().toString();
		String givenName = givenNameEdit.getText().toString();
		if(familyName.length() > 0 && givenName.length() > 0)
		{
			displayName = familyName + " " + givenName;
		}
		else
		{
			displayName = givenName;
			if(familyName.length() > 0)
				displayName = familyName;
		}
		contact.setContactName(displayName);
		contact.setPingyinName(PinyinUtil.toPinyin(displayName));
		
		// Each list below skips its last child, the trailing empty row. With three email rows only
		// rows 0 and 1 are saved, and a layout with one child or none writes nothing.
		if(size > 1){
			ArrayList<ContactListItemModel.ContactDataEntry> emailArray = new ArrayList<ContactListItemModel.ContactDataEntry>();
			for (int i = 0; i < size - 1; i++) {
				TextView text_key = (TextView)emailLayout.getChildAt(i).findViewById(R.id.contacts_add_item_key);
				EditText editText_value = (EditText)emailLayout.getChildAt(i).findViewById(R.id.contacts_add_item_value);
				String email = editText_value.getText().toString();
				int emailType = (Integer) text_key.getTag();
				DTLog.d("Contact", " addContact email " + email + " emailType " + emailType);
				// Spaces are stripped from the stored address. The model entry keeps the text as
				// typed, along with its MD5 hex digest.
				insertEmail(contactId, (Integer)text_key.getTag(),editText_value.getText().toString().replaceAll(" ", ""));
				
				ContactListItemModel.ContactDataEntry Entry = new ContactListItemModel.ContactDataEntry();
				Entry.setData(email);
				Entry.setMd5Data(DtUtil.md5HexDigest(email));
				Entry.setmOriginalData(email);
				Entry.setType(emailType);
				Entry.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_EMAIL);
				emailArray.add(Entry);
			}
			contact.setEmailArray(emailArray);
		}
		
		//添加IM
		size =  imLayout.getChildCount();
		// IM rows store the type tag, the raw protocol tag and the username as typed.
		if(size > 1){
			for (int i = 0; i < size - 1; i++) {	
				TextView text_key = (TextView)imLayout.getChildAt(i).findViewById(R.id.contacts_add_item_im_key);
				EditText editText_value = (EditText)imLayout.getChildAt(i).findViewById(R.id.contacts_add_item_im_username);
				TextView text_protocol = (TextView)imLayout.getChildAt(i).findViewById(R.id.contacts_add_item_im_protocol);
				insertIm(contactId, (Integer)text_key.getTag(), (Integer)text_protocol.getTag(), editText_value.getText().toString());
			}
		}
	
		//添加地址
		size =  addressLayout.getChildCount();	
		// Each addAddressRow call hides the add-address button, and fillFields and the
		// add-address click show it again. The last address row is left out only while the button is hidden.
		if(addressAddLayout.getVisibility() != View.VISIBLE) {
			// Example: two address rows with the add button hidden save only the first row; with
			// the button visible, both are saved.
			size = size - 1;
		}
		for (int i = 0; i < size; i++) {
			TextView text_key = (TextView)addressLayout.getChildAt(i).findViewById(R.id.contacts_add_item_address_key);
			TextView textView_country = (TextView)addressLayout.getChildAt(i).findViewById(R.id.contacts_add_item_address_country);
			EditText editText_state = (EditText)addressLayout.getChildAt(i).findViewById(R.id.contacts_add_item_address_state);
			EditText editText_city = (EditText)addressLayout.getChildAt(i).findViewById(R.id.contacts_add_item_address_city);
			EditText editText_street = (EditText)addressLayout.getChildAt(i).findViewById(R.id.contacts_add_item_address_street);
			EditText editText_code = (EditText)addressLayout.getChildAt(i).findViewById(R.id.contacts_add_item_address_code);
			insertAddress(contactId, (Integer)text_key.getTag(),textView_country.getText().toString(),
					editText_state.getText().toString(), editText_city.getText().toString(),
					editText_street.getText().toString(), editText_code.getText().toString());
		}
		
		//添加头像
		if(photoBytes != null) {
			// The photo is written as its own Data row with the Photo MIME type.
			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, contactId);
			// MIMETYPE and RAW_CONTACT_ID are shared Data column names, so the StructuredName
			// constants work for every data kind written here.
			values.put(StructuredName.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			values.put(Photo.PHOTO, photoBytes);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
		
		//添加电话
		size =  phoneLayout.getChildCount();
		if(size > 1) {
			ArrayList<ContactListItemModel.ContactDataEntry> phoneNumberArray = new  ArrayList<ContactListItemModel.ContactDataEntry>();
			for (int i = 0;i < size - 1; i++) {
				TextView text_key = (TextView) phoneLayout.getChildAt(i).findViewById(R.id.contacts_add_item_key);
				String number = ((EditText)phoneLayout.getChildAt(i).findViewById(R.id.contacts_add_item_value)).getText().toString().trim();
				// insertPhone drops empty numbers, but the model still gets an entry for every row
				// before the trailing one.
				insertPhone(contactId, (Integer)text_key.getTag(), number);
				ContactListItemModel.ContactDataEntry element = new ContactListItemModel.ContactDataEntry();
				element.setType((Integer)text_key.getTag());
				
				// The model keeps the number as PhoneNumberParser returns it. When that returns
				// null, only the digits are kept, so "+1 (555) 010" becomes "1555010".
				String countryCode = PhoneNumberParser.parserPhoneNumber(number);
				if(null == countryCode){
					countryCode = number.replaceAll("[^\\d]*", "");
				}
				element.setData(countryCode);
				phoneNumberArray.add(element);
			}
			contact.setPhoneNumberArray(phoneNumberArray);
			contact.setPhoneCount(phoneNumberArray.size());
			// ContactManager is told about the contact only when at least one phone row besides
			// the trailing one exists.
			ContactManager.getInstance().updateContact(contact, true);
		}
		
		//添加名字
		values.clear();
		// A StructuredName row is inserted even when every name part is empty. In that case it
		// carries only the raw contact id and the MIME type.
		values.put(RawContacts.Data.RAW_CONTACT_ID, contactId);
		values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		if(!"".equals(prefixEdit.getText().toString())
				|| !"".equals(familyNameEdit.getText().toString())
				|| !"".equals(phoneticFamilyEdit.getText().toString())
				|| !"".equals(middleNameEdit.getText().toString())
				|| !"".equals(givenNameEdit.getText().toString())
				|| !"".equals(phoneticGivenEdit.getText().toString())
				|| !"".equals(suffixEdit.getText().toString())){
			
			if(!"".equals(prefixEdit.getText().toString())){
				values.put(StructuredName.PREFIX, prefixEdit.getText().toString());
			}
			// The family-name field is written to data3 and the given-name field to data2.
			if(!"".equals(familyNameEdit.getText().toString())){
				values.put(StructuredName.FAMILY_NAME, familyNameEdit.getText().toString());
			}
			if(!"".equals(phoneticFamilyEdit.getText().toString())){
				//phoneticFamilyEdit姓氏phonetic拼音
				values.put(StructuredName.PHONETIC_FAMILY_NAME, phoneticFamilyEdit.getText().toString());
			}
			if(!"".equals(middleNameEdit.getText().toString())){
				values.put(StructuredName.MIDDLE_NAME, middleNameEdit.getText().toString());
			}
			if(!"".equals(givenNameEdit.getText().toString())){
				values.put(StructuredName.GIVEN_NAME, givenNameEdit.getText().toString());
			}
			if(!"".equals(phoneticGivenEdit.getText().toString())){
				values.put(StructuredName.PHONETIC_GIVEN_NAME, phoneticGivenEdit.getText().toString());
			}
			if(!"".equals(suffixEdit.getText().toString())){
				values.put(StructuredName.SUFFIX, suffixEdit.getText().toString());
			}
		}	
		// This insert sits outside the if above, so it runs for every save.
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		
		//添加公司
		if(!"".equals(companyEdit.getText().toString()) ||
				!"".equals(departmentEdit.getText().toString()) ||
				!"".equals(jobTitleEdit.getText().toString())) {
			// The organization row is written only if company, department or job title has text.
			// Empty parts are left out of the row.
			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, contactId);
			values.put(StructuredName.MIMETYPE, Organization.CONTENT_ITEM_TYPE);

			if(!"".equals(companyEdit.getText().toString())) {
				values.put(Organization.COMPANY, companyEdit.getText().toString());
			}
			if(!"".equals(departmentEdit.getText().toString())) {
				values.put(Organization.DEPARTMENT, departmentEdit.getText().toString());
			}
			if(!"".equals(jobTitleEdit.getText().toString())) {
				values.put(Organization.TITLE, jobTitleEdit.getText().toString());
			}
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
		
		//添加昵称
		if(!"".equals(nicknameEdit.getText().toString())) {
			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, contactId);
			values.put(StructuredName.MIMETYPE, Nickname.CONTENT_ITEM_TYPE);
			values.put(Nickname.NAME, nicknameEdit.getText().toString());
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
		
		//添加关联人
		size = relatedPeopleLayout.getChildCount();
		// Related-people rows come from addItemRow with the relation kind, and the trailing row is
		// skipped as for the other lists.
		if(size > 1) {
			for (int i = 0;i < size - 1; i++) {
				TextView text_key = (TextView)relatedPeopleLayout.getChildAt(i).findViewById(R.id.contacts_add_item_key);
				EditText editText_value = (EditText)relatedPeopleLayout.getChildAt(i).findViewById(R.id.contacts_add_item_value);
				insertRelation(contactId, (Integer)text_key.getTag(), editText_value.getText().toString());
			}
		}
		
		//添加备注
		if(!"".equals(notesEdit.getText().toString())) {
			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, contactId);
			values.put(StructuredName.MIMETYPE, Note.CONTENT_ITEM_TYPE);
			values.put(Note.NOTE, notesEdit.getText().toString());
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
		
		//添加网址
		size = homepageLayout.getChildCount();
		if(size > 1) {
			for (int i = 0; i< size - 1; i++) {
				TextView keyTextView = (TextView)homepageLayout.getChildAt(i).findViewById(R.id.contacts_add_item_key);
				EditText valueEditText = (EditText)homepageLayout.getChildAt(i).findViewById(R.id.contacts_add_item_value);

				insertWebsite(contactId, (Integer)keyTextView.getTag(), valueEditText.getText().toString());
			}
		}
		
		//添加日期
		size = dateLayout.getChildCount();
		// Date values are read from the row's TextView and stored as text in START_DATE. The
		// trailing row is skipped.
		if(size > 1) {
			for (int i = 0; i< size - 1; i++) {
				TextView keyTextView = (TextView)dateLayout.getChildAt(i).findViewById(R.id.contacts_add_item_key);
				TextView valueTextView = (TextView)dateLayout.getChildAt(i).findViewById(R.id.contacts_add_item_value_textview);
				insertEvent(contactId, (Integer)keyTextView.getTag(), valueTextView.getText().toString());
			}
		}
		
		//添加生日
		if(!"".equals(birthView.getText().toString())) {
			// The birthday is saved only when its text is non-empty. The birthday delete button
			// resets it to "".
			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, contactId);
			values.put(Event.MIMETYPE, Event.CONTENT_ITEM_TYPE);
			values.put(Event.TYPE, Event.TYPE_BIRTHDAY);
			values.put(Event.START_DATE, birthView.getText().toString());
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
		
		// The provider's display name is read back through the Phone table for the new raw
		// contact. This returns one row per saved phone, so a contact with no phones gets no sort
		// key here.
		String[] contactNameProjection = { Phone.DISPLAY_NAME, };
		String contactNameSelection = Phone.RAW_CONTACT_ID + "=?";
		String[] contactNameSelectionArgs = { String.valueOf(contactId), };
		
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
												contactNameProjection,
												contactNameSelection,
												contactNameSelectionArgs, null);
		
		if(phoneCursor != null) {
			while(phoneCursor.moveToNext()) {
				String name = phoneCursor.getString(0);
				Preconditions.checkNotNull("contactName should not be null", name);
				if(name != null) {
					//将联系人名字转换为拼音存入sort_key
					StringBuffer sortKey = new StringBuffer();
					char[] content = name.toCharArray();
					// Characters above code 128 are replaced by their pinyin from PinyinUtil, and
					// all others are copied unchanged. Example: a Latin letter followed by one
					// Chinese character becomes that letter followed by the character's pinyin.
					for(char element : content) {
						if (element > 128) {
							sortKey.append(PinyinUtil.toPinyin(element + ""));
						} else {
							sortKey.append(element);
						}
					}
					
					values.clear();
					values.put("sort_key", sortKey.toString());
					// sort_key is written on the raw contact row. With several phones the same key
					// is computed and written once per cursor row.
					resolver.update(RawContacts.CONTENT_URI, values, "_id=?", new String[]{contactId + ""});
				}
			}
			phoneCursor.close();
		}
		
		// Runs only after the new contact has been fully written.
		ContactDataLoader.deleteMergedContactInfoById(deletedContactId);
		
		// The saved contact is reloaded from the provider and, if found, handed to ContactManager
		// and ContactDataLoader. The change notices below are sent either way.
		ContactListItemModel contactListitemModel = ContactDataLoader.getContactById(contactId);
		if (contactListitemModel != null){
			DTLog.d("Contact", "Add contact version code " + contactListitemModel.getVersionCode() + " deletedConactId " + deletedContactId 
					+ " contactNumber = " + contactListitemModel.getContactNum());
			
			ContactManager.getInstance().addContact(contactListitemModel);
			ContactDataLoader.addContact(contactListitemModel);
			
		}
		
		ContactDataLoader.notifyContactsChanged();
		
		ContactCacheManager.onContactsChanged();
	}
	
	/**
	 * Each insert helper adds one Data row of its kind for the given raw contact, using its own
	 * ContentValues and resolver.
	 */
	private void insertEmail(long contactId, int type, String address){
		ContentValues values = new ContentValues();
		ContentResolver resolver =  this.getContentResolver();
		values.put(StructuredName.RAW_CONTACT_ID, contactId);
		values.put(StructuredName.MIMETYPE, Email.CONTENT_ITEM_TYPE);
		values.put(Email.TYPE, type);
		values.put(Email.DATA, address);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
	
	/**
	 * Stores the type label, the protocol value and the handle text as the IM data.
	 */
	private void insertIm(long contactId, int type, int protocol, String nickname){
		ContentValues values = new ContentValues();
		ContentResolver resolver =  this.getContentResolver();
			
		values.put(StructuredName.RAW_CONTACT_ID, contactId);
		values.put(StructuredName.MIMETYPE, Im.CONTENT_ITEM_TYPE);
		values.put(Im.TYPE, type);
		values.put(Im.PROTOCOL, protocol);
		values.put(Im.DATA, nickname);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
	
	/**
	 * All five address parts are written as given, including empty strings.
	 */
	private void insertAddress(long contactId, int type, String country, String state, String city, String street, String postcode){
		ContentValues values = new ContentValues();
		ContentResolver resolver =  this.getContentResolver();
			
		values.put(StructuredName.RAW_CONTACT_ID, contactId);
		values.put(StructuredName.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
		values.put(StructuredPostal.TYPE, type);
		values.put(StructuredPostal.COUNTRY, country);
		values.put(StructuredPostal.REGION, state);
		values.put(StructuredPostal.CITY, city);
		values.put(StructuredPostal.STREET, street);
		values.put(StructuredPostal.POSTCODE, postcode);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
	
	/**
	 * The only helper that filters its input: an empty number writes nothing.
	 */
	private void insertPhone(long contactId, int type, String number) {
		if(!number.equals("")) {
			ContentValues values = new ContentValues();
			ContentResolver resolver =  this.getContentResolver();
				
			values.put(StructuredName.RAW_CONTACT_ID, contactId);
			values.put(StructuredName.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.TYPE, type);
			values.put(Phone.NUMBER, number);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
	}
	
	private void insertRelation(long contactId, int type, String name) {
		ContentValues values = new ContentValues();
		ContentResolver resolver =  this.getContentResolver();
			
		values.put(StructuredName.RAW_CONTACT_ID, contactId);
		values.put(StructuredName.MIMETYPE, Relation.CONTENT_ITEM_TYPE);
		values.put(Relation.TYPE, type);
		values.put(Relation.NAME, name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
	
	private void insertWebsite(long contactId, int type, String url) {
		ContentValues values = new ContentValues();
		ContentResolver resolver =  this.getContentResolver();
			
		values.put(StructuredName.RAW_CONTACT_ID, contactId);
		values.put(StructuredName.MIMETYPE, Website.CONTENT_ITEM_TYPE);
		values.put(Website.TYPE, type);
		values.put(Website.URL, url);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
	
	/**
	 * The url parameter holds the date text, which is stored in START_DATE exactly as the picker
	 * formatted it.
	 */
	private void insertEvent(long contactId, int type, String url) {
		ContentValues values = new ContentValues();
		ContentResolver resolver =  this.getContentResolver();
			
		values.put(StructuredName.RAW_CONTACT_ID, contactId);
		values.put(StructuredName.MIMETYPE, Event.CONTENT_ITEM_TYPE);
		values.put(Event.TYPE, type);
		values.put(Event.START_DATE, url);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
	
	/**
	 * Shows a full-screen date popup bound to textView. Done writes DatePickerView.timeToString()
	 * into it, and back closes the popup without changing anything.
	 */
	private void showDatePicker(final TextView textView) {

		View view = getLayoutInflater().inflate(R.layout.date_pick_dialog, null);
		LinearLayout doneLayout = (LinearLayout)view.findViewById(R.id.date_pick_done);
		LinearLayout backLayout = (LinearLayout)view.findViewById(R.id.date_pick_back);
		View timePicker = view.findViewById(R.id.timePicker);
		// The picker is assembled over the year, month and day views inside timePicker.
		DatePickerView mDatePickerView = new DatePickerView(timePicker,R.id.year, R.id.month,R.id.day);
		
		final PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		doneLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textView.setText(mDatePickerView.timeToString());
				mPopupWindow.dismiss();
			}
		});
		
		backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		
		// The local doneLayout is the popup's own button, so the anchor is taken from
		// this.doneLayout.
		mPopupWindow.showAtLocation(this.doneLayout, Gravity.BOTTOM, 0, 0);
    }

	/**
	 * Points the picker and crop targets at temp.jpg and clip.jpg under FileUtil.TEMP_PATH, so
	 * each photo choice overwrites the files of the previous one. It runs on every photo tap,
	 * before the popup opens, because the pick and crop steps read these URIs.
	 */
	private void prepareTempPhotoFiles() {
		String tempPhotoPath = FileUtil.TEMP_PATH + "temp.jpg";
		String clipPhotoPath = FileUtil.TEMP_PATH + "clip.jpg";
		
		File tempPhotoFile = new File(tempPhotoPath);
		File clipPhotoFile = new File(clipPhotoPath);
		
		tempPhotoUri = Uri.fromFile(tempPhotoFile);
		clipPhotoUri = Uri.fromFile(clipPhotoFile);
	}
	
	/**
	 * Dispatches clicks by view id. Ids that are not listed do nothing.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.contacts_add_done) {
			// Saving is handed to SaveContactTask with no arguments.
			new SaveContactTask(this).execute(new Integer[][]{});
		} else if (viewId == R.id.contacts_add_cancle) {
			finish();
		} else if (viewId == R.id.contacts_add_photo) {
			// The temp and clip URIs must exist before either photo option can be picked.
			prepareTempPhotoFiles();
			photoPopup.showAtLocation(doneLayout, Gravity.BOTTOM, 0, 0);
		} else if (viewId == R.id.contacts_add_prefix_clear) {
			prefixEdit.setText("");
		} else if (viewId == R.id.contacts_add_family_name_clear) {
			familyNameEdit.setText("");
		} else if (viewId == R.id.contacts_add_phonetic_family_name_clear) {
			phoneticFamilyEdit.setText("");
		} else if (viewId == R.id.contacts_add_middle_name_clear) {
			middleNameEdit.setText("");
		} else if (viewId == R.id.contacts_add_given_name_clear) {
			givenNameEdit.setText("");
		} else if (viewId == R.id.contacts_add_phonetic_given_name_clear) {
			phoneticGivenEdit.setText("");
		} else if (viewId == R.id.contacts_add_suffix_clear) {
			suffixEdit.setText("");
		} else if (viewId == R.id.contacts_add_nickname_clear) {
			nicknameEdit.setText("");
		} else if (viewId == R.id.contacts_add_job_title_clear) {
			jobTitleEdit.setText("");
		} else if (viewId == R.id.contacts_add_department_clear) {
			departmentEdit.setText("");
		} else if (viewId == R.id.contacts_add_company_clear) {
			companyEdit.setText("");
		} else if (viewId == R.id.contacts_add_address) {
			// Adds an empty address row for the user's country, taken from UserManager's country
			// code, without a delete icon. The add button is shown again right after, because
			// addAddressRow hides it.
			addAddressRow(1, CountryUtil.getCountryName(UserManager.getInstance().getCountryCode()), "", "", "", "", false);
			addressAddLayout.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.contacts_add_birth_delete) {
			birthDeleteView.setVisibility(View.GONE);
			birthDeletePressedView.setVisibility(View.VISIBLE);
			birthDeleteButton.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.contacts_add_birth_delete_p) {
			birthDeleteView.setVisibility(View.VISIBLE);
			birthDeletePressedView.setVisibility(View.GONE);
			birthDeleteButton.setVisibility(View.GONE);
		} else if (viewId == R.id.contacts_add_birth) {
			// An empty birthday is preset to today and gets its delete icon before the picker
			// opens.
			if("".equals(birthView.getText())) {
				birthDeleteView.setVisibility(View.VISIBLE);
				birthView.setText(todayString);
			}
			showDatePicker(birthView);
		} else if (viewId == R.id.contacts_add_birth_delete_b) {
			// Clearing the birthday empties its text, so saveContact skips it. The birthday row
			// itself stays visible.
			birthDeleteView.setVisibility(View.GONE);
			birthDeletePressedView.setVisibility(View.GONE);
			birthDeleteButton.setVisibility(View.GONE);
			birthView.setText("");
		} else if (viewId == R.id.contacts_add_notes_delete) {
			notesDeleteView.setVisibility(View.GONE);
			notesDeletePressedView.setVisibility(View.VISIBLE);
			notesDeleteButton.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.contacts_add_notes_delete_p) {
			notesDeleteView.setVisibility(View.VISIBLE);
			notesDeletePressedView.setVisibility(View.GONE);
			notesDeleteButton.setVisibility(View.GONE);
		} else if (viewId == R.id.contacts_add_notes_delete_b) {
			notesDeleteView.setVisibility(View.GONE);
			notesDeletePressedView.setVisibility(View.GONE);
			notesDeleteButton.setVisibility(View.GONE);
			notesEdit.setText("");
		} else if (viewId == R.id.contacts_add_field) {
			// The add-field screen receives the current switches and answers under request 3 with
			// the chosen position.
			Intent intent = new Intent(ContactsAddActivity.this, ContactsAddFieldActivity.class);
			intent.putExtra("switchs", switches);
			startActivityForResult(intent, 3);
		} else if (viewId == R.id.bt_choose_photo_exist) {
			photoPopup.dismiss();
			pickPhotoFromGallery();
		} else if (viewId == R.id.bt_choose_photo_new) {
			photoPopup.dismiss();
			takePhoto();
		} else if (viewId == R.id.bt_choose_photo_cancel) {
			photoPopup.dismiss();
		}
	}
	
	/**
	 * Opens an image picker under request 6021. A failure to launch it is only printed.
	 */
	private void pickPhotoFromGallery() {
		try {
			// Launch picker to choose photo for selected contact
			final Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
			startActivityForResult(intent, 6021);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * take photo
	 */
	private void takePhoto() {
		// Without a mounted SD card nothing happens. Otherwise the photo directory is created if
		// needed, and the camera is asked to write to a new file there under request 6020.
		DTLog.d("Contact", "takePhoto");
		
		if(!FileUtil.isSdCardMounted()){
			DTLog.i("Contact", "takePhoto, sd card un mounted!");
			return;
		}
		
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//创建路径
	   		String dirPath = FileUtil.PHOTO_PATH;	    	
	   		File fileDir = new File(dirPath);
	   		if (!fileDir.exists()) {
	   			fileDir.mkdirs();
	   		}
	   		takenPhotoPath = dirPath + BitmapUtil.createPhotoFileName();
			takenPhotoFile = new File(takenPhotoPath);
				
			intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);
			intent.putExtra("return-data", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takenPhotoFile));
			startActivityForResult(intent, 6020);
		} catch (Exception e) {
			DTLog.i("Contact", "takePhoto, exception:" + e.toString());
		}
	}
	
	/**
	 * start clip photo
	 * @param mUri
	 */
	private void startClipPhoto(Uri mUri) {
		// Sends the image to the system crop action for a square photoSize x photoSize JPEG
		// written to clipPhotoUri, answered under request 6022. A null or empty URI is ignored.
		DTLog.i("Contact", "startClipPhoto");

		if (mUri == null || "".equals(mUri.toString())) {
			return;
		}
		
		try {
			DTLog.i("Contact", "startClipPhoto, uri:" + mUri.toString());
			
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(mUri, "image/*");
			intent.putExtra("crop", "true");
			
	        intent.putExtra("outputX", photoSize);
	        intent.putExtra("outputY", photoSize);
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, clipPhotoUri);
	        intent.putExtra("return-data", false);
	        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	        intent.putExtra("noFaceDetection", true); 
	        
	        startActivityForResult(intent, 6022);
		} catch (Exception e) {
			// If the crop screen cannot be started, the image is used uncropped: it is decoded
			// from the URI's path, shown round, re-encoded as JPEG at quality 100 into photoBytes
			// and stored as the local head image.
			DTLog.i("Contact", "startClipPhoto, exception: " + e.toString());
			String imgPath = mUri.getEncodedPath();
			
			Bitmap bitmap = BitmapUtil.decodeFile(imgPath);
			if (bitmap != null) {
				photoView.setImageBitmap(HeadImgMgr.getInstance().clipToRound(bitmap));
				
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
				photoBytes = output.toByteArray();
				
				HeadImgMgr.getInstance().saveHeadImgData(contactId, HeadImgMgr.HeaderType.Local, photoBytes);
			} else {
				Toast.makeText(ContactsAddActivity.this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * save photo
	 * @param mUri
	 */
	public void onPhotoPicked(Uri mUri) {
		// Called with the crop output. It shows the image from its file path, reads its bytes into
		// photoBytes for saveContact and stores them as the local head image for contactId. A null
		// URI only shows a failure toast.
		DTLog.i("Contact", "onPhotoPicked");
		
		if (mUri != null) {
			showPhotoFromPath(BitmapUtil.getPathFromUri(ContactsAddActivity.this, mUri));
			
			photoBytes = CurrencyUtil.readBytes(mUri);
			HeadImgMgr.getInstance().saveHeadImgData(contactId, HeadImgMgr.HeaderType.Local, photoBytes);
		} else {
			Toast.makeText(ContactsAddActivity.this, "Save photo image failed!", Toast.LENGTH_SHORT).show();
		}
    }
	
	/**
	 * show picture path
	 * @param mPath 
	 */
	private void showPhotoFromPath(String mPath) {
		// A null or empty path, or a file that does not decode, leaves the current photo in place.
		if (mPath == null || "".equals(mPath)) {
			return;
		}
		
		Bitmap bitmap = BitmapUtil.decodeFile(mPath);
		if (bitmap != null) {
			photoView.setImageBitmap(HeadImgMgr.getInstance().clipToRound(bitmap));
		}
	}
	
	/**
	 * Routes each sub-screen's answer by request code. Only RESULT_OK answers are handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode != RESULT_OK) {
			return;
		}
		
		ContactsAddFieldActivity.Position position;
		switch (requestCode) {
		// Photo flow: a gallery pick (6021) or a camera shot (6020) goes to the crop screen, and
		// the crop output (6022) becomes the contact photo.
		case 6021:
			if (data != null && data.getData() != null) {
				startClipPhoto(data.getData());
			}
			break;
		case 6020:
			// File.length() is 0 for a missing file, so a shot that wrote nothing is not sent on
			// to crop.
			if (takenPhotoFile != null && takenPhotoFile.length() > 0) {
				startClipPhoto(Uri.fromFile(takenPhotoFile));
			}
			break;
		case 6022:
			onPhotoPicked(clipPhotoUri);
			break;
		// Type picker result for the label in typeView. Index is 0-based and is stored back plus
		// one, and Type is a string resource id whose text is shown. Any failure, including a
		// missing result intent, is logged to Crashlytics instead of being thrown.
		case 1: 
			try {
				int index = data.getIntExtra("Index", 0) + 1;
				typeView.setTag(index);
				int type = data.getIntExtra("Type", R.string.contacts_type_home);
				typeView.setText(type);
			} catch(Exception e) {
				Crashlytics.logException(e);
			}
			break;
		case 3:
			// Shows the chosen optional field and clears its switch so the add-field screen stops
			// offering it.
			position = (ContactsAddFieldActivity.Position)data.getSerializableExtra("index");
			switch (position) {
			case PREFIX_POSITION:
				switches.set(0, false);
				prefixLayout.setVisibility(View.VISIBLE);
				break;
			case SUFFIX_POSITION:
				switches.set(4, false);
				suffixLayout.setVisibility(View.VISIBLE);
				break;
			case PHONETIC_GIVEN_POSITION:
				switches.set(2, false);
				phoneticGivenLayout.setVisibility(View.VISIBLE);
				break;
			case PHONETIC_FAMILY_POSITION:
				switches.set(1, false);
				phoneticFamilyLayout.setVisibility(View.VISIBLE);
				break;
			case MIDDLE_POSITION:
				switches.set(3, false);
				middleNameLayout.setVisibility(View.VISIBLE);
				break;
			case NICKNAME_POSITION:
				switches.set(5, false);
				nicknameLayout.setVisibility(View.VISIBLE);
				break;
			case JOB_TITLE_POSITION:
				switches.set(6, false);
				jobTitleLayout.setVisibility(View.VISIBLE);
				break;
			case DEPARTMENT_POSITION:
				switches.set(7, false);
				departmentLayout.setVisibility(View.VISIBLE);
				break;
			case IM_POSITION:
				switches.set(8, false);
				addImRow(1, 0, "");
				break;
			case BIRTH_POSITION:
				switches.set(9, false);
				birthLayout.setVisibility(View.VISIBLE);
				birthView.setText(todayString);
				showDatePicker(birthView);
				break;
			case DATE_POSITION:
				switches.set(10, false);
				// Dates get a row preset to today with its picker open, plus the trailing empty
				// row; mShow has no effect on the empty one.
				addDateRow(1, todayString, true);
				addDateRow(1, "", true);
				break;
			case RELATED_PEOPLE:
				switches.set(11, false);
				// Related people reuse addItemRow with the RELATIUON labels and the
				// profile_company_hint hint.
				addItemRow(relatedPeopleLayout, 1, R.string.profile_company_hint, "", InputType.TYPE_CLASS_TEXT, ContactsTypeActivity.Type.RELATIUON);
				break;
			case NOTES_POSITION:
				switches.set(12, false);
				notesLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			
			// The add-field row stays visible while any of the 13 switches is still true, and is
			// hidden once every field is shown.
			fieldLayout.setVisibility(View.GONE);
			for (int i = 0; i < 13; i++) {
				if(switches.get(i)) {
					fieldLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
			// 返回国家名字
		case 2020:
			// The country name goes to whichever country view last set typeView.
			if (null != data) {
				Preconditions.checkNotNull("mTextView should not be null", typeView);
				if (null != typeView) {
					String strCountryName = data.getStringExtra("CountryName");					
					typeView.setText(strCountryName);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Mode in which the screen was opened.
	 */
	public enum Type{
		/**
		 * Passed as a Serializable extra under the key "Type". ADD opens a blank form with one
		 * empty phone, email and homepage row and saving off.
		 */
		ADD,
		/**
		 * Loads an existing raw contact: the id and optional photo come from extras, the fields
		 * arrive through asynchronous queries, and saving starts on.
		 */
		EDIT,
		/**
		 * Fills the form from a ContactBean extra. Saving stays off until the bean or the user
		 * supplies phone or email data.
		 */
		CREATE;
	}
}
