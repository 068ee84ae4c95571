/*
 * Helpers for a contact detail screen. queryContactInfo starts ten asynchronous queries against
 * ContactsContract.Data for one raw contact, each tagged with a GET_* token, so the caller's
 * AsyncQueryHandler can tell the results apart when they arrive in any order. The show* methods
 * turn each result value into an inflated row added to a container, which they also make visible.
 * showCompany fills a single TextView directly from a cursor. After rows are added, updateDivider
 * hides the divider on the last row of a container.
 */
package me.elrania.app.im.contact;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.PhoneNumberParser;

public class QueryContactInfoUtil {

    // 开始查询内容的常量
    public static final int GET_COMPANY = 1;// 公司
    /**
     * Each token is passed to startQuery and returned with the result, so the values must stay
     * distinct for the handler to route cursors.
     */
    public static final int GET_PHONE = 2;// 电话
    public static final int GET_EMAIL = 3;// 邮件
    public static final int GET_WEBSITE = 4;// 网址
    public static final int GET_ADDRESS = 5;// 地址
    public static final int GET_BIRTHDAY = 6;// 生日
    public static final int GET_DATE = 7;// 日期
    public static final int GET_RELATION = 8;// 关系
    public static final int GET_IM = 9;// 即时聊天
    public static final int GET_NOTE = 10;// 公共笔记

    /**
     * Every query binds the same raw contact id plus one MIME type into the selection
     * "raw_contact_id=? and mimetype =?". None passes a cookie or a sort order, so rows come back
     * in provider order. All queries are started at once without waiting for earlier ones.
     */
    public static void queryContactInfo(String mContactId, AsyncQueryHandler AsyncQueryService){

        //开始查询公司信息
        String[] projection_company = new String[] {Organization.TITLE,Organization.COMPANY,Organization.DEPARTMENT };
        String selection_company = ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID + "=? and " + Organization.MIMETYPE + " =?";
        String[] mIdSegs_company = new String[] { mContactId, Organization.CONTENT_ITEM_TYPE };
        AsyncQueryService.startQuery(GET_COMPANY, null, ContactsContract.Data.CONTENT_URI, projection_company, selection_company, mIdSegs_company, null);

        //开始查询电话信息
        String[] projection_phone = new String[] { Phone.TYPE , Phone.NUMBER };
        String selection_phone = Phone.RAW_CONTACT_ID + "=? and " + Phone.MIMETYPE + " =?";
        String[] mIdSegs_phone = new String[] { mContactId, Phone.CONTENT_ITEM_TYPE };
        AsyncQueryService.startQuery(GET_PHONE, null, ContactsContract.Data.CONTENT_URI, projection_phone, selection_phone, mIdSegs_phone, null);

        //开始查询邮箱信息
        String[] projection_email = new String[] { Email.TYPE, Email.ADDRESS };
        String selection_email =  Email.RAW_CONTACT_ID + "=? and " + Email.MIMETYPE + " =?";
        String[] mIdSegs_email = new String[] { mContactId, Email.CONTENT_ITEM_TYPE };
        AsyncQueryService.startQuery(GET_EMAIL, null, ContactsContract.Data.CONTENT_URI, projection_email, selection_email, mIdSegs_email, null);

        //开始查询网址信息
        String[] projection_web = new String[] {Website.TYPE, Website.URL};
        String selection_web =  Website.RAW_CONTACT_ID + "=? and " + Website.MIMETYPE + " =?";
        String[] mIdSegs_web = new String[] { mContactId, Website.CONTENT_ITEM_TYPE };
        AsyncQueryService.startQuery(GET_WEBSITE, null, ContactsContract.Data.CONTENT_URI, projection_web, selection_web, mIdSegs_web, null);

        //开始地址信息
        String[] projection_address = new String[] {
                StructuredPostal.TYPE,
                StructuredPostal.COUNTRY,
                StructuredPostal.REGION,
                StructuredPostal.CITY,
                StructuredPostal.STREET,
                StructuredPostal.POSTCODE };
        String selection_address =  StructuredPostal.RAW_CONTACT_ID + "=? and " + StructuredPostal.MIMETYPE + " =?";
        String[] mIdSegs_address = new String[] { mContactId, StructuredPostal.CONTENT_ITEM_TYPE };
        AsyncQueryService.startQuery(GET_ADDRESS, null, ContactsContract.Data.CONTENT_URI, projection_address, selection_address, mIdSegs_address, null);

        //开始查询生日信息
        String[] projection_birthday = new String[] {Event.START_DATE};
        String selection_birthday =  Event.RAW_CONTACT_ID + "=? and " + Event.MIMETYPE + " =? and " + Event.TYPE + "=?";
        // The event type is bound as the string "3", and the date query excludes that same value.
        // Each event row therefore lands in exactly one of the two results.
        String[] mIdSegs_birthday = new String[] { mContactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,"3" };
        AsyncQueryService.startQuery(GET_BIRTHDAY, null, ContactsContract.Data.CONTENT_URI, projection_birthday, selection_birthday, mIdSegs_birthday, null);

        //开始查询日期信息，暂时去掉生日
        String[] projection_date = new String[] {Event.TYPE, Event.START_DATE};
        // Because of "<>", the date cursor returns every event type except the one requested by
        // the birthday query.
        String selection_date =  Event.RAW_CONTACT_ID + "=? and " + Event.MIMETYPE + " =? and " + Event.TYPE + "<>?";
        String[] mIdSegs_date = new String[] { mContactId, Event.CONTENT_ITEM_TYPE,"3" };
        AsyncQueryService.startQuery(GET_DATE, null, ContactsContract.Data.CONTENT_URI, projection_date, selection_date, mIdSegs_date, null);

        //开始查询关系信息
        String[] projection_relation = new String[] {Relation.TYPE, Relation.NAME};
        String selection_relation =  Relation.RAW_CONTACT_ID + "=? and " + Relation.MIMETYPE + " =?";
        String[] mIdSegs_relation = new String[] { mContactId, Relation.CONTENT_ITEM_TYPE };
        AsyncQueryService.startQuery(GET_RELATION, null, ContactsContract.Data.CONTENT_URI, projection_relation, selection_relation, mIdSegs_relation, null);

        //开始查询即时聊天信息
        String[] projection_im = new String[] {Im.TYPE, Im.DATA};
        String selection_im =      Im.RAW_CONTACT_ID + "=? and " + Im.MIMETYPE + " =?";
        String[] mIdSegs_im = new String[] {mContactId, Im.CONTENT_ITEM_TYPE};
        AsyncQueryService.startQuery(GET_IM, null, ContactsContract.Data.CONTENT_URI, projection_im, selection_im, mIdSegs_im, null);

        //开始查询公共笔记信息
        String[] projection_note = new String[] {Note.NOTE};
        String selection_note =      Note.RAW_CONTACT_ID + "=? and " + Note.MIMETYPE + " =?";
        String[] mIdSegs_note = new String[]{mContactId,Note.CONTENT_ITEM_TYPE};
        AsyncQueryService.startQuery(GET_NOTE, null, ContactsContract.Data.CONTENT_URI, projection_note, selection_note, mIdSegs_note, null);

    }

    /**
     * Inflates one address row. Each part becomes visible only when it is not exactly "". A null
     * part passes that check, so it is shown with null text.
     */
    public static void showAddressLayout(ViewGroup viewGroup, Context context, int typeResId, String country, String province, String city, String street, String postcode){
        viewGroup.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.contacts_info_item_address, null);
        TextView type = (TextView) convertView.findViewById(R.id.contacts_info_item_address_type);
        TextView countryView = (TextView) convertView.findViewById(R.id.contacts_info_item_address_country);
        TextView provinceView = (TextView) convertView.findViewById(R.id.contacts_info_item_address_province);
        TextView cityView = (TextView) convertView.findViewById(R.id.contacts_info_item_address_city);
        TextView streetView = (TextView) convertView.findViewById(R.id.contacts_info_item_address_street);
        TextView postcodeView = (TextView) convertView.findViewById(R.id.contacts_info_item_address_code);
        // typeResId is a string resource id, not literal text.
        type.setText(typeResId);
        if (!"".equals(country)) {
            countryView.setVisibility(View.VISIBLE);
            countryView.setText(country);
        }
        if (!"".equals(province)) {
            provinceView.setVisibility(View.VISIBLE);
            provinceView.setText(province);
        }
        if (!"".equals(city)) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(city);
        }
        if (!"".equals(street)) {
            streetView.setVisibility(View.VISIBLE);
            streetView.setText(street);
        }
        if (!"".equals(postcode)) {
            postcodeView.setVisibility(View.VISIBLE);
            postcodeView.setText(postcode);
        }
        viewGroup.addView(convertView);
    }

    /**
     * Inflates a phone row with call and SMS icons always shown. exist only toggles the extra
     * image. Tapping the call icon or the whole row runs the caller's callOnClickListener. The SMS
     * icon chooses its own target based on userId.
     */
    public static void showPhoneLayout(ViewGroup viewGroup, final Activity context, int typeResId, final String num, final long userId, boolean exist, View.OnClickListener callOnClickListener){
        viewGroup.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.contacts_info_item, null);
        LinearLayout vg_call_layout = (LinearLayout)convertView.findViewById(R.id.contacts_info_item_call_layout);
        TextView type = (TextView) convertView.findViewById(R.id.contacts_info_item_type);
        TextView value = (TextView) convertView.findViewById(R.id.contacts_info_item_value);
        ImageView img = (ImageView) convertView.findViewById(R.id.contacts_info_item_img);
        ImageView call = (ImageView) convertView.findViewById(R.id.contacts_info_item_call);
        ImageView sms = (ImageView) convertView.findViewById(R.id.contacts_info_item_sms);
        type.setText(typeResId);
        value.setText(num);
        img.setVisibility(exist? View.VISIBLE : View.GONE);

        call.setVisibility(View.VISIBLE);
        sms.setVisibility(View.VISIBLE);
        vg_call_layout.setVisibility(View.VISIBLE);
        call.setOnClickListener(callOnClickListener);
        convertView.setOnClickListener(callOnClickListener);
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A userId of 0 means there is no in-app user, so a phone SMS chat is started. Any
                // other value opens the in-app chat with that user id.
                if (userId == 0) {
                    String phoneNumber = PhoneNumberParser.parserPhoneNumber(num);
                    // If the parser cannot normalize the number and returns null, the number is
                    // sent exactly as displayed.
                    if (phoneNumber == null) {
                        phoneNumber = num;
                    }
                    SMSUtil.startSMSChatWithPhoneNumber(context,phoneNumber) ;
                } else {
                    ChatMgr.getInstance().chanageViewToChat(String.valueOf(userId), context);
                }
            }
        });
        viewGroup.addView(convertView);
    }

    /**
     * Inflates the shared item layout with only the type label and value set. Its call area and
     * icons are left as the layout defines them.
     */
    public static void showDefaultLayout(LinearLayout layout, Context context, int typeResId, String valueStr){
        layout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.contacts_info_item, null);
        TextView type = (TextView) convertView.findViewById(R.id.contacts_info_item_type);
        TextView value = (TextView) convertView.findViewById(R.id.contacts_info_item_value);
        type.setText(typeResId);
        value.setText(valueStr);
        layout.addView(convertView);
    }

    /**
     * Builds "title company department" from the three projected columns, skipping null ones. For
     * example, title "Lead", company null and department "Sales" give "Lead Sales". Each row
     * overwrites the previous one, so the last row decides the text. If that row is blank, the
     * view is hidden even when an earlier row had content. Iteration starts at the cursor's
     * current position, and the cursor is not closed here.
     */
    public static void showCompany(Cursor cursor, TextView company){
        while (cursor.moveToNext()) {
            String content = "";
            content += (cursor.getString(0) == null? "" : (cursor.getString(0)+" "));
            content += (cursor.getString(1) == null? "" : (cursor.getString(1)+" "));
            content += (cursor.getString(2) == null? "" : (cursor.getString(2)));
            // Trimming removes the trailing space that joins the parts, so a row with only
            // whitespace counts as empty.
            if (!content.trim().equals("")) {
                company.setText(content);
                company.setVisibility(View.VISIBLE);
            } else {
                company.setVisibility(View.GONE);
            }
        }
    }

    public static void showEmailLayout(LinearLayout layout, Context context, int typeResId, String emailValue){
        layout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.contacts_info_item, null);
        LinearLayout vg_call_layout = (LinearLayout)convertView.findViewById(R.id.contacts_info_item_call_layout);
        TextView type = (TextView) convertView.findViewById(R.id.contacts_info_item_type);
        TextView value = (TextView) convertView.findViewById(R.id.contacts_info_item_value);
        ImageView img = (ImageView) convertView.findViewById(R.id.contacts_info_item_img);
        type.setText(typeResId);
        value.setText(emailValue);
        // The email is hashed with md5HexDigest and looked up among friends. This avoids comparing
        // plain addresses.
        boolean emailExist = ContactDataMgr.getInstance().getDtFriendByMd5Email(DtUtil.md5HexDigest(emailValue)) != null;
        // For a known friend, the call area is shown with only the email logo image, because the
        // call and SMS icons do not apply to an email.
        if(emailExist)
        {
            vg_call_layout.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.icon_email_logo);
            ImageView call = (ImageView) convertView.findViewById(R.id.contacts_info_item_call);
            ImageView sms = (ImageView) convertView.findViewById(R.id.contacts_info_item_sms);
            call.setVisibility(View.GONE);
            sms.setVisibility(View.GONE);

        }
        layout.addView(convertView);
    }
    
    /**
     * Adds a row only when value is non-empty. Otherwise the container's visibility and children
     * are left untouched. Unlike the other helpers, the type label is plain text rather than a
     * resource id.
     */
    public static void showNormalDisplayLayout(LinearLayout layout, Context context, String type, String value){
        if (value != null && !value.isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.contacts_info_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.contacts_info_item_type);
            TextView content = (TextView) convertView.findViewById(R.id.contacts_info_item_value);
            title.setText(type);
            content.setText(value);
            layout.addView(convertView);
        }
    }

    /**
     * Does nothing if the container is hidden or empty. Otherwise it hides the divider in
     * whichever row is currently last, so it should run after every row has been added. A divider
     * hidden earlier is never shown again. Each row must contain a view with id deviler_view,
     * because findViewById would otherwise return null and the next call would throw.
     */
    public static void updateDivider(ViewGroup mViewRoot) {
        if (mViewRoot.getVisibility() != View.VISIBLE) {
            return;
        }
        int cntChilds = mViewRoot.getChildCount();
        if (cntChilds <= 0) {
            return;
        }
        View lastLayout = mViewRoot.getChildAt(cntChilds -1);
        View divider = (View) lastLayout.findViewById(R.id.deviler_view);
        divider.setVisibility(View.GONE);
    }

}
