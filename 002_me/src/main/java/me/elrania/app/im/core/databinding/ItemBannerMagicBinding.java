/*
 * Holds the ViewPager and the indicator LinearLayout of the item_banner_magic layout, both under a
 * RelativeLayout root. Inflating creates the tree, and bind checks both children. It returns the
 * binding only when both are found and otherwise throws an exception naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.elrania.app.im.core.R;

public final class ItemBannerMagicBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout llIndication;

  @NonNull
  public ViewPager vp;

  private ItemBannerMagicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llIndication, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.llIndication = llIndication;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerMagicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Attachment, if requested, is done by
    // addView, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_banner_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerMagicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if both children are missing the error names ll_indication,
    // the earlier of the two.
    missingId: {
      id = R.id.ll_indication;
      LinearLayout llIndication = ViewBindings.findChildViewById(rootView, id);
      if (llIndication == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout's root is a RelativeLayout.
      return new ItemBannerMagicBinding((RelativeLayout) rootView, llIndication, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
