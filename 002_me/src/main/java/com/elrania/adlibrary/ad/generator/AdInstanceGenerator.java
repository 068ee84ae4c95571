/*
 * Creates ad service objects by reflection and keeps one for each provider type and placement id
 * in a single shared generator. produceAdInstance asks generateAdLoadInstance for an object. That
 * method returns the stored one when it exists, and otherwise builds the given class through its
 * no-argument constructor. produceAdInstance then stores the result under a key built from the
 * configuration. Both methods lock the same singleton, so lookup and creation never interleave
 * between threads.
 */
package com.elrania.adlibrary.ad.generator;

import com.elrania.adlibrary.ad.abstracts.interfaces.AdInstanceService;
import com.elrania.adlibrary.config.data.AdInstanceConfigKeyData;
import com.elrania.adlibrary.config.data.AdInstanceConfiguration;
import com.elrania.adlibrary.utils.CheckUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ad instance service generator
 */
public class AdInstanceGenerator extends IGenerator {
    private static final String TAG = "AdInstanceGenerator";
    /**
     * Keys are rebuilt for every lookup, so a hit depends on AdInstanceConfigKeyData equality, not
     * identity; insertion order is kept.
     */
    private Map<AdInstanceConfigKeyData, AdInstanceService> adInstanceServiceMap = new LinkedHashMap<AdInstanceConfigKeyData, AdInstanceService>();

    private AdInstanceGenerator() {
    }

    /**
     * The holder class is initialized on the first call, so the JVM creates the single instance
     * lazily and only once.
     */
    public static AdInstanceGenerator newInstance() {
        return AdLoaderGeneratorHolder.INSTANCE;
    }

    private static class AdLoaderGeneratorHolder {
        private static final AdInstanceGenerator INSTANCE = new AdInstanceGenerator();
    }


    /**
     * Any exception thrown during creation is printed and yields null. A null result is still
     * stored, but a null entry reads as absent, so the next call tries to create the object again.
     */
    public synchronized AdInstanceService produceAdInstance(AdInstanceConfiguration adInstanceConfiguration) {
        AdInstanceService adInstanceService = null;
        try {
            adInstanceService = generateAdLoadInstance(adInstanceConfiguration.clazz, adInstanceConfiguration);
            adInstanceServiceMap.put(new AdInstanceConfigKeyData(adInstanceConfiguration.adProviderType,adInstanceConfiguration.adPlacementId),adInstanceService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInstanceService;
    }

    @Override
    public synchronized <T extends AdInstanceService> T generateAdLoadInstance(Class<T> loaderInterface, AdInstanceConfiguration adInstanceConfiguration) {
        T iLoadAd = null;
        if (adInstanceServiceMap.get(new AdInstanceConfigKeyData(adInstanceConfiguration.adProviderType,adInstanceConfiguration.adPlacementId)) != null) {
            iLoadAd = (T) adInstanceServiceMap.get(new AdInstanceConfigKeyData(adInstanceConfiguration.adProviderType,adInstanceConfiguration.adPlacementId));
        } else {
            Class<T> loaderClass = null;
            try {
                loaderClass = (Class<T>) Class.forName(CheckUtils.checkNotNull(loaderInterface.getName(),"the loader class can not be null,you must declare it"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            Constructor<T> constructor = null;
            try {
                // The no-argument constructor may be private, so it is made accessible. If there
                // is none, constructor stays null and Class.newInstance is used below.
                constructor = loaderClass.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            try {
                iLoadAd = constructor != null ? constructor.newInstance() : loaderClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }


        return iLoadAd;
    }
}
