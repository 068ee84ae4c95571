/*
 * Binds layout_inte_topup_banner_tip_layout, a LinearLayout root holding an ImageView, a nested
 * LinearLayout and a TextView. The inflate overloads inflate the resource and delegate to bind.
 * bind looks up the three children under the root in a fixed order and constructs the binding only
 * if every one is present; the finished object just stores the references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutInteTopupBannerTipLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * bannerTipIcon and bannerTipIconLayout are each found directly by id under the root; the code
   * does not check that one sits inside the other.
   */
  @NonNull
  public ImageView bannerTipIcon;

  @NonNull
  public LinearLayout bannerTipIconLayout;

  @NonNull
  public TextView bannerTipTipText;

  private LayoutInteTopupBannerTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerTipIcon, @NonNull LinearLayout bannerTipIconLayout,
      @NonNull TextView bannerTipTipText) {
    this.rootView = rootView;
    this.bannerTipIcon = bannerTipIcon;
    this.bannerTipIconLayout = bannerTipIconLayout;
    this.bannerTipTipText = bannerTipTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInteTopupBannerTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInteTopupBannerTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching is done separately below
    // and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_inte_topup_banner_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInteTopupBannerTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run banner_tip_icon, banner_tip_icon_layout, banner_tip_tip_text; the first null
      // ends the block and later ids are not looked up at all.
      id = R.id.banner_tip_icon;
      ImageView bannerTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerTipIcon == null) {
        break missingId;
      }

      id = R.id.banner_tip_icon_layout;
      LinearLayout bannerTipIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerTipIconLayout == null) {
        break missingId;
      }

      id = R.id.banner_tip_tip_text;
      TextView bannerTipTipText = ViewBindings.findChildViewById(rootView, id);
      if (bannerTipTipText == null) {
        break missingId;
      }

      return new LayoutInteTopupBannerTipLayoutBinding((LinearLayout) rootView, bannerTipIcon,
          bannerTipIconLayout, bannerTipTipText);
    }
    // id names the first absent view; its resource name is placed in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
