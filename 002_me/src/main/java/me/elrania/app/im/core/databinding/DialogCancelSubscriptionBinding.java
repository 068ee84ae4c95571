/*
 * Wraps the dialog_cancel_subscription layout in a holder exposing its LinearLayout root, one
 * Button and three TextViews. inflate builds the layout and passes its root to bind, which finds
 * the four children by id in order and builds the holder only if none is missing. A missing id
 * ends the bind with a NullPointerException that names it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogCancelSubscriptionBinding implements ViewBinding {
  /**
   * The inflated top view; bind casts the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed Button, so a view of another class at btn_not_yet makes bind throw ClassCastException at
   * this assignment.
   */
  @NonNull
  public final Button btnNotYet;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSubscribeContent;

  @NonNull
  public final TextView tvSubscribeTitle;

  /**
   * Only bind calls this, once every argument has been found non-null.
   */
  private DialogCancelSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull Button btnNotYet,
      @NonNull TextView tvCancel, @NonNull TextView tvSubscribeContent,
      @NonNull TextView tvSubscribeTitle) {
    this.rootView = rootView;
    this.btnNotYet = btnNotYet;
    this.tvCancel = tvCancel;
    this.tvSubscribeContent = tvSubscribeContent;
    this.tvSubscribeTitle = tvSubscribeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind to cast.
    View root = inflater.inflate(R.layout.dialog_cancel_subscription, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first null lookup breaks out with id naming that view, and later lookups are skipped.
    missingId: {
      id = R.id.btn_not_yet;
      Button btnNotYet = ViewBindings.findChildViewById(rootView, id);
      if (btnNotYet == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_content;
      TextView tvSubscribeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeContent == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_title;
      TextView tvSubscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogCancelSubscriptionBinding((LinearLayout) rootView, btnNotYet, tvCancel,
          tvSubscribeContent, tvSubscribeTitle);
    }
    // With tv_cancel missing, for instance, the message ends in "pkg:id/tv_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
