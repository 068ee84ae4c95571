/*
 * Binds the redeem code screen's LinearLayout root to five typed views: an ad banner, the code
 * input, two text views, and an included top bar wrapped in its own binding. inflate creates the
 * tree detached and optionally attaches it before bind resolves each id in order. bind throws on
 * the first id not found; otherwise it returns an object whose fields never change.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class ActivityRedeemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NativeAdBannerView adBannerView;

  @NonNull
  public final EditText edtInviteCode;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvRedeem;

  /**
   * Nested binding for the included top bar, whose children are reached through it.
   */
  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  private ActivityRedeemCodeBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdBannerView adBannerView, @NonNull EditText edtInviteCode,
      @NonNull TextView tvFeedback, @NonNull TextView tvRedeem,
      @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.adBannerView = adBannerView;
    this.edtInviteCode = edtInviteCode;
    this.tvFeedback = tvFeedback;
    this.tvRedeem = tvRedeem;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root; attaching happens separately so bind
    // never sees the parent.
    View root = inflater.inflate(R.layout.activity_redeem_code, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.ad_banner_view;
      NativeAdBannerView adBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adBannerView == null) {
        break missingId;
      }

      id = R.id.edt_invite_code;
      EditText edtInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (edtInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_redeem;
      TextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeem == null) {
        break missingId;
      }

      id = R.id.view_back;
      // Found as a plain View under the include's id; the nested bind below resolves and checks
      // the top bar's own children, and throws from there if one is missing.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new ActivityRedeemCodeBinding((LinearLayout) rootView, adBannerView, edtInviteCode,
          tvFeedback, tvRedeem, binding_viewBack);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
