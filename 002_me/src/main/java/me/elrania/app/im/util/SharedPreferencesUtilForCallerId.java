/*
 * Stores an encrypted caller-id string for each contact, along with a count of how often the
 * caller-id dialog was shown for that contact, in one SharedPreferences file. Both entries are
 * keyed by contact id: the number under the bare id, and the count under the id followed by
 * "callerid_dialog_show_count". clearCallerIdRecord turns a phone number into contact ids by way
 * of its MD5 and ContactDataMgr, then removes those entries.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;

import java.util.ArrayList;

import me.elrania.app.im.manager.ContactDataMgr;

public class SharedPreferencesUtilForCallerId {
    public static final String SHAREPREFERENCE_NAME_CALLERID = "local_info_callerid";

    private static final String CALLERID_DIALOG_SHOW_COUNT="callerid_dialog_show_count";

    private static final SharedPreferences localInfo = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME_CALLERID);
    private static final SharedPreferences.Editor edit = localInfo.edit();


    public static void ToDeactive(){
        edit.clear().commit();
    }

    /**
     * Encrypts with DtUtil before storing, and getCallerIdFromContact decrypts on read, so values
     * under these keys must be written only through methods of this class.
     */
    public static void saveCallerIdToContact(String contactId, String value) {
        String temp = DtUtil.encryptText(value);
        edit.putString(contactId, temp).commit();
    }

    /**
     * For a contact with no entry, the empty-string default is handed to decryptText.
     */
    public static String getCallerIdFromContact(String contactId) {
        return DtUtil.decryptText(localInfo.getString(String.valueOf(contactId), ""));
    }


    /**
     * 保存号码的展示次数
     * @param ids 同一个号码匹配到的联系人ID
     * @param phoneNo 要展示的号码
     */
    public static void saveCallerIdDialogShowCount(ArrayList<Integer> ids, String phoneNo) {
        String temp = DtUtil.encryptText(phoneNo);

        for(int id : ids) {
            // Reads from localInfo see only committed values, not the puts made earlier in this
            // loop. So an id listed twice is counted once: a stored count of 1 becomes 2, not 3.
            int showTimes = localInfo.getInt(id + CALLERID_DIALOG_SHOW_COUNT, 0);
            edit.putString(String.valueOf(id), temp);
            edit.putInt(id+CALLERID_DIALOG_SHOW_COUNT, showTimes + 1);
        }

        // All ids go out in one commit, which SharedPreferences applies atomically for the whole
        // batch.
        edit.commit();
    }

    /**
     * 根据号码的md5值找到对应的联系人id列表，移除其展示记录
     * @param phoneNo 带国家码的号码；按完整号码找不到时，去掉国家码后再查找
     * @param forceRemove 如果为true，直接强制移除展示记录，否则仅在次数为1时移除号码
     */
    public static void clearCallerIdRecord(String phoneNo, boolean forceRemove) {
        if(org.apache.commons.lang.StringUtils.isEmpty(phoneNo)){
            return;
        }
        ArrayList<Integer> ids = ContactDataMgr.getInstance().getContactIdListByMd5WithoutSync(DtUtil.md5HexDigest(phoneNo));
        // When the full number matches no contact, the lookup is retried with the country code cut
        // from the front; a 2-character code drops the first 2 characters.
        if(ids == null || ids.size() == 0) {
            String phoneNumberWithoutCountry = phoneNo.substring(DtUtil.getCountryCodeByPhoneNumber(phoneNo).length());
            ids = ContactDataMgr.getInstance().getContactIdListByMd5WithoutSync(DtUtil.md5HexDigest(phoneNumberWithoutCountry));
        }
        if(ids != null && ids.size() > 0) {
            removeCallerIdDialogShowCount(ids, forceRemove);
        }
    }

    /**
     * 移除联系人的展示记录
     * @param ids 同一个号码匹配到的联系人ID
     * @param forceRemove 如果为true，直接强制移除号码和展示次数，否则仅在次数为1时移除号码
     */
    private static void removeCallerIdDialogShowCount(ArrayList<Integer> ids, boolean forceRemove) {
        for(int id : ids) {
            int showTimes = localInfo.getInt(id + CALLERID_DIALOG_SHOW_COUNT, 0);
            // Forced removal deletes both the number and its count.
            if(forceRemove) {
                edit.remove(String.valueOf(id));
                edit.remove(id+CALLERID_DIALOG_SHOW_COUNT);
                continue;
            }

            // Without force, the number is removed only when the count is exactly 1, and the count
            // key stays as it is. A count of 2 or more keeps both entries.
            if(showTimes == 1) {
                edit.remove(String.valueOf(id));
            }
        }

        edit.commit();
    }

}
