package me.elrania.baseadlibrary.ad.interceptor;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * interceptor interface for action to be done
 */
public interface Interceptor{

    interface Chain{
        /**
         * keep going
         */
        boolean doNext(AdInstanceConfiguration adInstanceConfiguration);

        /**
         * stop it
         */
        boolean doStop(AdInstanceConfiguration adInstanceConfiguration);

        /**
         * do this
         */
        boolean doThis(AdInstanceConfiguration adInstanceConfiguration);
    }

    /**
     * Returns the boolean of whichever chain step the implementation calls. The chain decides what
     * next, stop or this mean.
     */
    boolean intercept(Chain chain);
}
