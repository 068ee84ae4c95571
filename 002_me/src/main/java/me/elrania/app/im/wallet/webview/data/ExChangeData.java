/*
 * Extends the base client data with the exchange form's conversion, contact, payout account and
 * success fields.
 */
package me.elrania.app.im.wallet.webview.data;

import androidx.annotation.Keep;

@Keep
public class ExChangeData extends ClientToJsBaseData {
    public String convert = "";
    public String name = "";
    public String country = "";
    public String email = "";
    public String phone = "";
    public String paypal = "";
    public boolean isSuccess = false;


    @Override
    public String toString() {
        // Prints only the fields declared here and leaves out the inherited ID and token fields.
        return "ExChangeData{" +
                "convert='" + convert + '\'' +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", paypal='" + paypal + '\'' +
                ", isSuccess=" + isSuccess +
                '}';
    }
}
