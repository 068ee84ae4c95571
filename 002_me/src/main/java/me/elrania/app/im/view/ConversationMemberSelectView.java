/*
 * Shows a conversation's member list, lets the user filter it by typing, and reports a tapped
 * member to a listener after hiding itself with a slide-out animation. Each keystroke builds a
 * MemberSearcher that copies the member list, filters it on DTBackgroundThread by display name,
 * and hands the result back to the main thread. There it swaps the list's adapter between the
 * full-member adapter and the search adapter. A new search is posted only when none is recorded as
 * running; otherwise it waits as the single pending search and starts when the running one
 * finishes. setConversation must be called before any typing or tapping, since both read the
 * conversation.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.adapter.ConversationMembersAdapter;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.ToolsForMessage;

import conversation.ConversationTypeUtil;

/**
 * 会话成员间选择layout
 *
 * @see ConversationMembersAdapter
 */
public class ConversationMemberSelectView extends FrameLayout {

    /**
     * 会话成员列表显示view
     */
    private ListView listView;
    /**
     * 成员list adapter
     */
    private ConversationMembersAdapter memberAdapter;

    /**
     * 会话成员select监听
     */
    public interface OnMemberSelecteListener {
        /**
         * 成员被选中callback
         *
         * @param nickName 显示的名称
         * @param userName 成员的用户id
         */
        void onMemberSelected(String nickName, String userName);

        /**
         * 取消选择
         */
        void onCancel();
    }

    /**
     * 成员被选中的监听
     */
    private OnMemberSelecteListener mListener;

    /**
     * 设置会话成员列表选择监听
     *
     * @param mListener listener
     */
    public void setOnMemberSelecteListener(OnMemberSelecteListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 当前会话
     */
    private DTConversation conversation;

    /**
     * 是否正在搜索
     *
     * true 搜索状态
     * false 一般状态
     */
    private boolean isSearching = false;

    /**
     * 搜索结果集合
     */
    private ArrayList<DTConversationMember> searchMemberList;

    /**
     * 搜索结果adapter
     */
    private ConversationMembersAdapter searchAdapter;

    /**
     * The search posted to the background thread and not yet finished on the main thread; null
     * when none is recorded as running.
     */
    private MemberSearcher searchRunnable;

    /**
     * The newest search waiting behind searchRunnable; each keystroke overwrites it, so only the
     * latest key waiting is ever searched and the keys typed in between are skipped.
     */
    private MemberSearcher pendingRunnable;

    /**
     * 成员列表点击listener
     */
    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DTConversationMember member;
            // A non-empty search result means the list shows search rows, so position indexes
            // them; an empty or null result falls back to indexing the conversation's full member
            // list.
            if (searchMemberList != null && !searchMemberList.isEmpty()) {
                // 搜索列表选择的
                member = searchMemberList.get(position);
            } else {
                member = conversation.getConMemberList().get(position);
            }

            int conversationType = conversation.getConversationType();
            String peerUserName = member.getUserId();
            // For PSTN SMS group conversations the display name is looked up by the member's raw
            // source id, but the listener still receives getUserId.
            if(ConversationTypeUtil.isPstnSmsGroup(conversationType)) {
                peerUserName = ((DTPstnSmsGroupConversationMember)member).getSrcRawId();
            }
            String remark = ToolsForMessage.getConversationAtMemberRealName(
                conversation.getConversationType(), conversation.getConversationId(), peerUserName);
            // The view is hidden before the listener runs, so the callback sees it already gone.
            setGone();
            if (mListener != null) {
                mListener.onMemberSelected(remark, member.getUserId());
            }
        }
    };

    /**
     * 搜索输入框监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed and lowercased with Locale.US to match the lowercased names in
            // searchMembers; for example "  Ann " becomes "ann".
            String searchKey = s.toString().trim().toLowerCase(Locale.US);
            // Clearing the key restores the full list and forgets both searches; a search still
            // running will see isSearching false on the main thread and drop its result.
            if (searchKey.isEmpty()) {
                isSearching = false;
                searchRunnable = null;
                pendingRunnable = null;
                searchMemberList = null;
                listView.setAdapter(memberAdapter);
            } else {
                isSearching = true;
                // The member list is copied here, so the search works on a snapshot taken at this
                // keystroke.
                pendingRunnable = new MemberSearcher(conversation.getConMemberList(), searchKey);
                if (searchRunnable == null) {
                    searchRunnable = pendingRunnable;
                    pendingRunnable = null;
                    DTBackgroundThread.getInstance().post(searchRunnable);
                }
            }
        }
    };

    /**
     * 搜索过滤器
     */
    public class MemberSearcher implements Runnable {

        private String searchKey;

        /**
         * Private copy of the members, so filtering off the main thread does not read the
         * conversation's live list.
         */
        private ArrayList<DTConversationMember> memberList = new ArrayList<>();

        public MemberSearcher(ArrayList<DTConversationMember> members, String searchKey) {
            memberList.addAll(members);
            this.searchKey = searchKey;
        }

        /**
         * Returns null for an empty snapshot, otherwise every member whose lowercased display name
         * contains the key; for example key "an" matches "Joanna". User ids must parse as decimal
         * longs for the name lookup.
         */
        private ArrayList<DTConversationMember> searchMembers() {
            if (memberList.isEmpty()) {
                return null;
            }
            ArrayList<DTConversationMember> searchResult = new ArrayList<>();
            for (DTConversationMember member : memberList) {
                String show = ToolsForMessage.GetNameForUserId(Long.parseLong(member.getUserId()));
                String lowerShow = show.toLowerCase(Locale.US);

                if (lowerShow.contains(searchKey)) {
                    searchResult.add(member);
                }
            }
            return searchResult;
        }

        @Override
        public void run() {
            // Filtering runs on the background thread; everything that touches views or the search
            // fields is posted to the main thread.
            final ArrayList<DTConversationMember> list = searchMembers();
            DTApplication.getInstance().executeInMainthread(new Runnable() {
                @Override
                public void run() {
                    // The key was cleared after this search started, so its result is discarded.
                    if (!isSearching) {
                        searchRunnable = null;
                        searchMemberList = null;
                        return;
                    }

                    // Set here with the adapter's rows, so a tap indexes the list it sees.
                    searchMemberList = list;
                    ConversationMembersAdapter adapter = searchAdapter;
                    // The search adapter is created on the first result and reused after that,
                    // with only its member list replaced.
                    if (adapter == null) {
                        searchAdapter = new ConversationMembersAdapter(getContext(), list,
                            conversation.getConversationType());
                    } else {
                        adapter.setConversationMembers(list);
                    }
                    // getOuterView returns this enclosing view, so this sets the key on the same
                    // searchAdapter assigned just above.
                    MemberSearcher.this.getOuterView().searchAdapter.setMatchedStr(searchKey);
                    listView.setAdapter(searchAdapter);
                    // Chains the waiting search if one arrived while this one ran; otherwise marks
                    // no search as running so the next keystroke posts directly.
                    MemberSearcher pending = pendingRunnable;
                    if (pending != null) {
                        searchRunnable = pending;
                        pendingRunnable = null;
                        DTBackgroundThread.getInstance().post(searchRunnable);
                    } else {
                        searchRunnable = null;
                    }
                }
            });
        }

        private ConversationMemberSelectView getOuterView() {
            return ConversationMemberSelectView.this;
        }
    }

    public ConversationMemberSelectView(Context context) {
        super(context);
        initView(context);
    }

    public ConversationMemberSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConversationMemberSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context context
     */
    private void initView(final Context context) {

        LayoutInflater.from(context).inflate(R.layout.activity_groupchat_at_menbers, this);
        listView = (ListView) findViewById(R.id.listview);

        // Created without a conversation; rows come from setConversation.
        memberAdapter = new ConversationMembersAdapter(context);
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(mItemClick);
        //hide the search back view.
        findViewById(R.id.iv_search_back).setVisibility(View.GONE);

        EditText searchEt = (EditText) findViewById(R.id.search_contact_edit);
        searchEt.addTextChangedListener(textWatcher);
        //find back view.
        findViewById(R.id.v_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setGone();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    /**
     * 设置要选择会话成员列表的会话（群会话）
     *
     * @param conversation 设置会话
     */
    public void setConversation(DTConversation conversation) {
        // A null conversation is stored but leaves the adapter showing the previous members.
        this.conversation = conversation;
        if (conversation != null) {
            memberAdapter.setConversation(conversation);
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the view and plays the push_down_out animation on it.
     */
    public void setGone() {
        setVisibility(View.GONE);
        Animation leftShow = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out);
        startAnimation(leftShow);
    }

}
