/*
 * Shows one contact's photo, name, Elrania id and phonebook details, and lets the user pick one
 * row to return. start opens this screen for a result with the contact in the "ContactModel"
 * extra. onCreate binds the views, fills the header from that contact and starts two
 * ContactsContract queries whose replies go to ContactInfoQueryHandler. Each addInfoItem call adds
 * one clickable row built on a copy of the contact. returnResult normalises the picked row's
 * number and hands it back through setResult before finishing.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.database.LocalUserDataTable;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.util.DtUtil;

public class KeypadSelectContactInfoActivity extends DTActivity implements View.OnClickListener{

	/**
	 * Holds this instance; returnResult sets the result and finishes through it.
	 */
	private KeypadSelectContactInfoActivity activity;
	
	private LinearLayout backButton;
	private ImageView photoView;
	private TextView nameView;
	TextView companyView;
	private LinearLayout idLayout;
	private TextView idView;
	private LinearLayout phoneLayout;
	
	private ContactListItemModel contact;
	
	private AsyncQueryHandler queryHandler;
	/**
	 * The two tokens let the single query handler tell the organization reply (1) from the phone
	 * reply (2).
	 */
	private final int orgQueryToken = 1;
	private final int phoneQueryToken = 2;
	ArrayList<String> values = new ArrayList<String>();
	/**
	 * Taken from the "title" extra. When it is null, the title view keeps its text from the
	 * layout.
	 */
	private String title = null;
	private TextView titleView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypad_select_contact_all_info);
		
		activity = this;
		
		// applyStoredLanguage only binds the views. It must run before setListeners and before
		// nameView, photoView and idView are used below, or they would still be null.
		applyStoredLanguage();
		
		setListeners();
		
		Intent intent = this.getIntent();
		// The intent must carry a contact, because its methods are called below with no null
		// check.
		contact = (ContactListItemModel) intent.getSerializableExtra("ContactModel");
		
		if (contact.isNeedShowNum()) {
			// When isNeedShowNum is true, the number string is appended directly after the name
			// with no separator added here.
			nameView.setText(contact.getContactNameForUI() + contact.getContactShowNumString());
		} else {
			nameView.setText(contact.getContactNameForUI());
		}
		HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(), photoView);
		// A userId of 0 means there is no Elrania account, so the id row is hidden.
		if (contact.getUserId() != 0) {
			idView.setText(contact.getElraniaId() + "");
		} else {
			idLayout.setVisibility(View.GONE);
		}
		// The contact id is used as the raw contact id in the selection of both queries.
		queryContactDetails(contact.getContactId() + "");
		title = getIntent().getStringExtra("title");
		if(title!=null){
			titleView.setText(title);
		}
		AnalyticsTracker.getInstance().trackView("keypad_contact_cheapcall_info");
	}

	public static void start(Activity activity,ContactListItemModel contact,String title){
		// Opens the screen with request code 0.
		start(activity, contact, title, 0);
	}

	/**
	 * The keypad's contact list passes the row position as the request code.
	 */
	public static void start(Activity activity,ContactListItemModel contact,String title,int requestCode){
		Intent intent = new Intent(activity,KeypadSelectContactInfoActivity.class);
		intent.putExtra("ContactModel", contact);
		intent.putExtra("title", title);
		// KeypadSelectContactActivity's onActivityResult does not check the request code.
		activity.startActivityForResult(intent,requestCode);
	}
	
	private void applyStoredLanguage() {
		backButton = (LinearLayout) findViewById(R.id.keypad_select_contact_all_info_back);
		photoView = (ImageView) findViewById(R.id.keypad_select_contact_all_info_photo);
		nameView = (TextView) findViewById(R.id.keypad_select_contact_all_info_name);
		companyView = (TextView) findViewById(R.id.keypad_select_contact_all_info_company);
		idLayout = (LinearLayout) findViewById(R.id.keypad_select_contact_all_info_id_layout);
		idView = (TextView) findViewById(R.id.keypad_select_contact_all_info_id);
		phoneLayout = (LinearLayout) findViewById(R.id.keypad_select_contact_all_info_phone_layout);
		titleView = (TextView) findViewById(R.id.keypad_select_contact_all_info_title);

	}
	
	private void setListeners() {
		backButton.setOnClickListener(this);
	}
	
	private void queryContactDetails(String rawContactId) {
		queryHandler = new ContactInfoQueryHandler(this, getContentResolver());
		// Requests the organization title, company and the data5 column for this raw contact,
		// restricted to organization mimetype rows.
		queryHandler.startQuery(orgQueryToken, null, ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Organization.TITLE,
				ContactsContract.CommonDataKinds.Organization.COMPANY, "data5"}, ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID + " = ? and mimetype = ?", 
				new String[]{rawContactId, "vnd.android.cursor.item/organization"}, null);
		
		// Requests the phone type and number of every phone row of the same raw contact.
		queryHandler.startQuery(phoneQueryToken, null, ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER},
				ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID+ " = ? and mimetype = ?",
				new String[]{rawContactId, "vnd.android.cursor.item/phone_v2"}, null);
	}
	
	/**
	 * itemType is passed to setText(int), so it must be a string resource id. elraniaID becomes
	 * the userId of the model that this row returns.
	 */
	void addInfoItem(int itemType, final String itemValue, final long elraniaID) {
		// The phone section becomes visible as soon as the first row is added.
		phoneLayout.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.keypad_select_contact_all_info_item, null);
		LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.keypad_select_info_item_bg_layout);
		TextView typeView = (TextView) view.findViewById(R.id.keypad_select_info_item_type);
		TextView valueView = (TextView) view.findViewById(R.id.keypad_select_info_item_value);
		View divideLine = view.findViewById(R.id.item_divide_line);
		
		typeView.setText(itemType);
		valueView.setText(itemValue);
		
		// Each row gets its own copy of the contact with this row's number, userId and data type,
		// so clicking a row returns that number rather than the header contact's.
		final ContactListItemModel model = new ContactListItemModel();
		model.copy(contact);
		model.setContactNum(itemValue);
		model.setUserId(elraniaID);
		
		model.setDataType(LocalUserDataTable.LOCAL_USER_DATA_TYPE_PHONE);
		
		int count = phoneLayout.getChildCount();
		//set divide line of the item
		for (int i=0; i<count; i++) {
			divideLine.setVisibility(View.VISIBLE);
			if (i == count-1) {
				divideLine.setVisibility(View.GONE);
			}
		}
		
		bgLayout.setOnClickListener(new InfoItemClickListener(this, model));
		
		phoneLayout.addView(view);
	}
	
	void returnResult(ContactListItemModel model) {
		String phoneNumber = model.getContactNum();
		// A number that fails the check is returned as an empty string. A leading plus is
		// stripped, so "+4412345" is returned as "4412345".
		if (!DtUtil.isPureDigitalOrStartWithPlus(phoneNumber)) {
			model.setContactNum("");
		} else {
			model.setContactNum(phoneNumber.startsWith("+") ? phoneNumber.substring(1) : phoneNumber);
		}
		Intent intent = new Intent();
		intent.putExtra("ContactModel", model);
		// KeypadSelectContactActivity's onActivityResult forwards this model unchanged to its own
		// caller.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.keypad_select_contact_all_info_back) {
			this.finish();
		}
	}
}
