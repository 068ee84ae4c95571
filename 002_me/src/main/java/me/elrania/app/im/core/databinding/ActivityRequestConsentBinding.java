/*
 * Binds the request-consent layout: a LinearLayout root holding an arrow image, two containers, a
 * toggle button, a text view and an included top bar. Both inflate overloads lead to bind, which
 * resolves the six ids in a fixed order, wraps the top bar in its own binding, and throws
 * NullPointerException naming the first id that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityRequestConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llRequestConsent;

  @NonNull
  public final RelativeLayout rlClean;

  @NonNull
  public final ToggleButton tbRequestConsent;

  @NonNull
  public final TextView tvConsent;

  /**
   * Nested binding for the included top bar; its children are accessed through it.
   */
  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  private ActivityRequestConsentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llRequestConsent,
      @NonNull RelativeLayout rlClean, @NonNull ToggleButton tbRequestConsent,
      @NonNull TextView tvConsent, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llRequestConsent = llRequestConsent;
    this.rlClean = rlClean;
    this.tbRequestConsent = tbRequestConsent;
    this.tvConsent = tvConsent;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form creates the view tree with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself; with true it would return the
    // parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.activity_request_consent, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestConsentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so after a break it still names the view that
    // failed.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_request_consent;
      LinearLayout llRequestConsent = ViewBindings.findChildViewById(rootView, id);
      if (llRequestConsent == null) {
        break missingId;
      }

      id = R.id.rl_clean;
      RelativeLayout rlClean = ViewBindings.findChildViewById(rootView, id);
      if (rlClean == null) {
        break missingId;
      }

      id = R.id.tb_request_consent;
      ToggleButton tbRequestConsent = ViewBindings.findChildViewById(rootView, id);
      if (tbRequestConsent == null) {
        break missingId;
      }

      id = R.id.tv_consent;
      TextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = R.id.view_back;
      // Looked up as a plain View because its typed children belong to the included layout; the
      // nested bind below checks them and may throw for a missing inner id.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityRequestConsentBinding((LinearLayout) rootView, ivArrow, llRequestConsent,
          rlClean, tbRequestConsent, tvConsent, binding_viewBack);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
