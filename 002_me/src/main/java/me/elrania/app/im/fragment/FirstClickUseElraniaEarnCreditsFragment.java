/*
 * One page of the how-to-use walkthrough, offering ways to earn credits. onCreateView inflates the
 * layout into mParent, then initUI fills the description and wires both buttons to onClick. Each
 * button finishes the host activity after starting its target: the close button opens a tips web
 * page, and the other button opens GetCreditsActivity.
 */
package me.elrania.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForAll;

public class FirstClickUseElraniaEarnCreditsFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view set in onCreateView; initUI looks its views up on this field rather than on its
     * parameter, so the field must be assigned before initUI runs.
     */
    private View mParent;
    private ImageView imageView;

    private void initUI(View view) {
        String descript = getString(R.string.how_to_use_elrania_navigate3_content_text1);
        // Html.fromHtml treats plain newlines as spaces, so they become <br> here; without this
        // the paragraphs of the resource string would run together.
        descript = descript.replaceAll("\n", "<br>");
        TextView descriptTextView = (TextView) mParent.findViewById(R.id.descript_text_view);
        descriptTextView.setText(Html.fromHtml(descript));

        ((ImageButton) mParent.findViewById(R.id.close_button)).setOnClickListener(this);
        ((Button) mParent.findViewById(R.id.earncredits_button)).setOnClickListener(this);
    }

    /**
     * Creates the fragment with no arguments; nothing in the class reads any.
     */
    public static FirstClickUseElraniaEarnCreditsFragment newInstance() {
        FirstClickUseElraniaEarnCreditsFragment f = new FirstClickUseElraniaEarnCreditsFragment();
        return f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {
            // Close does more than dismiss: it opens the tips page in a web view, passing the
            // application's base context rather than the activity, before finishing the host.
            ToolsForAll.navigateToWebView(getString(R.string.how_to_use_elrania_tips_url), 
                      getString(R.string.how_to_use_elrania_tips_title),
                      DTApplication.getInstance().getBaseContext());
            FirstClickUseElraniaEarnCreditsFragment.this.getActivity().finish();
        } else if (id == R.id.earncredits_button) {
            // The credits screen is started before finish(), so it takes the place of this
            // walkthrough.
            Intent intent = new Intent(getActivity(), GetCreditsActivity.class);
            getActivity().startActivity(intent);            
            FirstClickUseElraniaEarnCreditsFragment.this.getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_earn_more_credits, container, false);
        initUI(mParent);
        
        return mParent;
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }
}
