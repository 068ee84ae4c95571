/*
 * Command wrapping a single org.json JSONObject in its public json field.
 */
package me.elrania.app.im.datatype;

public class DTGameShareCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public org.json.JSONObject json;
}
