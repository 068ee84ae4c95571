package me.elrania.app.im.tips;

/**
 * A tips message: its title and the page it links to. Either may be a resource key name
 * ("how_to_use_elrania_tips_title", "how_to_use_elrania_tips_url") that the screens replace with the
 * localized text.
 */
public class ElraniaTipsItem {
    public String title = "";
    public String urlLink = "";
}
