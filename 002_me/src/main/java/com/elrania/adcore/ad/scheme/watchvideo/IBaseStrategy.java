package com.elrania.adcore.ad.scheme.watchvideo;

/**
 * A strategy of ad lists; its key name keys the play limit shared by its list.
 */
public interface IBaseStrategy {
    String getStrategyKeyName();
}
