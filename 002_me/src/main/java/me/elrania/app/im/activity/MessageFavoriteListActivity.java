/*
 * Lists saved favorite messages and lets the user select some of them to forward or delete.
 * initData asks MessageFavoriteManager to read every favorite, and the list arrives later as a
 * FavoriteMessagePreparedEvent on the main thread. That event fills the adapter and switches
 * between the list and the empty view. The edit button toggles between STATE_IDLE and STATE_EDIT:
 * in edit state, item taps toggle selection in selectedList; otherwise they open a detail screen.
 * Forwarding queues messages in ChatMgr and hands their keys to MessageForwardActivity, and
 * onDestroy clears that queue and unregisters from EventBus.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import me.elrania.app.im.adapter.MessageFavoriteAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.FavoriteMessage;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.FavoriteMessagePreparedEvent;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.view.drag.AttachUtil;
import me.elrania.app.im.view.drag.DragTopLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class MessageFavoriteListActivity extends DTActivity implements View.OnClickListener {
    private static final String screenTag = "MessageFavoriteListActivity";

    /**
     * Values of state, which are also passed to the adapter through setEditState.
     */
    public static final int STATE_IDLE = 0;     // 默认状态
    public static final int STATE_EDIT = 1;     // 编辑状态

    private View searchLayout;
    private ListView listView;
    private View bottomLayout;
    private DragTopLayout dragLayout;
    private View emptyLayout;
    private Button btnEdit;
    
    private MessageFavoriteAdapter mAdapter;

    /**
     * Items picked while editing. Items are added only in STATE_EDIT, and the list is emptied
     * whenever edit mode is left, so it is non-empty only while editing.
     */
    private ArrayList<FavoriteMessage> selectedList = new ArrayList<>();
    private int state = STATE_IDLE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_favorite_list);
        EventTracker.getInstance().trackScreen(screenTag);
        initView();
        // Registration happens before initData, so the subscriber is already in place when the
        // favorites are requested.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initView() {
        View v_back = findViewById(R.id.v_back);
        View btnForward = findViewById(R.id.btn_forward);
        View btnRemove = findViewById(R.id.btn_remove);
        searchLayout = findViewById(R.id.top_view);
        listView = (ListView) findViewById(R.id.favorite_list);
        bottomLayout = findViewById(R.id.v_bottom);
        View editText = searchLayout.findViewById(R.id.search_contact_edit);
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        btnEdit = (Button) findViewById(R.id.btn_edit);
        emptyLayout = findViewById(R.id.rl_empty);
        
        v_back.setOnClickListener(this);
        editText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnRemove.setOnClickListener(this);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnScrollListener(onScrollListener);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        MessageFavoriteManager.getInstance().readAllFavorites();    // 获取所有的收藏消息
        // The adapter starts with an empty list; real data comes only through
        // handleFavoriteMessagePreparedEvent. The edit button stays hidden until that event brings
        // at least one message.
        mAdapter = new MessageFavoriteAdapter(this, new ArrayList<FavoriteMessage>());
        listView.setAdapter(mAdapter);
        btnEdit.setEnabled(false);
        btnEdit.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFavoriteMessagePreparedEvent(FavoriteMessagePreparedEvent event) {
        mAdapter.setFavoriteMessages(event.msgList); // 更新适配器数据
        mAdapter.notifyDataSetChanged();
        // A null list and an empty list are treated the same: editing is disabled, the drag layout
        // is closed, its touch handling is turned off and it is hidden, and the empty view is
        // shown.
        if (null != event.msgList && ! event.msgList.isEmpty()) {
            btnEdit.setEnabled(true);
            btnEdit.setVisibility(View.VISIBLE);
            dragLayout.setTouchMode(true);
            dragLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            btnEdit.setEnabled(false);
            btnEdit.setVisibility(View.GONE);
            dragLayout.closeTopView(false);
            dragLayout.setTouchMode(false);
            emptyLayout.setVisibility(View.VISIBLE);
            dragLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示编辑状态下的布局
     */
    private void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏编辑状态下的布局
     */
    private void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 清空已选消息
     */
    private void clearSelectedMessages() {
        // The flags are reset on the FavoriteMessage objects themselves, which are the same
        // objects the adapter returns from getItem, before the list is emptied.
        if (selectedList == null || selectedList.isEmpty()) {
            return ;
        }

        for (FavoriteMessage msg : selectedList) {
            msg.isSelected = false;
        }
        selectedList.clear();
    }

    /**
     * 退出编辑状态
     */
    private void quitEditState() {
        // Unlike onClickEdit, this always forces the idle state instead of toggling, and it
        // relabels the btnEdit field.
        hideBottomLayout();

        state = STATE_IDLE;
        btnEdit.setText(R.string.edit);
        clearSelectedMessages();

        mAdapter.setEditState(state);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 转发消息
     */
    private void forwardMessages() {
        if (selectedList == null || selectedList.isEmpty()) {
            return ;
        }

        // Splits the selection into three outcomes. Messages of type 592 are never forwarded.
        // Other messages are forwarded only when ToolsForMessage reports their file as present.
        // Each forwarded message is queued in ChatMgr and its key is appended with a trailing
        // colon, so two messages give "k1:k2:".
        int size = selectedList.size();

        String forwardKey = "";
        boolean isFileLost = false;
        boolean isSameCard = false;
        
        for (int i = 0; i < size; i++) {
            if (selectedList.get(i).msg.getMsgType() != 592) {
                boolean isExist = ToolsForMessage.checkMessageFileExists(selectedList.get(i).msg);
                if (isExist) {
                    ChatMgr.getInstance().addForwardMessage(selectedList.get(i).msg);
                    String messageKey = ChatMgr.GetKeyStr(selectedList.get(i).msg);
                    forwardKey += messageKey + ":";
                } else {
                    isFileLost = true;
                }
            } else {
                isSameCard = true;
            }
        }
        
        // With nothing forwardable, every selected item was either type 592 or missing its file;
        // when both cases occur, the type-592 dialog is shown rather than the missing-file alert.
        if (forwardKey.isEmpty()) {
            if (isSameCard) {
                DialogUtil.showMessageForwardUnsupportDialog(this, 592);
            } else if (isFileLost) {
                CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.error), 
                        getString(R.string.message_forward_failed), null, getString(R.string.ok), null);
            }
        } else {
            Intent intent = new Intent(this, MessageForwardActivity.class);
            intent.putExtra("contents", forwardKey);
            startActivity(intent);
            // The selection is non-empty only in edit state, so this toggle leaves edit mode and
            // clears the selection after the forward screen has been started.
            onClickEdit(findViewById(R.id.btn_edit));
        }
    }

    /**
     * 删除消息
     */
    private void removeMessages() {
        if (selectedList == null || selectedList.isEmpty()) {
            return ;
        }
        String content = getString(R.string.favorite_delete_messages_dialog_content);
        // The singular text is used for exactly one message, and the plural text otherwise.
        if (selectedList.size() == 1) {
            content = getString(R.string.favorite_delete_dialog_content);
        }
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.info), content, 
                null, getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The manager is handed selectedList before onClickEdit empties that same
                        // list.
                        MessageFavoriteManager.getInstance().deleteFavorites(selectedList);
                        onClickEdit(findViewById(R.id.btn_edit));
                        dialog.dismiss();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * 点击事件监听器
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_back) {
            finish();
        } else if (id == R.id.search_contact_edit || id == R.id.search_contact_layout || id == R.id.top_view) {
            Intent intent = new Intent(this, DTSearchActivity.class);
            intent.putExtra("extra_type", 5); // 搜索界面的类型
            startActivity(intent);

            // 关闭可能会打开的dragTopLayout
            dragLayout.closeTopView(true);
            // Leaving for search also ends edit mode and clears any selection.
            if (state == STATE_EDIT) {
                quitEditState();
            }
        } else if (id == R.id.btn_forward) {
            forwardMessages();
        } else if (id == R.id.btn_remove) {
            removeMessages();
        }
    }

    /**
     * 点击编辑按钮的回调函数
     * @param view
     */
    public void onClickEdit(View view) {
        // The code calls this with the btn_edit view, which it casts to Button. Entering edit mode
        // shows the bottom bar and relabels the button to cancel. Leaving it hides the bar,
        // relabels the button to edit and clears the selection. Either way, the adapter gets the
        // new state and redraws.
        Button btnEdit = (Button) view;
        if (state == STATE_IDLE) {
            showBottomLayout();
            state = STATE_EDIT;
            btnEdit.setText(R.string.cancel);
        } else {
            hideBottomLayout();
            state = STATE_IDLE;
            btnEdit.setText(R.string.edit);
            clearSelectedMessages();
        }
        mAdapter.setEditState(state);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 条目点击事件监听器
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In edit mode, a tap flips the item's flag and mirrors it in selectedList, so a
            // second tap removes the item again. Otherwise the tap opens
            // FavoriteMessageDetailActivity with "msgId:senderId" in the "message" extra.
            if (state == STATE_EDIT) {
                FavoriteMessage item = (FavoriteMessage) mAdapter.getItem(position);
                item.isSelected = !item.isSelected;
                mAdapter.notifyDataSetChanged();
                if (item.isSelected) {
                    selectedList.add(item);
                } else {
                    selectedList.remove(item);
                }
            } else {
                FavoriteMessage item = (FavoriteMessage) mAdapter.getItem(position);
                Intent detailIntent = new Intent(MessageFavoriteListActivity.this, FavoriteMessageDetailActivity.class);
                detailIntent.putExtra("message", item.msg.getMsgId() + ":" + item.msg.getSenderId());
                startActivity(detailIntent);
            }
        }
    };

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Re-evaluated on every scroll callback, so the drag layout takes touches only while
            // AttachUtil reports the list as attached.
            dragLayout.setTouchMode(AttachUtil.isAdapterViewAttach(view));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any forward messages still queued in ChatMgr by forwardMessages, then removes the
        // EventBus registration made in onCreate.
        ChatMgr.getInstance().clearForwardMessage();
        EventBus.getDefault().unregister(this);
    }
}
