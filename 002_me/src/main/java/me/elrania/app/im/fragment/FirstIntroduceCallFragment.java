/*
 * Shows one introductory text about calling, with no interaction. onCreateView inflates the
 * layout, turns newlines in the content string into <br> so Html.fromHtml keeps the line breaks,
 * and sets the result on the text view.
 */
package me.elrania.app.im.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elrania.app.im.core.R;

public class FirstIntroduceCallFragment extends Fragment {
    /**
     * Both fields only hold references taken in onCreateView.
     */
    private View Parent;
    private TextView tv_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Parent = inflater.inflate(R.layout.fragment_introduce_call_first, container, false);
        tv_content = (TextView) Parent.findViewById(R.id.tv_first_content);

        String content = getString(R.string.introduce_first_call_content);
        String descript = content.replaceAll("\n", "<br>");
        tv_content.setText(Html.fromHtml(descript));
       
        return Parent;
    }
    
}
