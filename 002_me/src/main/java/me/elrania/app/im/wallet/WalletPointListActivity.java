/*
 * Shows the user's point records fetched from the server. onCreate registers this activity for
 * task 5396 with UIMgr, builds the RecyclerView and sends the request behind a waiting dialog. The
 * reply comes back through handleEvent, which closes the dialog and, on error code 0, either
 * copies the records into pointList and refreshes the adapter or shows the empty view.
 * PointAdapter reads pointList directly and adds one footer row after the records. onDestroy
 * unregisters the activity from UIMgr.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletPointDetailResponse;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ProgressDialogUtil;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.wallet.manager.WalletManager;

/**
 * 积分明细Activity
 */
public class WalletPointListActivity extends DTActivity implements View.OnClickListener, Event {

    /**
     * Kept so the inner adapter has a context for inflating rows and for WalletManager's text
     * lookups.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private PointAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Backing list shared with PointAdapter. handleEvent replaces its contents in place rather
     * than assigning a new list, so the adapter, which reads this field, sees the new rows after
     * notifyDataSetChanged.
     */
    private List<DTWalletPointDetailResponse.ContentBean> pointList;

    /**
     * Passes no extras, so the screen always loads its data from the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletPointListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_point_list);
        activity = this;


        // Registered before loadPointDetail sends the request, so the 5396 reply can reach
        // handleEvent. The id must match the one checked there.
        UIMgr.getInstance().registerActivityEvent(5396, this);

        initViews();
        loadPointDetail();
    }

    private void initViews() {
        emptyView = findViewById(R.id.ll_empty);
        recyclerView = findViewById(R.id.rv_view);
        // 设置recyclerView的布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Created before the adapter is attached, so getItemCount and getItemViewType have a list
        // to read from the first layout pass.
        pointList = new ArrayList<>();
        adapter = new PointAdapter();
        recyclerView.setAdapter(adapter);

        // Stays hidden until a reply with at least one record arrives.
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.view_back).setOnClickListener(this);
    }

    /**
     * 载入积分明细
     */
    private void loadPointDetail() {
        // The dialog times out after 20000 ms unless handleEvent hides it first.
        showWaitingDialog(20000, R.string.wait, new OnTimeoutListener() {
            @Override
            public void onTimeout() {
                ProgressDialogUtil.handleTimeout();
            }
        });

        // Sends the request. The result arrives later as task 5396 in handleEvent.
        TpClient.getInstance().walletPointDetail();
    }

    @Override
    public void handleEvent(int taskId, Object result) {
        // Checking the id keeps replies for other tasks from being cast to
        // DTWalletPointDetailResponse.
        if (taskId == 5396) {
            // Dismissed before the null and error checks, so the dialog closes on every 5396
            // reply, including failed ones.
            dismissWaitingDialog();

            DTWalletPointDetailResponse response = (DTWalletPointDetailResponse) result;
            if (response == null) {
                return;
            }

            int errorCode = response.getErrCode();
            DTLog.i("WalletInviteListActivity", "Wallet, DTWalletPointDetailResponse errorCode:" + errorCode + " reason:" + response.getReason());
            // On a non-zero error code nothing on screen changes: the list and the empty view keep
            // their previous visibility.
            if (errorCode == 0) {
                List<DTWalletPointDetailResponse.ContentBean> list = response.getContent();
                // A reply with one or more records replaces the current rows. Any other reply
                // shows the empty view and hides the list.
                if (CollectionUtils.size(list) > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    pointList.clear();
                    pointList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {// 空
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_back) {
            finish();
        }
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
     * Uses two row types. Type 1 is a footer at position pointList.size(), and every other
     * position is a record. With 3 records, positions 0 to 2 are records and position 3 is the
     * footer. With no records, position 0 is the footer.
     */
    private class PointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 1) {// footer
                View view = LayoutInflater.from(activity).inflate(R.layout.item_wallet_point_footer, viewGroup, false);
                return new FooterHolder(view);
            } else {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_wallet_point_list, viewGroup, false);
                return new PointHolder(view);
            }
        }

        /**
         * Only PointHolder rows are filled in, because the footer has no data. Any exception
         * thrown while binding is printed, and the row keeps whatever it showed before.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            try {
                if (viewHolder instanceof PointHolder) {
                    PointHolder pointHolder = (PointHolder) viewHolder;
                    DTWalletPointDetailResponse.ContentBean bean = pointList.get(position);
                    // Shown with a leading plus sign, so a pointNumber of 50 is displayed as
                    // "+50".
                    String point = "+" + bean.getPointNumber();
                    // details[0] goes to the type text and details[1] to the detail text, so the
                    // returned array needs at least two entries.
                    String[] details = WalletManager.getPointRecordTexts(activity, bean.getType(), bean.getDesc());

                    pointHolder.typeText.setText(details[0]);
                    pointHolder.detailText.setText(details[1]);
                    pointHolder.pointText.setText(point);
                    pointHolder.dateText.setText(bean.getDate());

                    // The last record hides its divider, so no line appears between it and the
                    // footer.
                    if (position == pointList.size() - 1) {
                        pointHolder.divider.setVisibility(View.GONE);
                    } else {
                        pointHolder.divider.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            if (pointList == null) {
                return 0;
            } else {
                // The count is the number of records plus the footer. An empty list still yields
                // 1, which shows only the footer.
                return pointList.size() == 0 ? 1 : pointList.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to the record count is the footer slot. super returns 0 for every
            // other position, which onCreateViewHolder treats as a record.
            if (position == pointList.size()) {
                return 1; // footer
            } else {
                return super.getItemViewType(position);
            }
        }

        class PointHolder extends RecyclerView.ViewHolder {

            TextView typeText;
            TextView detailText;
            TextView pointText;
            TextView dateText;
            View divider;

            PointHolder(View itemView) {
                super(itemView);
                typeText = itemView.findViewById(R.id.tv_type);
                detailText = itemView.findViewById(R.id.tv_detail);
                pointText = itemView.findViewById(R.id.tv_point);
                dateText = itemView.findViewById(R.id.tv_date);
                divider = itemView.findViewById(R.id.view_divider);
            }

        }

        class FooterHolder extends RecyclerView.ViewHolder {

            public FooterHolder(View itemView) {
                super(itemView);

            }
        }
    }


}
