/*
 * Plain field holder extending ClientToJsBaseData; every string field starts empty rather than
 * null and isSuccess starts false, so a freshly built instance needs no null checks.
 */
package me.elrania.app.im.mvp.modules.point.webview.data;

import androidx.annotation.Keep;

/**
 * 积分提现数据对象
 *
 */
@Keep
public class ExChangeData extends ClientToJsBaseData {

    public String convert = "";
    public String name = "";
    public String country = "";
    public String email = "";
    public String phone = "";
    public String paypal = "";
    public boolean isSuccess = false;

    /**
     * Renders every field, strings in single quotes, so an unset field shows as '' rather than
     * disappearing.
     */
    @Override
    public String toString() {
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
