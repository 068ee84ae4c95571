package me.elrania.app.im.core.databinding;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed views for the feedback issue type list. feedbackIssuestypechoseBack is a nested binding,
 * not a View.
 */
public final class ActivityFeedbackIssuestypelistLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding feedbackIssuestypechoseBack;

  @NonNull
  public ExpandableListView moreFeedbackIssuetypeListview;

  @NonNull
  public TextView moreFeedbackTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top-level LinearLayout.
    return rootView;
  }
}
