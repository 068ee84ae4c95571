/*
 * Shows a static screen of two tip texts and a button that finishes the hosting activity. Each tip
 * string is read from resources, its newlines are turned into <br> tags, and it is rendered as
 * HTML.
 */
package me.elrania.app.im.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elrania.app.im.core.R;

public class SecondIntroduceCallFragment extends Fragment implements View.OnClickListener {
    private View Parent;
    private TextView tv_content_top;
    private TextView tv_content_bottom;
    private Button button;

    @Override
    public void onClick(View view) {
        // Only the layout's button is given this listener, so other IDs never reach here.
        if (view.getId() == R.id.button) {
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Parent = inflater.inflate(R.layout.fragment_introduce_call_second, container, false);
        tv_content_top = (TextView) Parent.findViewById(R.id.tip_top);
        tv_content_bottom = (TextView) Parent.findViewById(R.id.tip_bottom);
        button = (Button) Parent.findViewById(R.id.button);
        button.setOnClickListener(this);

        String hint_top = getResources().getString(R.string.introduce_second_call_tip_top);
        // Html.fromHtml treats a raw newline as ordinary whitespace. Each one is replaced with
        // <br> to keep the line breaks from the resource string.
        hint_top = hint_top.replaceAll("\n", "<br>");
        tv_content_top.setText(Html.fromHtml(hint_top));

        String hint_bottom = getResources().getString(R.string.introduce_second_call_tip_bottom);
        hint_bottom = hint_bottom.replaceAll("\n", "<br>");
        tv_content_bottom.setText(Html.fromHtml(hint_bottom));

        // Parent holds the inflated layout. The text views and the button are looked up from it
        // before it is returned.
        return Parent;
    }

}
