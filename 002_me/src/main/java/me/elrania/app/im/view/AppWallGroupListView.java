/*
 * Builds its rows in loadData from ContactDataMgr's groups, wrapping each GroupModel in an
 * AppWallContactsModel of contactType 0. A wrapper starts selected when the imported list holds a
 * type-0 entry with the same group id. Call setImprotSelectedList before loadData, because the
 * marks are read from importSelectList only while loading.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.AppWallGroupAdapter;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.ContactDataMgr;

/**
 * The group page of the app wall picker: one row per group of the user, tapped to select or
 * deselect it. The selection handed in by the contact page keeps its contacts; the groups in it
 * come back selected, and getSelectList returns those contacts with the groups selected now.
 */
public class AppWallGroupListView extends FrameLayout {

    private final ListView listView;
    private final AppWallGroupAdapter adapter;
    private final ArrayList<AppWallContactsModel> importSelectList = new ArrayList<>();
    /**
     * The adapter gets this list object in the constructor, so the field is final and the list is
     * refilled in place.
     */
    private final ArrayList<AppWallContactsModel> groupList = new ArrayList<>();

    public AppWallGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new AppWallGroupAdapter(context);
        adapter.setGroupList(AppWallGroupAdapter.DATA_TYPE_ORIGIN, groupList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to this ListView, so position is the index into
                // groupList, and the flag is flipped on the same object the adapter draws.
                AppWallContactsModel model = groupList.get(position);
                model.bSelected = !model.bSelected;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setImprotSelectedList(ArrayList<AppWallContactsModel> list) {
        importSelectList.clear();
        if (list != null) {
            importSelectList.addAll(list);
        }
    }

    public void loadData() {
        groupList.clear();
        ArrayList<GroupModel> groups = ContactDataMgr.getInstance().getGroupList();
        if (groups != null) {
            for (GroupModel group : groups) {
                AppWallContactsModel model = new AppWallContactsModel();
                model.contactType = 0;
                model.groupModel = group;
                // The inner loop stops at the first match, so duplicate imported entries for one
                // group change nothing.
                for (AppWallContactsModel selected : importSelectList) {
                    if (selected.contactType == 0 && selected.groupModel != null
                            && selected.groupModel.getGroupId() == group.getGroupId()) {
                        model.bSelected = true;
                        break;
                    }
                }
                groupList.add(model);
            }
        }
        // Setting the adapter again binds the rows to the refilled groupList each time loadData
        // runs.
        listView.setAdapter(adapter);
    }

    public ArrayList<AppWallContactsModel> getSelectList() {
        ArrayList<AppWallContactsModel> result = new ArrayList<>();
        // Imported groups are dropped here because their current state lives in groupList.
        // Example: the import holds contact A and group 5; the user deselects 5 and taps 7; the
        // result is A, then group 7's wrapper.
        for (AppWallContactsModel model : importSelectList) {
            if (model.contactType != 0) {
                result.add(model);
            }
        }
        for (AppWallContactsModel model : groupList) {
            if (model.bSelected) {
                result.add(model);
            }
        }
        return result;
    }
}
