/*
 * Lists the privilege vouchers the user has received. onCreate registers this activity for task
 * 5394, builds the RecyclerView and sends the receipt request behind a waiting dialog. handleEvent
 * closes the dialog and, on error code 0, calls showReceipts, which copies the entries into
 * receipts and refreshes ReceiptAdapter, or shows the empty view when there are none. Each row
 * shows the privilege name, the expiry date and a status of used, expired or normal, with grey
 * colors for any entry whose isUse is not 0.
 */
package me.elrania.app.im.wallet;

import android.app.Activity;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletGetPrivilegeReceiptResponse;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ProgressDialogUtil;
import me.elrania.app.im.util.ConfigUtil;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.util.DateUtil;
import me.elrania.app.im.wallet.manager.WalletManager;

public class WalletRightsOwnActivity extends DTActivity implements View.OnClickListener, Event {

    private Activity activity;
    private LinearLayout emptyView;
    private ReceiptAdapter adapter;
    /**
     * Backing list read by ReceiptAdapter. showReceipts replaces its contents in place, so the
     * adapter always reads this same list.
     */
    private List<DTWalletGetPrivilegeReceiptResponse.ContentBean> receipts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_rights_own);
        activity = this;

        // Registered before loadReceipts sends the request, so the 5394 reply can reach
        // handleEvent.
        UIMgr.getInstance().registerActivityEvent(5394, this);

        initViews();
        loadReceipts();
    }

    private void initViews() {
        findViewById(R.id.view_back).setOnClickListener(this);

        emptyView = findViewById(R.id.ll_empty);
        RecyclerView recyclerView = findViewById(R.id.view_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Created before the adapter is attached, so getItemCount has a list to size from the
        // start.
        receipts = new ArrayList<>();
        adapter = new ReceiptAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示已领取的权益列表
     *
     * @param response 回执
     */
    private void showReceipts(DTWalletGetPrivilegeReceiptResponse response) {
        List<DTWalletGetPrivilegeReceiptResponse.ContentBean> beans = response.getContent();

        // The empty branch only shows the empty view. receipts is not cleared, and the adapter is
        // not notified.
        if (CollectionUtils.size(beans) > 0) {
            emptyView.setVisibility(View.GONE);
            receipts.clear();
            receipts.addAll(beans);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_back) {
            finish();
        }
    }

    @Override
    public void handleEvent(int taskId, Object result) {
        if (taskId == 5394) {
            // Dismissed before the null and error checks, so the dialog closes on every 5394
            // reply.
            dismissWaitingDialog();

            DTWalletGetPrivilegeReceiptResponse response = (DTWalletGetPrivilegeReceiptResponse) result;
            if (response == null) {
                return;
            }

            int errorCode = response.getErrCode();
            DTLog.i("WalletRightsOwnActivity", "Wallet, DTWalletGetRewardDetailResponse errorCode:" + errorCode + " reason:" + response.getReason());
            // A non-zero error code leaves the list and the empty view unchanged.
            if (errorCode == 0) {
                showReceipts(response);
            }
        }
    }

    private void loadReceipts() {
        showWaitingDialog(20000, R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                ProgressDialogUtil.handleTimeout();
            }
        });
        TpClient.getInstance().walletGetPrivilegeReceipt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIMgr.getInstance().unregisterActivityEvent(this);
    }

    @Override
    public void handleRefreshUI(int eventID, Object param) {

    }

    /**
     * The adapter is declared with a raw type, so onBindViewHolder casts to ReceiptHolder. The
     * cast holds because onCreateViewHolder builds only ReceiptHolder instances.
     */
    class ReceiptAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ReceiptHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ReceiptHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_rights_own, parent, false);
            return new ReceiptHolder(view);
        }

        public void bindHolder(ReceiptHolder holder, int position) {
            DTWalletGetPrivilegeReceiptResponse.ContentBean bean = receipts.get(position);
            // Read from ConfigUtil, which WalletRightsActivity sets from its reward-detail reply.
            // The flag changes the name that getRightsName returns.
            boolean isISOCC = ConfigUtil.isIsoCC();

            // 权益类型名
            String name = WalletManager.getInstance().getRightsName(activity, bean.getType(), isISOCC);
            // 有效期
            long validity = bean.getValiditydate();
            // Expiry is checked against the server time from DtAppInfo, not the device clock. Both
            // values are compared as plain longs.
            long current = DtAppInfo.getInstance().getServerTime();
            String statusText = activity.getString(R.string.top_right_coupon_normal);
            // Used takes precedence over expired, so a used voucher past its date still reads as
            // used. For example, isUse 0 with validity less than current shows the expired status.
            // isUse 0 with a date not yet passed keeps the normal status.
            if (bean.getIsUse() == 1) {
                statusText = activity.getString(R.string.top_right_coupon_haduse);
            } else if (validity < current) {
                statusText = activity.getString(R.string.top_right_coupon_overdue);
            }

            // The colors depend only on isUse. An unused but expired entry keeps the active colors
            // while its status reads expired.
            if (bean.getIsUse() == 0) {
                holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                holder.validityText.setTextColor(ContextCompat.getColor(activity, R.color.color_gray_666666));
                holder.statusView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_theme_base_blue));
            } else {
                holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.color_gray_AAAAAA));
                holder.validityText.setTextColor(ContextCompat.getColor(activity, R.color.color_gray_AAAAAA));
                holder.statusView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_gray_CECECE));
            }

            // The pattern joins year, month and day with hyphens.
            String validityText = DateUtil.format(validity, "yyyy-MM-dd");

            holder.nameText.setText(name);
            holder.validityText.setText(validityText);
            holder.statusView.setText(statusText);
        }

        @Override
        public int getItemCount() {
            return receipts.size();
        }

        class ReceiptHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView validityText;
            TextView statusView;

            ReceiptHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_text);
                validityText = itemView.findViewById(R.id.tv_validity);
                statusView = itemView.findViewById(R.id.tv_status);
            }

        }
    }

}
