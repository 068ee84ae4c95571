/*
 * Callback contract for call events: progress from calling to connected to ended, failures,
 * cancels and declines, users joining, leaving or disconnecting, call time and route-quality
 * updates, speaker or listener role changes, mute changes and busy display. Most methods receive
 * the DTCall concerned, and some also receive a user id. Implementers must provide every method.
 */
package me.elrania.app.im.call;

import java.util.ArrayList;

public interface DTCallListener {
	
	public void onCalling(DTCall dtCall);
	public void onCallAnswering(DTCall dtCall);
	public void onCallEndedByUser(DTCall dtCall, long user);
	public void onCallCreateFailed(DTCall dtCall);
	public void onCallJoinFailed(DTCall dtCall);
	public void onCallReconnectingFailed(DTCall dtCall);
	public void onCallWillended(DTCall dtCall);
	public void onCallEnded(DTCall dtCall);
	public void onDeleteCallStatusMessage(DTCall dtCall);
	public void onCallConnected(DTCall dtCall, long callJoinTime);
	public void onCallMissed(DTCall dtCall);
	public void onCallDeclined(DTCall dtCall);
	
	public void onCallTimeUpdate(DTCall dtCall, int second);
	/**
	 * Receives the current route entries as CallRouteInfoItem objects, with no DTCall argument.
	 */
	public void onCallQualityUpdate(ArrayList<CallRouteInfoItem>routePathArray);
	
	public void onPstnCallEnded(String phone);
	
	public void onUserJoined(DTCall dtCall, long user);
	public void onUserLeft(DTCall dtCall, long user);
	public void onUserRecalled(DTCall dtCall, long user);
	public void onUserDisconnected(DTCall dtCall, long user);
	
	public void onGroupPrepareed(DTCall dtCall);
	public void onSwitchToCallConnectedState(DTCall dtCall);
	public void onCallDisconnected(DTCall dtCall);
	/**
	 * Two overloads report a cancel: one with a free-call flag, the other with the list of
	 * canceled user ids.
	 */
	public void onCallCanceled(DTCall dtCall, boolean isFreecall);
	public void onCallCanceled(DTCall dtCall, ArrayList<Long> canceledUserIds);
	public void onCallDeclinedByUser(DTCall dtCall, String errorString);
	public void onRemoteUserInAnotherCall(boolean inAnotherCall);
	public void onCallPropertyChanged(DTCall dtCall);
	
	public void onPromoteToSpeaker(DTCall dtCall, boolean isCancel);
	public void onDemoteToListener(DTCall dtCall);
	
	public void onCallMuted(DTCall dtCall);
	public void onCallUnmuted(DTCall dtCall);
	public void onCallShowBusy(DTCall dtCall);
	

}
