/*
 * Inflates or binds the subscribe_upgrade_success_dialog tree and keeps three TextViews, one with
 * the id btn_verify, and a plain View with id view_devide_h, all under a ConstraintLayout root.
 * Both inflate overloads defer to bind, which checks the four ids in order and creates the holder
 * only when none is missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class SubscribeUpgradeSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVerify;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewDevideH;

  private SubscribeUpgradeSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnVerify, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View viewDevideH) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewDevideH = viewDevideH;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeUpgradeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeUpgradeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as the layout root; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.subscribe_upgrade_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeUpgradeSuccessDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_verify;
      // btn_verify is declared as TextView, so the assignment cast also accepts a Button, since
      // Button extends TextView.
      TextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_devide_h;
      View viewDevideH = ViewBindings.findChildViewById(rootView, id);
      if (viewDevideH == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for any other root type.
      return new SubscribeUpgradeSuccessDialogBinding((ConstraintLayout) rootView, btnVerify,
          tvContent, tvTitle, viewDevideH);
    }
    // For example, with tv_title absent, btn_verify and tv_content were found and the message
    // names R.id.tv_title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
