/*
 * Callback contract for activation and registration results. Each method matches one kind of
 * request (phone number, email, second number, device, Facebook, WeChat, Account Kit,
 * registration, or the activated-user check) and receives that request's outcome. Most receive a
 * response object, typed either as the shared DTRestCallBase base or as a specific subclass.
 * onRegister and onRegisterEmail get only a success flag.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.DTActivateAccountKitResponse;
import me.syvovik.app.im.datatype.DTActivateFacebookResponse;
import me.syvovik.app.im.datatype.DTActivateWeChatResponse;
import me.syvovik.app.im.datatype.DTActivationResponse;
import me.syvovik.app.im.datatype.DTCheckActivatedUserResponse;
import me.syvovik.app.im.datatype.DTRegisterPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTReplaceRegisterPrimaryPhoneNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;

public interface ActivationManagerListener {
    void onActivatePhoneNumberChange(DTRestCallBase response);

    void onActivateEmailLater(DTRestCallBase response);

    void onActivatePhoneNumberLater(DTRestCallBase response);

    void onActivateSecondPhoneNumber(DTRestCallBase response);

    void onRegisterPhoneNumberChange(DTReplaceRegisterPrimaryPhoneNumberResponse response);

    void onRegisterEmailLater(DTRestCallBase response);

    void onRegisterPhoneNumberLater(DTRegisterPhoneNumberResponse response);

    void onActivateFacebook(DTActivateFacebookResponse response);

    void onActivateWeChat(DTActivateWeChatResponse response);

    void onActivateAccountKit(DTActivateAccountKitResponse response);

    void onActivatePhoneNumber(final DTActivationResponse response);

    void onActivateEmail(final DTActivationResponse response);

    void onActivateDevice(DTActivationResponse response);

    void onRegister(boolean isOk);

    void onRegisterEmail(boolean isOk);

    /**
     * Receives an error id and the list of activated users as separate values rather than a single
     * response object.
     */
    void onCheckActivatedUserResult(int errorid, ArrayList<DTCheckActivatedUserResponse.ActivatedUser> activatedUserArrayList);
}
