/*
 * Feeds a list of call-history and voice-message rows, with at most one native-ad banner row,
 * built from HistoryMgr's history map. The constructor builds the list through initArrayList: it
 * filters for missed mode, sorts by time and inserts the banner item when canShowAdBanner allows.
 * getView picks a banner or history layout by item type. History rows are filled through a
 * ViewHolder, and a contact's phone type is looked up in the background by
 * GetContactDetailQueryHandler, which writes it into the call record and triggers a rebind. The
 * host drives the ad banner through setIsFromCall, onResume and onStop, and the first data load
 * waits for a CallHistoryFirstLoadedEvent unless history is already loaded.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.activity.BlockedCallsActivity;
import me.elrania.app.im.activity.CallRecordsActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.NonIncentiveAdListManager;
import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.comparator.SortByTimeOfHistory;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.CallHistoryFirstLoadedEvent;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.history.VoiceMessageUtil;
import me.elrania.app.im.layouts.LayoutHistory;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.RTLUtil;
import me.elrania.app.im.util.SharedPreferencesUtilCredit;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Row type comes from each HistoryCallItem's own type field, so the list itself decides which rows
 * are banners.
 */
public class HistoryListAdapter extends BaseAdapter{

    /**
     * Replaced every time a bound row starts a contact query; only the newest handler is kept
     * here, but earlier ones still deliver their results.
     */
    private AsyncQueryHandler mAsyncQueryHandler;
    private String tag = "HistoryListAdapter";
    /**
     * Backing list where the row position equals the index; holds the sorted history items plus at
     * most one banner item, because addAdCallItemType returns early if one is already present.
     */
    private ArrayList<HistoryCallItem> mList = new ArrayList<HistoryCallItem>();
    /**
     * Missed mode keeps only unread incoming calls and unread voice messages, and shows unread
     * counts instead of total counts.
     */
    private boolean mIsMissed;
    private final int MESSAGE_OK = 1;
    /**
     * Owning layout, asked to load history data once history is ready and to rebind listeners when
     * mHandler receives MESSAGE_OK.
     */
    private LayoutHistory mHis;
    private Activity mActivity;
    /**
     * One of the conditions in canShowAdBanner; changed only through setIsFromCall, which reacts
     * only to real changes.
     */
    private boolean isFromCall = false;
    boolean isRecentInToAdMobWhiteRatio = false;
    /**
     * Filled by initAdBannerView; the banner starts only when this list is non-empty.
     */
    private List<Integer> callRecentsNativeAdList = null;
    /**
     * Set each time a banner row is inflated; setIsFromCall uses its nullness to decide whether a
     * banner row already exists or must be added.
     */
    private NativeAdBannerView nativeAdBannerView = null;
    /**
     * Bound once from the first inflated banner row; it is hidden when an ad is removed, on
     * onStop, and when the banner is turned off.
     */
    private ViewGroup mRewardLayout;
    private TextView mTvRewardTip;
    private static final String GA_ACTION_PREFIX = "recents_";

    /**
     * These values must stay 0 and 1: getViewTypeCount returns 2, and the list widget needs every
     * view type to fall in the range 0 to count minus 1.
     */
    private static final int ITEM_TYPE_HISTORY = 0;
    private static final int ITEM_TYPE_AD_BANNER = 1;

    /**
     * mActivity and mIsMissed are set before initArrayList runs, because the filter reads
     * mIsMissed. mHandler is a field initializer, so it already exists when the body posts to it.
     * If history is already loaded, initHistoryData is posted so that it runs after construction
     * finishes. Otherwise the adapter registers for the first-load event and unregisters itself in
     * the handler. Ads for placement 16 are preloaded in both cases.
     */
    public HistoryListAdapter(Activity mActivity, boolean mIsMissed, LayoutHistory mHis){
        this.mActivity = mActivity;
        this.mIsMissed = mIsMissed;
        mList = initArrayList();
        this.mHis = mHis;
        if (HistoryMgr.getInstance().isFirstLoadCompleted()) {
            TZLog.i(tag, " Call history has loaded completed ");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHis.initHistoryData();
                }
            });
        } else {
            EventBus.getDefault().register(this);
        }
        AdManager.getInstance().preLoadAdmob(mActivity, 16);
    }

    /**
     * A Handler built with no Looper binds to the thread that creates the adapter, so posted
     * runnables and messages run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_OK:
                    mHis.rebindListeners();
                    TZLog.d(tag, "history call first load ok");
                    break;
                default:
                    TZLog.d(tag, "history call first load ?");
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the main thread; it unregisters before loading so that the load happens only once
     * for this adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCallHistoryFirstLoadedEvent(CallHistoryFirstLoadedEvent event) {
        TZLog.i(tag, " receive call history first loaded event");
        EventBus.getDefault().unregister(this);
        mHis.initHistoryData();
    }

    /**
     * Token checked in onQueryComplete; both startQuery calls pass the literal 2, so they must
     * stay equal to this value.
     */
    private static final int GET_PHONE = 2;
    /**
     * Cached child views of a history row, stored as the row view's tag; banner rows do not use
     * it.
     */
    public class ViewHolder{
       ImageView callTypeIcon;
       TextView tvTitle;
       TextView num;
       TextView time;
       ImageView ivRecordMail;
       TextView tvContent;
       TextView tvCallToContent;
       LinearLayout ll_arrow;
       View rightLayout;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With two view types, the list recycles a convertView only into a row of the same type, so
     * getBannerView and getHistoryView each receive only their own layouts.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Dispatches on the item's type; a banner row and a history row never share a recycled view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryCallItem item = mList.get(position);
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_AD_BANNER) {
            convertView = getBannerView(position, item, convertView);
        }else {
            convertView = getHistoryView(position, item, convertView);
        }
        return convertView;
    }

    /**
     * A recycled banner view is returned unchanged; setup runs only on first inflation, which also
     * repoints nativeAdBannerView to the new view.
     */
    private View getBannerView(int position, HistoryCallItem item, View convertView) {
        TZLog.i(tag, "getBannerView position = " + position + ";  convertView = " + convertView);
        if (convertView == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.history_native_banner_item_view,null);
            nativeAdBannerView = view.findViewById(R.id.ad_banner_view);
            convertView = view;
            initAdReward(convertView);
            initAdBannerView();
        }
        TZLog.i(tag, "getView current position:" + position + "  is Ad banner");
        return convertView;
    }

    /**
     * Starts the banner at placement 16 only when the recent-ad list is non-empty; otherwise the
     * view keeps its layout defaults. Each call registers another change listener on the same
     * view.
     */
    private void initAdBannerView(){
            callRecentsNativeAdList = NonIncentiveAdListManager.getInstance().getRecentAdList();
            if (callRecentsNativeAdList!=null && callRecentsNativeAdList.size()>0){
                nativeAdBannerView.setPlacement(16);
                nativeAdBannerView.setVisibility(View.VISIBLE);
                nativeAdBannerView.startShow(AdListManager.getAdList(16),16,1);
                nativeAdBannerView.addAdChangeListener(new NativeAdBannerView.BannerAdChangeListener() {
                    @Override
                    public void showReward(int position, int all, int adType) {
                    }

                    // When an ad is removed, the reward strip is hidden; showReward takes no
                    // action.
                    @Override
                    public void removeReward(int index, int type) {
                        final   View rewardView = mRewardLayout;
                        if (rewardView != null){
                            rewardView.setVisibility(View.GONE);
                        }
                    }
                });
            }
    }

    /**
     * The null guard binds the reward strip from the first banner row only. It starts hidden, and
     * tapping it only shows a toast.
     */
    private void initAdReward(View parentView){
        if (mRewardLayout!=null){
            return;
        }
        mRewardLayout = parentView.findViewById(R.id.rl_reward_view);
        mRewardLayout.setVisibility(View.GONE);
        mTvRewardTip = mRewardLayout.findViewById(R.id.tv_bonus);
        ImageView imageView = mRewardLayout.findViewById(R.id.iv_arrow);
        Glide.with(DTApplication.getInstance()).load(R.drawable.ad_native_arrow_up).into(imageView);
        mRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DTApplication.getInstance(),mActivity.getString(R.string.toast_click_ad_bar), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reuses the holder stored as the view tag when a view is recycled. The count view is cleared
     * first because the helpers set a count only when it is above 1, so a recycled row would
     * otherwise keep an old count. The helper returns the title, which RTLUtil then applies to the
     * title view.
     */
    private View getHistoryView(final int position, HistoryCallItem item, View convertView) {
        ViewHolder holder;
        View view;
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.history_all_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.history_all_item_name);
            holder.num = (TextView) view.findViewById(R.id.history_all_item_count);
            holder.callTypeIcon = (ImageView) view.findViewById(R.id.history_all_item_status_img);
            holder.tvContent = (TextView) view.findViewById(R.id.history_all_item_status_text);
            holder.tvCallToContent = (TextView) view.findViewById(R.id.history_all_item_status_call_to_text);
            holder.time = (TextView) view.findViewById(R.id.history_all_item_time);
            holder.ll_arrow = (LinearLayout) view.findViewById(R.id.ll_arrow);
            holder.ivRecordMail =  (ImageView) view.findViewById(R.id.iv_record_mail);
            holder.rightLayout=view.findViewById(R.id.ll_right);

            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.num.setText("");

        String title = "";
        if (item.isVoiceMessage()) {
            title = showVoiceMessage(item, holder);
        } else {
            title = showHistoryItem(item, holder, position);
        }
        RTLUtil.INSTANCE.setTextViewDirectionAndAlignmentForPhoneText(holder.tvTitle, title);

        // The click listener captures the position from this bind, so a tap opens details for the
        // item that was at that index when the row was bound.
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetail(position);
            }
        });

        return view;
    }

    /**
     * Call type 5 opens the blocked-calls screen, and type 6 opens the call-records screen. Every
     * other call record goes to HistoryMgr's detail view. An item with no call record but with a
     * message opens that chat and broadcasts an unread-count refresh.
     */
    private void showDetail(int position) {
        CallRecord record = mList.get(position).getCallRecord();
        if (record != null) {
            if (record.getCallType() == 5) {
                Intent intent = new Intent(mActivity, BlockedCallsActivity.class);
                mActivity.startActivity(intent);
            } else if (record.getCallType() == 6) {
                Intent intent = new Intent(mActivity,CallRecordsActivity.class);
                intent.putExtra("RawPhoneNum",record.getCallId());
                intent.putExtra("callType",6);
                intent.putExtra("private_number",record.getToPrivatePhoneNumber());
                intent.putExtra("this_month_or_last_month",true);

                // QueryMonth uses the pattern yyyy-MM, a four-digit year, a dash and a two-digit
                // month taken from the call's start time.
                SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM");
                String sd = formatter.format(new Date(record.getStartTime()));
                intent.putExtra("QueryMonth", sd);
                mActivity.startActivity(intent);
            } else {
                HistoryCallItem hisItem = mList.get(position);
                HistoryMgr.getInstance().showRecordDetail(hisItem, mActivity);
            }
        } else if (mList.get(position).getDtMessage() != null) {
            DTMessage dtMessage = mList.get(position).getDtMessage();
            ChatMgr.getInstance().chanageViewToChat(dtMessage.getConversationUserId(), mActivity);
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
        }
    }

    /**
     * Chooses the title and subtitle by call type, then sets colours, the count, the direction
     * icon and the voicemail or recording badge. A call type not handled below leaves both title
     * and subtitle null, so the subtitle is hidden.
     */
    private String showHistoryItem(HistoryCallItem item, ViewHolder holder, int position) {
        String title = null;
        String contactDisplayNumber = null;
        CallRecord cr = item.getCallRecord();
        int callType = cr.getCallType();
        String callId = cr.getCallId();
        String formatedPrivatePhoneNumber = DtUtil.getFormatedPrivatePhoneNumber(callId);
        holder.time.setVisibility(View.VISIBLE);
        holder.time.setText(DBUtil.ConvertLongTimeToString(cr.getStartTime()));
        // For type 4, the subtitle names the caller and the private number that was called, plus
        // that number's display text from PrivatePhoneDataMgr.
        if (callType == 4) {
            String dailNumber = DtUtil.getFormatedPrivatePhoneNumber(cr.getToPrivatePhoneNumber());
            dailNumber += PrivatePhoneDataMgr.getInstance().findDisplayInMap(cr.getToPrivatePhoneNumber());
            ContactListItemModel contactItem = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callId);
            if (contactItem != null) {
                title = contactItem.getDisplayName();
                contactDisplayNumber = formatedPrivatePhoneNumber + " " + mActivity.getString(R.string.call_to) + " " + dailNumber;
                // Phone type 0 means the label is not yet known. A contact query starts, and its
                // handler stores a type of at least 1 and rebinds, so the next bind takes the
                // labelled branch instead of querying again.
                if (cr.getPhoneType() == 0) {
                    long contactId = contactItem.getContactId();
                    if (contactId != 0) {
                        String[] selectedArgs = { contactId + "", Phone.CONTENT_ITEM_TYPE };
                        mAsyncQueryHandler = new GetContactDetailQueryHandler(
                                DTApplication.getInstance().getContentResolver(), position, callId);
                        mAsyncQueryHandler.startQuery(2, null, Data.CONTENT_URI, new String[] { Phone.TYPE, Phone.NUMBER }, ContactsContract.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?", selectedArgs, null);
                    }
                } else {
                    contactDisplayNumber = mActivity.getString(GlobalForContactType.getResourceIdByPhoneType(cr.getPhoneType())) + ": " + formatedPrivatePhoneNumber + " " + mActivity.getString(R.string.call_to) + " " + dailNumber;
                }
            } else {
                // A callId equal to this literal gets the unknown-number title instead of the raw
                // number.
                if ("99999999999".equals(callId)) {
                    title = mActivity.getString(R.string.unknown_phone_number);
                    contactDisplayNumber = mActivity.getString(R.string.call_to) + " " + dailNumber;
                }
            }
            // No name known: show the number as title and the called private number below
            if (title == null) {
                title = formatedPrivatePhoneNumber;
                contactDisplayNumber = mActivity.getString(R.string.call_to) + " " + dailNumber;
            }
        } else if (callType == 1 || callType == 2 || callType == 3) {
            ContactListItemModel contactItem = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callId);
            if (contactItem != null) {
                title = contactItem.getDisplayName();
                contactDisplayNumber = formatedPrivatePhoneNumber;

                if (cr.getPhoneType() == 0) {
                    long contactId = contactItem.getContactId();
                    if (contactId != 0) {
                        String[] selectedArgs = { contactId + "", Phone.CONTENT_ITEM_TYPE };
                        mAsyncQueryHandler = new GetContactDetailQueryHandler(
                                DTApplication.getInstance().getContentResolver(), position, callId);
                        mAsyncQueryHandler.startQuery(2, null, Data.CONTENT_URI, new String[] { Phone.TYPE, Phone.NUMBER }, ContactsContract.Data.RAW_CONTACT_ID + "=? and " + Data.MIMETYPE + " =?", selectedArgs, null);
                    } else {
                        contactDisplayNumber = null;
                    }
                } else {
                    contactDisplayNumber = mActivity.getString(GlobalForContactType.getResourceIdByPhoneType(cr.getPhoneType())) + ": " + formatedPrivatePhoneNumber;
                }
            } else {
                if ("99999999999".equals(callId)) {
                    contactDisplayNumber = mActivity.getString(R.string.unknown);
                } else {
                    contactDisplayNumber = mActivity.getString(R.string.unknown);
                }
                title = formatedPrivatePhoneNumber;

            }
        } else if (callType == 0) {
            title = item.getTitle();
            contactDisplayNumber = mActivity.getString(R.string.history_call);

        }else if (callType == 5) {
            title = mActivity.getString(R.string.call_history_blocked_calls);
            contactDisplayNumber = DBUtil.ConvertLongTimeToString(item.getCallRecord().getStartTime());
            holder.time.setVisibility(View.INVISIBLE);
        } else if (callType == 6) {
            String dailNumber = DtUtil.getFormatedPrivatePhoneNumber(cr.getToPrivatePhoneNumber());
            String forwardToNumber = DtUtil.getFormatedPrivatePhoneNumber(cr.getForwardCallToNumber());
            ContactListItemModel contactItem = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callId);
            if (contactItem != null) {
                title = contactItem.getDisplayName();
                contactDisplayNumber = mActivity.getString(R.string.history_call_forward_description, forwardToNumber);
            } else {
                if ("99999999999".equals(callId)) {
                    title = mActivity.getString(R.string.unknown_phone_number);
                    contactDisplayNumber = mActivity.getString(R.string.history_call_forward_description, forwardToNumber);
                }
            }
            if (title == null) {
                title = formatedPrivatePhoneNumber;
                contactDisplayNumber = mActivity.getString(R.string.history_call_forward_description, forwardToNumber);
            }
        }

        // INVISIBLE keeps the subtitle's space, so rows without a subtitle keep the same height.
        if (contactDisplayNumber != null) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(contactDisplayNumber);
        } else
        {
            holder.tvContent.setVisibility(View.INVISIBLE);
        }
        //show content for call to private phone number
        if(callType == 6) {
            String dailNumber = DtUtil.getFormatedPrivatePhoneNumber(cr.getToPrivatePhoneNumber());
            String callToDescription = mActivity.getString(R.string.call_to) + " " + dailNumber;
            holder.tvCallToContent.setText(callToDescription);
            holder.tvCallToContent.setVisibility(View.VISIBLE);
        }else{
            holder.tvCallToContent.setVisibility(View.GONE);
        }

        // In missed mode, unread missed calls with a non-zero unread count are red and others are
        // dark red, and the count shows unread calls, e.g. 3 unread gives "(3)". In normal mode,
        // unread missed or forwarded calls are red and others black, and the count shows total
        // calls. A count of 1 shows nothing because the view was cleared earlier.
        if (mIsMissed) {
            if (cr.getIsRead() == 0 && DBUtil.isCallMissedType(cr.getCallMotion()) && item.getUnreadCount() != 0) {
                holder.num.setTextColor(Color.RED);
                holder.tvTitle.setTextColor(Color.RED);
            } else {
                holder.num.setTextColor(Color.rgb(128, 0, 0));
                holder.tvTitle.setTextColor(Color.rgb(128, 0, 0));
            }
            if (item.getUnreadCount() > 1) {
                holder.num.setText("(" + item.getUnreadCount()+")");
            }
        } else {
            if (cr.getIsRead() == 0 && DBUtil.isCallMissedType(cr.getCallMotion())) {
                holder.num.setTextColor(Color.RED);
                holder.tvTitle.setTextColor(Color.RED);
            } else if (cr.getIsRead() == 0 && DBUtil.isCallForwardType(cr.getCallMotion())) {
                holder.num.setTextColor(Color.RED);
                holder.tvTitle.setTextColor(Color.RED);
            } else {
                holder.num.setTextColor(Color.BLACK);
                holder.tvTitle.setTextColor(Color.BLACK);
            }

            if (item.getTotalcount()>1) {
                holder.num.setText("(" + item.getTotalcount() + ")");
            }
        }


        int resourceId = getCallTypeImageResourceId(cr);
        holder.callTypeIcon.setImageResource(resourceId);

        // A voicemail badge wins over a recording badge when the item has both.
        if (item.hasVoiceMail()) {
            holder.ivRecordMail.setVisibility(View.VISIBLE);
            holder.ivRecordMail.setImageResource(R.drawable.icon_voicemail);
        } else {
            if (item.hasRecroding()) {
                holder.ivRecordMail.setVisibility(View.VISIBLE);
                holder.ivRecordMail.setImageResource(R.drawable.icon_recording);
            } else {
                holder.ivRecordMail.setVisibility(View.GONE);
            }
        }

        return title;
    }

    /**
     * Voice-message rows hide the second line and the badge and take their time from the message
     * timestamp. In missed mode, a count of 1 or less gives a dark-red count with a black title.
     * In both modes the count is shown only when above 1. The sender check picks the outgoing or
     * incoming icon and text.
     */
    private String showVoiceMessage(HistoryCallItem item, ViewHolder holder) {
        String title = "";
        DTMessage dtMessage = item.getDtMessage();
        holder.time.setVisibility(View.VISIBLE);
        holder.time.setText(DBUtil.ConvertLongTimeToString(dtMessage.getMsgTimestamp()));
        holder.tvContent.setVisibility(View.VISIBLE);
        holder.tvCallToContent.setVisibility(View.GONE);
        holder.ivRecordMail.setVisibility(View.GONE);
        int unreadCount = VoiceMessageUtil.getInstance().getUnreadOrTotalVoiceMessage(dtMessage, false);
        if (mIsMissed) {
            if (unreadCount>1) {
                holder.num.setTextColor(Color.RED);
                holder.num.setText("(" + unreadCount + ")");
                holder.tvTitle.setTextColor(Color.RED);
            } else {
                holder.num.setTextColor(Color.rgb(128, 0, 0));
                holder.tvTitle.setTextColor(Color.BLACK);
            }
        } else {

               if (unreadCount>1) {
                holder.num.setTextColor(Color.RED);
                holder.num.setText("(" + unreadCount + ")");
                holder.tvTitle.setTextColor(Color.RED);
            } else {
                holder.num.setTextColor(Color.BLACK);
                holder.tvTitle.setTextColor(Color.BLACK);
            }
        }
        if (dtMessage.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
           holder.tvContent.setText(R.string.history_voice_message);
           holder.callTypeIcon.setImageResource(R.drawable.icon_voice_out);
        } else {
            holder.callTypeIcon.setImageResource(R.drawable.icon_voice_in);
            holder.tvContent.setText(R.string.history_voice_message_receive);
        }
        title = item.getTitle();

        return title;
    }

    /**
     * Types 1 to 3 and any unmatched type keep the outgoing icon, types 4 and 6 use incoming, and
     * type 5 uses the no-answer icon. Type 0 is decided afterwards from the call motion and the
     * group-call flag.
     */
    private int getCallTypeImageResourceId(CallRecord cr) {
        int imgId = R.drawable.icon_call_out;
        switch (cr.getCallType()) {
            case 1:
            case 2:
            case 3:
                imgId = R.drawable.icon_call_out;
                break;
            case 4:
            case 6:
                imgId = R.drawable.icon_call_in;
                break;
            case 5:
                imgId = R.drawable.icon_callhistry_noanswer_p;
                break;
            default:
                break;
        }
        if (cr.getCallType() == 0) {
            if (DBUtil.isCallIn(cr.getCallMotion())) {
                if (cr.isGroupCall()) {
                    imgId = R.drawable.icon_groupcall_in;
                } else
                    imgId = R.drawable.icon_call_in;
            } else {
                if (cr.isGroupCall()) {
                    imgId = R.drawable.icon_groupcall_out;
                } else
                    imgId = R.drawable.icon_call_out;
            }
        }

        return imgId;
    }

    /**
     * Keeps the row position and the callId from when the query started. AsyncQueryHandler
     * delivers onQueryComplete on the thread that created it, here the thread binding rows, so
     * touching mList and notifying the adapter happens there.
     */
    public  class GetContactDetailQueryHandler extends AsyncQueryHandler {
        private int position;
        private String phoneNumber;

        public GetContactDetailQueryHandler(ContentResolver cr, int position, String phoneNumber) {
            super(cr);
            this.position = position;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Columns 0 and 1 follow the projection order TYPE, NUMBER. The loop stops at the
            // first row whose number is null.
            if (token == GET_PHONE && cursor != null) {
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(0);
                    String phoneNumber = cursor.getString(1);
                    if (phoneNumber == null) {
                        break;
                    }
                    String processedNumber = null;
                    // Numbers are normalized with the parser chosen by a leading plus; a null
                    // result keeps the raw number. Any leading plus is then removed before
                    // comparing with the callId.
                    if (phoneNumber.startsWith("+")) {
                        processedNumber = PhoneNumberParser.getProcessedString(phoneNumber);
                    } else {
                        processedNumber = PhoneNumberParser.parserPhoneNumber(phoneNumber);
                    }

                    if (null != processedNumber) {
                        phoneNumber = processedNumber;
                    }

                    if (phoneNumber.startsWith("+")) {
                        phoneNumber = phoneNumber.substring(1);
                    }

                    // Only a number that matches the call's callId updates the type; other numbers
                    // of the same raw contact are skipped.
                    if (this.phoneNumber.equals(phoneNumber)) {
                        // Clamp the phone type: below 1 becomes 1, above 20 becomes 6
                        int phoneType = 1;
                        // For example, type 0 becomes 1, type 7 stays 7, and type 25 becomes 6.
                        if (type <= 0) {
                            phoneType = 1;
                        } else if (type <= 20) {
                            phoneType = type;
                        } else if (type > 20) {
                            phoneType = 6;
                        }

                        // The size check covers a list that has shrunk since the query started.
                        if (mList.size() > position) {
                            HistoryCallItem hcitItem = mList.get(position);
                            if (hcitItem != null && hcitItem.getCallRecord() != null) {
                                hcitItem.getCallRecord().setPhoneType(phoneType);
                                notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
            // The cursor is closed on every path, including a token mismatch or an early break.
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Rebuilds the shared list in place and returns it. In missed mode, an item is kept if its key
     * starts with CALLIN and it has unread calls, or if it is a voice message with unread
     * messages. Normal mode keeps every item. The sort runs before the banner is inserted so that
     * the banner position is not reordered.
     */
    public ArrayList<HistoryCallItem> initArrayList(){
        mList.clear();
        Map<String, HistoryCallItem> historyCalls = HistoryMgr.getInstance().getHistoryCalls();
        Iterator<Map.Entry<String, HistoryCallItem>> iterator = historyCalls.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HistoryCallItem> next = iterator.next();
            String key = next.getKey().toString();
            HistoryCallItem item = next.getValue();

            if(mIsMissed && item.getUnreadCount()!=0 && key.startsWith("CALLIN") ){
                mList.add(item);
            }

            if (mIsMissed  && item.isVoiceMessage()) {
                int unreadCount = VoiceMessageUtil.getInstance().getUnreadOrTotalVoiceMessage(item.getDtMessage(), false);
                if (mIsMissed && unreadCount > 0) {
                    mList.add(item);
                }
            }
            if(!mIsMissed){
                mList.add(item);
            }

        }

        Collections.sort(mList, new SortByTimeOfHistory());
        if (canShowAdBanner()) {
            addAdCallItemType();
        }
        TZLog.d(tag, "mList.size()" + "  " + mList.size());
        return mList;
    }

    /**
     * At most one banner item: it goes at index 1 so that the newest history row stays on top, or
     * at index 0 when the list is empty.
     */
    private void addAdCallItemType(){
        if (mList == null){
            TZLog.i(tag, "addAdCallItemType mList = null");
            return;
        }
        for(int i=0; i<mList.size(); i++){
            if (mList.get(i).getType() == ITEM_TYPE_AD_BANNER){
                TZLog.i(tag, "addAdCallItemType already has ad banner");
                return;
            }
        }
        HistoryCallItem item = new HistoryCallItem();
        item.setType(ITEM_TYPE_AD_BANNER);
        if (mList.size()<1){
            mList.add(item);
            TZLog.i(tag, "addAdCallItemType add at 0");

        }else {
            mList.add(1,  item);
            TZLog.i(tag, "addAdCallItemType add at 1");
        }
    }

    /**
     * Removes only the first banner item found, which is the only one addAdCallItemType allows.
     */
    private void removeAdCallItemType() {
        if (mList == null){
            TZLog.i(tag, "removeAdCallItemType mList = null");
            return;
        }
        for(int i=0; i<mList.size(); i++){
            if (mList.get(i).getType() == ITEM_TYPE_AD_BANNER){
                mList.remove(i);
                TZLog.i(tag, "removeAdCallItemType remove at i = " + i);
                return;
            }
        }
    }

    /**
     * Ad-free always wins. After a call, a test switch can force the banner. Otherwise all three
     * conditions must hold, e.g. 1 valid number, isFromCall true and credit type 2 give true,
     * while 2 numbers give false. Each call with isFromCall set sends a tracking event, and this
     * method runs from both initArrayList and setIsFromCall.
     */
    public boolean canShowAdBanner() {
        boolean ret = false;
        if (AdControlManager.getInstance().isADFree()){
            TZLog.d(tag, "bill test history banner canShowAdBanner isADFree not show ad return");
            return false;
        }
        int phoneNumberCount = PrivatePhoneNumberManager.getInstance().getValidePhoneCount();
        int creditType = SharedPreferencesUtilCredit.getCreditType();
        TZLog.i(tag, "canShowAdBanner Compliance:  admobInBlack:" + AdConfig.getInstance().isAdInBlackList(28) +
                "  validPhoneCount:" + phoneNumberCount + "  isFromCall:" + isFromCall + "  creditType:" + creditType);

        if (isFromCall) {
            EventTracker.getInstance().sendEvent("flurry_native", GA_ACTION_PREFIX + "native_ad_after_call", "", 0L);
            if (TestAd.getInstance().testRecentBanner()) {
                return true;
            }
        }

        if (phoneNumberCount <= 1 && isFromCall && creditType == 2) {
            ret = true;
        }
        if (ret) {
            EventTracker.getInstance().sendEvent("flurry_native", GA_ACTION_PREFIX + "native_ad_meet_the_condition", "", 0L);
        }
        return ret;
    }

    /**
     * The banner is resumed only when it is showing.
     */
    public void onResume() {
        if (nativeAdBannerView != null){
            if (nativeAdBannerView.getVisibility() == View.VISIBLE){
                nativeAdBannerView.onResume();
            }
        }
    }

    /**
     * Tears down the banner and hides the reward strip; the banner row stays in the list.
     */
    public void onStop() {
        if (nativeAdBannerView != null){
            nativeAdBannerView.onDestroy();
        }
        if (mRewardLayout!=null){
            mRewardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the value is unchanged. When the banner is allowed, an existing banner
     * view is restarted; otherwise a banner item is added so the next getView inflates one. When
     * the banner is not allowed, the item is removed and the list refreshed only if a banner view
     * exists, and the reward strip is hidden.
     */
    public void setIsFromCall(boolean isFromCall) {
        TZLog.i(tag, "setIsFromCall " + isFromCall);
        if (this.isFromCall != isFromCall) {
            this.isFromCall = isFromCall;
            if (canShowAdBanner()) {
                if (nativeAdBannerView!=null){
                    initAdBannerView();
                }else {
                    addAdCallItemType();
                }
                notifyDataSetChanged();
                TZLog.i(tag, "setIsFromCall show bannerView");
            } else {
                TZLog.i(tag, "setIsFromCall hide bannerView");
                if (nativeAdBannerView != null) {
                    nativeAdBannerView.setVisibility(View.GONE);
                    nativeAdBannerView.onDestroy();
                    removeAdCallItemType();
                    notifyDataSetChanged();
                }
                if (mRewardLayout!=null){
                    mRewardLayout.setVisibility(View.GONE);
                }
            }
            TZLog.i(tag, "setIsFromCall isRecentInToAdMobWhiteRatio = " + isRecentInToAdMobWhiteRatio);
        }
    }

    /**
     * The view type is the item's own type; a null item falls back to the history layout.
     */
    @Override
    public int getItemViewType(int position) {
        HistoryCallItem item = (HistoryCallItem) getItem(position);
        if (item != null){
            return item.getType();
        }
        return ITEM_TYPE_HISTORY;
    }
}
