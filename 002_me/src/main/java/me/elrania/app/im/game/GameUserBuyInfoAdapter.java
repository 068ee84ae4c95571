/*
 * Feeds a ListView from a list of GameTopUser items, one row per item. Each row fills two text
 * views with the user's ID and ticket count through formatted string resources. Rows are recycled
 * through a ViewHolder stored in each row view's tag.
 */
package me.elrania.app.im.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.game.models.GameTopUser;

/**
 * Lists top buyers with their Elrania ID and ticket count.
 */
public class GameUserBuyInfoAdapter extends BaseAdapter {

    private Context context;
    private List<GameTopUser> lotteryTopUsers = new ArrayList<GameTopUser>();

    /**
     * The passed list replaces the empty default and is kept by reference, not copied. It must not
     * be null, because getCount reads its size.
     */
    public GameUserBuyInfoAdapter(Context context, List<GameTopUser> lotteryTopUsers) {
        this.context = context;
        this.lotteryTopUsers = lotteryTopUsers;
    }

    @Override
    public int getCount() {
        return lotteryTopUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return lotteryTopUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when no recycled view is offered. The holder saved in the tag
        // avoids repeating findViewById when a row is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lottery_user_buy_info_item, null);
            holder = new ViewHolder();
            holder.tv_user_id = (TextView) view.findViewById(R.id.tv_user_id);
            holder.tv_user_buy_ticket = (TextView) view.findViewById(R.id.tv_user_buy_ticket);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        GameTopUser lotteryTopUser = lotteryTopUsers.get(pos);
        // The ID and the count are inserted into the game_elrania_id and game_num format strings.
        // The placeholder types in those resources must match the value types, or String.format
        // throws.
        holder.tv_user_id.setText(String.format(context.getResources().getString(R.string.game_elrania_id), lotteryTopUser.getElraniaID()));
        holder.tv_user_buy_ticket.setText(String.format(context.getResources().getString(R.string.game_num), lotteryTopUser.getTicketsCount()));

        return view;
    }

    public static class ViewHolder {

        TextView tv_user_id;
        TextView tv_user_buy_ticket;
    }

}
