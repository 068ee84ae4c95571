/*
 * Ad-type check request that adds no fields to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTCheckBLADTypesCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
}
