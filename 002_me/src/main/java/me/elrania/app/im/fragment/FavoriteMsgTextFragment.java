/*
 * Shows a favorited text message in a TextView, converting emoji to spans through EmojiSpanUtil
 * when it can.
 */
package me.elrania.app.im.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.elrania.app.expression.emoji.EmojiSpanUtil;
import me.elrania.app.im.core.R;

public class FavoriteMsgTextFragment extends Fragment {
    public static final String CONTENT_KEY = "content";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_message_text, container, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The arguments must carry CONTENT_KEY.
        String content = getArguments().getString(CONTENT_KEY);

        SpannableString str = EmojiSpanUtil.toSpannableString(getActivity(), content);
        // When EmojiSpanUtil returns null, the raw string is shown without emoji spans.
        if (str == null) {
            tvContent.setText(content);
        } else {
            tvContent.setText(str);
        }

        return view;
    }
}
