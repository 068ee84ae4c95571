package me.elrania.app.im.mvp.modules.webactivity.creditsassistance.constant;

import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.util.StrUtils;

/**
 * The phrases put before a shared credits-assistance link (asking friends to help earn credits)
 * and before a shared number-assistance link (asking friends to help get a phone number).
 */
public class CreditsAssistanceShareString {

    public static final List<String> CREDITS_SHARE_LIST = Arrays.asList(
            "Please help me earn free credits, it takes one tap: ",
            "Help me get free calling credits by opening this link: ",
            "I am collecting free credits, please give me a hand: "
    );

    public static final List<String> NUMBER_SHARE_LIST = Arrays.asList(
            "Please help me get a free phone number, it takes one tap: ",
            "Help me unlock my second phone number by opening this link: ",
            "I am getting a free phone number, please give me a hand: "
    );

    public static String getRanDomString() {
        return StrUtils.randomFromList(CREDITS_SHARE_LIST);
    }
}
