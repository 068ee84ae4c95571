/*
 * Creates ad service objects by reflection and caches them, one per pair of provider type and
 * placement id. A single shared instance, built lazily through the nested holder class, owns the
 * map from key to service. produceAdInstance asks generateAdLoadInstance for an object, then
 * stores whatever it got under that key, so a later call with the same pair reuses it. Both
 * methods lock on the shared instance, so map reads and writes never interleave.
 */
package me.elrania.baseadlibrary.ad.generator;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.config.data.AdInstanceConfigKeyData;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

import checks.NullChecks;

public class AdInstanceGenerator extends IGenerator {
    private final static String TAG=AdInstanceGenerator.class.getSimpleName();
    /**
     * Each lookup builds a new AdInstanceConfigKeyData, so a hit depends on that type's equality.
     */
    private Map<AdInstanceConfigKeyData, AdInstanceService> adInstanceServiceMap = new LinkedHashMap<>();

    public static AdInstanceGenerator newInstance() {
        return AdLoaderGeneratorHolder.INSTANCE;
    }


    /**
     * Returns the cached service when the key pair is present. Otherwise it loads the class named
     * by t and makes its no-arg constructor accessible, so even a private one works, then creates
     * an object. A reflection failure prints a stack trace and yields null, and nothing is cached
     * here.
     */
    @Override
    public synchronized <T extends AdInstanceService> T generateAdLoadInstance(Class<T> t, AdInstanceConfiguration adInstanceConfiguration) {
        T loader;
        if (adInstanceServiceMap.get(new AdInstanceConfigKeyData(adInstanceConfiguration.adProviderType,adInstanceConfiguration.adPlacementId)) != null) {
            loader = (T) adInstanceServiceMap.get(new AdInstanceConfigKeyData(adInstanceConfiguration.adProviderType,adInstanceConfiguration.adPlacementId));
        } else {
            Class<?> clazz = null;
            try {
                clazz = Class.forName(NullChecks.requireNonNullWithMessage(t.getName(), "the loader class can not be null,you must declare it"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            Constructor<?> constructor = null;

            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            try {
                // Falls back to Class.newInstance when no declared no-arg constructor was found.
                loader = (T) (constructor != null ? constructor.newInstance() : clazz.newInstance());
            } catch (java.lang.reflect.InvocationTargetException e) {
                e.printStackTrace();
                loader = null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                loader = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                loader = null;
            }
        }
        return loader;
    }

    public synchronized AdInstanceService produceAdInstance(AdInstanceConfiguration adInstanceConfiguration) {
        AdInstanceService loader = null;
        try {
            loader = generateAdLoadInstance(adInstanceConfiguration.clazz, adInstanceConfiguration);
            // Stores the result even when it is null. A null entry fails the non-null check in
            // generateAdLoadInstance, so the next call tries to create it again.
            adInstanceServiceMap.put(
                    new AdInstanceConfigKeyData(adInstanceConfiguration.adProviderType,adInstanceConfiguration.adPlacementId), loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loader;
    }


    private AdInstanceGenerator () {
    }

    /**
     * INSTANCE is built the first time newInstance touches this class, and JVM class
     * initialization guarantees that happens once.
     */
    public static class AdLoaderGeneratorHolder {
        private static final AdInstanceGenerator INSTANCE = new AdInstanceGenerator();

        private AdLoaderGeneratorHolder() {

        }
    }

}
