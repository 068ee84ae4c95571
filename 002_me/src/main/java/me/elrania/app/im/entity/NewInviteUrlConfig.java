/*
 * Holds the server config that gives invite-link domains per share channel. Gson fills a top-level
 * enable flag and a shared domain list, then one DomainConfigBean per channel. Each
 * DomainConfigBean holds up to seven DomainByLangBean entries keyed en, cn_s, cn_t, es, fr, pt and
 * tr, and each of those has a domain list and a subDomain list. These classes only hold and return
 * data; choosing a channel, language or domain is left to callers. Any channel or language missing
 * from the JSON comes back null, so callers must check every level.
 */
package me.elrania.app.im.entity;

import java.util.List;

/**
 * How invite links are built per share channel: the shared domains and, for each channel, the
 * domains and sub-domains by app language (en is the base the other languages override).
 */
public class NewInviteUrlConfig {
    /**
     * An int rather than a boolean, and 0 when the key is missing; this class gives its values no
     * meaning.
     */
    private int enable;
    /**
     * Shared domains, kept apart from the per-channel lists; null when absent.
     */
    private List<String> domain;
    private DomainConfigBean copyInviteLink;
    private DomainConfigBean email;
    private DomainConfigBean facebook;
    private DomainConfigBean facebookGroup;
    private DomainConfigBean facebookLite;
    private DomainConfigBean hangouts;
    private DomainConfigBean imo;
    private DomainConfigBean imoBeta;
    private DomainConfigBean kakaotalk;
    private DomainConfigBean kik;
    private DomainConfigBean line;
    private DomainConfigBean linkedin;
    /**
     * Each field name is the JSON key Gson matches, spelling included. Renaming a field here makes
     * that channel read as null without any error.
     */
    private DomainConfigBean messager;
    private DomainConfigBean messengerLite;
    private DomainConfigBean pinterest;
    private DomainConfigBean pstnSMS;
    private DomainConfigBean qq;
    private DomainConfigBean sharechat;
    private DomainConfigBean signal;
    private DomainConfigBean sina;
    private DomainConfigBean skype;
    private DomainConfigBean sms;
    private DomainConfigBean snapchat;
    private DomainConfigBean telegram;
    private DomainConfigBean truecaller;
    private DomainConfigBean twitter;
    private DomainConfigBean viber;
    private DomainConfigBean wechat;
    private DomainConfigBean wechatFriend;
    private DomainConfigBean wechatGroup;
    private DomainConfigBean whatsApp;

    public int getEnable() { return enable; }
    public List<String> getDomain() { return domain; }
    public DomainConfigBean getCopyInviteLink() { return copyInviteLink; }
    public DomainConfigBean getEmail() { return email; }
    public DomainConfigBean getFacebook() { return facebook; }
    public DomainConfigBean getFacebookGroup() { return facebookGroup; }
    public DomainConfigBean getFacebookLite() { return facebookLite; }
    public DomainConfigBean getHangouts() { return hangouts; }
    public DomainConfigBean getImo() { return imo; }
    public DomainConfigBean getImoBeta() { return imoBeta; }
    public DomainConfigBean getKakaotalk() { return kakaotalk; }
    public DomainConfigBean getKik() { return kik; }
    public DomainConfigBean getLine() { return line; }
    public DomainConfigBean getLinkedin() { return linkedin; }
    public DomainConfigBean getMessager() { return messager; }
    public DomainConfigBean getMessengerLite() { return messengerLite; }
    public DomainConfigBean getPinterest() { return pinterest; }
    public DomainConfigBean getPstnSMS() { return pstnSMS; }
    public DomainConfigBean getQq() { return qq; }
    public DomainConfigBean getSharechat() { return sharechat; }
    public DomainConfigBean getSignal() { return signal; }
    public DomainConfigBean getSina() { return sina; }
    public DomainConfigBean getSkype() { return skype; }
    public DomainConfigBean getSms() { return sms; }
    public DomainConfigBean getSnapchat() { return snapchat; }
    public DomainConfigBean getTelegram() { return telegram; }
    public DomainConfigBean getTruecaller() { return truecaller; }
    public DomainConfigBean getTwitter() { return twitter; }
    public DomainConfigBean getViber() { return viber; }
    public DomainConfigBean getWechat() { return wechat; }
    public DomainConfigBean getWechatFriend() { return wechatFriend; }
    public DomainConfigBean getWechatGroup() { return wechatGroup; }
    public DomainConfigBean getWhatsApp() { return whatsApp; }

    /**
     * One per channel, with the language codes as field names. A language absent from the JSON
     * stays null; this class does no fallback itself.
     */
    public static class DomainConfigBean {
        private DomainByLangBean en;
        private DomainByLangBean cn_s;
        private DomainByLangBean cn_t;
        private DomainByLangBean es;
        private DomainByLangBean fr;
        private DomainByLangBean pt;
        private DomainByLangBean tr;

        public DomainByLangBean getEn() { return en; }
        public DomainByLangBean getCn_s() { return cn_s; }
        public DomainByLangBean getCn_t() { return cn_t; }
        public DomainByLangBean getEs() { return es; }
        public DomainByLangBean getFr() { return fr; }
        public DomainByLangBean getPt() { return pt; }
        public DomainByLangBean getTr() { return tr; }

        /**
         * domain and subDomain are separate lists; nothing here pairs them by index or joins them
         * into a URL.
         */
        public static class DomainByLangBean {
            private List<String> domain;
            private List<String> subDomain;

            public List<String> getDomain() { return domain; }
            public List<String> getSubDomain() { return subDomain; }
        }
    }
}
