/*
 * Builds its whole view as one centered TextView that shows a fixed failure string, with no layout
 * file, listeners or state.
 */
package me.elrania.app.im.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elrania.app.im.core.R;

/**
 * The walkie-talkie screen when no talk can be started (talk state 1): tells the user so.
 */
public class purchaseResultFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The same two-string factory as the other walkie-talkie screens. The bundle is attached
     * before returning so it survives recreation, though onCreateView does not read it.
     */
    public static purchaseResultFragment newInstance(String param1, String param2) {
        purchaseResultFragment fragment = new purchaseResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returned as the root view itself, with no container layout around it.
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.walkie_talkie_fail_to_start_talk);
        return text;
    }
}
