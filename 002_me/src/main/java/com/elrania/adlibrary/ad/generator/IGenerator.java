package com.elrania.adlibrary.ad.generator;

import com.elrania.adlibrary.ad.abstracts.interfaces.AdInstanceService;
import com.elrania.adlibrary.config.data.AdInstanceConfiguration;

public abstract class IGenerator {
    /**
     * Returns an instance of loaderInterface, built or reused for this configuration.
     */
    public abstract <T extends AdInstanceService>  T generateAdLoadInstance(Class<T> loaderInterface, AdInstanceConfiguration adInstanceConfiguration);
}
