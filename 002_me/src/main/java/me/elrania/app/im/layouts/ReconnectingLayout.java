/*
 * Shows a connection-status strip inside the parent's disconnected_hint container and sets the
 * messages list title to match. The constructor looks up both views once. setState then swaps one
 * of two lazily inflated child views into the container, or hides it, and sets the title text. If
 * the container is missing, setState's exceptions are caught and nothing on screen changes, while
 * hide checks for null itself.
 */
package me.elrania.app.im.layouts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.activity.NetWorkCheckActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

public class ReconnectingLayout implements View.OnTouchListener {
    private static final String tag = "ReconnectingLayout";

    /**
     * The three states setState accepts; CONNECTED hides the strip, and the other two each show
     * their own view.
     */
    public enum ReconnectingLayoutState {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    /**
     * the disconnected hint layout;
     */
    private LinearLayout mDisconnectedHintLayout;

    /**
     * Inflated on the first DISCONNECTED state and reused after that; null until then.
     */
    private View mDisconnectedLayout;

    /**
     * Inflated on the first CONNECTING state and reused after that; null until then.
     */
    private View mConnectingLayout;

    private View mParentView;

    /**
     * Null when the parent has no messages_first_list_title view; setState checks it before each
     * use.
     */
    private TextView mMessagesTitle;

    public ReconnectingLayout(View parentView) {
        mParentView = parentView;
        initLayout();
    }

    private void initConnectingLayout() {
        LayoutInflater inflater = LayoutInflater.from(mDisconnectedHintLayout.getContext());
        // With attachToRoot false, the container supplies layout params but the view is not added
        // here; setState adds it when this state is shown.
        mConnectingLayout = inflater.inflate(R.layout.connecting_layout, mDisconnectedHintLayout, false);
    }

    private void initLayout() {
        mDisconnectedHintLayout = (LinearLayout) mParentView.findViewById(R.id.disconnected_hint);
        // Returning here leaves both the container and mMessagesTitle null.
        if (mDisconnectedHintLayout == null) {
            TZLog.e(tag, "mParentView has no disconnectedHintlayout");
            return;
        }

        // Starts hidden until setState picks a state.
        mDisconnectedHintLayout.setVisibility(View.GONE);

        mMessagesTitle = (TextView) mParentView
                .findViewById(R.id.messages_first_list_title);

    }


    private void initDisconnectedLayout() {
        LayoutInflater inflater = LayoutInflater.from(mDisconnectedHintLayout.getContext());
        mDisconnectedLayout = inflater.inflate(R.layout.disconnected_layout, mDisconnectedHintLayout, false);
        // Tapping the disconnected view opens NetWorkCheckActivity from the view's own context.
        mDisconnectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, NetWorkCheckActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void hide() {
        if (mDisconnectedHintLayout != null) {
            mDisconnectedHintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, so a view using this listener treats each touch as
        // handled.
        event.getActionMasked();

        return true;
    }


    public void setState(ReconnectingLayoutState state) {
        // When the application says connection status must not be shown, the strip is hidden
        // whatever the state; the empty catch covers a null container.
        if (!DTApplication.getInstance().couldShowConnectStatus()) {
            try {
                mDisconnectedHintLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            return;
        }

        try {
            if (state == ReconnectingLayoutState.DISCONNECTED) {
                if (mMessagesTitle != null) {
                    mMessagesTitle.setText(R.string.messages_connect_disconnect);
                }
                if (mDisconnectedLayout == null) {
                    initDisconnectedLayout();
                }

                // Clearing first keeps a single child in the container and detaches the reused
                // view, since adding a view that already has a parent throws.
                mDisconnectedHintLayout.removeAllViews();
                mDisconnectedHintLayout.addView(mDisconnectedLayout);
                mDisconnectedHintLayout.setVisibility(View.VISIBLE);
            } else if (state == ReconnectingLayoutState.CONNECTING) {
                if (mMessagesTitle != null) {
                    mMessagesTitle.setText(R.string.messages_connect_connecting);
                }
                if (mConnectingLayout == null) {
                    initConnectingLayout();
                }

                mDisconnectedHintLayout.removeAllViews();
                mDisconnectedHintLayout.addView(mConnectingLayout);
                mDisconnectedHintLayout.setVisibility(View.VISIBLE);
            } else if (state == ReconnectingLayoutState.CONNECTED) {
                if (mMessagesTitle != null) {
                    mMessagesTitle.setText(R.string.title_top_messages);
                }
                // CONNECTED only hides the container; the inflated views stay cached for the next
                // outage.
                mDisconnectedHintLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            // Any throwable from the view calls is reported and swallowed, so callers never see
            // it.
            ErrorReporter.report("should not exception ", null);
        }
    }

}
