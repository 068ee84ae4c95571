package me.elrania.app.im.manager;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.entity.InviteContactListItemModel;

/**
 * The contacts that can be invited by SMS (those with a phone number) and by email (those with an
 * address), as DBContactManager.initInviteSMSList / initInviteEmailList built them from the phone
 * book. An invite screen clears a list before it opens, and an empty list is built again.
 */
public class ContactInviteMgr {
    private static final ContactInviteMgr INSTANCE = new ContactInviteMgr();

    private final ArrayList<InviteContactListItemModel> mInviteSMSList = new ArrayList<>();
    private final ArrayList<InviteContactListItemModel> mInviteEmailList = new ArrayList<>();

    public static ContactInviteMgr getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<InviteContactListItemModel> getInviteSMSList() {
        return mInviteSMSList;
    }

    public synchronized void setInviteSMSList(List<InviteContactListItemModel> list) {
        mInviteSMSList.clear();
        if (list != null) {
            mInviteSMSList.addAll(list);
        }
    }

    public synchronized void clearForInitInviteSMS() {
        mInviteSMSList.clear();
    }

    public synchronized ArrayList<InviteContactListItemModel> getInviteEmailList() {
        return mInviteEmailList;
    }

    public synchronized void setInviteEmailList(List<InviteContactListItemModel> list) {
        mInviteEmailList.clear();
        if (list != null) {
            mInviteEmailList.addAll(list);
        }
    }

    public synchronized void clearForInitInviteEmail() {
        mInviteEmailList.clear();
    }
}
