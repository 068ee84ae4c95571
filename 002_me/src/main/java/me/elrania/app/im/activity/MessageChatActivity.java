package me.elrania.app.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.databinding.MessagesChatBinding;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * The chat screen of ChatMgr's current conversation, set by ChatUtil.startToChat before this
 * starts. It loads the conversation's latest messages from the database into ChatMgr's chat list,
 * shows them, and sends what is typed as a text message.
 */
public class MessageChatActivity extends DTActivity implements View.OnClickListener, Event {

    private static final String tag = "MessageChatActivity";

    /**
     * The pictures picked from the gallery for the next image messages; ShowGalleryAlert sets them.
     */
    public static List<Uri> mSelectedImageUri;

    private MessagesChatBinding binding;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> lines = new ArrayList<String>();
    private DTConversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MessagesChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        conversation = ChatMgr.getInstance().getCurrentConversation();
        String userId = ChatMgr.getInstance().getCurConversationUserID();
        TZLog.i(tag, "onCreate conversation user id = " + userId);
        if (conversation != null) {
            binding.chatLayoutHead.chatHeadName.setText(ToolsForMessage.GetTitleNameForMessage(conversation));
        }
        binding.chatLayoutHead.chatHeadBack.getRoot().setOnClickListener(this);
        binding.chatLayoutFoot.chatFootSend.setOnClickListener(this);
        binding.chatLayoutHead.tapToSettingActivity.setOnClickListener(this);

        listView = binding.pulltorefreshListviewHolder.getRefreshableView();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);

        if (userId != null) {
            ArrayList<DTMessage> messages = ChatUtil.InitForDBChatListData(userId);
            if (messages != null) {
                for (DTMessage msg : messages) {
                    ChatMgr.getInstance().addMessageToChat(msg, false);
                }
            }
        }
        refreshMessages();
        // messages that come in or are deleted by others while the chat is open
        UIMgr.getInstance().registerActivityEvent(295, this);
        UIMgr.getInstance().registerActivityEvent(288, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    @Override
    public void handleEvent(int eventType, Object data) {
    }

    @Override
    public void handleRefreshUI(int eventType, Object data) {
        refreshMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessages();
    }

    /**
     * The app wall above the list may be pulled up only while the list shows its last row.
     */
    public boolean canPullAppWall() {
        return listView != null && listView.getLastVisiblePosition() >= listView.getCount() - 1;
    }

    private void refreshMessages() {
        lines.clear();
        ArrayList<DTMessage> messages = ChatMgr.getInstance().getChatListDataForAdapter();
        if (messages != null) {
            for (DTMessage msg : messages) {
                String content = msg.getContent();
                lines.add(ToolsForMessage.getMessageSenderName(msg) + ": " + (content == null ? "" : content));
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(lines.size() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.chatLayoutFoot.chatFootSend) {
            String text = binding.chatLayoutFoot.chatFootEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text) || conversation == null) {
                return;
            }
            DTMessage msg = MessageUtil.NewTextMessage(text, conversation.isGroup(), conversation.getConversationId());
            msg.setConversationUserId(conversation.getConversationUserId());
            ChatMgr.getInstance().addMessageToChat(msg, true);
            ChatMgr.getInstance().sendMessage(msg);
            binding.chatLayoutFoot.chatFootEdit.setText("");
            refreshMessages();
        } else if (v == binding.chatLayoutHead.tapToSettingActivity) {
            startActivity(new Intent(this, ChatSettingsActivity.class));
        } else {
            finish();
        }
    }
}
