package me.dt.fasthybrid.data.js;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * A request a web page sends to the app: its type and its parameters.
 */
@Keep
public class JSToClientData {

    public String type;
    public Params params;

    @Keep
    public static class Params {
        public String userId;
        public String content;
        public String link;
        public int adId;
        public int campaignId;
        /** 1 closes the page once the request was done. */
        public int finishPage;
        public Map<String, Object> extendData;
        public Navigator navigator;

        /**
         * How the page's navigation bar looks: its title, the button at its right (a text or a
         * picture), whether that button shows and its background colours from top to bottom.
         */
        @Keep
        public static class Navigator {
            public String title;
            public String text;
            public String imageUrl;
            public int isShow = 1;
            public int isOpenWithBrowserShow = 1;
            public String[] gradient;
        }
    }
}
