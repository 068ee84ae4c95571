/*
 * Lists the people the user invited, each with a name, a grade and a point number, and lets the
 * user send a reminder chat message to those who are contacts. onCreate registers for command
 * 5397, builds the list, and requests the details behind a waiting dialog; handleEvent either
 * replaces inviteList and refreshes the adapter or shows the empty view. The inner adapter reads
 * inviteList from the activity directly and looks up each invitee among the contacts. A reminder
 * tap sends a text message through the conversation and chat managers, and remembers the user id
 * so a recycled row still shows the reminded state.
 */
package me.elrania.app.im.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletInviteDetailResponse;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.manager.MessageUtil;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.tracker.TrackerEvents;
import me.elrania.app.im.util.AppUtils;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.util.ProgressDialogUtil;
import me.elrania.app.im.wallet.manager.WalletManager;

public class WalletInviteListActivity extends DTActivity implements View.OnClickListener, Event{

    private LinearLayout emptyView;
    private RecyclerView recyclerView;

    /**
     * Same object as this; the adapter uses it for the layout inflater, grade names and strings.
     */
    private Activity activity;

    /**
     * Owned by the activity and replaced only in handleEvent; the adapter indexes into it on every
     * bind.
     */
    private List<DTWalletInviteDetailResponse.ContentBean> inviteList;//邀请信息列表
    private InviteListAdapter adapter;
    public static void start(Context context) {
        Intent intent = new Intent(context, WalletInviteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_invite_list);
        activity = WalletInviteListActivity.this;
        AppUtils.onWalletInviteListOpened();
        // Registered before loadInviteDetail sends its request, so the 5397 reply reaches
        // handleEvent.
        UIMgr.getInstance().registerActivityEvent(5397, this);
        // initViews runs before the request, so inviteList and the adapter exist when the 5397
        // reply arrives.
        initViews();

        loadInviteDetail();
    }

    private void initViews(){
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        inviteList = new ArrayList<>();
        adapter = new InviteListAdapter();
        recyclerView.setAdapter(adapter);
        // The list stays hidden until a reply with at least one entry arrives.
        recyclerView.setVisibility(View.GONE);

        findViewById(R.id.view_back).setOnClickListener(this);
    }

    private void loadInviteDetail(){
        // The dialog times out after 20000 ms and hands off to ProgressDialogUtil.handleTimeout.
        showWaitingDialog(20000, R.string.wait, new OnTimeoutListener(){
            @Override
            public void onTimeout(){
                ProgressDialogUtil.handleTimeout();
            }
        });
        TpClient.getInstance().walletInviteDetail();
    }



    @Override
    public void handleEvent(int cmd, Object result) {
        switch (cmd){
            case 5397:{
                // Dismissed first, so a null reply still closes the dialog.
                dismissWaitingDialog();
                DTWalletInviteDetailResponse detailResponse = (DTWalletInviteDetailResponse) result;
                // A null reply returns at once. A nonzero code is only logged and leaves both
                // views as they were.
                if(detailResponse == null){
                    return;
                }
                int errorCode = detailResponse.getErrCode();
                DTLog.i("WalletInviteListActivity", "Wallet, DTWalletInviteDetailResponse" +
                        " errorCode:" + errorCode +" reason:" + detailResponse.getReason());
                if(0 == errorCode){
                    //刷新数据
                    List<DTWalletInviteDetailResponse.ContentBean> detailList = detailResponse.getContent();
                    if(CollectionUtils.size(detailList) > 0){
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // Cleared and then refilled, so the list matches the latest reply and no
                        // entries are duplicated; a full refresh follows.
                        inviteList.clear();
                        inviteList.addAll(detailList);
                        adapter.notifyDataSetChanged();

                    }else {
                        // A successful reply with no entries shows the empty view and hides the
                        // list.
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the 5397 registration needs removing; this screen does not register with EventBus.
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    @Override
    public void handleRefreshUI(int i, Object o) {

    }

    /*
     * 适配器
     */
    private class InviteListAdapter extends RecyclerView.Adapter{

        /**
         * User ids reminded from this screen since it opened. Rows check it together with the
         * server's isReminded flag, so the state survives row recycling but not a reopened screen.
         */
        private final Set<Long> remindedUserIds = new HashSet<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindHolder((InviteViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public InviteViewHolder createHolder(ViewGroup parent, int viewType){
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_wallet_invite_list, parent, false);
            InviteViewHolder holder = new InviteViewHolder(inflate);
            return holder;
        }

        public void bindHolder(InviteViewHolder holder, int position){
            final DTWalletInviteDetailResponse.ContentBean inviteBean = inviteList.get(position);

            // The token number is shown as its plain string form.
            String pointNum = inviteBean.getTokenNumber() +"";
            String gradeStr = WalletManager.getInstance().getGradeName(activity, inviteBean.getGrade());

            // An invitee who is not a contact shows the numeric Elrania id as the name, and
            // userId stays 0.
            ContactListItemModel contactItem = WalletManager.findContact(inviteBean.getElraniaId());
            String nameStr = inviteBean.getElraniaId()+"";
            long userId = 0;
            if(null != contactItem){
                nameStr = contactItem.getDisplayName();
                userId = contactItem.getUserId();
            }
            holder.nameText.setText(nameStr);
            holder.gradeText.setText(gradeStr);
            holder.pointText.setText(pointNum);
            // A row counts as reminded if the server says so or if it was tapped here.
            // Non-contacts have userId 0, which never enters the set because no action is bound
            // for them.
            if(inviteBean.isReminded() || remindedUserIds.contains(userId)){
                holder.remindedIcon.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.GONE);
            }else {
                holder.remindedIcon.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                // 复用的holder可能还带着其他用户的点击事件
                holder.actionText.setOnClickListener(null);
                // For userId 0 the action text stays visible but has no listener, because it was
                // cleared just above.
                if(userId > 0){
                    bindRemindAction(holder, userId);
                }

            }
            // Both branches set the divider, because a recycled holder may come from a row that
            // hid it; only the last row goes without one.
            if(position == inviteList.size() -1){
                holder.divider.setVisibility(View.GONE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }

        private void bindRemindAction(final InviteViewHolder holder, final long userId){
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().sendEvent(TrackerEvents.WALLET_INVITE_REMIND_CLICK);
                    // Recorded before the views change, so a later rebind of this position keeps
                    // the reminded look.
                    remindedUserIds.add(userId);
                    holder.remindedIcon.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                    String remindMsg = activity.getString(R.string.top_point_notify_message);

                    // The conversation is keyed by the user id as a string. Its unread count is
                    // reset and it is put in the conversation list.
                    DTConversation conv = ConversationMgr.getInstance().getConversationFromMapForOne(String.valueOf(userId));
                    // The conversation's unread count is set to 0 before the conversation goes
                    // into the list.
                    UnreadMgr.getInstance().addUnreadMsgNumToMap(conv.getConversationId(), 0);
                    ConversationMgr.getInstance().addConversationToList(conv);
                    // The message uses the conversation's group flag and id, and is set as the
                    // conversation's current message before it is sent.
                    DTMessage msg = MessageUtil.NewTextMessage(remindMsg, conv.isGroup(), conv.getConversationId());
                    conv.setDtMessage(msg);
                    ChatMgr.getInstance().sendMessage(msg);//发送消息
                    // The message list is refreshed after sendMessage.
                    DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_MESSAGES_LIST));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while inviteList is null.
            return inviteList == null ? 0 : inviteList.size();
        }

        class InviteViewHolder extends RecyclerView.ViewHolder {
            TextView nameText, gradeText, pointText, actionText;
            View divider;
            ImageView remindedIcon;
            /**
             * Each view is looked up once per holder, and bindHolder reuses the references on
             * every bind.
             */
            InviteViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView)itemView.findViewById(R.id.tv_name);
                gradeText = (TextView)itemView.findViewById(R.id.tv_grade);
                pointText = (TextView)itemView.findViewById(R.id.tv_point);
                actionText = (TextView)itemView.findViewById(R.id.tv_action);
                remindedIcon = (ImageView)itemView.findViewById(R.id.iv_reminded);
                divider = itemView.findViewById(R.id.view_divider);
            }
        }
    }
}
