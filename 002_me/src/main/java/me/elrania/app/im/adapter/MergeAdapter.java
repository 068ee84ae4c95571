/*
 * Joins several adapters and single views into one list adapter, in the order they were added.
 * Every method that takes a list position walks the pieces in order and subtracts each piece's row
 * count until the position falls inside one. It then hands the local position to that piece. Each
 * piece holds its own block of view types, starting after the types of all earlier pieces.
 * Adapters share one observer, so a change in any of them redraws the merged list. An inactive
 * piece counts zero rows but keeps its view-type block.
 */
package me.elrania.app.im.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of pieces shown one after another: adapters and single views. A piece can be
 * switched off (setActive) and then takes no rows. Scrolling is passed on to the pieces that
 * listen for it.
 */
public class MergeAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Holds an adapter or a single view; the add methods always set exactly one of the two.
     */
    private static class Piece {
        final ListAdapter adapter;
        final View view;
        boolean active = true;

        Piece(ListAdapter adapter, View view) {
            this.adapter = adapter;
            this.view = view;
        }

        /**
         * An inactive piece takes no rows; a single view always takes one.
         */
        int getCount() {
            if (!active) {
                return 0;
            }
            return view != null ? 1 : adapter.getCount();
        }

        /**
         * Does not depend on active, so switching a piece off does not shift the type numbers of
         * later pieces.
         */
        int getViewTypeCount() {
            return view != null ? 1 : adapter.getViewTypeCount();
        }
    }

    private final List<Piece> mPieces = new ArrayList<>();

    /**
     * Passes a change or invalidation in any added adapter on to whoever watches the merged list.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        mPieces.add(new Piece(adapter, null));
        adapter.registerDataSetObserver(mObserver);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        mPieces.add(new Piece(null, view));
        notifyDataSetChanged();
    }

    /**
     * An adapter that was never added is ignored, and nothing is redrawn.
     */
    public void setActive(ListAdapter adapter, boolean active) {
        Piece piece = findPiece(adapter, null);
        if (piece != null) {
            piece.active = active;
            notifyDataSetChanged();
        }
    }

    public void setActive(View view, boolean active) {
        Piece piece = findPiece(null, view);
        if (piece != null) {
            piece.active = active;
            notifyDataSetChanged();
        }
    }

    /**
     * False for an adapter that was never added.
     */
    public boolean isActive(ListAdapter adapter) {
        Piece piece = findPiece(adapter, null);
        return piece != null && piece.active;
    }

    /**
     * The adapter's data was replaced; the list is drawn again.
     */
    public void updatePiece(ListAdapter adapter) {
        // Redraws only when the adapter is one of the pieces.
        if (findPiece(adapter, null) != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * The catalog letter of the row, when its piece has catalogs; else null.
     */
    public String getCatalog(int position) {
        // With pieces of 3 and 5 rows, position 4 is past the first piece, so it becomes 1 and is
        // asked of the second piece.
        for (Piece piece : mPieces) {
            int count = piece.getCount();
            if (position < count) {
                if (piece.adapter instanceof SectionCatelogInterface) {
                    return ((SectionCatelogInterface) piece.adapter).getCatalog(position);
                }
                // Single views and adapters without catalogs have none.
                return null;
            }
            position -= count;
        }
        return null;
    }

    private Piece findPiece(ListAdapter adapter, View view) {
        for (Piece piece : mPieces) {
            // Matches by reference, and a null argument never matches. When an object was added
            // twice, only its first piece is found.
            if ((adapter != null && piece.adapter == adapter) || (view != null && piece.view == view)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Piece piece : mPieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (Piece piece : mPieces) {
            int count = piece.getCount();
            if (position < count) {
                // For a single-view row, the item is the view itself.
                return piece.view != null ? piece.view : piece.adapter.getItem(position);
            }
            position -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (Piece piece : mPieces) {
            total += piece.getViewTypeCount();
        }
        // ListView needs at least one view type, even when there are no pieces.
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view first (1 type) and then an adapter of 2 types, that adapter's type 1
        // becomes 1 + 1 = 2. Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unshifted.
        int typeOffset = 0;
        for (Piece piece : mPieces) {
            int count = piece.getCount();
            if (position < count) {
                if (piece.view != null) {
                    return typeOffset;
                }
                int type = piece.adapter.getItemViewType(position);
                return type < 0 ? type : typeOffset + type;
            }
            position -= count;
            typeOffset += piece.getViewTypeCount();
        }
        // Only reached for a position past the last row.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Single-view rows are never enabled, so enablement is checked row by row in isEnabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (Piece piece : mPieces) {
            int count = piece.getCount();
            if (position < count) {
                return piece.view == null && piece.adapter.isEnabled(position);
            }
            position -= count;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Piece piece : mPieces) {
            int count = piece.getCount();
            if (position < count) {
                // ListView only hands back a recycled view of the same type, and type blocks
                // differ per piece, so each adapter gets only rows it made itself.
                return piece.view != null ? piece.view : piece.adapter.getView(position, convertView, parent);
            }
            position -= count;
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every listening adapter hears the state change, active or not.
        for (Piece piece : mPieces) {
            if (piece.adapter instanceof AbsListView.OnScrollListener) {
                ((AbsListView.OnScrollListener) piece.adapter).onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is moved into each piece's own positions and clamped at 0. With a 2-row
        // piece ahead of a listening adapter, first visible 5 reaches the adapter as 3, and first
        // visible 1 reaches it as 0.
        int offset = 0;
        for (Piece piece : mPieces) {
            if (piece.adapter instanceof AbsListView.OnScrollListener) {
                ((AbsListView.OnScrollListener) piece.adapter).onScroll(view, Math.max(0, firstVisibleItem - offset), visibleItemCount, totalItemCount);
            }
            // Every piece shifts later ones, whether or not it listens.
            offset += piece.getCount();
        }
    }
}
