package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.elrania.app.im.entity.ContactListItemModel;

/**
 * The phone book contacts of the contacts tab (and its search results), like the app users'
 * list, with an optional header view as the first row. With a header, every contact sits one row
 * lower, while getPositionForSection still answers in contact positions.
 */
public class ContactPhoneBookAdapter extends ContactElraniaAdapter {
    private View mHeader;

    public ContactPhoneBookAdapter(Activity context, ArrayList<ContactListItemModel> contacts) {
        super(context, contacts);
    }

    public void setHeader(View header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    public View getHeader() {
        return mHeader;
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        return super.getCount() + headerCount();
    }

    @Override
    public Object getItem(int position) {
        if (position < headerCount()) {
            return null;
        }
        return super.getItem(position - headerCount());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= headerCount();
    }

    @Override
    public String getCatalog(int position) {
        return super.getCatalog(position - headerCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerCount()) {
            return mHeader;
        }
        return super.getView(position - headerCount(), convertView, parent);
    }
}
