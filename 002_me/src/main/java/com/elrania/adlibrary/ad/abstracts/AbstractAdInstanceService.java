/*
 * Supplies empty default bodies for the ad-service and listener methods declared here, so a
 * concrete ad class overrides only the steps it needs. The getters return null, and the load,
 * play, destroy and lifecycle hooks do nothing until a subclass replaces them.
 */
package com.elrania.adlibrary.ad.abstracts;

import android.content.Context;
import androidx.annotation.NonNull;

import com.b.a.a.b.AdInstanceListener;
import com.elrania.adlibrary.ad.abstracts.interfaces.AdInstanceService;
import com.elrania.adlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import com.elrania.adlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import com.elrania.adlibrary.ad.data.EnumAdStatus;
import com.elrania.adlibrary.config.data.AdInstanceConfigKeyData;
import com.elrania.adlibrary.config.data.AdInstanceConfiguration;

/**
 * desc: 广告业务基类，提供空实现
 */
public abstract class AbstractAdInstanceService implements AdInstanceListener, AdInstanceService {
    /**
     * Marker value rather than an error text: when a subclass passes it as the extra argument with
     * a load-ready status, a separate load-succeeded statistics event is logged.
     */
    public static String AD_CALL_BACK_LOAD_READY = "ad_call_back_load_ready";

    @Override
    public void initializeConFig(@NonNull Context context, @NonNull AdInstanceConfiguration adLoaderConfiguration) {
    }

    @Override
    public void reInitializeConFig(@NonNull AdInstanceConfiguration adLoaderConfiguration) {
    }

    @Override
    public void initAD() {
    }

    @Override
    public EnumAdStatus getAdStatus() {
        // Callers get null until a subclass keeps a real status, so they must handle null.
        return null;
    }

    @Override
    public void startLoadAD() {
    }

    @Override
    public void startLoadAD(AdLoadCallbackListener loadCallback) {
    }

    @Override
    public void startPlayAD() {
    }

    @Override
    public void startPlayAD(AdPlayCallbackListener playCallback) {
    }

    @Override
    public void finishPlayAD() {
    }

    @Override
    public void destroyADInstance() {
    }

    @Override
    public AdInstanceConfiguration getAdInstanceConfiguration() {
        // Null here means no configuration; subclasses that read configuration fields must
        // override this.
        return null;
    }

    @Override
    public AdInstanceConfigKeyData getAdInstanceConfigKeyData() {
        return null;
    }

    /**
     * The lifecycle hooks are empty so subclasses without screen-lifecycle work can ignore them.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
