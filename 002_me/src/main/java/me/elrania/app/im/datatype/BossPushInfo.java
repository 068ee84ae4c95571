package me.elrania.app.im.datatype;

/**
 * Push message description: an action code, event data, title and text, an image URL, a show type,
 * and sizes for the popup and short-description areas.
 */
public class BossPushInfo {
    public int action;
    public String eventArgData;
    public int popDescWidth;
    public int popDescheight;
    public String pushContent;
    public String pushImgUrl;
    public String pushMsgText;
    public int shortDescheight;
    public String shortDescription;
    public int showType;
    public String title;
}
