/*
 * Contract for a manager that drives many ad instances. Its strategies load one or all, play one
 * or all, load one then play one, play one then load the next, or load all at once. Overloads add
 * a limit number, a round callback that reports start and end with the shared manager data, and a
 * provider type list. Two strategies also take a list of provider types that may play if
 * available.
 */
package me.elrania.baseadlibrary.ad.scheme.interfaces;

import java.util.List;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.config.abstracts.AdInstanceConfigManagerCallBack;

/**
 * Load and play strategies of an ad manager over its instances.
 */
public interface ADInstanceManagerService {
    void loadOneAd(AdInstanceService adInstanceService);

    void loadAllAds();

    void loadAllAds(int limitLoadNumber);

    /**
     * Unlike the play strategies, the provider type list comes before the callback here.
     */
    void loadAllAds(int limitLoadNumber, List<Integer> providerTypeList);

    void loadAllAds(int limitLoadNumber, List<Integer> providerTypeList, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack);

    void loadOneAndPlayOne();

    void loadOneAndPlayOne(int limitPlayNumber);

    void loadOneAndPlayOne(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack);

    void loadOneAndPlayOne(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList);

    void loadOneAndPlayOne(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList, List<Integer> canPlayIfAvailableAdProviderTypeList);

    void play(AdInstanceService adInstanceService);

    /**
     * Plays one given instance, optionally with its own play listener.
     */
    void play(AdInstanceService adInstanceService, AbstractAdPlayCallbackListener callbackListener);

    void playAllAds();

    void playAllAds(int limitPlayNumber);

    void playAllAds(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack);

    void playAllAds(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList);

    void playOneAndLoadNext();

    void playOneAndLoadNext(int limitPlayNumber);

    void playOneAndLoadNext(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack);

    void playOneAndLoadNext(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList);

    void playOneAndLoadNext(int limitPlayNumber, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> providerTypeList, List<Integer> canPlayIfAvailableAdProviderTypeList);

    void stopAllAdsAction();

    void destroyAllAds();

    void loadAllWithTheSameTime();
}
