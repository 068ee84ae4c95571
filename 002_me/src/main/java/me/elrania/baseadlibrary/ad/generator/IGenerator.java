/*
 * Base type for generators that return an AdInstanceService of the requested class for an ad
 * configuration.
 */
package me.elrania.baseadlibrary.ad.generator;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

public abstract class IGenerator {
    public abstract <T extends AdInstanceService>  T generateAdLoadInstance(Class<T> loaderInterface, AdInstanceConfiguration adInstanceConfiguration);
}
