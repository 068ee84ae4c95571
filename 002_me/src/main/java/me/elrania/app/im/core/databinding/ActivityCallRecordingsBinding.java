/*
 * Binds the activity_call_recordings layout: a top bar binding, a ListView, a RelativeLayout and a
 * LinearLayout, under a LinearLayout root. inflate builds the tree and hands it to bind. bind
 * finds the four ids in a fixed order and wraps recordings_back through
 * TopbarNavigationBackBinding. If any id has no view, it throws a NullPointerException naming the
 * first one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallRecordingsBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding recordingsBack;

    @NonNull
    public ListView recordingsList;

    /**
     * Separate from recordingsList: this is the RelativeLayout at recordings_list_layout, while
     * recordingsList is the ListView at recordings_list.
     */
    @NonNull
    public RelativeLayout recordingsListLayout;

    @NonNull
    public LinearLayout recordingsNoDataLayout;

    private ActivityCallRecordingsBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding recordingsBack, @NonNull ListView recordingsList,
            @NonNull RelativeLayout recordingsListLayout,
            @NonNull LinearLayout recordingsNoDataLayout) {
        this.rootView = rootView;
        this.recordingsBack = recordingsBack;
        this.recordingsList = recordingsList;
        this.recordingsListLayout = recordingsListLayout;
        this.recordingsNoDataLayout = recordingsNoDataLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallRecordingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root for bind.
        View root = inflater.inflate(R.layout.activity_call_recordings, parent, false);
        // A null parent with attachToParent true would throw here, as parent is not checked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallRecordingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first: with recordings_back missing, none of the other three ids is looked
            // up.
            id = R.id.recordings_back;
            View recordingsBack = ViewBindings.findChildViewById(rootView, id);
            if (recordingsBack == null) {
                break missingId;
            }
            // The found View is bound through TopbarNavigationBackBinding, and that binding, not
            // the View, is stored.
            TopbarNavigationBackBinding binding_recordingsBack = TopbarNavigationBackBinding.bind(recordingsBack);

            id = R.id.recordings_list;
            ListView recordingsList = ViewBindings.findChildViewById(rootView, id);
            if (recordingsList == null) {
                break missingId;
            }

            id = R.id.recordings_list_layout;
            RelativeLayout recordingsListLayout = ViewBindings.findChildViewById(rootView, id);
            if (recordingsListLayout == null) {
                break missingId;
            }

            // Last check; for recordings_no_data_layout to be the reported id, the three earlier
            // views must all exist.
            id = R.id.recordings_no_data_layout;
            LinearLayout recordingsNoDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (recordingsNoDataLayout == null) {
                break missingId;
            }

            return new ActivityCallRecordingsBinding((LinearLayout) rootView,
                    binding_recordingsBack, recordingsList, recordingsListLayout,
                    recordingsNoDataLayout);
        }
        // Yields the full resource name of the failed id, e.g. one ending in id/recordings_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
