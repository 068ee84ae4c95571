/*
 * Holds typed references to the views of the dialog_renew_number layout: a ConstraintLayout root
 * with two option rows, credits and gp, each with an icon, an arrow and a text, plus a close icon,
 * a title, a recommend text and a guideline view. Callers get an instance from inflate, which
 * builds the view tree and hands it to bind, or they call bind directly on a tree already inflated
 * from that layout. bind resolves every child ID once, then either returns a binding whose fields
 * are all non-null or throws. Later code can therefore read the fields without further lookups or
 * null checks.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogRenewNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCredits;

  @NonNull
  public final ConstraintLayout clGp;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * from a child search.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCreditsArraw;

  @NonNull
  public final ImageView ivCreditsIcon;

  @NonNull
  public final ImageView ivGpArraw;

  @NonNull
  public final ImageView ivGpIcon;

  @NonNull
  public final TextView tvCreditsText;

  @NonNull
  public final TextView tvGpText;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewGuideline;

  /**
   * Private, so instances come only through bind, which has already checked every view; the
   * constructor only stores the references.
   */
  private DialogRenewNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCredits, @NonNull ConstraintLayout clGp,
      @NonNull ConstraintLayout container, @NonNull ImageView ivClose,
      @NonNull ImageView ivCreditsArraw, @NonNull ImageView ivCreditsIcon,
      @NonNull ImageView ivGpArraw, @NonNull ImageView ivGpIcon, @NonNull TextView tvCreditsText,
      @NonNull TextView tvGpText, @NonNull TextView tvRecommend, @NonNull TextView tvTitle,
      @NonNull View viewGuideline) {
    this.rootView = rootView;
    this.clCredits = clCredits;
    this.clGp = clGp;
    this.container = container;
    this.ivClose = ivClose;
    this.ivCreditsArraw = ivCreditsArraw;
    this.ivCreditsIcon = ivCreditsIcon;
    this.ivGpArraw = ivGpArraw;
    this.ivGpIcon = ivGpIcon;
    this.tvCreditsText = tvCreditsText;
    this.tvGpText = tvGpText;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.viewGuideline = viewGuideline;
  }

  /**
   * Returns the top ConstraintLayout, the same object as container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes have no parent
   * to resolve against, and the caller must add the returned root itself.
   */
  @NonNull
  public static DialogRenewNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the root View is returned rather than
    // parent; a given parent still supplies layout params, and attaching is done below by addView.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_renew_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a View inflated from dialog_renew_number; a root of another ViewGroup type gets past
   * the cl_credits and cl_gp lookups and then fails with ClassCastException at the container cast.
   */
  @NonNull
  public static DialogRenewNumberBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up ID so a missing view can be reported by name.
    int id;
    // Each lookup searches only the root's descendants, not the root itself, and the first null
    // breaks out of the block with id still set to that view's ID. For example, if iv_close is
    // absent the block stops there and the later IDs are never looked up.
    missingId: {
      id = R.id.cl_credits;
      ConstraintLayout clCredits = ViewBindings.findChildViewById(rootView, id);
      if (clCredits == null) {
        break missingId;
      }

      id = R.id.cl_gp;
      ConstraintLayout clGp = ViewBindings.findChildViewById(rootView, id);
      if (clGp == null) {
        break missingId;
      }

      // The root needs no lookup, since findChildViewById skips the root view; this cast is also
      // the check that the root is a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_credits_arraw;
      ImageView ivCreditsArraw = ViewBindings.findChildViewById(rootView, id);
      if (ivCreditsArraw == null) {
        break missingId;
      }

      id = R.id.iv_credits_icon;
      ImageView ivCreditsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCreditsIcon == null) {
        break missingId;
      }

      id = R.id.iv_gp_arraw;
      ImageView ivGpArraw = ViewBindings.findChildViewById(rootView, id);
      if (ivGpArraw == null) {
        break missingId;
      }

      id = R.id.iv_gp_icon;
      ImageView ivGpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGpIcon == null) {
        break missingId;
      }

      id = R.id.tv_credits_text;
      TextView tvCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditsText == null) {
        break missingId;
      }

      id = R.id.tv_gp_text;
      TextView tvGpText = ViewBindings.findChildViewById(rootView, id);
      if (tvGpText == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_guideline;
      View viewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideline == null) {
        break missingId;
      }

      // Reached only after all twelve child lookups returned non-null, which is what makes the
      // @NonNull fields hold.
      return new DialogRenewNumberBinding((ConstraintLayout) rootView, clCredits, clGp, container,
          ivClose, ivCreditsArraw, ivCreditsIcon, ivGpArraw, ivGpIcon, tvCreditsText, tvGpText,
          tvRecommend, tvTitle, viewGuideline);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the
    // NullPointerException message names the missing view, for example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
