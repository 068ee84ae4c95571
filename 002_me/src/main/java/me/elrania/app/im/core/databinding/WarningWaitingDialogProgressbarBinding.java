/*
 * Gives typed access to the warning_waiting_dialog_progressbar layout: a LinearLayout root holding
 * a ProgressBar and a TextView. inflate builds the tree and calls bind, which finds both children
 * or throws a NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WarningWaitingDialogProgressbarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ProgressBar progressBar1;

  @NonNull
  public TextView warningDialogDetail;

  private WarningWaitingDialogProgressbarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar1, @NonNull TextView warningDialogDetail) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.warningDialogDetail = warningDialogDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningWaitingDialogProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningWaitingDialogProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root because attachToRoot is false; the cast in bind relies on
    // that.
    View root = inflater.inflate(R.layout.warning_waiting_dialog_progressbar, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningWaitingDialogProgressbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the detail text, so if both were missing the message would name
      // progress_bar1.
      id = R.id.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.warning_dialog_detail;
      TextView warningDialogDetail = ViewBindings.findChildViewById(rootView, id);
      if (warningDialogDetail == null) {
        break missingId;
      }

      // Both children found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new WarningWaitingDialogProgressbarBinding((LinearLayout) rootView, progressBar1,
          warningDialogDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
