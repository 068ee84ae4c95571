/*
 * Maps the dialog_signal_secretary_view layout, a RelativeLayout root, onto fields for a title, a
 * content text, a divider and two RelativeLayout rows for close and detail. Instances come from
 * inflate, which inflates the layout and forwards to bind, or from bind on an existing tree. bind
 * performs five child lookups, then either returns a binding with all of them set or throws before
 * constructing anything.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogSignalSecretaryViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public View divider;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlDetail;

  @NonNull
  public TextView tvSecretaryContent;

  @NonNull
  public TextView tvTitle;

  private DialogSignalSecretaryViewBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RelativeLayout rlClose, @NonNull RelativeLayout rlDetail,
      @NonNull TextView tvSecretaryContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.rlClose = rlClose;
    this.rlDetail = rlDetail;
    this.tvSecretaryContent = tvSecretaryContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignalSecretaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignalSecretaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root; when attachToParent is true
    // the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_signal_secretary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignalSecretaryViewBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the failure path below can report exactly which ID was not
    // found.
    int id;
    // The first missing ID ends the block; for instance, with rl_detail absent,
    // tv_secretary_content and tv_title are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rl_detail;
      RelativeLayout rlDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlDetail == null) {
        break missingId;
      }

      id = R.id.tv_secretary_content;
      TextView tvSecretaryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretaryContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
      // here, after the lookups have run.
      return new DialogSignalSecretaryViewBinding((RelativeLayout) rootView, divider, rlClose,
          rlDetail, tvSecretaryContent, tvTitle);
    }
    // Reports the absent view by its resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
