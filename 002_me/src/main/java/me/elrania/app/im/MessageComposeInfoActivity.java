/*
 * Shows the details of one contact passed in the "contactModel" intent extra: its name, its photo
 * decoded from stored bytes, and an id row that appears only when the contact has a user id. It
 * then starts two asynchronous contacts-provider queries on the Data table, for organization rows
 * and for phone rows, both filtered by the contact id used as the raw contact id. Each phone row
 * is built by addInfoItem, which normalizes the number, shows one message button, and restyles the
 * rows already present so the list keeps a top, middle and foot look. The back view finishes the
 * activity.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.PhoneNumberParser;

/**
 * Shows one contact's name, photo, Elrania id and phone rows. The phone rows are appended by
 * addInfoItem as contacts-provider query results arrive.
 */
public class MessageComposeInfoActivity extends DTActivity implements View.OnClickListener {
    
    private LinearLayout backView;
    private ImageView photoView;
    private TextView nameView;
    private LinearLayout idLayout;
    private TextView idView;
    private LinearLayout phoneLayout;
    /**
     * Created in queryContactInfo; both queries are started through this one handler and are told
     * apart by the token values below.
     */
    private AsyncQueryHandler queryHandler;
    TextView companyView;
    ContactListItemModel contactModel;
    /**
     * Tokens passed to startQuery; AsyncQueryHandler hands the same token back with each result,
     * which is how organization results are told apart from phone results.
     */
    private final int TYPE_ORGANIZATION = 1;
    private final int TYPE_PHONE = 2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before applyStoredLanguage looks up views, and setListeners needs
        // backView from that lookup, so these three calls must stay in this order.
        setContentView(R.layout.messages_compose_all_info);
        applyStoredLanguage();
        setListeners();
        
        // The caller must put a ContactListItemModel under "contactModel"; without it the next
        // line fails on a null model.
        contactModel = (ContactListItemModel) this.getIntent().getSerializableExtra("contactModel");
        if (contactModel.isNeedShowNum()) {
            nameView.setText(contactModel.getContactNameForUI() + contactModel.getContactShowNumString());
        } else {
            nameView.setText(contactModel.getContactNameForUI());
        }
        
        if (contactModel.getPhoto() != null) {
            // BitmapFactory returns null for bytes it cannot decode, and setImageBitmap(null)
            // leaves the image view empty.
            Bitmap photoBitmap = BitmapFactory.decodeByteArray(contactModel.getPhoto(), 0,contactModel.getPhoto().length);
            photoView.setImageBitmap(photoBitmap);
        }
        
        // The row is shown or hidden based on the user id, but it displays the Elrania id; a user
        // id of 0 hides the row.
        if (contactModel.getUserId() != 0) {
            idView.setText("" + contactModel.getElraniaId());
        } else {
            idLayout.setVisibility(View.GONE);
        }
        
        // Selection arguments are strings, so the numeric contact id is turned into text and
        // matched against RAW_CONTACT_ID in both queries.
        queryContactInfo(contactModel.getContactId() + "");
    }
    
    private void applyStoredLanguage() {
        backView = (LinearLayout) findViewById(R.id.messages_compose_all_info_back);
        photoView = (ImageView) findViewById(R.id.messages_compose_all_info_photo);
        nameView = (TextView) findViewById(R.id.messages_compose_all_info_name);
        companyView = (TextView) findViewById(R.id.messages_compose_all_info_company);
        
        idLayout = (LinearLayout) findViewById(R.id.messages_compose_all_info_id_layout);
        idView = (TextView) findViewById(R.id.messages_compose_all_info_id);
        phoneLayout = (LinearLayout) findViewById(R.id.messages_compose_all_info_phone_layout);
    }
    
    private void setListeners() {
        backView.setOnClickListener(this);
    }

    private void queryContactInfo(String contactContactId) {
        
        queryHandler = new ContactInfoQueryHandler(this, this.getContentResolver());
        // The selection "raw_contact_id=? and mimetype =?" limits results to organization rows of
        // this raw contact. It passes no cookie and no sort order, and the result arrives on the
        // thread that created the handler.
        queryHandler.startQuery(TYPE_ORGANIZATION, null, Data.CONTENT_URI, new String[] {
            Organization.TITLE, Organization.COMPANY, Organization.DEPARTMENT
        }, ContactsContract.Data.RAW_CONTACT_ID + "=?" + " and " 
                + ContactsContract.Data.MIMETYPE + " =?", new String[] {
                contactContactId,
                Organization.CONTENT_ITEM_TYPE
        }, null);
        
        // Same filter with the phone MIME type; only the phone type and number columns are
        // fetched.
        queryHandler.startQuery(TYPE_PHONE, null, Data.CONTENT_URI, new String[] {
                Phone.TYPE, Phone.NUMBER
        }, ContactsContract.Data.RAW_CONTACT_ID + "=?" + " and " 
                + ContactsContract.Data.MIMETYPE + " =?", new String[] {
                contactContactId,
                Phone.CONTENT_ITEM_TYPE
        }, null);
        
    }
    
    /**
     * The type is passed to TextView.setText(int), so it must be a string resource id, not a
     * phone-type code. A positive userId picks the Elrania message button; otherwise the SMS
     * button is used.
     */
    final void addInfoItem(int type, String phoneNumber, long userId, boolean isFavorite) {
        // The phone section stays hidden until the first row arrives.
        phoneLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        // The row is inflated without a parent and only attached by addView at the end, after its
        // background has been chosen.
        View addView = inflater.inflate(R.layout.messages_compose_all_info_item, null);
        
        RelativeLayout bgLayout = (RelativeLayout) addView.findViewById(R.id.messages_compose_add_info_item_bg_layout);
        TextView typeView = (TextView) addView.findViewById(R.id.messages_compose_add_info_item_type);
        TextView valueView = (TextView) addView.findViewById(R.id.messages_compose_add_info_item_value);
        Button msgButton = (Button) addView.findViewById(R.id.messages_compose_add_info_item_msg);
        Button elraniaMsgBtton = (Button) addView.findViewById(R.id.messages_compose_add_info_item_elrania_msg);
        ImageView favoriteView = (ImageView) addView.findViewById(R.id.messages_compose_add_info_item_call_favorite);
        typeView.setText(type);
        
        PhoneNumberParser parser = PhoneNumberParser.getInstance();
        // DTPhoneNumber is an inner class of the parser and needs a parser instance to create it.
        // It is filled with the signed-in user's own area code, country code, local length and
        // whole number, which serve as the reference for expanding the dialed number.
        PhoneNumberParser.DTPhoneNumber myDtPhoneNumber = parser.new DTPhoneNumber();
        myDtPhoneNumber.areaCode = UserManager.getInstance().getAreaCode();
        myDtPhoneNumber.countryCode = UserManager.getInstance().getCountryCode();
        myDtPhoneNumber.localNumLen = UserManager.getInstance().getLocalNumLen();
        myDtPhoneNumber.wholePhoneNumber = UserManager.getInstance().getWholePhoneNumber();
        // Removes every non-digit, so "+1 (555) 010-0000" becomes "15550100000".
        String dialPhone = phoneNumber.replaceAll("[^\\d]*", "");
        String dialWholePhoneNumber = parser.buildWholeNumber(dialPhone, myDtPhoneNumber);
        // When buildWholeNumber cannot produce a whole number, the raw text from the provider is
        // shown instead. The SMS listener still receives both values, one of which is null.
        if (dialWholePhoneNumber == null) {
            valueView.setText(phoneNumber);
        } else {
            valueView.setText(dialWholePhoneNumber);
        }
        
        // This code makes only one of the two message buttons visible: Elrania messaging for a
        // positive user id, SMS otherwise.
        if (userId > 0) {
            elraniaMsgBtton.setVisibility(View.VISIBLE);
            elraniaMsgBtton.setOnClickListener(new ElraniaMessageClickListener(this, userId));
        } else {
            msgButton.setVisibility(View.VISIBLE);
            msgButton.setOnClickListener(
                    new SmsMessageClickListener(this, dialWholePhoneNumber, phoneNumber));
        }
        
        // The favorite mark is hidden by default in the row layout and is only turned on here.
        if (isFavorite) {
            favoriteView.setVisibility(View.VISIBLE);
        }
        
        // The child count is read before addView, so it does not include the new row. A single row
        // gets the stand-alone table background. When adding a third row, for example, the count
        // is 2: the new row gets the foot background, child 0 becomes top and child 1 becomes
        // middle.
        if (phoneLayout.getChildCount() == 0) {
            bgLayout.setBackgroundResource(R.drawable.ele_table);
        } else {
            bgLayout.setBackgroundResource(R.drawable.ele_listfoot);
            
            int count = phoneLayout.getChildCount();
            for (int i = 0; i<count; i++) {
                View view = phoneLayout.getChildAt(i);
                RelativeLayout itemBgLayout = (RelativeLayout) view.findViewById(R.id.messages_compose_add_info_item_bg_layout);
                if (i == 0) {
                    itemBgLayout.setBackgroundResource(R.drawable.ele_listtop);
                } else {
                    itemBgLayout.setBackgroundResource(R.drawable.ele_listmid);
                }
            }
        }
        
        // Appended last, so it keeps the foot background until another row is added after it.
        phoneLayout.addView(addView);
    }
    
    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener.
        if (v.getId() == R.id.messages_compose_all_info_back) {
            finish();
        }
    }
}
