package me.elrania.baseadlibrary.ad.data;

/**
 * Ad status for every ad instance
 */
public enum EnumAdStatus {

    /**
     * Statuses form two groups, load and play, each with its own not-init value. Declaration order
     * is not a phase order: in the play group, error comes before start.
     */
    AD_STATUS_UNKNOWN,
    /*================== Special LOAD Ad Status START ======================*/
    AD_STATUS_LOAD_NOT_INIT,//Ad is not initialized
    AD_STATUS_LOAD_START,//Ad is in start loading status
    AD_STATUS_LOAD_IS_LOADING,//Ad is in loading status
    AD_STATUS_LOAD_FAIL,//Ad load fail
    AD_STATUS_LOAD_LOAD_READY,//Ad load is ready
    /*================== Special LOAD Ad Status END ======================*/



    /*================== Special PLAY Ad Status START ======================*/
    AD_STATUS_PLAY_NOT_INIT,//Ad is not initialized
    AD_STATUS_PLAY_PLAY_ERROR,//Ad play error
    AD_STATUS_PLAY_START,//Ad is in start play status
    AD_STATUS_PLAY_IS_PLAYING,//Ad is playing
    AD_STATUS_PLAY_IS_NOT_READY,//Ad is not ready
    AD_STATUS_PLAY_CLOSED,//Ad has been closed
    AD_STATUS_PLAY_COMPLETE,//Ad play complete
    AD_STATUS_CLICK_AD,//Ad clicked
    AD_STATUS_PRICE,//Ad price (revenue) received
    /*================== Special PLAY Ad Status END ======================*/


}
