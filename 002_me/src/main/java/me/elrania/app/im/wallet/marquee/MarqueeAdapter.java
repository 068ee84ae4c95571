/*
 * Feeds point records to a marquee list one line at a time. The adapter keeps its own copy of the
 * records; with two or more, it reports Integer.MAX_VALUE items and binds each position to the
 * record at that position modulo the count, so the list never runs out. scrollToNext advances a
 * stored position by one and smooth-scrolls to it through the RecyclerView captured on attach.
 * setData replaces the records and resets both the position and the list to the start.
 */
package me.elrania.app.im.wallet.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.model.InvitePointRecord;

/**
 * Point records for MarqueeRecyclerView: one line each, repeated without end once there is more
 * than one record, so scrollToNext can always move one line on.
 */
public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.RecordHolder> {
    private final Context context;
    /**
     * A private copy: later changes to the caller's list show only after setData.
     */
    private final List<InvitePointRecord> records = new ArrayList<>();
    /** Invite records show the point type; wallet records show the server's description. */
    private final boolean showType;
    private RecyclerView recyclerView;
    /**
     * The adapter position last scrolled to. It only grows, and the modulo in binding maps it back
     * to a record.
     */
    private int position;

    public MarqueeAdapter(Context context, List<InvitePointRecord> records, boolean showType) {
        this.context = context;
        this.showType = showType;
        if (records != null) {
            this.records.addAll(records);
        }
    }

    public void setData(List<InvitePointRecord> data) {
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        // Reset together with the scroll below, so the next step goes to position 1 of the new
        // data.
        position = 0;
        notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public boolean canScroll() {
        return records.size() > 1;
    }

    public void scrollToNext() {
        if (recyclerView == null || !canScroll()) {
            return;
        }
        position++;
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept only while attached; after detach, scrollToNext does nothing.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Each row takes the parent's height, so exactly one line fills the marquee; before layout
        // the height is 0 and rows wrap their content.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return new RecordHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        // Example: with three records, position 5 binds record 5 % 3 = 2, the third.
        InvitePointRecord record = records.get(position % records.size());
        String detail = showType ? WalletManager.getPointTypeText(context, record.getType()) : record.getDesc();
        String text = maskId(record.getElraniaId()) + " +" + CollectionUtils.formatPoint(record.getPointNumber(), 0.5f)
                + (TextUtils.isEmpty(detail) ? "" : " " + detail);
        holder.textView.setText(text);
    }

    @Override
    public int getItemCount() {
        // With one record or none, the real size is used, so a single line stays still.
        return canScroll() ? Integer.MAX_VALUE : records.size();
    }

    /**
     * Shows only the first and the last two digits of the id, e.g. 12345678 as 1****78.
     */
    private static String maskId(long elraniaId) {
        String id = String.valueOf(elraniaId);
        // Ids of up to three digits are shown whole; 1234 becomes 1*34.
        if (id.length() <= 3) {
            return id;
        }
        StringBuilder masked = new StringBuilder().append(id.charAt(0));
        for (int i = 1; i < id.length() - 2; i++) {
            masked.append('*');
        }
        return masked.append(id.substring(id.length() - 2)).toString();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        RecordHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
