/*
 * Wraps the item_banner_rights_layout tree, a RelativeLayout root holding one ViewPager, so
 * callers get the pager as a field. bind throws NullPointerException with the resource name when
 * the vp child is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;

public final class ItemBannerRightsLayoutBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ViewPager vp;

  private ItemBannerRightsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerRightsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerRightsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView runs only on request and throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_banner_rights_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerRightsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a RelativeLayout.
      return new ItemBannerRightsLayoutBinding((RelativeLayout) rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
