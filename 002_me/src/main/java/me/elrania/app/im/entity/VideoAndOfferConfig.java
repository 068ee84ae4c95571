package me.elrania.app.im.entity;

import java.util.ArrayList;

/**
 * Whether video offers are on, and the countries (ccList) they are for.
 */
public class VideoAndOfferConfig {
    public int enabled;
    public ArrayList<String> ccList;
}
