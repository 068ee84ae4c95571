/*
 * List-view helpers. One sizes a ListView to the full height of its rows. The three getCatalog
 * overloads pick the index letter, A to Z or "#", under which a name or contact is grouped. The
 * model overloads use the stored pinyin first and fall back to the String overload on the
 * contact's name.
 */
package me.elrania.app.im.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.Locale;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.InviteContactListItemModel;

public class ToolsForListView {

	/**
	 * 将listView的高度设为所有子项高度与分隔线高度之和
	 */
	public static void SetListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview对应的adapter
		Adapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// 0 is MeasureSpec.UNSPECIFIED for both axes, so each freshly built row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 40 px with a 1 px divider give 120 + 2 = 122,
		// and an empty adapter gives 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	public static String getCatalog(String str) {
        String headChar = "";
        String pinyin = null;
        if (str == null || "".equals(str)) {
            headChar = "#";
            return headChar;
        }
        // Locale.US keeps upper-casing independent of the device locale; a first character outside
        // A to Z, such as a digit, maps to "#".
        pinyin = PingYinUtil.converterToFirstSpell(str).substring(0, 1).toUpperCase(Locale.US);
        if (pinyin.matches("[A-Z]")) {
            headChar = pinyin;
        } else {
            headChar = "#";
        }
        return headChar;
    }
	
	public static String getCatalog(ContactListItemModel item) {
        String headChar = "";
        String pinyin = null;
        String name = null;
        pinyin = item.getPingyinName();
        // An empty pinyin, or one whose first letter is not A to Z, falls through to the contact
        // name; a null name yields "#".
        if (pinyin == null || "".equals(pinyin)) {
            headChar = "#";
        } else {
            headChar = pinyin.substring(0, 1).toUpperCase(Locale.US);
            if (headChar.matches("[A-Z]")) {
                return headChar;
            }
        }
        name = item.getContactNameForUI();
        if (name != null) {
            return getCatalog(name);
        }
        headChar = "#";
        return headChar;
    }
	
	public static String getCatalog(InviteContactListItemModel item) {
        String headChar = "";
        String pinyin = null;
        String name = null;
        pinyin = item.getPinyin();
        if (pinyin == null || "".equals(pinyin)) {
            headChar = "#";
        } else {
            headChar = pinyin.substring(0, 1).toUpperCase(Locale.US);
            if (headChar.matches("[A-Z]")) {
                return headChar;
            }
        }
        name = item.getContactName();
        if (name != null) {
            return getCatalog(name);
        }
        headChar = "#";
        return headChar;
    }

}
