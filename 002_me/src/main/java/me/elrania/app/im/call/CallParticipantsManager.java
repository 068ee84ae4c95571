/*
 * Keeps the list of people in the current call with their states, and tells one listener whenever
 * that list changes. updateParticipantState finds a participant by user id, creates one only for
 * the INCALL state, sets the new state, re-sorts and then notifies. The UI side reads the result
 * back through getParticipantsCount and getParticipant.
 */
package me.elrania.app.im.call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.syvovik.app.im.log.TZLog;

/**
 * 当前会议中通话人员的状态管理类
 */
public class CallParticipantsManager {

	/**
	 * Ordered by descending state ordinal after every successful update, so index positions shift
	 * when any state changes.
	 */
	private ArrayList<CallParticipant> mCallParticipants;
	private CallParticipantsManagerListener mListener;
	
	public CallParticipantsManager(){
		super();
		mCallParticipants = new ArrayList<>();
	}
	
	private CallParticipant getParticipantByUserId(long userId) {
		for (CallParticipant p : mCallParticipants) {
			if (p.getUserId() == userId) {
				return p;
			}
		}
		return null;
	}
	
	/**
	 * An index at or past the size returns null.
	 */
	public CallParticipant getParticipant(int index) {
		if (index >= mCallParticipants.size()) {
			return null;
		}
		return mCallParticipants.get(index);		
	}
	
	public int getParticipantsCount() {
		return mCallParticipants.size();	
	}
	
	public void notifyDataHasChanged() {
		if (mListener != null) {
			mListener.notifyDataHasChanged();
		}
	}
	
	public void setListener(CallParticipantsManagerListener listener) {
		mListener = listener;
	}
	
	// update one participant state. add one if not exist and the state is INCALL.
	public void updateParticipantState(Long userId, CallParticipant.CallParticipantState state) {
		TZLog.d("DTCall", String.format("updateCallParticipant userId(%d) state(%s)", userId, state.toString()));
		// An unknown user with any state other than INCALL matches neither branch, so nothing is
		// added, sorted or notified.
		CallParticipant participant = getParticipantByUserId(userId);
		if (participant == null && state.equals(CallParticipant.CallParticipantState.INCALL)) {
			participant = new CallParticipant(userId);
			mCallParticipants.add(participant);
		}
		
		if (participant != null) {
			participant.setCallParticipantState(state);
			sortPlist();
			notifyDataHasChanged();
		}
	}

	/**
	 * The comparator returns 1 when the first state's ordinal is smaller, so higher ordinals come
	 * first. For example, ordinals 0 and 2 sort as 2 then 0. Equal states keep their relative
	 * order because Collections.sort is stable.
	 */
	private void sortPlist() {
		Collections.sort(mCallParticipants, new Comparator<CallParticipant>() {

			@Override
			public int compare(CallParticipant first, CallParticipant second) {
				if (first.getCallParticipantState().ordinal() < second.getCallParticipantState().ordinal()) {
					return 1;
				} else if (first.getCallParticipantState().ordinal() == second.getCallParticipantState().ordinal()) {
					return 0;
				} else {
					return -1;
				}
			}

		});
	}
	
}
