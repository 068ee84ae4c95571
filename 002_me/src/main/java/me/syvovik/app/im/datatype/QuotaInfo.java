/*
 * Quota counters: available quota, maximum quota and an int expiration value.
 */
package me.syvovik.app.im.datatype;

public class QuotaInfo {
    public int availableQuota;
    public int expiration;
    public int maxQuota;
}
