/*
 * Whether credits have been purchased, as one boolean.
 */
package me.syvovik.app.im.datatype;

public class DTQueryHasPurchasedCreditsResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public boolean hasPurchased;
}
