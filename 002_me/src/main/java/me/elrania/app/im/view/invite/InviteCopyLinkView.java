/*
 * Shows the current invite link and, when the row or its copy button is tapped, copies it to the
 * clipboard, tracks an event, shows a toast, reports the invite through InviteUtil.sendToInvitee,
 * opens a share and then calls the optional listener. The link is built at construction from a
 * cached short link for the invite key, or else from the invite URL plus the key. setCopyLink can
 * replace that link. hasBonus is read only at tap time. isInviteLinkRefreshed is shared by
 * refreshCopyLink and the tap path to limit invite-link requests.
 */
package me.elrania.app.im.view.invite;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.activity.InviteCreidtActivity;
import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FirebaseDynamicLinksManger;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.ToastUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;

public class InviteCopyLinkView extends LinearLayout {
    private final static String TAG = "InviteCopyLinkView";
    private Context context;
    private String copyLink;
    /**
     * Starts false; after the first requestInviteKey call, a new request is sent only while the
     * invite key is still empty.
     */
    private boolean isInviteLinkRefreshed = false;
    private TextView tvInviteUrl;
    private boolean hasBonus;
    private OnCopyLinkClickListener copyLinkClickListener;
    private LinearLayout llHead;

    public InviteCopyLinkView(Context context) {
        this(context, null);
    }

    public InviteCopyLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with attachToRoot true so the findViewById calls in initView find the children;
        // initView must run after this.
        LayoutInflater.from(context).inflate(R.layout.item_invite_copy_link, this, true);
        initView();
    }

    private void initView() {
        tvInviteUrl = findViewById(R.id.tv_invite_url);
        llHead = findViewById(R.id.ll_head);
        LinearLayout llLink = findViewById(R.id.ll_copy_link);
        llLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performCopyLinkClick(InviteCopyLinkView.this);
            }
        });
        Button btnCopy = findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performCopyLinkClick(InviteCopyLinkView.this);
            }
        });
        // Runs last because it writes into tvInviteUrl, found above; it also sends the first
        // invite-link request.
        refreshCopyLink();
    }

    public static void performCopyLinkClick(InviteCopyLinkView view) {
        view.copyLinkClick();
    }

    private void copyLinkClick() {
        // no link is copied or shared without the account's invite key; it is asked for (again)
        if (StringUtils.isEmpty(copyLink) || requestInviteKey()) {
            return;
        }
        // When CommonUtil.copy reports failure nothing else happens: no event, toast, report,
        // share or listener call.
        if (!CommonUtil.copy(copyLink, this.context)) {
            return;
        }
        // The view's context is taken as the hosting Activity; the category names only the two
        // invite screens and is empty for any other.
        String category = getInviteCategory((Activity) context);
        EventTracker.getInstance().track(category, "InviteCopyLink", hasBonus ? "[Bonus]" : "[NoBonus]");
        ToastUtil.showMessage(context, context.getString(R.string.success_copy_to_clipboard));
        // 101 with a bonus, 102 without; the same value goes to sendToInvitee together with the
        // link.
        int inviteType = hasBonus ? 101 : 102;
        TZLog.i(TAG, "invite type:" + inviteType);
        InviteUtil.sendToInvitee(inviteType, 1, hasBonus, 0, copyLink);
        String shareTxt = context.getString(R.string.top_invie_copy_link, copyLink);
        // With a bonus the subject joins two string resources around " 20 "; without one it is
        // empty.
        String shareSubject = hasBonus ? context.getString(R.string.more_get_credits_earn_left) + " 20 " + context.getString(R.string.more_get_credits_earn_right) : "";
        InviteUtil.shareToSNS(context, shareSubject, shareTxt);
        if (copyLinkClickListener != null) {
            copyLinkClickListener.onCopyLinkClick();
        }
    }

    private static String getInviteCategory(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (activity instanceof InviteFirstActivity) {
            return "InviteFirstActivity";
        } else if (activity instanceof InviteCreidtActivity) {
            return "InviteCreidtActivity";
        }
        return "";
    }

    /**
     * A non-empty cached short link for the key and type 101 wins; otherwise the link is the
     * type-101 invite URL followed by the key. requestInviteKey runs first, so the call made at
     * construction always sends a request.
     */
    public void refreshCopyLink() {
        requestInviteKey();
        String key = DtAppInfo.getInstance().getInviteKey();
        String shortLink = FirebaseDynamicLinksManger.INSTANCE.getCachedShortLink(key, 101);
        if (!shortLink.isEmpty()) {
            copyLink = shortLink;
        } else {
            copyLink = DtAppInfo.getInstance().getInviteUrl(101) + key;
        }
        TZLog.i(TAG, "invite copyLink:" + copyLink);
        tvInviteUrl.setText(copyLink);
    }

    /**
     * Without the account's invite key the link would end bare: the key is asked for (the invite screens build their
     * links again when it comes). A fresh link is requested at most once per view instance. Returns whether the key is
     * missing.
     */
    private boolean requestInviteKey() {
        boolean missing = StringUtils.isEmpty(DtAppInfo.getInstance().getInviteKey());
        // Trace: with the key present, the first call sends once and returns false, and later
        // calls send nothing; with an empty key, every call sends again and returns true.
        if (missing || !isInviteLinkRefreshed) {
            TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
            isInviteLinkRefreshed = true;
        }
        return missing;
    }

    public void setCopyLink(String link) {
        copyLink = link;
        tvInviteUrl.setText(copyLink);
    }

    public void setHasBonus(boolean hasBonus) {
        this.hasBonus = hasBonus;
    }

    public void setHeadVisible(boolean visible) {
        if (llHead != null) {
            llHead.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setOnCopyLinkClickListener(OnCopyLinkClickListener listener) {
        this.copyLinkClickListener = listener;
    }

    public interface OnCopyLinkClickListener {
        void onCopyLinkClick();
    }

}
