/*
 * Has exactly the fields of DTActivationResponse under its own type.
 */
package me.syvovik.app.im.datatype;

public class DTActivateWeChatResponse extends me.syvovik.app.im.datatype.DTActivationResponse {
}
