/*
 * Voice-mail free-trial check request that adds no fields to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTCanFreeTrialVoiceMailCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
}
