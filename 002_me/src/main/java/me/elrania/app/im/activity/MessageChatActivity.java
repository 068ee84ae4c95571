package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.expression.multimedia.MultimediaFragment;
import me.elrania.app.expression.multimedia.MultimediaListener;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.core.databinding.ChatMessageItemTypeInvalidBinding;
import me.elrania.app.im.core.databinding.ChatTipMessageItemBinding;
import me.elrania.app.im.core.databinding.ChattingItemFromBinding;
import me.elrania.app.im.core.databinding.ChattingItemToBinding;
import me.elrania.app.im.core.databinding.MessagesChatMsgContactBinding;
import me.elrania.app.im.core.databinding.MessagesChatMsgImgIngBinding;
import me.elrania.app.im.core.databinding.MessagesChatMsgLocationDirectionBinding;
import me.elrania.app.im.core.databinding.MessagesChatMsgVoiceFromBinding;
import me.elrania.app.im.core.databinding.MessagesChatMsgVoiceToBinding;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.MessagesChatBinding;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.ShowGalleryAlert;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.handler.ContactDetailQueryHandler;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.permission.PermissionHelper;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.newprofile.activity.SystemContactProfileActivity;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.ptt.DTPttUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForContact;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.util.ToolsForLocation;
import me.elrania.app.im.util.MapUtil;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.app.im.view.recordbutton.OnRecordListener;
import me.elrania.app.im.view.recordbutton.RecordButton;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtContactMessage;
import me.syvovik.app.im.datatype.message.DtImageMessage;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.DtVideoMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * The chat screen of ChatMgr's current conversation, set by ChatUtil.startToChat before this
 * starts. It loads the conversation's latest messages from the database into ChatMgr's chat list,
 * shows them (again when one comes in), and sends what is typed as a text message, the pictures
 * chosen through the gallery dialog of its more button as image messages, and the contact that
 * SelectContactActivity returns (opened from the multimedia panel) as a contact message; its header opens the chat settings.
 * Each message shows in the row of its side (ChattingItemFrom/To), by its kind: a text, a photo, a location, a contact
 * card or a voice message (tapped, a voice message plays, a photo opens in the viewer, a card its contact); tips in their own row.
 */
public class MessageChatActivity extends DTActivity implements View.OnClickListener, Event {

    private static final String tag = "MessageChatActivity";

    /**
     * The pictures picked from the gallery for the next image messages; ShowGalleryAlert sets them.
     */
    public static List<Uri> mSelectedImageUri;

    private MessagesChatBinding binding;
    private ListView listView;
    private MessageAdapter adapter;
    private final ArrayList<DTMessage> shownMessages = new ArrayList<DTMessage>();
    private DTConversation conversation;
    // the message found by a search whose neighbours this chat loaded (-1: its latest messages), and the one that
    // ChatMgr's one list of messages was last loaded around, by whichever chat
    private int loadedAround = -1;
    private static int listAround = -1;
    private static final int REQUEST_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CHOOSE_CONTACT = 2;
    private static final int REQUEST_CHOOSE_LOCATION = 3;
    private static final int REQUEST_RECORD_VIDEO = 4;
    private MultimediaFragment media;
    private final BroadcastReceiver sendContactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MessagesChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // the chat is for the conversation it was started with, though another chat below may have come back meanwhile
        if (getIntent().getStringExtra("extra_conversation_user_id") != null) {
            ChatMgr.getInstance().setCurConversationUserID(getIntent().getStringExtra("extra_conversation_user_id"));
        }
        conversation = ChatMgr.getInstance().getCurrentConversation();
        String userId = ChatMgr.getInstance().getCurConversationUserID();
        TZLog.i(tag, "onCreate conversation user id = " + userId);
        if (conversation != null) {
            binding.chatLayoutHead.chatHeadName.setText(ToolsForMessage.GetTitleNameForMessage(conversation));
        }
        binding.chatLayoutHead.chatHeadBack.getRoot().setOnClickListener(this);
        binding.chatLayoutFoot.chatFootSend.setOnClickListener(this);
        binding.chatLayoutHead.tapToSettingActivity.setOnClickListener(this);
        binding.chatLayoutFoot.chatAddMoreBtn.setOnClickListener(this);
        // hold the record button to talk: the voice message goes out when it is let go
        binding.recordButton.setRecordView(binding.recordView);
        binding.recordView.setRecordButton(binding.recordButton);
        binding.recordView.setSlideToLockButton(binding.recordLockSlide);
        binding.recordButton.setRecordButtonListener(new RecordButton.RecordButtonListener() {
            @Override
            public boolean onTouchRecordButton() {
                // the microphone is asked for first; once allowed, the next hold records
                if (conversation == null || !DTPttUtil.canPushToTalk() || !runWithPermission("msg_chat", true,
                        new String[]{android.Manifest.permission.RECORD_AUDIO}, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onSuccess(PermissionHelper.PermissionResult result) {
                            }

                            @Override
                            public void onFail(PermissionHelper.PermissionResult result, boolean neverAskAgain) {
                            }
                        })) {
                    return false;
                }
                // a talk still going (the walkie-talkie's, started at once) ends before this one begins
                DTPttManager.getInstance().stopTalk();
                DTPttManager.getInstance().startTalk(Long.valueOf(conversation.getConversationUserId()), conversation.isGroup());
                // the recording's voice message, stored as the conversation's last one, shows in the chat
                if (conversation.getDtMessage() instanceof DtVoiceMessage) {
                    ChatMgr.getInstance().addMessageToChat(conversation.getDtMessage(), true);
                    refreshMessages();
                }
                return true;
            }
        });
        binding.recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onCancel() {
                DTPttManager.getInstance().cancelTalk();
                refreshMessages();
            }

            @Override
            public void onFinish(long recordTime) {
                DTPttManager.getInstance().stopTalk();
                refreshMessages();
            }

            @Override
            public void onLessThanSecond() {
                // a recording shorter than the minimum is dropped, and its row with it
                DTPttManager.getInstance().cancelTalk();
                refreshMessages();
            }
        });
        registerReceiver(sendContactReceiver, new IntentFilter(BroadcastAction.REFRESH_CHAT_SEND_CONTACT));
        // the multimedia panel: a photo from the gallery, a contact of the address book as a contact message, a video
        // from the camera, a place on the map as a location message, or credits given to a friend
        MultimediaFragment restored = (MultimediaFragment) getSupportFragmentManager().findFragmentById(R.id.layout_bottom_menu);
        media = restored != null ? restored : MultimediaFragment.Companion.newInstance();
        media.setListener(new MultimediaListener() {
            @Override
            public void onAddPhoto() {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHOOSE_PHOTO);
            }

            @Override
            public void onAddContact() {
                startActivityForResult(new Intent(MessageChatActivity.this, SelectContactActivity.class), REQUEST_CHOOSE_CONTACT);
            }

            @Override
            public void onAddVideo() {
                startActivityForResult(new Intent(MessageChatActivity.this, com.cjt2325.CameraActivity.class), REQUEST_RECORD_VIDEO);
            }

            @Override
            public void onAddLocation() {
                // as the favourites open the map: once the location is allowed, with the GPS on and the map there, to share a place
                if (runWithPermission("msg_chat", true, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess(PermissionHelper.PermissionResult result) {
                        onAddLocation();
                    }

                    @Override
                    public void onFail(PermissionHelper.PermissionResult result, boolean neverAskAgain) {
                    }
                }) && ToolsForLocation.OpenGPSOrSettings(MessageChatActivity.this)) {
                    if (MapUtil.canUsingGoogleMap()) {
                        startActivityForResult(new Intent(MessageChatActivity.this, DTGoogleMapActivity.class)
                                .putExtra("isDirection", DTGoogleMapActivity.IsSharingLocation).putExtra("ZoomLevel", 15), REQUEST_CHOOSE_LOCATION);
                    } else {
                        CustomAlertDialog.showCustomAlertDialog(MessageChatActivity.this, getString(R.string.info),
                                getString(R.string.google_play_service_not_installed), null, getString(R.string.ok));
                    }
                }
            }

            @Override
            public void onSendMoney() {
                startActivity(new Intent(MessageChatActivity.this, GiftCreditsActivity.class));
            }

            @Override
            public void onGroupCall() {
            }
        });
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_bottom_menu, media).commit();
        }

        listView = binding.pulltorefreshListviewHolder.getRefreshableView();
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DTMessage msg = shownMessages.get(position - listView.getHeaderViewsCount());
                String folder = ToolsForAll.GetDownloadPathOfMessage(msg.getConversationUserId());
                if (msg instanceof DtVoiceMessage) {
                    DTPttManager.getInstance().playVoiceMessage((DtVoiceMessage) msg);
                } else if (msg instanceof DtImageMessage) {
                    // the photo viewer shows the picture, else its preview when the picture is not here
                    DtImageMessage photo = (DtImageMessage) msg;
                    String path = !TextUtils.isEmpty(photo.getBigClipPath()) ? photo.getBigClipPath() : folder + photo.getBigClipName();
                    if (!new File(path).isFile()) {
                        path = !TextUtils.isEmpty(photo.getSmallClipPath()) ? photo.getSmallClipPath() : folder + photo.getSmallClipName();
                    }
                    startActivity(new Intent(MessageChatActivity.this, ImageFullScreenActivity.class).putExtra(ImageFullScreenActivity.EXTRA_IMAGE_PATH, path));
                } else if (msg instanceof DtContactMessage) {
                    // the card's contact, matched to the address book by its number
                    DtContactMessage contact = (DtContactMessage) msg;
                    ContactBean bean = ToolsForContact.JSON2LocalContact(folder, msg.getMsgType() == 94 ? contact.getBigClipName() : contact.getSmallClipName());
                    if (bean != null) {
                        SystemContactProfileActivity.start(MessageChatActivity.this, bean);
                    }
                }
            }
        });
        // a long press on a message offers to forward it or keep it among the favourites
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final DTMessage msg = shownMessages.get(position - listView.getHeaderViewsCount());
                new android.app.AlertDialog.Builder(MessageChatActivity.this).setItems(new String[]{getString(R.string.forward),
                        getString(R.string.contacts_operations_bar_text_favorite)}, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (which == 0) {
                            // the message is queued in ChatMgr and its key passed as "contents", as the favourites do
                            ChatMgr.getInstance().addForwardMessage(msg);
                            startActivity(new Intent(MessageChatActivity.this, MessageForwardActivity.class).putExtra("contents", ChatMgr.GetKeyStr(msg)));
                        } else {
                            MessageFavoriteManager.getInstance().saveToFavorite(msg);
                            Toast.makeText(MessageChatActivity.this, R.string.favorite_added, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
                return true;
            }
        });

        loadMessages(userId);
        // pictures shared into the app, which ChatUtil.StartToChat passes on
        if (savedInstanceState == null && conversation != null && Intent.ACTION_SEND.equals(getIntent().getAction()) && getIntent().getData() != null) {
            sendPhotoMessage(getIntent().getData());
        } else if (savedInstanceState == null && conversation != null && Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())
                && getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
            for (Object uri : getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
                sendPhotoMessage((Uri) uri);
            }
        }
        refreshMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a talk to this chat still going when the chat is left (the walkie-talkie's, started at once) ends and is sent
        if (conversation != null && String.valueOf(DTPttManager.getInstance().getCurrentTalkUserId()).equals(conversation.getConversationUserId())) {
            DTPttManager.getInstance().stopTalk();
        }
        UIMgr.getInstance().unregisterActivityEvent(this);
        unregisterReceiver(sendContactReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || conversation == null) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_PHOTO && data.getData() != null) {
            sendPhotoMessage(data.getData());
            refreshMessages();
        } else if (requestCode == REQUEST_CHOOSE_LOCATION || requestCode == REQUEST_RECORD_VIDEO) {
            // the map's picture of the place, or the recorded video, goes with the message as its clip
            DtSharingContentMessage msg = MessageUtil.NewSharingContentMessage(requestCode == REQUEST_CHOOSE_LOCATION ? 3 : 6,
                    conversation.isGroup(), conversation.getConversationId());
            msg.setConversationUserId(conversation.getConversationUserId());
            if (msg instanceof DtLocationMessage) {
                DtLocationMessage location = (DtLocationMessage) msg;
                location.setLatitude(data.getDoubleExtra("Latitude", 0));
                location.setLongitude(data.getDoubleExtra("Longitude", 0));
                location.setZoomLevel(data.getIntExtra("ZoomLevel", 15));
                location.setLocationName(data.getStringExtra("LocationName"));
                location.setThoroughfare(data.getStringExtra("Thoroughfare"));
                File map = new File(data.getStringExtra("map_bitmap"));
                msg.setSmallClipName(map.getName());
                msg.setSmallClipPath(map.getPath());
            } else if (data.getData() != null) {
                File video = new File(data.getData().getPath());
                msg.setBigClipName(video.getName());
                msg.setBigClipPath(video.getPath());
                msg.setBigClipSize(video.length());
            }
            ChatMgr.getInstance().addMessageToChat(msg, true);
            ChatMgr.getInstance().sendMessage(msg);
            refreshMessages();
        } else if (data.getSerializableExtra("ContactModel") != null) {
            // the contact's details are read from the address book; the handler then writes the card and sends it
            ContactListItemModel contact = (ContactListItemModel) data.getSerializableExtra("ContactModel");
            DtSharingContentMessage msg = MessageUtil.NewSharingContentMessage(5, conversation.isGroup(), conversation.getConversationId());
            msg.setConversationUserId(conversation.getConversationUserId());
            ContactBean bean = new ContactBean();
            bean.setUserId(String.valueOf(contact.getUserId()));
            bean.setDisplayName(contact.getDisplayName());
            ToolsForContact.QueryContactDetailByID(new ContactDetailQueryHandler(this, bean, msg, contact), String.valueOf(contact.getContactId()));
        }
    }

    /**
     * Sends the pictures picked in the gallery dialog, one image message each.
     */
    private void sendSelectedPhotos() {
        if (mSelectedImageUri == null || conversation == null) {
            return;
        }
        for (Uri uri : mSelectedImageUri) {
            sendPhotoMessage(uri);
        }
        mSelectedImageUri = null;
        refreshMessages();
    }

    /**
     * The picture is copied into the conversation's folder as the big clip, a preview of at most 200
     * pixels beside it as the small clip; ChatMgr stores the message and uploads both before sending it.
     */
    private void sendPhotoMessage(Uri uri) {
        DtSharingContentMessage msg = MessageUtil.NewSharingContentMessage(2, conversation.isGroup(), conversation.getConversationId());
        msg.setConversationUserId(conversation.getConversationUserId());
        String folder = ToolsForAll.GetDownloadPathOfMessage(conversation.getConversationUserId());
        String bigName = msg.getSenderId() + "_" + msg.getMsgId() + "_b." + ToolsForAll.GetDownloadFileTypeOfMessage(msg);
        String smallName = msg.getSenderId() + "_" + msg.getMsgId() + "_s." + ToolsForAll.GetSmallClipFileTypeOfMessage(msg);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(folder + bigName)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            TZLog.e(tag, "sendPhotoMessage can't read " + uri + " " + e);
            return;
        }
        msg.setBigClipName(bigName);
        msg.setBigClipPath(folder + bigName);
        msg.setBigClipSize(new File(folder + bigName).length());
        Bitmap picture = BitmapFactory.decodeFile(folder + bigName);
        if (picture != null) {
            float scale = Math.min(1f, 200f / Math.max(picture.getWidth(), picture.getHeight()));
            Bitmap preview = Bitmap.createScaledBitmap(picture, Math.max(1, (int) (picture.getWidth() * scale)), Math.max(1, (int) (picture.getHeight() * scale)), true);
            try (OutputStream out = new FileOutputStream(folder + smallName)) {
                preview.compress(Bitmap.CompressFormat.JPEG, 80, out);
                msg.setSmallClipName(smallName);
                msg.setSmallClipPath(folder + smallName);
                msg.setSmallClipSize(new File(folder + smallName).length());
            } catch (Exception e) {
                TZLog.e(tag, "sendPhotoMessage preview " + e);
            }
        }
        ChatMgr.getInstance().addMessageToChat(msg, true);
        ChatMgr.getInstance().sendMessage(msg);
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
        // the panel hides its money item when it is made; this chat offers it
        media.setSendMoneyVisibility(View.VISIBLE);
        // a chat opened over this one made its own conversation the current one, or loaded the messages around another
        // message (a search result's): back here, this one is again and its messages load again
        if (conversation != null && (!conversation.getConversationUserId().equals(ChatMgr.getInstance().getCurConversationUserID()) || listAround != loadedAround)) {
            ChatMgr.getInstance().setCurConversationUserID(conversation.getConversationUserId());
            loadMessages(conversation.getConversationUserId());
        }
        // messages that come in or are deleted by others while the chat is in front (a chat opened over this one took
        // these events, and leaving it drops them: each time it comes to the front, this one takes them)
        UIMgr.getInstance().registerActivityEvent(295, this);
        UIMgr.getInstance().registerActivityEvent(288, this);
        // the chat's messages are seen: they are marked read and their notification leaves the status bar
        if (conversation != null) {
            ChatMgr.getInstance().sendReadNotifyMsgForInit(conversation);
            ToolsForNotification.clearNotificationByKey(this, conversation.getConversationUserId());
        }
        refreshMessages();
        // a chat opened from a search result shows the message found at the top, once
        int found = ChatMgr.getInstance().getMessagePosition(String.valueOf(getIntent().getIntExtra("extra_cur_message_id", -1)));
        if (found >= 0) {
            listView.setSelection(found + listView.getHeaderViewsCount());
            getIntent().removeExtra("extra_cur_message_id");
        }
        // the background chosen for this chat in its settings, else the one chosen for all chats
        String background = conversation != null && !TextUtils.isEmpty(conversation.getSettingBgPath())
                ? conversation.getSettingBgPath() : DtAppInfo.getInstance().getSettingBgPath();
        Bitmap picture = TextUtils.isEmpty(background) ? null : ToolsForImage.GetPicFromFile(background);
        binding.getRoot().setBackground(picture == null ? null : new BitmapDrawable(getResources(), picture));
    }

    private void loadMessages(String userId) {
        if (userId != null) {
            ArrayList<DTMessage> messages = ChatUtil.InitForDBChatListData(userId);
            // a message found by a search that is older than the latest ones (the oldest loaded is last) loads with those around it
            int found = getIntent().getIntExtra("extra_cur_message_id", -1);
            loadedAround = -1;
            if (found >= 0 && messages != null && !messages.isEmpty() && found < messages.get(messages.size() - 1).getMsgSqlId()) {
                messages = ChatUtil.initForDBChatListWithMessage(userId, found);
                loadedAround = found;
            }
            listAround = loadedAround;
            // a talk to this chat under way (the walkie-talkie's, started before the chat opened) shows as the message
            // its recording fills, which gets its length when the talk ends
            DTMessage talk = conversation != null && String.valueOf(DTPttManager.getInstance().getCurrentTalkUserId()).equals(userId) ? conversation.getDtMessage() : null;
            if (messages != null) {
                for (DTMessage msg : messages) {
                    if (talk != null && ChatMgr.GetKeyStr(talk).equals(ChatMgr.GetKeyStr(msg))) {
                        talk.setMsgSqlId(msg.getMsgSqlId());
                        msg = talk;
                    }
                    ChatMgr.getInstance().addMessageToChat(msg, false);
                }
            }
        }
    }

    /**
     * The app wall above the list may be pulled up only while the list shows its last row.
     */
    public boolean canPullAppWall() {
        return listView != null && listView.getLastVisiblePosition() >= listView.getCount() - 1;
    }

    private void refreshMessages() {
        shownMessages.clear();
        ArrayList<DTMessage> messages = ChatMgr.getInstance().getChatListDataForAdapter();
        if (messages != null) {
            shownMessages.addAll(messages);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(shownMessages.size() - 1);
    }

    /**
     * The rows of the chat: a received message in the "from" row with its sender's name, a sent one in the "to"
     * row, a tip in the tip row; a message without anything to show takes the empty row.
     */
    private class MessageAdapter extends BaseAdapter {
        private static final int FROM = 0, TO = 1, TIP = 2, INVALID = 3;

        @Override
        public int getCount() {
            return shownMessages.size();
        }

        @Override
        public DTMessage getItem(int position) {
            return shownMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            DTMessage msg = shownMessages.get(position);
            if (msg.isTipMessage()) {
                return TIP;
            }
            // A member joining (1028) or leaving (1027) is a record of the group's, with no text of its own to show.
            if (msg.getMsgType() == 1027 || msg.getMsgType() == 1028
                    || !(msg instanceof DtSharingContentMessage) && !(msg instanceof DtVoiceMessage) && TextUtils.isEmpty(msg.getContent())) {
                return INVALID;
            }
            return msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) ? TO : FROM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DTMessage msg = shownMessages.get(position);
            String time = DateFormat.getTimeFormat(MessageChatActivity.this).format(msg.getMsgTimestamp());
            switch (getItemViewType(position)) {
                case FROM: {
                    ChattingItemFromBinding row = convertView == null ? ChattingItemFromBinding.inflate(getLayoutInflater(), parent, false)
                            : (ChattingItemFromBinding) convertView.getTag();
                    row.getRoot().setTag(row);
                    row.chattingTimeTv.setText(time);
                    row.chattingUserTv.setText(ToolsForMessage.getMessageSenderName(msg));
                    showContent(msg, row.chattingContentLayout, row.chattingContentTv, false);
                    return row.getRoot();
                }
                case TO: {
                    ChattingItemToBinding row = convertView == null ? ChattingItemToBinding.inflate(getLayoutInflater(), parent, false)
                            : (ChattingItemToBinding) convertView.getTag();
                    row.getRoot().setTag(row);
                    row.chattingTimeTv.setText(time);
                    showContent(msg, row.chattingContentLayout, row.chattingContentTv, true);
                    return row.getRoot();
                }
                case TIP: {
                    ChatTipMessageItemBinding row = convertView == null ? ChatTipMessageItemBinding.inflate(getLayoutInflater(), parent, false)
                            : (ChatTipMessageItemBinding) convertView.getTag();
                    row.getRoot().setTag(row);
                    row.chattingTimeTv.setText(time);
                    row.chatTipContent.setText(msg.getContent());
                    return row.getRoot();
                }
                default:
                    return convertView != null ? convertView : ChatMessageItemTypeInvalidBinding.inflate(getLayoutInflater(), parent, false).getRoot();
            }
        }

        /**
         * A text goes into the row's text; a photo, location, contact card or voice message into its content layout.
         */
        private void showContent(DTMessage msg, LinearLayout content, TextView text, boolean sent) {
            content.removeAllViews();
            text.setVisibility(View.GONE);
            // the font size chosen in this chat's settings, else the one chosen for all chats
            float fontSize = conversation != null && conversation.getSettingFontSize() > 0 ? conversation.getSettingFontSize()
                    : DtAppInfo.getInstance().getSettingFontSize();
            if (fontSize > 0) {
                text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
            if (msg instanceof DtImageMessage) {
                MessagesChatMsgImgIngBinding image = MessagesChatMsgImgIngBinding.inflate(getLayoutInflater(), content, true);
                DtImageMessage photo = (DtImageMessage) msg;
                String path = !TextUtils.isEmpty(photo.getSmallClipPath()) ? photo.getSmallClipPath()
                        : ToolsForAll.GetDownloadPathOfMessage(msg.getConversationUserId()) + photo.getSmallClipName();
                Bitmap preview = BitmapFactory.decodeFile(path);
                if (preview != null) {
                    image.chatImg.setImageBitmap(preview);
                }
                image.tvImgSize.setText(ToolsForAll.FormatFileSize(photo.getBigClipSize()));
            } else if (msg instanceof DtLocationMessage) {
                MessagesChatMsgLocationDirectionBinding location = MessagesChatMsgLocationDirectionBinding.inflate(getLayoutInflater(), content, true);
                location.locationName.setText(((DtLocationMessage) msg).getLocationName());
                location.thoroughfare.setText(((DtLocationMessage) msg).getThoroughfare());
            } else if (msg instanceof DtContactMessage) {
                MessagesChatMsgContactBinding card = MessagesChatMsgContactBinding.inflate(getLayoutInflater(), content, true);
                DtContactMessage contact = (DtContactMessage) msg;
                ContactBean bean = ToolsForContact.JSON2LocalContact(ToolsForAll.GetDownloadPathOfMessage(msg.getConversationUserId()),
                        msg.getMsgType() == 94 ? contact.getBigClipName() : contact.getSmallClipName());
                card.groupChatInfolistItemName.setText(bean != null ? bean.getDisplayName() : getString(R.string.chat_contact_card));
                card.groupChatInfolistItemId.setText(R.string.chat_contact_card);
            } else if (msg instanceof DtVoiceMessage) {
                String seconds = ((DtVoiceMessage) msg).getDuration() + "\"";
                if (sent) {
                    MessagesChatMsgVoiceToBinding.inflate(getLayoutInflater(), content, true).chatVoiceText.setText(seconds);
                } else {
                    MessagesChatMsgVoiceFromBinding.inflate(getLayoutInflater(), content, true).chatVoiceText.setText(seconds);
                }
            } else if (msg instanceof DtVideoMessage) {
                text.setText(sent ? R.string.message_content_video_send : R.string.message_content_video_get);
                text.setVisibility(View.VISIBLE);
            } else {
                // the assistant's records read as their words (a gift's record holds its data)
                text.setText(MessageUtil.getMessageContent(msg).toString());
                text.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.chatLayoutFoot.chatFootSend) {
            String text = binding.chatLayoutFoot.chatFootEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text) || conversation == null) {
                return;
            }
            if (conversation instanceof DTSMSConversation) {
                // an SMS chat's text goes out as SMS text messages (cut to an SMS's length), as a forward into it does;
                // the last one becomes the conversation's last message, as sendMessage does for other messages
                for (DtSmsTextMessage sms : MessageUtil.createSMSTextMessage(text, (DTSMSConversation) conversation)) {
                    ChatMgr.getInstance().addMessageToChat(sms, true);
                    ChatMgr.getInstance().sendSMSMessage(sms);
                    conversation.setDtMessage(sms);
                    conversation.setTimestamp(sms.getMsgTimestamp());
                }
            } else {
                DTMessage msg = MessageUtil.NewTextMessage(text, conversation.isGroup(), conversation.getConversationId());
                msg.setConversationUserId(conversation.getConversationUserId());
                ChatMgr.getInstance().addMessageToChat(msg, true);
                ChatMgr.getInstance().sendMessage(msg);
            }
            binding.chatLayoutFoot.chatFootEdit.setText("");
            refreshMessages();
        } else if (v == binding.chatLayoutFoot.chatAddMoreBtn) {
            new ShowGalleryAlert(this, R.style.CustomDialog, new ShowGalleryAlert.OnClickDo() {
                @Override
                public void onClick(int id) {
                    if (id == R.id.popup_choose_photo) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHOOSE_PHOTO);
                    } else if (id == R.id.popup_send_photo) {
                        sendSelectedPhotos();
                    }
                }
            }).show();
        } else if (v == binding.chatLayoutHead.tapToSettingActivity) {
            // a group chat's settings get the group, and whether this user owns it (the owner may remove members)
            Intent settings = new Intent(this, ChatSettingsActivity.class);
            if (conversation != null && conversation.isGroup()) {
                GroupModel group = ContactDataMgr.getInstance().getGroupModelByGroupId(Long.parseLong(conversation.getConversationUserId()));
                if (group != null) {
                    settings.putExtra(ChatSettingsActivity.TAG_GROUP_MODEL, group);
                    settings.putExtra(ChatSettingsActivity.IS_GROUP_OWNER, group.getGroupOwnerId() == DtAppInfo.getInstance().getMyUserIdAsLong());
                } else {
                    // a group chat not saved among the groups: its conversation knows the owner
                    settings.putExtra(ChatSettingsActivity.IS_GROUP_OWNER, String.valueOf(DtAppInfo.getInstance().getMyUserIdAsLong()).equals(conversation.getGroupOwnerId()));
                }
            }
            startActivity(settings);
        } else {
            finish();
        }
    }
}
