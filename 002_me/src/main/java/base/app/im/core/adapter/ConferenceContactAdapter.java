/*
 * ListView adapter over a list of ConferenceCallContactModel plus a separate list of picked
 * models. Rows are grouped by the section letter from getCatalog: a header shows whenever a row's
 * letter differs from the previous row's, so an unsorted list would repeat a letter's header.
 * Selection works by list membership (contains, remove), so it depends on the models' equals.
 * addSelected and removeSelected do not call notifyDataSetChanged; the caller refreshes the view.
 */
package base.app.im.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.util.PingYinUtil;
import me.elrania.app.im.view.NewContactsSideBar;

/**
 * The attendee list of a conference call: app users (type 1) and phone-book numbers (type 2),
 * each row with a radio button showing whether it is picked. The picked models are kept here;
 * a search result list shares them through setSelectedList.
 */
public class ConferenceContactAdapter extends BaseAdapter implements SectionCatelogInterface {

    private final Context context;
    /**
     * Never null: a null constructor argument becomes an empty list, so getCount and the row
     * methods need no null check.
     */
    private final ArrayList<ConferenceCallContactModel> list;
    /**
     * setSelectedList replaces this reference rather than copying, so adapters given the same list
     * share one selection.
     */
    private ArrayList<ConferenceCallContactModel> selectedList = new ArrayList<ConferenceCallContactModel>();
    private NewContactsSideBar sideBar;

    public ConferenceContactAdapter(Context context, ArrayList<ConferenceCallContactModel> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<ConferenceCallContactModel>() : list;
    }

    public ArrayList<ConferenceCallContactModel> getList() {
        return list;
    }

    public ArrayList<ConferenceCallContactModel> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(ArrayList<ConferenceCallContactModel> selectedList) {
        // Must not be null: getSelectedCount, isSelected and row binding all call methods on it.
        this.selectedList = selectedList;
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    public boolean isSelected(ConferenceCallContactModel model) {
        return selectedList.contains(model);
    }

    public void addSelected(ConferenceCallContactModel model) {
        // A model already picked is not added again, so addSelected never puts in a second equal
        // copy.
        if (!selectedList.contains(model)) {
            selectedList.add(model);
        }
    }

    public void removeSelected(ConferenceCallContactModel model) {
        // Removes the first equal element; an unpicked model leaves the list unchanged.
        selectedList.remove(model);
    }

    /**
     * The row of the model, or -1 when the list does not hold it.
     */
    public int getPosition(ConferenceCallContactModel model) {
        return list.indexOf(model);
    }

    public String getDisplayName(ConferenceCallContactModel model) {
        // Name fallback: the contact's non-empty display name, else a non-empty email, else the
        // phone number as it is.
        ContactListItemModel contact = model.getContactModel();
        if (contact != null && !TextUtils.isEmpty(contact.getContactNameForUI())) {
            return contact.getContactNameForUI();
        }
        if (!TextUtils.isEmpty(model.getEmail())) {
            return model.getEmail();
        }
        return model.getPhoneNum();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    /**
     * The upper-case first letter of the name's spelling, or "#" for anything else.
     */
    @Override
    public String getCatalog(int position) {
        String name = getDisplayName(list.get(position));
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Keeps only the first character of PingYinUtil's spelling, upper-cased with
        // Locale.ENGLISH so the device locale cannot change it (a Turkish locale would turn i into
        // a dotted capital I).
        String spell = PingYinUtil.converterToFirstSpell(name);
        String first = TextUtils.isEmpty(spell) ? "#" : spell.substring(0, 1).toUpperCase(Locale.ENGLISH);
        // Digits, symbols and anything else outside A to Z fall into "#", e.g. a spelling starting
        // with 3 gives "#".
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        // Computes the same catalog directly; no per-thread caching happens here.
        return getCatalog(position);
    }

    @Override
    public void setSideBar(NewContactsSideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder in its tag and skips the findViewById calls; the
        // header, name, phone line and radio are set again below either way.
        if (convertView == null) {
            // Inflated with a null parent, so the list's layout params are not applied to the row
            // root.
            convertView = LayoutInflater.from(context).inflate(R.layout.messages_compose_all_item, null);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.compose_all_item_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.compose_all_item_name);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.compose_all_item_phone_number);
            holder.radioBtn = (RadioButton) convertView.findViewById(R.id.compose_sms_item_radio);
            holder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConferenceCallContactModel model = list.get(position);
        ContactListItemModel contact = model.getContactModel();
        // A section header on the first row of each letter.
        String catalog = getCatalog(position);
        // Compares with the previous row's letter: for letters A, A, B, rows 0 and 2 show a header
        // and row 1 hides it.
        if (position == 0 || !catalog.equals(getCatalog(position - 1))) {
            holder.itemCatelog.setText(catalog);
            holder.itemCatelog.setVisibility(View.VISIBLE);
        } else {
            holder.itemCatelog.setVisibility(View.GONE);
        }
        holder.tvName.setText(getDisplayName(model));
        // Only type 2 rows that have a contact show the second line with the contact number.
        if (model.getType() == 2 && contact != null) {
            holder.tvPhoneNumber.setText(contact.getContactNum());
            holder.tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhoneNumber.setVisibility(View.GONE);
        }
        // The head image is loaded only when the model has a contact.
        if (contact != null) {
            HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), contact.getSocialID(),
                    contact.getPhotoUrl(), holder.ivPhoto);
        }
        // Reflects membership in the selected list at bind time, so the view must be redrawn after
        // the selection changes.
        holder.radioBtn.setChecked(isSelected(model));
        return convertView;
    }

    /**
     * Holds a row's views so a recycled row skips the lookups; itemCatelog is the section header
     * text.
     */
    public static class ViewHolder {
        public ImageView ivPhoto;
        public TextView tvName;
        public TextView tvPhoneNumber;
        public RadioButton radioBtn;
        public TextView itemCatelog;
    }
}
