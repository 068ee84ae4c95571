/*
 * Gives the ad lifecycle, configuration, load and play methods empty bodies, so a subclass
 * overrides only the steps its provider needs. The status, configuration-key and configuration
 * getters return null unless overridden. The one constant is an extra-message marker that
 * subclasses pass along with a load-ready status.
 */
package me.elrania.baseadlibrary.ad.abstracts;

import android.content.Context;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.elrania.baseadlibrary.config.data.AdInstanceConfigKeyData;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceListener;

/**
 * Ad实例抽象类
 * 规定了AD的创建销毁load，以及展示时候的生命周期，默认均为空实现。
 */
public abstract class AbstractAdInstanceService implements AdInstanceService, AdInstanceListener {

    /**
     * When a load-ready status carries this exact text as its extra message, the interstitial
     * subclass sends the "ad_call_back" success analytics event instead of the plain one.
     */
    public static String AD_CALL_BACK_LOAD_READY = "ad_call_back_load_ready";

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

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
    public void initAD() {

    }

    @Override
    public void initializeConFig(Context context, AdInstanceConfiguration config) {

    }

    @Override
    public void reInitializeConFig(AdInstanceConfiguration config) {

    }


    @Override
    public void startLoadAD() {

    }


    @Override
    public void startPlayAD() {

    }

    @Override
    public void startLoadAD(AdLoadCallbackListener callbackListener) {

    }

    @Override
    public void startPlayAD(AdPlayCallbackListener callbackListener) {

    }

    @Override
    public void destroyADInstance() {

    }

    /**
     * Callers get null from this, from getAdInstanceConfigKeyData and from
     * getAdInstanceConfiguration unless a subclass overrides them, so code reading them through
     * the base type must expect null.
     */
    @Override
    public EnumAdStatus getAdStatus() {
        return null;
    }

    @Override
    public void finishPlayAD() {

    }

    @Override
    public AdInstanceConfigKeyData getAdInstanceConfigKeyData() {
        return null;
    }

    @Override
    public AdInstanceConfiguration getAdInstanceConfiguration() {
        return null;
    }




}
