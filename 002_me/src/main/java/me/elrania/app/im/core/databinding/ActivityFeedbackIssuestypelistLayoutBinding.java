/*
 * Binds the activity_feedback_issuestypelist_layout layout, rooted in a LinearLayout, to an
 * included back bar wrapped in a TopbarNavigationBackBinding, an ExpandableListView and a title
 * TextView. bind resolves the three ids in that order and builds the binding only when all are
 * present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityFeedbackIssuestypelistLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the bar found under feedback_issuestypechose_back, passed in place of the
   * raw View.
   */
  @NonNull
  public TopbarNavigationBackBinding feedbackIssuestypechoseBack;

  @NonNull
  public ExpandableListView moreFeedbackIssuetypeListview;

  @NonNull
  public TextView moreFeedbackTitle;

  private ActivityFeedbackIssuestypelistLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding feedbackIssuestypechoseBack,
      @NonNull ExpandableListView moreFeedbackIssuetypeListview,
      @NonNull TextView moreFeedbackTitle) {
    this.rootView = rootView;
    this.feedbackIssuestypechoseBack = feedbackIssuestypechoseBack;
    this.moreFeedbackIssuetypeListview = moreFeedbackIssuetypeListview;
    this.moreFeedbackTitle = moreFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackIssuestypelistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackIssuestypelistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_feedback_issuestypelist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackIssuestypelistLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id naming that view, skipping the remaining lookups and the
    // return.
    missingId: {
      id = R.id.feedback_issuestypechose_back;
      View feedbackIssuestypechoseBack = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIssuestypechoseBack == null) {
        break missingId;
      }
      // Wrapped right after its null check; anything the nested bind throws leaves this method
      // unchanged.
      TopbarNavigationBackBinding binding_feedbackIssuestypechoseBack = TopbarNavigationBackBinding.bind(feedbackIssuestypechoseBack);

      id = R.id.more_feedback_issuetype_listview;
      // Typed as ExpandableListView, so the view under more_feedback_issuetype_listview must be
      // one or a subclass.
      ExpandableListView moreFeedbackIssuetypeListview = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackIssuetypeListview == null) {
        break missingId;
      }

      id = R.id.more_feedback_title;
      TextView moreFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityFeedbackIssuestypelistLayoutBinding((LinearLayout) rootView,
          binding_feedbackIssuestypechoseBack, moreFeedbackIssuetypeListview, moreFeedbackTitle);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
