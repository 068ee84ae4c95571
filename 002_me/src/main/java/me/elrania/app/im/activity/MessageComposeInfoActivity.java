/*
 * Shows a contact's detail screen with the name (optionally followed by a number), photo, an
 * Elrania id row, company, and one row per phone number. onCreate fills the first fields from the
 * ContactListItemModel passed in the intent. It then calls initUIBaseOnID, which starts two
 * asynchronous contact-data queries whose results arrive in GetContactDetailQueryHandler. The
 * company query sets the company text. The phone query calls addPhoneItem for each number, which
 * inflates a row, chooses between in-app chat and SMS by the number's user id, and restyles the
 * stacked row backgrounds. findView must have bound the views before the queries are started.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.ToolsForSMS;
import me.syvovik.app.im.util.PhoneNumberParserForJNI;

import me.elrania.app.im.tracker.EventTracker;

public class MessageComposeInfoActivity extends DTActivity implements View.OnClickListener {
    private static final String screenTag = "MessageComposeInfoActivity";

    private LinearLayout mBackLayout;

    private ImageView mPhotoImageView;
    private TextView mNameTextView;
    private TextView mCompanyTextView;
    private LinearLayout mElraniaIdLayout;
    private TextView mElraniaIdTextView;

    private LinearLayout mPhoneLayout;

    private ContactListItemModel mContactListItemModel;

    /**
     * Intent extra key under which start() stores the serialized contact model; onCreate reads it
     * back and expects it to be present.
     */
    public static final String CONTACT_MODEL = "contactModel";
    public static final String USER_ID = "userId";
    /**
     * Assigned in initUIBaseOnID; one handler runs both the company query and the phone query,
     * which are told apart by the tokens below.
     */
    private AsyncQueryHandler mAsyncQueryHandler;
    
    /**
     * Query tokens passed to startQuery and matched in onQueryComplete to route each returned
     * cursor.
     */
    private final int GET_COMPANY = 1;
    private final int GET_PHONE = 2;

    public static final String PHONE_TYPE = "phoneType";
    public static final String PHONE_NUM = "phoneNum";

    /**
     * Must run after setContentView, because every lookup resolves an id in the inflated layout.
     */
    private void findView() {
        mBackLayout = (LinearLayout)findViewById(R.id.messages_compose_all_info_back);

        mPhotoImageView = (ImageView)findViewById(R.id.messages_compose_all_info_photo);
        mNameTextView = (TextView)findViewById(R.id.messages_compose_all_info_name);
        mCompanyTextView = (TextView)findViewById(R.id.messages_compose_all_info_company);
        mElraniaIdLayout = (LinearLayout)findViewById(R.id.messages_compose_all_info_id_layout);
        mElraniaIdTextView = (TextView)findViewById(R.id.messages_compose_all_info_id);

        mPhoneLayout = (LinearLayout)findViewById(R.id.messages_compose_all_info_phone_layout);
    }

    private void setListener() {
        mBackLayout.setOnClickListener(this);
    }

    /**
     * Puts the model into the intent as a Serializable extra under CONTACT_MODEL, which is where
     * onCreate looks for it.
     */
    public static void start(Activity activity, ContactListItemModel itemModel) {
        Intent intent = new Intent(activity, MessageComposeInfoActivity.class);
        intent.putExtra(CONTACT_MODEL, itemModel);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.messages_compose_all_info_back) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_compose_all_info);
        EventTracker.getInstance().trackScreen(screenTag);
        findView();
        setListener();

        mContactListItemModel = (ContactListItemModel)getIntent().getSerializableExtra(CONTACT_MODEL);
        // isNeedShowNum decides whether the number string is appended directly after the name; no
        // separator is added here.
        if (mContactListItemModel.isNeedShowNum()) {
            mNameTextView.setText(mContactListItemModel.getContactNameForUI() + mContactListItemModel.getContactShowNumString());
        } else {
            mNameTextView.setText(mContactListItemModel.getContactNameForUI());
        }

        // Decodes the whole byte array as the photo; when the model has no photo bytes, the image
        // view is left untouched.
        if (mContactListItemModel.getPhoto() != null) {
            mPhotoImageView.setImageBitmap(BitmapFactory.decodeByteArray(mContactListItemModel.getPhoto(),
                    0,
                    mContactListItemModel.getPhoto().length));
        }

        // A userId of 0 means there is no Elrania account, so the whole id row is hidden rather
        // than showing an empty value.
        if (mContactListItemModel.getUserId() != 0) {
            mElraniaIdTextView.setText("" + mContactListItemModel.getElraniaId());
        } else {
            mElraniaIdLayout.setVisibility(View.GONE);
        }
        
        // The contact id is passed as a string because it becomes a selection argument in both
        // queries.
        initUIBaseOnID("" + mContactListItemModel.getContactId());
    }

    /**
     * Static entry point used by the query handler to add one phone row; it only forwards to
     * initPhoneLayout.
     */
    public static void addPhoneItem(MessageComposeInfoActivity activity, int textId, String phoneNum ,long userId, boolean isFavorite){
        activity.initPhoneLayout(textId,phoneNum,userId, isFavorite);
    }
    
    /**
     * Builds one phone row and appends it to mPhoneLayout, which becomes visible on the first
     * call. textId is the string resource for the number's type label, and a userId above zero
     * switches the row from SMS to in-app chat.
     */
    private void initPhoneLayout(int textId, final String num,final long userId, boolean isFavorite) {
        mPhoneLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.messages_compose_all_info_item, null);
        RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.messages_compose_add_info_item_bg_layout);

        TextView textView = (TextView)view.findViewById(R.id.messages_compose_add_info_item_type);
        TextView numPhoneTextView = (TextView)view.findViewById(R.id.messages_compose_add_info_item_value);
        Button smsBtn = (Button)view.findViewById(R.id.messages_compose_add_info_item_msg);
        Button msgBtn = (Button)view.findViewById(R.id.messages_compose_add_info_item_elrania_msg);
        ImageView favoriteIcon = (ImageView)view.findViewById(R.id.messages_compose_add_info_item_call_favorite);
        
        textView.setText(textId);
        
        PhoneNumberParser.getInstance();
        PhoneNumberParserForJNI phoneNumberParserForJNI = new PhoneNumberParserForJNI();
        PhoneNumberParserForJNI.DTPhoneNumber dtPhoneNumber = new PhoneNumberParserForJNI.DTPhoneNumber();

            dtPhoneNumber.areaCode = DtAppInfo.getInstance().getMainAreaCode();
            dtPhoneNumber.countryCode = DtAppInfo.getInstance().getMainCountryCode();
            dtPhoneNumber.localNumLen = DtAppInfo.getInstance().getMainLocalNumLen();
            dtPhoneNumber.wholePhoneNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
            
            // Removes every non-digit before parsing, so "+1 (555) 010-0199" becomes
            // "15550100199". The row then shows the parsed form when the parser returns one, and
            // otherwise the number as stored.
            String dtPhoneNumberStr = num.replaceAll("[^\\d]*", "");
            final String rawNum = PhoneNumberParser.parserPhoneNumber(dtPhoneNumberStr);

            if (rawNum == null) {
                numPhoneTextView.setText(num);
            } else {
                numPhoneTextView.setText(rawNum);
            }
            
        // A number linked to a Elrania user opens an in-app chat; any other number only offers
        // SMS, sent after a confirmation dialog.
        if (userId > 0 ) {
            msgBtn.setVisibility(View.VISIBLE);
            msgBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ChatMgr.getInstance().chanageViewToChat(String.valueOf(userId), MessageComposeInfoActivity.this);
                   
                }
            });
        } else {
            smsBtn.setVisibility(View.VISIBLE);
            smsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.ShowDialogForSMS(MessageComposeInfoActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The number is resolved only when the dialog is confirmed. The parsed
                            // form is used first, then the original text, and nothing is sent if
                            // both are missing or empty.
                            String numberToSend = rawNum;
                            if (numberToSend == null) {
                                numberToSend = num;
                            }

                            if (numberToSend == null || numberToSend.isEmpty()) {
                                return;
                            }

                            ToolsForSMS.StartSmsIntent(MessageComposeInfoActivity.this, numberToSend);
                        }
                    });
                }
            });
        }
        
        if (isFavorite) {
            favoriteIcon.setVisibility(View.VISIBLE);
        }

        // The backgrounds form a grouped list. A lone row uses ele_table. Once other rows exist,
        // the new last row gets ele_listfoot, the first existing row ele_listtop, and the rows in
        // between ele_listmid. For example, when a third row is added, count is 2, child 0 becomes
        // top, child 1 becomes mid, and the new view becomes foot.
        if (mPhoneLayout.getChildCount() == 0) {
            relativeLayout.setBackgroundResource(R.drawable.ele_table);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.ele_listfoot);

            int count = mPhoneLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                RelativeLayout tempLayout = (RelativeLayout)mPhoneLayout.getChildAt(i).findViewById(R.id.messages_compose_add_info_item_bg_layout);
                if (i == 0) {
                    tempLayout.setBackgroundResource(R.drawable.ele_listtop);
                } else {
                    tempLayout.setBackgroundResource(R.drawable.ele_listmid);
                }
            }
        }

        // The view is added only after the loop, so the restyling above touches the existing
        // children and not the new row.
        mPhoneLayout.addView(view);
    }

    /**
     * Both queries read ContactsContract.Data filtered by raw_contact_id and mimetype: one for
     * organization rows and one for phone rows. Their results come back through onQueryComplete,
     * not from this method.
     */
    private void initUIBaseOnID(String id) {
        try {
            mAsyncQueryHandler = new GetContactDetailQueryHandler(getContentResolver());
            Uri uri=ContactsContract.Data.CONTENT_URI;
             String[] projection={
                     Organization.TITLE,
                     Organization.COMPANY,
                     Organization.DEPARTMENT
             };
            mAsyncQueryHandler.startQuery(GET_COMPANY, null, uri, projection, "raw_contact_id=? and mimetype =?", new String[]{id,"vnd.android.cursor.item/organization"}, null);
            
            
            projection = new String[] { Phone.TYPE, Phone.NUMBER };
            mAsyncQueryHandler.startQuery(GET_PHONE, null, uri, projection, "raw_contact_id=? and mimetype =?", new String[]{id,"vnd.android.cursor.item/phone_v2"}, null);
        } catch (Exception e) {

        }
    }
    
    
    
    /**
     * Receives both query results; as an inner class it writes straight into this activity's views
     * and calls addPhoneItem.
     */
    public class GetContactDetailQueryHandler extends AsyncQueryHandler{


        public GetContactDetailQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token,Object cookie,Cursor cursor){
            switch (token) {
            // Each organization row is joined as "title company department", with null parts left
            // out. For example, title "Lead", company null and department "Sales" give "Lead
            // Sales". A row that is blank after trimming is ignored, and a later non-blank row
            // overwrites an earlier one.
            case GET_COMPANY:
                if(cursor!=null)
                {
                    
                    while (cursor.moveToNext()) {
                      String title = cursor.getString(0) == null ? "" : cursor.getString(0) + " ";
                      String orgName = cursor.getString(1) == null ? "" : cursor.getString(1) + " ";
                      String department = cursor.getString(2) == null ? "" : cursor.getString(2);
                      String companyInfo = title + orgName + department;
                      if(!companyInfo.trim().equals(""))
                      {
                          mCompanyTextView.setText(companyInfo);
                          mCompanyTextView.setVisibility(View.VISIBLE);
                      }
                    }
                    cursor.close();
                }
                break;

            case GET_PHONE:
                if(cursor!=null)
                {
                    
                    while (cursor.moveToNext()) {
                      // The type column is mapped to a label resource through
                      // GlobalForContactType, and rows with a null number are skipped.
                      int type = cursor.getInt(0);
                      String num = cursor.getString(1);
                      if(num != null)
                      {
                          // Favorite state is looked up per contact and number, and the Elrania
                          // user per number, once for each row.
                          boolean isFavorite = FavoriteManager.isNumFavorite(getContactListItemModel(MessageComposeInfoActivity.this).getContactId(), num);
                          addPhoneItem(MessageComposeInfoActivity.this,GlobalForContactType.getResourceIdByPhoneType(type),num,DBContactManager.getUserIdByPhoneNum(num), isFavorite);
                      }
                    }
                    cursor.close();
                }
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Returns mContactListItemModel, the model loaded from the intent in onCreate.
     */
    private ContactListItemModel getContactListItemModel(
            MessageComposeInfoActivity messageComposeInfoActivity) {
        return mContactListItemModel;
    }
}
