/*
 * Builds a vertical layout in code from claimFragment's current talk. A group talk gets a button
 * that opens the member picker. Then come the member list and a hold-to-talk button that calls
 * startSpeaking on press and stopSpeaking on release or cancel. The talk is read once when the
 * view is created, and with no current talk an empty layout is returned.
 */
package me.elrania.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.TalkSelectMemberActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.talk.TalkSession;
import me.elrania.app.im.talk.claimFragment;
import me.elrania.app.im.talk.newGuideFragment;

/**
 * The walkie-talkie screen while the user is in a talk: its members, in a group talk a button
 * that invites more, and the control the user holds to talk.
 */
public class previousFragment extends Fragment {

    /**
     * The screen that hosts the talk view.
     */
    public interface Listener {
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Listener listener;

    /**
     * The two parameters only go into the arguments bundle; nothing here reads them.
     */
    public static previousFragment newInstance(String param1, String param2) {
        previousFragment fragment = new previousFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the host; Listener declares no methods, so this only keeps a reference.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Read once. If the current talk changes later, this view keeps showing the old one until
        // it is created again.
        TalkSession session = claimFragment.getInstance().getCurrentTalkSession();
        if (session == null) {
            return root;
        }
        // Only group talks can take more members, so one-to-one talks get no invite button.
        if (session.isGroup()) {
            Button add = new Button(getActivity());
            add.setText(R.string.add_members_to_group);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No "extra_create_new" extra here, unlike the start button in
                    // defaultFragment, so the picker is opened for the current talk.
                    startActivity(new Intent(getActivity(), TalkSelectMemberActivity.class));
                }
            });
            root.addView(add);
        }
        List<String> members = new ArrayList<String>();
        for (newGuideFragment member : session.getMemberStatusList()) {
            // Falls back to the user id when a member has no name, so each row shows some text.
            members.add(member.getName() == null ? member.getUserId() : member.getName());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, members));
        // Height 0 with weight 1 lets the list take the space between the invite button and the
        // talk button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // hold to talk: the talk goes while the finger is down
        Button talk = new Button(getActivity());
        // Gives the button a fixed resource id, so code that looks up record_button can find it.
        talk.setId(R.id.record_button);
        talk.setText(R.string.chat_hold_to_talk);
        talk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressed state is set by hand because this listener consumes every event, so
                    // the button's own touch handling does not run.
                    v.setPressed(true);
                    claimFragment.getInstance().startSpeaking();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                    claimFragment.getInstance().stopSpeaking();
                }
                // Consuming ACTION_DOWN is what makes the following UP or CANCEL reach this
                // listener; returning false would leave startSpeaking without a matching
                // stopSpeaking.
                return true;
            }
        });
        root.addView(talk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
