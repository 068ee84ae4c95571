/*
 * How the active network is reachable: not at all, by Wi-Fi, or by any other connected type.
 */
package me.syvovik.im.core.connect;

public enum NetworkStatus {
    NotReachable, ReachableViaWifi, ReachableViaWWAN;
}
