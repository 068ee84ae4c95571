/*
 * Builds a vertical layout in code with a button and a list below it. The button opens
 * TalkSelectMemberActivity to create a new talk. The list shows the talks from claimFragment,
 * taken once when the view is created. A tap on a row passes the matching TalkSession to
 * claimFragment.joinTalkSession. The list is not refreshed while the view exists.
 */
package me.elrania.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/**
 * The walkie-talkie screen while the user is in no talk: the kept talks, a tap rejoins one, and
 * a button that picks contacts for a new talk.
 */
public class defaultFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The two parameters are stored in the arguments bundle only; onCreateView does not read them.
     */
    public static defaultFragment newInstance(String param1, String param2) {
        defaultFragment fragment = new defaultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        Button start = new Button(getActivity());
        start.setText(R.string.add_members_to_group);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TalkSelectMemberActivity.class);
                // The "extra_create_new" flag is set here, while previousFragment opens the same
                // activity without it; this is how the two entry points differ.
                intent.putExtra("extra_create_new", true);
                startActivity(intent);
            }
        });
        root.addView(start);

        // Copies the session list so list positions keep matching the names built below even if
        // claimFragment's own list changes later.
        final List<TalkSession> sessions = new ArrayList<TalkSession>(claimFragment.getInstance().getTalkSessionList());
        List<String> names = new ArrayList<String>();
        for (TalkSession session : sessions) {
            String name = session.getName();
            // A group talk with a null or empty name shows the generic walkie-talkie string. Any
            // other session shows its name as it is.
            names.add(session.isGroup() && (name == null || name.isEmpty())
                    ? getString(R.string.talk_group_walkie_talkie) : name);
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the copied sessions list, which has the same order and size as
                // names, so row n joins session n.
                claimFragment.getInstance().joinTalkSession(sessions.get(position));
            }
        });
        // Height 0 with weight 1 makes the list fill the space left below the button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
