/*
 * Gives typed access to the dialog_request_contacts layout: a LinearLayout root holding an
 * allow-access button, a skip button, a title and three numbered tip rows, each an ImageView plus
 * a TextView. inflate produces the view tree and hands it to bind, which finds nine children below
 * the root and wraps them in one binding with final fields. A missing child stops binding with a
 * NullPointerException naming its ID, and a root that is not a LinearLayout fails at the cast.
 * Callers therefore never get a half-filled binding.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogRequestContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllowAccess;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ImageView ivTip1;

  @NonNull
  public final ImageView ivTip2;

  @NonNull
  public final ImageView ivTip3;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references; bind is its single caller and has already checked each one for null.
   */
  private DialogRequestContactsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllowAccess,
      @NonNull Button btnSkip, @NonNull ImageView ivTip1, @NonNull ImageView ivTip2,
      @NonNull ImageView ivTip3, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTip3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
    this.btnSkip = btnSkip;
    this.ivTip1 = ivTip1;
    this.ivTip2 = ivTip2;
    this.ivTip3 = ivTip3;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is returned detached and
   * its own layout_ size attributes have no parent to take effect against.
   */
  @NonNull
  public static DialogRequestContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so inflate returns the inflated root instead of parent,
    // and the boolean is then honoured by addView. Passing true with a null parent ends in
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_request_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a ViewGroup has no children to search, so the first lookup returns null
   * and btn_allow_access is reported as missing.
   */
  @NonNull
  public static DialogRequestContactsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up ID so a missing view can be reported by name.
    int id;
    // The tip views are fetched as iv_tip1 to iv_tip3, then tv_tip1 to tv_tip3, and whichever
    // lookup first returns null decides the ID in the message. An ID that is present but sits on a
    // view of another class throws ClassCastException at the assignment instead.
    missingId: {
      id = R.id.btn_allow_access;
      Button btnAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.iv_tip1;
      ImageView ivTip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip1 == null) {
        break missingId;
      }

      id = R.id.iv_tip2;
      ImageView ivTip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip2 == null) {
        break missingId;
      }

      id = R.id.iv_tip3;
      ImageView ivTip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast then requires a LinearLayout root.
      return new DialogRequestContactsBinding((LinearLayout) rootView, btnAllowAccess, btnSkip,
          ivTip1, ivTip2, ivTip3, tvTip1, tvTip2, tvTip3, tvTitle);
    }
    // getResourceName gives the package:id/entry form, so a missing tv_tip2 yields a message
    // ending in id/tv_tip2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
