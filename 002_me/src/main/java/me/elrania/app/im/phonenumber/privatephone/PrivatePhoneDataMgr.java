/*
 * Keeps the user's owned private phone numbers in memory as two lists: numbers that
 * PrivatePhoneNumberManager accepts as supported (listData) and the rest (unsupportedListData). It
 * also keeps a number-to-displayName map. Data arrives from the database through
 * loadListDataFromDB, or from the server through checkListForInsertDB and
 * checkUnsupportedPrivatePhone. Those two compare server items with local ones, mark vanished
 * numbers expired and write the differences through DBPrivatePhoneUtil. The getters filter
 * listData by isExpire, suspendFlag, payType and portStatus, and some of them sort and name items.
 * Coupon and free-number values are held here too and persisted through SharedPreferencesUtil.
 */
package me.elrania.app.im.phonenumber.privatephone;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.comparator.SortByPrimaryOfPrivatePhone;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.sms.SMSManager;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForSensitiveSms;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

public class PrivatePhoneDataMgr {
    /**
     * Value stored per phone number in the sensitive-SMS preferences once receiveSensitiveSms has
     * been triggered for it. Because of it, checkListForInsertDB triggers that call at most once
     * per number.
     */
    private static final int HAVE_HANDLE_STATE = 1;
    private String tag = "PrivatePhoneDataMgr";

    /**
     * Supported numbers only when filled through addServerListOrDBListToLocalList. setListData
     * copies its input without that filter.
     */
    private ArrayList<PrivatePhoneItemOfMine> listData = new ArrayList<PrivatePhoneItemOfMine>();
    /**
     * Numbers that isSupportedPirvatePhone rejects. getAllSortedPrivatePhoneList merges them with
     * listData.
     */
    private ArrayList<PrivatePhoneItemOfMine> unsupportedListData = new ArrayList<PrivatePhoneItemOfMine>();

    /**
     * Filled only by listDta2displayMap, which only puts entries. Entries stay after their number
     * leaves listData or after clearForList.
     */
    private HashMap<String, String> phone2displayMap = new HashMap<String, String>();

    private String coupon;
    /**
     * Only written out by saveToSharedPreferences; no getter reads it back.
     */
    private double couponExpireTime = 0;
    private int freeChance; //免费机会
    /**
     * The getter ignores this field and reads the saved preference instead, so only
     * setFreeNumberTimes keeps the two in step.
     */
    private int freeNumberTimes; //免费号码的标志

    private static volatile PrivatePhoneDataMgr instance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance. The lock is taken only until that instance exists.
     */
    public static PrivatePhoneDataMgr getInstance() {
        if (instance == null) {
            synchronized (PrivatePhoneDataMgr.class) {
                if (instance == null) {
                    instance = new PrivatePhoneDataMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Sorts the given list in place and assigns fallback names. An empty or null list is left
     * untouched.
     */
    private void sortAndGivedNameForPrivatePhone(ArrayList<PrivatePhoneItemOfMine> listData) {
        if (null == listData || listData.size() == 0) {
            return;
        }

        // Collections.sort is stable, so this gain-time pass fixes the order of items the next
        // comparator treats as equal. The comparator is Double.compare, so the ordering is
        // ascending gainTime.
        Collections.sort(listData, new Comparator<PrivatePhoneItemOfMine>() {
            @Override
            public int compare(PrivatePhoneItemOfMine privatePhoneItemOfMine, PrivatePhoneItemOfMine t1) {
                return Double.compare(privatePhoneItemOfMine.gainTime, t1.gainTime);
            }
        });

        // Runs second, so its order wins. Ties keep the ascending gain-time order set just before.
        Collections.sort(listData, new SortByPrimaryOfPrivatePhone());

        // Items for which StringUtils.isEmpty(displayName) holds get givenName "<private_phone_mgr_name> N",
        // where N is the 1-based position after sorting, so the third item gets N = 3. Names
        // follow position and can change whenever the list changes.
        for (int i = 0; i < listData.size(); i++) {
            PrivatePhoneItemOfMine myPrivatePhoneItem = listData.get(i);
            if (StringUtils.isEmpty(myPrivatePhoneItem.displayName)) {
                myPrivatePhoneItem.givenName = String.format("%s %d", DTApplication.getInstance().getString(R.string.private_phone_mgr_name), i + 1);
            }
        }
    }

    /**
     * Rebuilds the unsupported list from a database list. A null or empty input returns before
     * clearing, so old unsupported entries survive in that case.
     */
    public void addDBDataToUnsupportedList(ArrayList<PrivatePhoneItemOfMine> list) {
        if (list == null || list.size() == 0)
            return;

        if (unsupportedListData == null) {
            return;
        }
        unsupportedListData.clear();

        for (PrivatePhoneItemOfMine item : list) {
            if (!PrivatePhoneNumberManager.getInstance().isSupportedPirvatePhone(item)) {
                unsupportedListData.add(item);
            }
        }
    }

    /**
     * Merges incoming items into listData, keyed by phone number; null or empty input leaves
     * everything unchanged. Unsupported items are dropped first. Example: local [A, B] and
     * incoming [B', C, X], where X is unsupported, become [A, B', C].
     */
    public void addServerListOrDBListToLocalList(ArrayList<PrivatePhoneItemOfMine> list) {
        if (list == null || list.size() == 0)
            return;

        if (listData == null) {
            return;
        }

        ArrayList<PrivatePhoneItemOfMine> tmpList = new ArrayList<PrivatePhoneItemOfMine>();
        for (PrivatePhoneItemOfMine item : list) {
            // Only supported numbers go into listData. Unsupported ones are handled by
            // addDBDataToUnsupportedList or checkUnsupportedPrivatePhone.
            if (PrivatePhoneNumberManager.getInstance().isSupportedPirvatePhone(item)) {
                tmpList.add(item);
            }
        }

        if (tmpList.size() == 0) {
            return;
        }

        // Each incoming number removes at most the first local item with the same number. If the
        // incoming list holds a number twice, both copies are appended.
        if (listData != null && listData.size() > 0) {
            for (PrivatePhoneItemOfMine tmpNumber : tmpList) {
                for (PrivatePhoneItemOfMine myNumber : listData) {
                    if (!myNumber.getPhoneNumber().equals(tmpNumber.getPhoneNumber())) {
                        continue;
                    } else {
                        // The break right after removing keeps the for-each iterator from
                        // advancing over a changed list. Without it, the loop would throw
                        // ConcurrentModificationException.
                        listData.remove(listData.indexOf(myNumber));
                        break;
                    }
                }
            }
        }

        if (tmpList.size() != 0) {
            listData.addAll(tmpList);
            // Refreshes the display map after the merge so findDisplayInMap sees names carried by
            // the new items.
            listDta2displayMap();
        }
    }

    /**
     * Reconciles a fresh server list with listData and the database. A local number absent from
     * the server list is treated as gone. A null serverLists therefore marks every local number
     * that way.
     */
    public void checkListForInsertDB(ArrayList<PrivatePhoneItemOfMine> serverLists) {
        if (serverLists == null) {
            TZLog.i(tag, "checkListForInsertDB, serverLists is null.");
        } else {
            TZLog.i(tag, "checkListForInsertDB, serverLists size:" + serverLists.size());
        }

        if (listData != null && listData.size() > 0) { //检查本地列表数据，判断是否有过期数据
            TZLog.i(tag, "checkListForInsertDB, localLists size:" + listData.size());
            ArrayList<PrivatePhoneItemOfMine> expiredPrivatePhoneList = new ArrayList<PrivatePhoneItemOfMine>();
            for (PrivatePhoneItemOfMine myItem : listData) {
                PrivatePhoneItemOfMine tmpItem = checkServerListForIsHasLocalItem(serverLists, myItem.getPhoneNumber());
                if (tmpItem == null) {
                    TZLog.i(tag, "checkListForInsertDB, local expire number:" + myItem.getPhoneNumber());
                    // A payType 7 item with portStatus 0 or 2 is skipped when it disappears from
                    // the server list, so no expired row is written for it.
                    if (myItem.getPayType() == 7
                            && (myItem.getPortStatus() == 0 || myItem.getPortStatus() == 2)) {
                        //do nothing for portin not completed yet
                        //转入不插入本地DB
                    } else {
                        if (myItem.getPayType() == 7) {
                            // Before being stored as expired, payType 7 is rewritten to 2. The
                            // change is made on the in-memory item, so listData sees it too.
                            myItem.payType = 2;
                        }
                        myItem.isExpire = 1;
                        myItem.primaryFlag = false;
                        expiredPrivatePhoneList.add(myItem);
                    }
                    // Called for every missing number, including the skipped payType 7 cases.
                    SMSManager.getInstance().notifyPgsPhoneNumberDeleted();
                } else {
                    // Taken together, these branches fire whenever the server item has extra
                    // charge and the bind state is BINDED, whatever the local flag says. The
                    // preference check limits it to once per number.
                    if (myItem.isExtraCharge() == false && tmpItem.isExtraCharge()) {
                        if (DtAppInfo.getInstance().getBindState() == BindType.BINDED) {
                            if (SharedPreferencesUtilForSensitiveSms.getHandleSensitiveSmsState(tmpItem.getPhoneNumber()) != HAVE_HANDLE_STATE) {
                                BlockInboundSMSManager.getInstance().receiveSensitiveSms(tmpItem.getPhoneNumber());
                                SharedPreferencesUtilForSensitiveSms.saveHandleSensitiveSmsState(HAVE_HANDLE_STATE, tmpItem.getPhoneNumber());
                            }
                        }
                    } else if (tmpItem.isExtraCharge() && DtAppInfo.getInstance().getBindState() == BindType.BINDED) {
                        if (SharedPreferencesUtilForSensitiveSms.getHandleSensitiveSmsState(tmpItem.getPhoneNumber()) != HAVE_HANDLE_STATE) {
                            BlockInboundSMSManager.getInstance().receiveSensitiveSms(tmpItem.getPhoneNumber());
                            SharedPreferencesUtilForSensitiveSms.saveHandleSensitiveSmsState(HAVE_HANDLE_STATE, tmpItem.getPhoneNumber());
                        }
                    }

                    // Suspension is copied only for payType 7 server items. The local item is
                    // queued with the expired ones so its new flags reach the database.
                    if (tmpItem.getPayType() == 7 && tmpItem.isSuspendFlag()) {
                        myItem.suspendFlag = true;
                        myItem.primaryFlag = false;
                        expiredPrivatePhoneList.add(myItem);
                    }
                }
            }
            // Order matters here. The server rows are written first, then listData is merged. The
            // expired and suspended local items are written last, and they stay in listData as
            // mutated objects because the merge only replaces numbers present on the server.
            DBPrivatePhoneUtil.InsertDBPrivatePhoneData(serverLists);
            addServerListOrDBListToLocalList(serverLists);
            DBPrivatePhoneUtil.InsertDBPrivatePhoneData(expiredPrivatePhoneList);
        } else { //本地列表数据为空
            TZLog.i(tag, "checkListForInsertDB...localLists.size=0");
            // With an empty local list, the server list replaces listData as is. No expiry,
            // suspension or sensitive-SMS checks run, and no support filtering is applied.
            setListData(serverLists);
            DBPrivatePhoneUtil.InsertDBPrivatePhoneData(serverLists);
        }
    }

    /**
     * Linear search by exact string equality that returns the first match. It returns null for a
     * null list or when nothing matches.
     */
    public PrivatePhoneItemOfMine checkServerListForIsHasLocalItem(ArrayList<PrivatePhoneItemOfMine> serverLists, String phoneNumber) {
        if (serverLists == null) {
            return null;
        }
        for (PrivatePhoneItemOfMine item : serverLists) {
            if (item.getPhoneNumber().equals(phoneNumber)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Syncs unsupported numbers with the server. A null server list does nothing.
     */
    public void checkUnsupportedPrivatePhone(ArrayList<PrivatePhoneItemOfMine> serverUnsupportedListData, ArrayList<PrivatePhoneItemOfMine> serverlistData) {
        if (serverUnsupportedListData == null) {
            return;
        }

        if (serverUnsupportedListData.size() == 0) {
            if (unsupportedListData.size() != 0) {
                for (PrivatePhoneItemOfMine item : unsupportedListData) {
                    // An empty server unsupported list deletes each local unsupported row except
                    // numbers now present in the supported server list, so a number that became
                    // supported keeps its row.
                    if (checkServerListForIsHasLocalItem(serverlistData, item.getPhoneNumber()) == null) {
                        DBPrivatePhoneUtil.DeleteDBPrivatePhoneData(item.getPhoneNumber());
                    }
                }
                unsupportedListData.clear();
            }
        } else {
            ArrayList<PrivatePhoneItemOfMine> needInsertList = new ArrayList<PrivatePhoneItemOfMine>(); //需插入的列表数据
            ArrayList<PrivatePhoneItemOfMine> needDeleteList = new ArrayList<PrivatePhoneItemOfMine>(); //需删除的列表数据

            // Server items not held locally are inserted. Local items not on the server are
            // deleted. Example: local {A, B} and server {B, C} delete A, insert C and leave memory
            // as [B, C]. B's row is not rewritten.
            for (PrivatePhoneItemOfMine serverItem : serverUnsupportedListData) { //服务端的数据是最新的，在服务器端不存在的数据，表示服务器数据已经删除。
                PrivatePhoneItemOfMine item = checkServerListForIsHasLocalItem(unsupportedListData, serverItem.getPhoneNumber());
                if (null == item) {
                    needInsertList.add(serverItem);
                }
            }

            //对于本地的不支持的号码列表，判断在服务器列表是否存在，如果不存在，则需删除。否则不需要操作
            for (PrivatePhoneItemOfMine item : unsupportedListData) {
                PrivatePhoneItemOfMine serverItem = checkServerListForIsHasLocalItem(serverUnsupportedListData, item.getPhoneNumber());
                if (null == serverItem) {
                    needDeleteList.add(item);
                }
            }

            unsupportedListData.clear();
            unsupportedListData.addAll(serverUnsupportedListData);

            DBPrivatePhoneUtil.deleteDBPrivatePhoneData(needDeleteList);
            DBPrivatePhoneUtil.InsertDBPrivatePhoneData(needInsertList);
        }
    }

    /**
     * Empties only listData. The unsupported list and the display map are untouched.
     */
    public void clearForList() {
        if (listData == null) {
            listData = new ArrayList<PrivatePhoneItemOfMine>();
        } else {
            listData.clear();
        }
    }

    /**
     * Returns the stored name wrapped in parentheses, or an empty string when the number has no
     * entry.
     */
    public String findDisplayInMap(String number) {
        if (phone2displayMap.containsKey(number)) {
            return "(" + phone2displayMap.get(number) + ")";
        }

        return "";
    }

    /**
     * Returns a new list holding the same item objects as both internal lists. The givenName
     * values set while sorting therefore land on the shared items, and they are numbered across
     * supported and unsupported numbers together.
     */
    public ArrayList<PrivatePhoneItemOfMine> getAllSortedPrivatePhoneList() {
        ArrayList<PrivatePhoneItemOfMine> tmpList = new ArrayList<PrivatePhoneItemOfMine>();
        if (listData != null && listData.size() > 0) {
            tmpList.addAll(listData);
        }

        if (unsupportedListData != null && unsupportedListData.size() > 0) { //包括不支持的号码列表
            tmpList.addAll(unsupportedListData);
        }

        sortAndGivedNameForPrivatePhone(tmpList);
        return tmpList;
    }

    public ArrayList<PrivatePhoneItemOfMine> getAllSubscribingPhoneList() {
        ArrayList<PrivatePhoneItemOfMine> tmpList = new ArrayList<PrivatePhoneItemOfMine>();

        // Builds the full sorted list, so it also renames items as a side effect.
        ArrayList<PrivatePhoneItemOfMine> allPhoneList = getAllSortedPrivatePhoneList();
        for (PrivatePhoneItemOfMine item : allPhoneList) {
            if (PrivatePhoneNumberManager.getInstance().isSubscribingNumber(item)) {
                tmpList.add(item);
            }
        }
        return tmpList;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getFreeChance() {
        return freeChance;
    }

    public int getFreeNumberTimes() {
        return SharedPreferencesUtil.getSaveFreeNumberTimes();
    }

    /**
     * Returns the live list, not a copy; changes made by callers change the manager's state.
     */
    public ArrayList<PrivatePhoneItemOfMine> getListData() {
        return listData;
    }

    public int getListSize() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Keeps items that are neither expired nor suspended. A payType 7 item also needs portStatus
     * 1.
     */
    public ArrayList<PrivatePhoneItemOfMine> getNotExpiredNoSuspendPrivatePhoneItemList() {
        ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();

        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getIsExpire() == 0 && !item.isSuspendFlag()) {
                if (item.getPayType() == 7) { //转入的只显示正常的
                    if (item.getPortStatus() == 1) {
                        list.add(item);
                    }
                } else {
                    list.add(item);
                }
            }
        }

        if (list.size() == 0) {
            return list;
        }

        //order by gain time
        Collections.sort(list, new Comparator<PrivatePhoneItemOfMine>() {
            @Override
            public int compare(PrivatePhoneItemOfMine o1, PrivatePhoneItemOfMine o2) {
                // The double difference is cast to int, so two gain times less than 1 apart
                // compare as equal and keep their filtered order.
                return (int) (o1.getGainTime() - o2.getGainTime());
            }
        });

        return list;
    }

    /**
     * Same filter and sort as getNotExpiredNoSuspendPrivatePhoneItemList, but suspended items are
     * kept.
     */
    public ArrayList<PrivatePhoneItemOfMine> getNotExpiredPrivatePhoneItemList() {
        ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();

        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getIsExpire() == 0) {
                if (item.getPayType() == 7) { //转入的只显示正常的
                    if (item.getPortStatus() == 1) {
                        list.add(item);
                    }
                } else {
                    list.add(item);
                }
            }
        }

        if (list.size() == 0) {
            return list;
        }

        //order by gain time
        Collections.sort(list, new Comparator<PrivatePhoneItemOfMine>() {
            @Override
            public int compare(PrivatePhoneItemOfMine o1, PrivatePhoneItemOfMine o2) {
                return (int) (o1.getGainTime() - o2.getGainTime());
            }
        });

        return list;
    }

    /**
     * Numbers only, in listData order with no sorting, filtered like
     * getNotExpiredPrivatePhoneItemList.
     */
    public ArrayList<String> getNotExpiredPrivatePhoneList() {
        ArrayList<String> list = new ArrayList<String>();
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getIsExpire() == 0) {
                if (item.getPayType() == 7) { //转入的只显示正常的
                    if (item.getPortStatus() == 1) {
                        list.add(item.getPhoneNumber());
                    }
                } else {
                    list.add(item.getPhoneNumber());
                }
            }
        }
        return list;
    }

    /**
     * Returns the first item in current list order with primaryFlag set, or null. That order can
     * change after getSortedPrivatePhoneList or updateItemFromList.
     */
    public PrivatePhoneItemOfMine getPrimaryPrivatePhone() {
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.primaryFlag) {
                return item;
            }
        }

        return null;
    }

    /**
     * Logs every stored number while searching. Returns null for a null or empty argument or when
     * no item matches.
     */
    public PrivatePhoneItemOfMine getPrivatePhoneItemForPhoneNum(String phoneNum) {
        TZLog.i(tag, "getPrivatePhoneItemForPhoneNum, phone number:" + phoneNum);
        if (phoneNum == null || phoneNum.isEmpty()) {
            return null;
        }

        for (PrivatePhoneItemOfMine item : listData) {
            TZLog.i(tag, "listData phone number:" + item.getPhoneNumber());
            if (phoneNum.equals(item.getPhoneNumber())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Unlike getAllSortedPrivatePhoneList, this sorts listData itself and numbers givenName over
     * supported items only. An item's given name can differ depending on which of the two was
     * called last.
     */
    public ArrayList<PrivatePhoneItemOfMine> getSortedPrivatePhoneList() {
        if (listData != null && listData.size() > 0) {
            sortAndGivedNameForPrivatePhone(listData);
        }
        return listData;
    }

    /**
     * Returns the first item whose number PrivatePhoneNumberBuyMethodModel reports as a new free
     * number and whose payType is 3 or 1, or null.
     */
    public PrivatePhoneItemOfMine getUSNewFreeNumber() {
        for (PrivatePhoneItemOfMine freeNumber : listData) {
            if (freeNumber != null) {
                //新免费中美双开类型为 type为3的付费号码
                //美东中东号码，type=1的也是免费号码
                if (PrivatePhoneNumberBuyMethodModel.INSTANCE.isNewFreeNumber(freeNumber.phoneNumber) && (freeNumber.getPayType() == 3 || freeNumber.getPayType() == 1)) {
                    return freeNumber;
                }
            }
        }
        return null;
    }

    public ArrayList<PrivatePhoneItemOfMine> getUnsupportedListData() {
        return unsupportedListData;
    }

    /**
     * Same filter as getNotExpiredNoSuspendPrivatePhoneItemList, but keeps listData order instead
     * of sorting.
     */
    public ArrayList<PrivatePhoneItemOfMine> getValidPrivatePhoneItemList() {

        ArrayList<PrivatePhoneItemOfMine> list = new ArrayList<PrivatePhoneItemOfMine>();
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getIsExpire() == 0 && !item.isSuspendFlag()) {
                if (item.getPayType() == 7) { //转入的只显示正常的
                    if (item.getPortStatus() == 1) {
                        list.add(item);
                    }
                } else {
                    list.add(item);
                }
            }
        }

        return list;
    }

    public ArrayList<String> getValidPrivatePhoneList() {

        ArrayList<String> list = new ArrayList<String>();
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getIsExpire() == 0 && !item.isSuspendFlag()) {
                if (item.getPayType() == 7) { //转入的只显示正常的
                    if (item.getPortStatus() == 1) {
                        list.add(item.getPhoneNumber());
                    }
                } else {
                    list.add(item.getPhoneNumber());
                }
            }
        }

        return list;
    }

    /**
     * Checks isExpire only. A suspended number or a pending payType 7 number still counts, unlike
     * in the getValid lists.
     */
    public boolean hasValidPrivatePhoneNumber() {
        if (listData == null) {
            return false;
        }
        for (PrivatePhoneItemOfMine item : listData) {
            TZLog.d(tag, "number=" + item.getPhoneNumber() + " isExpire=" + item.getIsExpire());
            if (item.getIsExpire() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds or overwrites entries for items with a non-empty displayName. An item whose name became
     * empty keeps its old entry.
     */
    public void listDta2displayMap() {
        for (PrivatePhoneItemOfMine item : listData) {
            if (!TextUtils.isEmpty(item.displayName)) {
                phone2displayMap.put(item.getPhoneNumber(), item.displayName);
            }
        }
    }


    /**
     * Reads the database on the calling thread, then applies the results on the main thread. The
     * broadcast is sent even when both reads return null.
     */
    public void loadListDataFromDB() {
        final ArrayList<PrivatePhoneItemOfMine> dbList = DBPrivatePhoneUtil.GetMyPrivatePhoneListFromDB();
        final Map dbGreetingMap = DBPrivatePhoneUtil.GetGreetingMapFromDB();
        DTApplication.getInstance().executeInMainthread(new Runnable() {
            @Override
            public void run() {
                clearForList();
                if (null != dbList) {
                    // listData was just cleared, so this only appends the supported database
                    // items. The next call then rebuilds the unsupported list from the same input.
                    addServerListOrDBListToLocalList(dbList); //添加到本地列表
                    addDBDataToUnsupportedList(dbList); //添加到不支持列表
                    dbList.clear();
                }

                if (null != dbGreetingMap) {
                    VoicemailMgr.getInstance().addAllToMap(dbGreetingMap);
                    dbGreetingMap.clear();
                }
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.UPLOAD_PRIVATE_PHONE_LIST_OK));
            }
        });
    }


    /**
     * Removes only the first item with the given number. The break after removal keeps the
     * iterator from throwing.
     */
    public void removeItemFromList(String phoneNumber) {
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getPhoneNumber().equals(phoneNumber)) {
                listData.remove(item);
                break;
            }
        }
    }

    public void savePrivatePhoneFreeChance() {
        SharedPreferencesUtil.savePrivatePhoneFreeChance(freeChance);
    }

    /**
     * 保存案分享码信息
     */
    public void saveToSharedPreferences() {
        SharedPreferencesUtil.savePrivatePhoneInfo(coupon, couponExpireTime);
    }

    /**
     * Held in memory only until saveToSharedPreferences is called.
     */
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponExpireTime(double couponExpireTime) {
        this.couponExpireTime = couponExpireTime;
    }

    /**
     * Held in memory only until savePrivatePhoneFreeChance is called.
     */
    public void setFreeChance(int freeChance) {
        this.freeChance = freeChance;
    }

    /**
     * Updates both the field and the saved preference that getFreeNumberTimes reads.
     */
    public void setFreeNumberTimes(int freeNumberTimes) {
        this.freeNumberTimes = freeNumberTimes;
        SharedPreferencesUtil.setSaveFreeNumberTimes(this.freeNumberTimes);
    }

    /**
     * Replaces the contents of the internal list rather than keeping the caller's list. A null
     * argument leaves listData empty.
     */
    public void setListData(ArrayList<PrivatePhoneItemOfMine> listData) {
        clearForList();
        if (listData != null) {
            this.listData.addAll(listData);
            listDta2displayMap();
        }
    }

    /**
     * Moves the caller id away from phoneNum. The first non-empty stored number that differs from
     * it becomes the caller id, whatever its expiry or suspension.
     */
    public void setNextCallerid(String phoneNum) {
        if (null == phoneNum || phoneNum.isEmpty()) {
            return;
        }
        for (PrivatePhoneItemOfMine item : listData) {
            String phoneOfItem = item.getPhoneNumber();
            if (phoneOfItem == null || phoneOfItem.isEmpty()) {
                continue;
            }
            if (!phoneNum.equals(phoneOfItem)) {

                DtAppInfo.getInstance().setCalleridPhoneNumber(phoneOfItem);
                SharedPreferencesUtil.SaveCalleridPhoneNumber();
                break;
            }
        }

        // Reached with the caller id still equal to phoneNum only when no other stored number was
        // found. The main number is then tried first, then the second number. If both are empty,
        // the caller id stays unchanged.
        if (phoneNum.equals(DtAppInfo.getInstance().getCalleridPhoneNumber())) {
            String mainPhoneNum = DtAppInfo.getInstance().getMainWholePhoneNum();
            if (mainPhoneNum != null && !mainPhoneNum.isEmpty()) {
                DtAppInfo.getInstance().setCalleridPhoneNumber(mainPhoneNum);
                SharedPreferencesUtil.SaveCalleridPhoneNumber();
                return;
            }
            mainPhoneNum = DtAppInfo.getInstance().getSecondWholePhoneNum();
            if (mainPhoneNum != null && !mainPhoneNum.isEmpty()) {
                DtAppInfo.getInstance().setCalleridPhoneNumber(mainPhoneNum);
                SharedPreferencesUtil.SaveCalleridPhoneNumber();
                return;
            }
        }
    }

    /**
     * Replaces the first item with the same number by the given object and appends it at the end,
     * so its list position changes. With no match, nothing is added.
     */
    public void updateItemFromList(PrivatePhoneItemOfMine privatePhoneItemOfMine) {
        if (privatePhoneItemOfMine == null) {
            return;
        }
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getPhoneNumber().equals(privatePhoneItemOfMine.getPhoneNumber())) {
                listData.remove(item);
                listData.add(privatePhoneItemOfMine);
                break;
            }
        }
    }

    /**
     * Changes the flag on the in-memory item only, and only on the first match. Nothing here
     * writes it to the database.
     */
    public void updateItemFromListAutoSuspend(String phoneNumber, boolean mBAutoSuspend) {
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getPhoneNumber().equals(phoneNumber)) {
                TZLog.i(tag, "updateItemFromListAutoSuspend...PhoneNumber = " + item.getPhoneNumber());
                item.mBAutoSuspend = mBAutoSuspend;
                break;
            }
        }
    }

    /**
     * Changes the in-memory suspendFlag on the first match only. The getValid lists pick the
     * change up on their next call.
     */
    public void updateItemFromListSuspendFlag(String phoneNumber, boolean suspendFlag) {
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getPhoneNumber().equals(phoneNumber)) {
                TZLog.i(tag, "updateItemFromListSuspendFlag...PhoneNumber = " + item.getPhoneNumber());
                item.suspendFlag = suspendFlag;
                break;
            }
        }
    }

    /**
     * Overwrites the payment and timing fields of the first match and resets isExpire to 0, so the
     * number counts as valid again. No match is a no-op.
     */
    public void updateItemFromList(String phoneNumber, int payType, double gainTime, double payTime, double expireTime, int isProvisioned) {
        for (PrivatePhoneItemOfMine item : listData) {
            if (item.getPhoneNumber().equals(phoneNumber)) {
                TZLog.i(tag, "updateItemFromList...PhoneNumber = " + item.getPhoneNumber());
                item.payType = payType;
                item.gainTime = gainTime;
                item.payTime = payTime;
                item.expireTime = expireTime;
                item.provision = isProvisioned;
                item.isExpire = 0;
                break;
            }
        }
    }
}
