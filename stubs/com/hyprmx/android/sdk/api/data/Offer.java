// Stand-in for the HyprMX SDK: one video offer, known by its id.
package com.hyprmx.android.sdk.api.data;

public class Offer {
    private String id;

    public Offer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
