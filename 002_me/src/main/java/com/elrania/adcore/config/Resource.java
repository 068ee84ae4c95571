package com.elrania.adcore.config;

/**
 * Keys bundled with the ad core, used when the ad config gives none.
 */
public final class Resource {
    public static final String UNITYADS_KEY = "";

    private Resource() {
    }
}
