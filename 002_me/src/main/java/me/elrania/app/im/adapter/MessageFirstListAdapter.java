package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elrania.app.im.comparator.SortByTime;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;

/**
 * The conversation list of the messages tab (and of the message search page before a search):
 * one row per conversation with its head image, title, last message or draft and time, drawn
 * like the conversation rows of the search results but without highlighting.
 *
 * The list holds no ad rows; the ad hooks follow the page's life cycle so that an ad row can be
 * placed again (resetAdPosition) after the free-SMS mode changes.
 */
public class MessageFirstListAdapter extends MessageSearchListAdapter {
    private final Context mContext;
    private final ArrayList<DTConversation> mConversations = new ArrayList<>();
    private boolean mAdPaused;
    private boolean mAdStarted;

    public MessageFirstListAdapter(Context context, List<DTConversation> conversations) {
        super(context, null);
        mContext = context;
        setMatchedStr("");
        setListData(conversations);
    }

    /**
     * The conversations with a message or a draft, the pinned ones first, each part latest first.
     */
    public void setListData(List<DTConversation> conversations) {
        mConversations.clear();
        if (conversations != null) {
            for (DTConversation conversation : conversations) {
                if (conversation != null && (conversation.getDtMessage() != null
                        || conversation.getSendingStr() != null && !conversation.getSendingStr().isEmpty())) {
                    mConversations.add(conversation);
                }
            }
            Collections.sort(mConversations, new SortByTime());
            Collections.sort(mConversations, (a, b) -> Boolean.compare(b.isStickyOnTopOpen(), a.isStickyOnTopOpen()));
        }
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public DTConversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.messages_first_list_item, parent, false);
            holder = new ViewHolder();
            holder.head = convertView.findViewById(R.id.messages_first_listitem_headphoto);
            holder.name = convertView.findViewById(R.id.messages_first_listitem_name);
            holder.status = convertView.findViewById(R.id.messages_first_listitem_status);
            holder.time = convertView.findViewById(R.id.messages_first_listitem_time);
            holder.content = convertView.findViewById(R.id.messages_first_listitem_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DTConversation conversation = mConversations.get(position);
        if (conversation != null) {
            holder.content.setText("");
            holder.time.setText("");
            showConversationItem(conversation, holder);
        }
        return convertView;
    }

    public void pauseAd() {
        mAdPaused = true;
    }

    public void resumeAd() {
        mAdPaused = false;
    }

    public void startAd() {
        mAdStarted = true;
    }

    public void stopAd() {
        mAdStarted = false;
    }

    public void resetAdPosition() {
    }
}
