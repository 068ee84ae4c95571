/*
 * Connects the activity_center_activity_list layout to typed references. inflate builds the tree
 * and passes it to bind. bind looks up four required children, wraps the view under back as a
 * TopbarNavigationBackBinding, and passes everything with the LinearLayout root to the private
 * constructor. The first missing child ends bind with NullPointerException naming its id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Every instance is built by bind; the constructor is private.
 */
public final class ActivityCenterActivityListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * 列表
   */
  @NonNull
  public final ListView activityListView;

  /**
   * 标题
   */
  @NonNull
  public final TextView activityTitle;

  /**
   * Wraps the view found under the back id, the third of the four lookups.
   */
  @NonNull
  public final TopbarNavigationBackBinding back;

  /**
   * Found under the relativeLayout id and typed ConstraintLayout by the assignment in bind, so a
   * view of another class there throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  private ActivityCenterActivityListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView activityListView, @NonNull TextView activityTitle,
      @NonNull TopbarNavigationBackBinding back, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.activityListView = activityListView;
    this.activityTitle = activityTitle;
    this.back = back;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_center_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterActivityListBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.activity_list_view;
      ListView activityListView = ViewBindings.findChildViewById(rootView, id);
      if (activityListView == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      // The view is wrapped right away, before relativeLayout is looked up.
      TopbarNavigationBackBinding binding_back = TopbarNavigationBackBinding.bind(back);

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ActivityCenterActivityListBinding((LinearLayout) rootView, activityListView,
          activityTitle, binding_back, relativeLayout);
    }
    // Renders the failed id as package:type/name for the message. With activity_title and
    // relativeLayout both absent, activity_title is second and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
