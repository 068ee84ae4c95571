/*
 * A walkthrough page that sends the user to the calling screen. onCreateView inflates the layout
 * and initUI renders the description and wires the button. On tap, onClick broadcasts a layout
 * switch request to the main UI, clears the stored flag for showing the out-call introduction, and
 * finishes the host activity.
 */
package me.elrania.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.BroadcastAction;

public class FirstClickUseElraniaMakeACallFragment extends Fragment implements View.OnClickListener {
    private View mParent;
    private ImageView imageView;

    /**
     * Views are looked up on the passed root, which is the same view onCreateView stores in
     * mParent.
     */
    private void initUI(View view) {
        String descript = getString(R.string.how_to_use_elrania_navigate1_content_text1);
        descript = descript.replaceAll("\n", "<br>");
        
        TextView descriptTextView = (TextView) view.findViewById(R.id.descript_text);
        descriptTextView.setText(Html.fromHtml(descript));

        Button makeACallButton = (Button) view.findViewById(R.id.make_a_call_button);
        makeACallButton.setOnClickListener(this);
    }

    public static FirstClickUseElraniaMakeACallFragment newInstance() {
        FirstClickUseElraniaMakeACallFragment f = new FirstClickUseElraniaMakeACallFragment();
        return f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.make_a_call_button) {
            Intent intent = new Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI);
            // The index travels in the layout_index extra; what it selects is decided by whatever
            // handles SWITCH_LAYOUT_OF_MAIN_UI.
            int layoutIndex = 2;
            intent.putExtra("layout_index", layoutIndex);
            // Marks the broadcast as coming from this walkthrough page.
            intent.putExtra("from_how_to_use_navigation", true);
            // The flag is cleared before the broadcast is sent and before the activity finishes.
            DtAppInfo.getInstance().setShowIntroducingElraniaOutCall(false);
            getActivity().sendBroadcast(intent);
            
            FirstClickUseElraniaMakeACallFragment.this.getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_makeacall, container, false);
        initUI(mParent);

        return mParent;
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }
}
