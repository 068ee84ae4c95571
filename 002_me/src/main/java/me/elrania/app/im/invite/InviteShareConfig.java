/*
 * Holds fixed share-target data for invites. It defines string constants for app type names and
 * Android package names, plus one static map that links each type name to an InviteShareModel.
 * Each model is built from the type, its package name, a drawable, a string resource and an int.
 * The map key and the model's first argument are always the same constant, so a target is looked
 * up by its type string. Everything is static, so no instance or call order is needed.
 */
package me.elrania.app.im.invite;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.core.R;

public class InviteShareConfig {
    /**
     * The map has eighteen entries, keyed by TYPE_ strings. TYPE_WHATSAPP, TYPE_TWITTER,
     * TYPE_FACEBOOK and TYPE_COPY_LINK have no entry, so get() with them returns null, and
     * PACKAGE_NAME_MESSENGER has no matching type at all. The field is final, but the map is a
     * plain mutable HashMap, so any put changes it for the whole process.
     */
    public static final Map<String, InviteShareModel> TYPE_INVITE_SHARE_MODEL_MAP =
            new HashMap<String, InviteShareModel>() {{
                // The trailing int differs per entry and is passed through unchanged. Entries are
                // not sorted by it: Snapchat's 20 comes before Kik's 25 and Hangouts' 21.
                put(TYPE_SNAPCHAT, new InviteShareModel(TYPE_SNAPCHAT, PACKAGE_NAME_SNAPCHAT, R.drawable.icon_invite_share_snapchat, R.string.invite_share_type_Snapchat, 20));
                put(TYPE_SKYPE, new InviteShareModel(TYPE_SKYPE, PACKAGE_NAME_SKYPE, R.drawable.icon_invite_share_skype, R.string.invite_share_type_Skype, 28));
                put(TYPE_MESSENGER_LITE, new InviteShareModel(TYPE_MESSENGER_LITE, PACKAGE_NAME_MESSENGER_LITE, R.drawable.icon_invite_share_messenger_lite, R.string.invite_share_type_Messenger_Lite, 29));
                put(TYPE_FACEBOOK_LITE, new InviteShareModel(TYPE_FACEBOOK_LITE, PACKAGE_NAME_FACEBOOK_LITE, R.drawable.icon_invite_share_facebook_lite, R.string.invite_share_type_Facebook_Lite, 30));
                put(TYPE_PINTEREST, new InviteShareModel(TYPE_PINTEREST, PACKAGE_NAME_PINTEREST, R.drawable.icon_invite_share_pinterest, R.string.invite_share_type_Pinterest, 38));
                put(TYPE_KIK, new InviteShareModel(TYPE_KIK, PACKAGE_NAME_KIK, R.drawable.icon_invite_share_kik, R.string.invite_share_type_Kik, 25));
                put(TYPE_HANGOUTS, new InviteShareModel(TYPE_HANGOUTS, PACKAGE_NAME_HANGOUTS, R.drawable.icon_invite_share_hangouts, R.string.invite_share_type_Hangouts, 21));
                put(TYPE_TELEGRAM, new InviteShareModel(TYPE_TELEGRAM, PACKAGE_NAME_TELEGRAM, R.drawable.icon_invite_share_telegram, R.string.invite_share_type_Telegram, 32));
                put(TYPE_LINE, new InviteShareModel(TYPE_LINE, PACKAGE_NAME_LINE, R.drawable.icon_invite_share_line, R.string.invite_share_type_LINE, 22));
                put(TYPE_VIBER_MESSENGER, new InviteShareModel(TYPE_VIBER_MESSENGER, PACKAGE_NAME_VIBER_MESSENGER, R.drawable.icon_invite_share_viber, R.string.invite_share_type_Viber, 26));
                put(TYPE_LINKEDIN, new InviteShareModel(TYPE_LINKEDIN, PACKAGE_NAME_LINKEDIN, R.drawable.icon_invite_share_linkedin, R.string.invite_share_type_LinkedIn, 33));
                put(TYPE_SIGNAL_PRIVATE_MESSENGER, new InviteShareModel(TYPE_SIGNAL_PRIVATE_MESSENGER, PACKAGE_NAME_SIGNAL_PRIVATE_MESSENGER, R.drawable.icon_invite_share_signal, R.string.invite_share_type_Signal, 24));
                put(TYPE_TRUECALLER, new InviteShareModel(TYPE_TRUECALLER, PACKAGE_NAME_TRUECALLER, R.drawable.icon_invite_share_truecaller, R.string.invite_share_type_Truecaller, 23));

                // The free and beta imo builds are two separate targets, each with its own key,
                // package name, icon and label.
                put(TYPE_IMO_FREE, new InviteShareModel(TYPE_IMO_FREE, PACKAGE_NAME_IMO_FREE, R.drawable.icon_invite_share_imo_free, R.string.invite_share_type_imo, 34));
                put(TYPE_IMO_BETA, new InviteShareModel(TYPE_IMO_BETA, PACKAGE_NAME_IMO_BETA, R.drawable.icon_invite_share_imo_beta, R.string.invite_share_type_imo_beta, 35));
                put(TYPE_KAKAOTALK, new InviteShareModel(TYPE_KAKAOTALK, PACKAGE_NAME_KAKAOTALK, R.drawable.icon_invite_share_kakaotalk, R.string.invite_share_type_Kakao, 36));
                put(TYPE_SHARECHAT, new InviteShareModel(TYPE_SHARECHAT, PACKAGE_NAME_SHARECHAT, R.drawable.icon_invite_share_sharechat, R.string.invite_share_type_ShareChat, 27));
                // WeChat's drawable breaks the icon_invite_share_ naming pattern, so renaming
                // resources must keep this reference in step.
                put(TYPE_WECHAT, new InviteShareModel(TYPE_WECHAT, PACKAGE_NAME_WECHAT, R.drawable.icon_invite_wechat, R.string.invite_share_type_WeChat, 37));
            }};

    /**
     * These pair with the TYPE_ constant that has the same suffix inside the map. Note that
     * SIGNAL_PRIVATE_MESSENGER pairs with "Signal" and VIBER_MESSENGER with "Viber".
     */
    public static final String PACKAGE_NAME_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_NAME_MESSENGER = "com.facebook.orca";
    public static final String PACKAGE_NAME_TWITTER = "com.twitter.android";
    public static final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_NAME_TELEGRAM = "org.telegram.messenger";
    public static final String PACKAGE_NAME_HANGOUTS = "com.google.android.talk";
    public static final String PACKAGE_NAME_SNAPCHAT = "com.snapchat.android";
    public static final String PACKAGE_NAME_LINKEDIN = "com.linkedin.android";
    public static final String PACKAGE_NAME_KAKAOTALK = "com.kakao.talk";
    public static final String PACKAGE_NAME_VIBER_MESSENGER = "com.viber.voip";
    public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_NAME_LINE = "jp.naver.line.android";
    public static final String PACKAGE_NAME_SIGNAL_PRIVATE_MESSENGER = "org.thoughtcrime.securesms";
    public static final String PACKAGE_NAME_KIK = "kik.android";
    public static final String PACKAGE_NAME_SHARECHAT = "in.mohalla.sharechat";
    public static final String PACKAGE_NAME_SKYPE = "com.skype.raider";
    public static final String PACKAGE_NAME_PINTEREST = "com.pinterest";
    public static final String PACKAGE_NAME_FACEBOOK_LITE = "com.facebook.lite";
    public static final String PACKAGE_NAME_MESSENGER_LITE = "com.facebook.mlite";
    public static final String PACKAGE_NAME_TRUECALLER = "com.truecaller";

    public static final String PACKAGE_NAME_IMO_FREE = "com.imo.android.imoim";
    public static final String PACKAGE_NAME_IMO_BETA = "com.imo.android.imoimbeta";


    /**
     * Type names double as map keys, so editing one of these case-sensitive strings changes the
     * key every lookup must use. Several contain spaces, such as "Facebook Lite" and "imo beta".
     */
    public static final String TYPE_WHATSAPP = "Whatsapp";
    public static final String TYPE_TWITTER = "Twitter";
    public static final String TYPE_FACEBOOK = "Facebook";
    public static final String TYPE_TELEGRAM = "Telegram";
    public static final String TYPE_HANGOUTS = "Hangouts";
    public static final String TYPE_SNAPCHAT = "Snapchat";
    public static final String TYPE_LINKEDIN = "LinkedIn";
    public static final String TYPE_KAKAOTALK = "KakaoTalk";
    public static final String TYPE_VIBER_MESSENGER = "Viber";
    public static final String TYPE_WECHAT = "WeChat";
    public static final String TYPE_LINE = "LINE";
    public static final String TYPE_SIGNAL_PRIVATE_MESSENGER = "Signal";
    public static final String TYPE_KIK = "Kik";
    public static final String TYPE_SHARECHAT = "ShareChat";
    public static final String TYPE_SKYPE = "Skype";
    public static final String TYPE_PINTEREST = "Pinterest";
    public static final String TYPE_FACEBOOK_LITE = "Facebook Lite";
    public static final String TYPE_MESSENGER_LITE = "Messenger Lite";
    public static final String TYPE_TRUECALLER = "Truecaller";


    public static final String TYPE_IMO_BETA = "imo beta";
    public static final String TYPE_IMO_FREE = "imo";

    /**
     * Unlike the other TYPE_ values, it has no package name and no InviteShareModel.
     */
    public static final String TYPE_COPY_LINK = "type_copy_link";

}
