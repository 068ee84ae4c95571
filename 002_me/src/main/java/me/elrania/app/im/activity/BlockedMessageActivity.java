/*
 * Shows the user's blocked inbound SMS messages in an expandable list, grouped by calendar day
 * and, within each day, by conversation. It lets the user clear them all or pay credits to
 * retrieve one conversation. inflateListView rebuilds the shared groupList/childList from the
 * blocked-message manager's cached list. It runs on create and on each update event, and closes
 * the screen once nothing is left. A tap on a conversation totals its fees and checks them against
 * the balance before retrieval is started. A retrieve event then opens that SMS chat and finishes.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.adapter.BlockedMessagesAdapter;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.ReceiveBlockedSMSEvent;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferencesUtilCallFrequency;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Registers itself as the click listener for the back and clear bars, and as an EventBus
 * subscriber for the whole time between onCreate and onDestroy.
 */
public class BlockedMessageActivity extends DTActivity implements View.OnClickListener {
    private static final String TAG = "BlockedMessageActivity";
    private DTActivity mActivity;
    private LinearLayout mBackLayout;
    private LinearLayout mClearLayout;
    private LinearLayout mLoadingLayout;
    private ExpandableListView mListView;

    private final int REFRESH_LIST = 1;
    /**
     * With this many day groups or fewer, every group starts expanded on first display; with more,
     * all start collapsed.
     */
    private final int DEFAULT_EXPANDED_DAYS = 5;

    /**
     * Parallel to childList: entry i is a day key, and childList.get(i) holds that day's
     * conversations, each a list of messages sorted newest first.
     */
    public List<String> groupList = new ArrayList<String>();
    public ArrayList<ArrayList<ArrayList<DtSmsToAppMessage>>> childList = new ArrayList<ArrayList<ArrayList<DtSmsToAppMessage>>>();
    private BlockedMessagesAdapter mAdapter;
    /**
     * Set to the newest message of the conversation most recently sent for retrieval.
     */
    private DtSmsToAppMessage willRetrieveBlockedMessage;

    /**
     * Turns a REFRESH_LIST message into a list rebuild on the thread that created the handler, so
     * the rebuild posted from inflateViews' background task runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_LIST:
                inflateListView();
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_message);

        mActivity = this;

        EventTracker.getInstance().sendView(TAG);
        // Registration comes before the first inflate, so an update or retrieve event posted
        // during setup still reaches this screen.
        EventBus.getDefault().register(this);

        initViews();
        setListeners();

        // May call finish() straight away when the manager holds no blocked messages, so the
        // screen never shows an empty list.
        inflateListView();

        // UI tracker
        EventTracker.getInstance().sendEvent("blocked_messages", "blocked_messages_detail_page", null, 0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mActivity = null;
    }

    /**
     * Runs on the main thread because both branches touch views or start an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReceiveBlockedSMSEvent(ReceiveBlockedSMSEvent event) {
        if (null != event) {
            int eventType = event.getEventType();

            // An update only re-reads the manager's cached list; if that list is now empty,
            // inflateListView closes the screen.
            if (eventType == ReceiveBlockedSMSEvent.EVENT_TYPE_UPDATE) {
                inflateListView();
            } else if (eventType == ReceiveBlockedSMSEvent.EVENT_TYPE_RETRIEVE) {
                DtSmsToAppMessage sms = event.getRetrievingSms();

                // A retrieve event without a message is ignored, leaving any waiting dialog up.
                if (null != sms) {
                    dismissWaitingDialog();
                    // Opens the chat between the same two numbers the blocked messages used, then
                    // leaves this screen so Back does not return to a list that may be stale.
                    ChatMgr.getInstance().startSMSChat(mActivity, sms.getTargetNumber(), sms.getFromNumber());
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.blocked_messages_back) {
            finish();
        } else if (id == R.id.blocked_messages_clear) {
            clickOnClear();
        }
    }

    /**
     * Nothing is cleared until the user confirms with "yes"; "no" only dismisses the dialog.
     */
    private void clickOnClear() {
        CustomAlertDialog.showCustomAlertDialog(mActivity,
                mActivity.getString(R.string.blocked_messages_clear_messages),
                mActivity.getString(R.string.blocked_messages_clear_messages_tip),
                null,
                mActivity.getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        handleClear();
                    }
                },
                mActivity.getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Entry point for a tapped conversation; the list is captured final so the confirm button can
     * pass it on to retrieval.
     */
    private void clickOnItem(final ArrayList<DtSmsToAppMessage> blockedMessageList) {
        if (null == blockedMessageList || blockedMessageList.isEmpty()) {
            return;
        }

        // Sums each message's fee after conversion to credits, e.g. three messages of 0.5 credits
        // each give 1.5, which is shown to the user via String.valueOf as "1.5".
        float feeTotal = 0.0f;
        for (DtSmsToAppMessage sms : blockedMessageList) {
            feeTotal += BlockInboundSMSManager.getInstance().getSMSFeeInCredit(sms.getSmsFee());
        }

        String credit = String.valueOf(feeTotal);
        // Only a total strictly above the balance triggers the low-balance dialog; a total exactly
        // equal to the balance goes to the retrieve confirmation.
        if (feeTotal > DtAppInfo.getInstance().getBalanceInCredit()) {
            CustomAlertDialog.showCustomAlertDialog(mActivity,
                    mActivity.getString(R.string.private_phone_buy_low_balance),
                    mActivity.getString(R.string.blocked_messages_retrieve_low_balance_tip, credit),
                    null,
                    mActivity.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    mActivity.getString(R.string.more_get_free_credits),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Intent intent = new Intent(mActivity, GetCreditsActivity.class);
                            mActivity.startActivity(intent);
                        }
                    },
                    mActivity.getString(R.string.more_get_credits_purchase),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventTracker.getInstance().logEntry(PurchaseActivity.tag, "[1]");
                            Intent intent = new Intent(mActivity, PurchaseActivity.class);
                            mActivity.startActivity(intent);
                        }
                    });
        } else {
            // The confirmation text receives both the credit total and the message count, so the
            // user sees what retrieving this conversation costs.
            CustomAlertDialog.showCustomAlertDialog(mActivity,
                    mActivity.getString(R.string.blocked_messages_retrieve_title),
                    mActivity.getString(R.string.blocked_messages_retrieve_tip, credit, String.valueOf(blockedMessageList.size())),
                    null,
                    mActivity.getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    mActivity.getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handleRetrieveBlockedMessage(blockedMessageList);
                        }
                    });
        }
    }

    /**
     * Splits one day's messages into per-conversation lists keyed by the SMS conversation id made
     * from the target and sender numbers. Messages sharing both numbers end up in the same list.
     */
    private ArrayList<ArrayList<DtSmsToAppMessage>> getSubList(ArrayList<DtSmsToAppMessage> smsList) {
        final Map<String, ArrayList<DtSmsToAppMessage>> map = new HashMap<String, ArrayList<DtSmsToAppMessage>>();

        for (DtSmsToAppMessage sms : smsList) {
            String toNumber = sms.getTargetNumber();
            String fromNumber = sms.getFromNumber();
            String conversationId = ConversationUtil.makeSMSConversationId(toNumber, fromNumber);
            // The first message of a conversation creates its list; later ones append in input
            // order.
            if (map.containsKey(conversationId)) {
                ArrayList<DtSmsToAppMessage> arrayList = map.get(conversationId);
                arrayList.add(sms);
            } else {
                ArrayList<DtSmsToAppMessage> arrayList = new ArrayList<DtSmsToAppMessage>();
                arrayList.add(sms);
                map.put(conversationId, arrayList);
            }
        }

        ArrayList<ArrayList<DtSmsToAppMessage>> list = new ArrayList<ArrayList<DtSmsToAppMessage>>();

        // HashMap iteration order is arbitrary, so the comparator below imposes the order. Each
        // inner list is sorted newest first in place, then lists are ordered by their newest
        // message, most recent conversation first.
        for (Map.Entry<String, ArrayList<DtSmsToAppMessage>> item : map.entrySet()) {
            ArrayList<DtSmsToAppMessage> arrayList = item.getValue();
            list.add(arrayList);
        }

        // Sorted by time
        Collections.sort(list, new Comparator<ArrayList<DtSmsToAppMessage>>() {
            @Override
            public int compare(ArrayList<DtSmsToAppMessage> list1, ArrayList<DtSmsToAppMessage> list2) {
                Collections.sort(list1, new Comparator<DtSmsToAppMessage>() {
                    @Override
                    public int compare(DtSmsToAppMessage sms1, DtSmsToAppMessage sms2) {
                        return (int) (sms2.getMsgTime() - sms1.getMsgTime());
                    }
                });

                Collections.sort(list2, new Comparator<DtSmsToAppMessage>() {
                    @Override
                    public int compare(DtSmsToAppMessage sms1, DtSmsToAppMessage sms2) {
                        return (int) (sms2.getMsgTime() - sms1.getMsgTime());
                    }
                });

                // Compares element 0 of each list, which after the in-place sorts above is that
                // conversation's newest message; every list has at least one element because lists
                // are only created alongside an add.
                return (int) (list2.get(0).getMsgTime() - list1.get(0).getMsgTime());
            }
        });

        return list;
    }

    /**
     * Shows the waiting dialog and asks the manager to clear everything; this method does not wait
     * for the result.
     */
    private void handleClear() {
        // UI tracker
        EventTracker.getInstance().sendEvent("blocked_messages", "blocked_messages_detail_clear", null, 0L);

        showWaitingDialog(R.string.wait);
        BlockInboundSMSManager.getInstance().clearAllBlockedMessages(true);
    }

    /**
     * Does nothing if the network check fails, so no retrieval is requested offline.
     */
    private void handleRetrieveBlockedMessage(ArrayList<DtSmsToAppMessage> list) {
        if (!ToolsForConnect.CheckNetworkStatusForLogined(mActivity)) {
            return;
        }

        TZLog.i(TAG, "handleRetrieveBlockedMessage");
        // Element 0 is safe because clickOnItem returns early on an empty list.
        willRetrieveBlockedMessage = list.get(0);
        BlockInboundSMSManager.getInstance().retrieveBlockedSmsForConversation(list);
    }

    /**
     * Rebuilds the two-level model from the manager's cached list and binds it to the list view.
     * It also attaches the child click handler and may ask for a fresh credit balance.
     */
    private void inflateListView() {
        ArrayList<DtSmsToAppMessage> blockedMessagesList = BlockInboundSMSManager.getInstance().getBlockedMessagesList();
        // Empty or missing data closes the screen instead of drawing it.
        if (null == blockedMessagesList || blockedMessagesList.isEmpty()) {
            finish();
            return;
        }

        // Sorts the manager's list itself, newest first; Long.compare avoids reducing the time
        // difference to an int.
        Collections.sort(blockedMessagesList, new Comparator<DtSmsToAppMessage>() {
            @Override
            public int compare(DtSmsToAppMessage object1, DtSmsToAppMessage object2) {
                return Long.compare(object2.getMsgTime(), object1.getMsgTime());
            }
        });

        TZLog.d(TAG, "inflateListView, blockedMessagesList size:" + blockedMessagesList.size());

        // A LinkedHashMap keeps insertion order, so day groups appear in the same newest-first
        // order as the sorted messages.
        final Map<String, ArrayList<DtSmsToAppMessage>> map = new LinkedHashMap<String, ArrayList<DtSmsToAppMessage>>();

        for (DtSmsToAppMessage sms : blockedMessagesList) {
            long msgTime = sms.getMsgTime();

            // The day key is the message time formatted as a date string, so all messages with the
            // same formatted date fall into one group.
            String key = ToolsForTime.getSystemDate(new Date(msgTime));
            if (map.containsKey(key)) {
                ArrayList<DtSmsToAppMessage> arrayList = map.get(key);
                arrayList.add(sms);
            } else {
                ArrayList<DtSmsToAppMessage> arrayList = new ArrayList<DtSmsToAppMessage>();
                arrayList.add(sms);
                map.put(key, arrayList);
            }
        }

        // The lists are cleared and refilled in place rather than replaced, because the adapter
        // was built from these same objects and later refreshes only notify it.
        groupList.clear();
        childList.clear();

        for (Map.Entry<String, ArrayList<DtSmsToAppMessage>> item : map.entrySet()) {
            String date = item.getKey();
            groupList.add(date);

            ArrayList<DtSmsToAppMessage> dayMessages = item.getValue();
            ArrayList<ArrayList<DtSmsToAppMessage>> subList = getSubList(dayMessages);
            childList.add(subList);
        }

        mLoadingLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        TZLog.d(TAG, "inflateListView, groupList size:" + groupList.size() + ", childList size:" + childList.size());

        // First build: creates the adapter, attaches the note footer and applies the default
        // expansion. Later builds only refresh the existing adapter.
        if (mAdapter == null) {
            mAdapter = new BlockedMessagesAdapter(BlockedMessageActivity.this, groupList, childList);
            View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_activity_blocked_message_note, null);
            // Guards against adding a second footer; it is added before setAdapter, which older
            // ListView versions require.
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(footerView, null, true);
            }
            mListView.setAdapter(mAdapter);

            // Example: four day groups are all expanded, while seven stay collapsed.
            if (groupList.size() <= DEFAULT_EXPANDED_DAYS) {
                for (int i = 0; i < groupList.size(); i++) {
                    mListView.expandGroup(i);
                }
            }
        } else {
            mAdapter.notifyDataSetChanged();
            // On refresh, the top day is expanded when it holds exactly one conversation.
            if (groupList.size() > 0 && mAdapter.getChildrenCount(0) == 1) {
                mListView.expandGroup(0);
            }
        }

        // Re-registered on every rebuild; each call replaces the previous listener.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                TZLog.i(TAG, "onChildClick");
                // The adapter's child at this position is one conversation's message list, newest
                // first.
                ArrayList<DtSmsToAppMessage> messageList = (ArrayList<DtSmsToAppMessage>) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

                if (messageList != null && messageList.size() > 0) {
                    EventTracker.getInstance().sendEvent("blocked_messages", "blocked_messages_detail_click", null, 0L);

                    DtSmsToAppMessage sms = messageList.get(0);
                    String fromNumber = sms.getFromNumber();
                    String targetNumber = sms.getTargetNumber();

                    // A conversation whose newest message comes from this fixed sender number is
                    // consumed without opening any dialog.
                    if ("99999999999".equals(fromNumber)) {
                        return true;
                    }

                    clickOnItem(messageList);
                }

                return true;
            }
        });

        // The balance is only re-fetched when the call-frequency preference says a refresh is due,
        // so frequent rebuilds do not trigger a server call each time.
        boolean shouldCheckCreditBalance = SharedPreferencesUtilCallFrequency.getRefreshCreditsTime();
        if (shouldCheckCreditBalance) {
            TpClient.getInstance().getMyBalance();
        }
    }

    /**
     * Loads every blocked SMS off the UI thread, stores the result in the manager's cache, then
     * posts REFRESH_LIST so inflateListView reads that cache on the UI thread.
     */
    private void inflateViews() {
        new AsyncTask<Void, Void, ArrayList<DtSmsToAppMessage>>() {
            @Override
            public ArrayList<DtSmsToAppMessage> doInBackground(Void... params) {
                return BlockInboundSMSManager.getInstance().getAllBlockedSMS();
            }

            @Override
            public void onPostExecute(final ArrayList<DtSmsToAppMessage> blockedMessagesList) {
                // The cache must be set before the refresh message is sent, because
                // inflateListView reads from the manager, not from this result.
                BlockInboundSMSManager.getInstance().setBlockedMessagesList(blockedMessagesList);
                mHandler.sendEmptyMessage(REFRESH_LIST);
            }
        }.execute();
    }

    /**
     * Must run before setListeners and inflateListView, both of which use these views.
     */
    private void initViews() {
        mBackLayout = (LinearLayout) findViewById(R.id.blocked_messages_back);
        mClearLayout = (LinearLayout) findViewById(R.id.blocked_messages_clear);
        mLoadingLayout = (LinearLayout) findViewById(R.id.blocked_messages_loading);
        mListView = (ExpandableListView) findViewById(R.id.blocked_messages_listview);
    }

    private void setListeners() {
        mBackLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

}
