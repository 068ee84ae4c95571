/*
 * Interceptor that holds one ad configuration and, when run, always passes it to the chain's
 * doNext and returns that result.
 */
package me.elrania.baseadlibrary.ad.interceptor;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

public class LoadAdInterceptor implements Interceptor{
    AdInstanceConfiguration adInstanceConfiguration;
    public LoadAdInterceptor(AdInstanceConfiguration adInstanceConfiguration){
        this.adInstanceConfiguration = adInstanceConfiguration;
    }
    @Override
    public boolean intercept(Chain chain) {
        return chain.doNext(adInstanceConfiguration);
    }
}
