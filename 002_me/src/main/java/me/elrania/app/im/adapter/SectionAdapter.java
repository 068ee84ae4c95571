package me.elrania.app.im.adapter;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A contact list whose rows are grouped by catalog letter (for the side index bar) and can be
 * picked: each row has a data id (the picker key) and a display name.
 */
public abstract class SectionAdapter extends BaseAdapter implements SectionCatelogInterface, SectionIndexer {

    public abstract String getItemDataId(int position);

    public abstract String getShowName(int position);

    public abstract boolean isContactSelected(int position);

    public abstract int getSelectedCount();

    /**
     * The side bar gives letters, not section objects.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        String catalog = getCatalog(position);
        return catalog == null || catalog.isEmpty() ? 0 : catalog.charAt(0);
    }
}
