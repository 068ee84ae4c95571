/*
 * Backs the list of participants in a live group call, reading rows straight from the current
 * call's participant manager on every getCount, getItem and getView. Each row shows either a call
 * or status area or the mute and end controls, depending on the participant's state. Row click
 * listeners go through static dispatch helpers into private handlers that ask the call to dial,
 * cancel, mute, unmute or remove a user. The call button keeps its own CallButtonState in its view
 * tag: getView writes it from the participant state, and onClickCallButton reads and flips it. The
 * adapter keeps no list of its own, so its row count always follows the manager.
 */
package me.elrania.app.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.call.CallParticipant;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForMessage;

public class GroupCallControlAdapter extends BaseAdapter {

    private static final String tag = "GroupCallControlAdapter";
    /**
     * The call whose participants are listed and to which every button action is sent; it is set
     * once in the constructor.
     */
    private DTCall mCurrentCall;

    /**
     * Static bridges from the anonymous click listeners in getView to the private handlers. The
     * mute and end variants forward only the participant, while this one also passes the clicked
     * view so its tag state can be read and rewritten.
     */
    public static void dispatchCallButtonClick(GroupCallControlAdapter groupCallControlAdapter, CallParticipant callParticipant, View view) {
        groupCallControlAdapter.onClickCallButton(callParticipant, view);
    }

    public static void dispatchEndButtonClick(GroupCallControlAdapter groupCallControlAdapter, CallParticipant callParticipant) {
        groupCallControlAdapter.onClickEndButton(callParticipant);
    }

    public static void dispatchMuteButtonClick(GroupCallControlAdapter groupCallControlAdapter, CallParticipant callParticipant) {
        groupCallControlAdapter.onClickMuteButton(callParticipant);
    }

    /**
     * Tag value stored on each call button: INIT means a click should start calling the
     * participant, and CALLING means a click should cancel that pending call.
     */
    public enum CallButtonState {
        INIT,
        CALLING
    }

    public GroupCallControlAdapter(DTCall currentCall) {
        mCurrentCall = currentCall;
    }

    /**
     * Toggles the ring attempt for one participant, using the state held in the button's tag, so
     * the view must carry a CallButtonState tag; getView sets one for INIT and CALLING rows.
     */
    private void onClickCallButton(CallParticipant callParticipant, View view) {
        Object tag = view.getTag();

        CallButtonState state = (CallButtonState) tag;

        switch (state) {
            case INIT:
                // A call is placed only when the participant's user id resolves to a contact in
                // the friend or unknown list; otherwise the tag stays INIT and nothing is dialled.
                if (ContactUtil.getContactByUserIdInFriendListAndUnknowList(callParticipant.getUserId()) != null) {
                    mCurrentCall.callUser(callParticipant.getUserId());
                    view.setTag(CallButtonState.CALLING);
                }
                break;

            case CALLING:
                mCurrentCall.cancelCallUser(callParticipant.getUserId());
                view.setTag(CallButtonState.INIT);
                break;
        }

        // The refresh runs after either branch and makes getView re-bind the rows from the
        // participant state, which rewrites the tag from that state rather than keeping the value
        // just set here.
        notifyDataSetChanged();
    }

    private void onClickEndButton(CallParticipant callParticipant) {
        // Asks the call to remove this participant, identified by user id.
        mCurrentCall.kickoffUserFromCall(callParticipant.getUserId());

    }

    /**
     * Flips the participant's audio. A muted user is unmuted unless the speaker limit below is
     * already reached, in which case a long toast is shown and nothing changes; an unmuted user is
     * muted.
     */
    private void onClickMuteButton(final CallParticipant callParticipant) {
        if (mCurrentCall.isUserMuted(callParticipant.getUserId())) {
            // at most 8 active speakers may be unmuted at once
            if (mCurrentCall.getActiveSpeakerCount() >= 8) {
                // The application instance serves as the toast context because the adapter holds
                // no Context of its own.
                Toast.makeText(DTApplication.getInstance(), R.string.call_promote_speaker_failed, Toast.LENGTH_LONG).show();
                return;
            }
            mCurrentCall.unmuteUser(callParticipant.getUserId());
        } else {
            mCurrentCall.muteUser(callParticipant.getUserId());
        }
    }

    @Override
    public int getCount() {
        // The count comes live from the call's participant manager, so rows stay in step with it
        // without a local copy.
        return mCurrentCall.getCallParticipantsManager().getParticipantsCount();
    }

    @Override
    public Object getItem(int position) {
        return mCurrentCall.getCallParticipantsManager().getParticipant(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id names a slot rather than a particular participant.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates the row and caches its child views once; recycled rows get their holder back
        // from the view tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(DTApplication.getInstance());
            convertView = inflater.inflate(R.layout.group_call_control_list_item, null);
            holder = new ViewHolder();
            holder.mNameTextView = (TextView) convertView.findViewById(R.id.groupcall_item_name);
            holder.mRightLayout = (LinearLayout) convertView.findViewById(R.id.group_call_control_right_layout);
            holder.mMuteButton = (ImageView) convertView.findViewById(R.id.group_call_control_mute);
            holder.mEndButton = (ImageView) convertView.findViewById(R.id.group_call_control_end);

            holder.mRightLayoutCall = (LinearLayout) convertView.findViewById(R.id.group_call_control_right_layout_call);
            holder.mCallButton = (ImageView) convertView.findViewById(R.id.group_call_control_call_img);
            holder.mCallStatusText = (TextView) convertView.findViewById(R.id.group_call_control_call_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CallParticipant participant = mCurrentCall.getCallParticipantsManager().getParticipant(position);
        String username = ToolsForMessage.GetNameForUserIdForCallActivity(participant.getUserId());
        if (username != null) {
            holder.mNameTextView.setText(username);
        } else {
            holder.mNameTextView.setText(R.string.unknown);
        }

        // Each participant state picks one of two right-hand areas. INIT, CALLING and BUSY show
        // the call area, where INIT offers the call button and CALLING and BUSY show a status text
        // instead. INCALL shows the mute and end controls, with the mute icon chosen from the
        // current mute flag.
        if (participant.getCallParticipantState() == CallParticipant.CallParticipantState.INIT) {
            holder.mRightLayout.setVisibility(View.GONE);
            holder.mRightLayoutCall.setVisibility(View.VISIBLE);
            // The tag set here is what onClickCallButton reads on the next click of this button.
            holder.mCallButton.setTag(CallButtonState.INIT);
            holder.mCallButton.setVisibility(View.VISIBLE);
            holder.mCallStatusText.setVisibility(View.GONE);

        } else if (participant.getCallParticipantState() == CallParticipant.CallParticipantState.CALLING) {
            holder.mRightLayout.setVisibility(View.GONE);
            holder.mRightLayoutCall.setVisibility(View.VISIBLE);
            holder.mCallButton.setTag(CallButtonState.CALLING);
            holder.mCallButton.setVisibility(View.GONE);
            holder.mCallStatusText.setText(R.string.call_calling);
            holder.mCallStatusText.setVisibility(View.VISIBLE);
        } else if (participant.getCallParticipantState() == CallParticipant.CallParticipantState.INCALL) {
            if (mCurrentCall.isUserMuted(participant.getUserId())) {
                holder.mRightLayout.setVisibility(View.VISIBLE);
                holder.mRightLayoutCall.setVisibility(View.GONE);
                holder.mMuteButton.setImageResource(R.drawable.icon_mute_normal);
            } else {
                holder.mRightLayout.setVisibility(View.VISIBLE);
                holder.mRightLayoutCall.setVisibility(View.GONE);
                holder.mMuteButton.setImageResource(R.drawable.icon_sound_normal);
            }
        } else if (participant.getCallParticipantState() == CallParticipant.CallParticipantState.BUSY) {
            holder.mRightLayout.setVisibility(View.GONE);
            holder.mRightLayoutCall.setVisibility(View.VISIBLE);
            holder.mCallButton.setVisibility(View.GONE);
            holder.mCallStatusText.setText(R.string.call_busy);
            holder.mCallStatusText.setVisibility(View.VISIBLE);
        }


        // Listeners are created again on every bind, so they capture the participant at this
        // position and not the one a recycled row last showed.
        holder.mMuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchMuteButtonClick(GroupCallControlAdapter.this, participant);
            }
        });

        holder.mEndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchEndButtonClick(GroupCallControlAdapter.this, participant);
            }
        });

        holder.mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchCallButtonClick(GroupCallControlAdapter.this, participant, v);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextView mNameTextView;
        LinearLayout mRightLayout;
        ImageView mMuteButton;
        ImageView mEndButton;

        LinearLayout mRightLayoutCall;
        ImageView mCallButton;
        TextView mCallStatusText;
    }
}
