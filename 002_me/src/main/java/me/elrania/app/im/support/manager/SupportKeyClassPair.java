/*
 * Maps each top-level JSON name in the stored support file to the record class its array elements
 * are parsed into. Reading uses the map forward, name to class. Writing uses getSupportKeyByClass
 * backward, class to name. A class with no entry here is neither loaded nor saved.
 */
package me.elrania.app.im.support.manager;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.support.CallSupport;
import me.elrania.app.im.support.CheckinSupport;
import me.elrania.app.im.support.GameSupport;
import me.elrania.app.im.support.InviteeSupport;
import me.elrania.app.im.support.InviterSupport;
import me.elrania.app.im.support.MessageSupport;
import me.elrania.app.im.support.PortOutSupport;
import me.elrania.app.im.support.PrivatePhoneSupport;
import me.elrania.app.im.support.PurchaseCreditsSupport;
import me.elrania.app.im.support.ReceiveAutoAddFriendRSupport;
import me.elrania.app.im.support.ShareSupport;

/**
 * Json Support 键值对 key是json数据的name，value是support具体类
 */
class SupportKeyClassPair {

    /**
     * The anonymous HashMap subclass fills the map once, when this class is initialised. The keys
     * must match the stored JSON names exactly, including their mixed case. Each class appears
     * under only one key, so the reverse lookup has a single answer.
     */
    static final Map<String, Class> SUPPORT_KEY_CLASS_MAP = new HashMap<String, Class>()
    {
        {
            put("PurchaseCredits", PurchaseCreditsSupport.class);
            put("PortOut", PortOutSupport.class);
            put("share", ShareSupport.class);
            put("invitee", InviteeSupport.class);
            put("inviter", InviterSupport.class);
            put("receiveAutoAddFriend", ReceiveAutoAddFriendRSupport.class);
            put("Checkin", CheckinSupport.class);
            put("DTPrivatePhoneNumber", PrivatePhoneSupport.class);
            put("Lottery", GameSupport.class);
            put("call", CallSupport.class);
            put("message", MessageSupport.class);
        }
    };

    /**
     * Scans every entry and compares classes by identity, so only the exact class matches, not a
     * subclass. It returns null when no entry holds the class. For example, CallSupport.class
     * yields "call", and the caller then skips that list.
     */
    public static String getSupportKeyByClass(Class supportClass){
        String key = null;
        for(String supportKey : SUPPORT_KEY_CLASS_MAP.keySet()){
            Class curClass = SUPPORT_KEY_CLASS_MAP.get(supportKey);
            if(curClass == supportClass){
                key = supportKey;
                break;
            }
        }
        return key;
    }
}
