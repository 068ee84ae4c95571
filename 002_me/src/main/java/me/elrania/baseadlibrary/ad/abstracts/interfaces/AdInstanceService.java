/*
 * Declares the contract for one ad instance: it is configured from an AdInstanceConfiguration,
 * loaded, played and destroyed. It can take its own load and play listeners for each call, and
 * offers getters for its status, key and configuration.
 */
package me.elrania.baseadlibrary.ad.abstracts.interfaces;

import android.content.Context;

import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.elrania.baseadlibrary.config.data.AdInstanceConfigKeyData;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * One ad instance: its life cycle, configuration, load and play.
 */
public interface AdInstanceService {
    void initAD();

    void initializeConFig(Context context, AdInstanceConfiguration config);

    void reInitializeConFig(AdInstanceConfiguration config);

    void startLoadAD();

    void startPlayAD();

    void startLoadAD(AdLoadCallbackListener callbackListener);

    void startPlayAD(AdPlayCallbackListener callbackListener);

    void destroyADInstance();

    EnumAdStatus getAdStatus();

    void finishPlayAD();

    /**
     * Provider type plus placement id; the manager data uses this kind of key for its instance map
     * and callback flags.
     */
    AdInstanceConfigKeyData getAdInstanceConfigKeyData();

    AdInstanceConfiguration getAdInstanceConfiguration();
}
