/*
 * Takes single configurations to produce an instance or to initialize or re-initialize a given
 * one, and a list of configurations to reset them all at once.
 */
package me.elrania.baseadlibrary.ad.scheme.interfaces;

import java.util.List;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * Creates and configures a manager's instances.
 */
public interface AdInstanceConfigurationManagerService {
    void initAdInstanceConfiguration(AdInstanceService adInstance, AdInstanceConfiguration adInstanceConfiguration);

    void produceAdInstanceByConfiguration(AdInstanceConfiguration adInstanceConfiguration);

    void reInitializeConFig(AdInstanceService adInstance, AdInstanceConfiguration adInstanceConfiguration);

    void resetConfigurations(List<AdInstanceConfiguration> adInstanceConfigurations);
}
