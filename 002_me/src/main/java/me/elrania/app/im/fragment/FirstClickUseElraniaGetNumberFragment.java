/*
 * A walkthrough page that points the user to buying a phone number. onCreateView inflates the
 * layout into mParent, initUI renders the description and hooks the bottom button, and onClick
 * opens the country list for number purchase and then finishes the host activity.
 */
package me.elrania.app.im.fragment;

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
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity;

public class FirstClickUseElraniaGetNumberFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView before initUI, which looks views up on this field.
     */
    private View mParent;
    private ImageView imageView;

    private void initUI(View view) {
        String descript = getString(R.string.how_to_use_elrania_navigate2_content_text1);
        // Newlines become <br> so Html.fromHtml keeps the line breaks of the string resource.
        descript = descript.replaceAll("\n", "<br>");
        TextView descriptTextView = (TextView) mParent.findViewById(R.id.getphonenumber_textview);
        descriptTextView.setText(Html.fromHtml(descript));
        Button getPhoneNumberButton = (Button) mParent.findViewById(R.id.bottom_button);
        getPhoneNumberButton.setOnClickListener(this);
    }

    public static FirstClickUseElraniaGetNumberFragment newInstance() {
        FirstClickUseElraniaGetNumberFragment f = new FirstClickUseElraniaGetNumberFragment();
        return f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_button) {
            // The country list is launched first, then finish() closes the walkthrough.
            CountryListOfPhoneNumberActivity.start(getActivity());
            FirstClickUseElraniaGetNumberFragment.this.getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_get_phone_number, container, false);
        initUI(mParent);
        
        return mParent;
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }
}
