/*
 * Binds the activity_get_credits_product layout: a LinearLayout root holding two LinearLayouts, a
 * ListView and two TextViews. bind finds list_layout, loading_layout, product_list,
 * special_offer_text and special_offer_title in that order. The first one missing aborts with a
 * NullPointerException naming it; otherwise all five are stored. The inflate overloads build the
 * tree and delegate to bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGetCreditsProductBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout listLayout;

  @NonNull
  public LinearLayout loadingLayout;

  @NonNull
  public ListView productList;

  @NonNull
  public TextView specialOfferText;

  @NonNull
  public TextView specialOfferTitle;

  private ActivityGetCreditsProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listLayout, @NonNull LinearLayout loadingLayout,
      @NonNull ListView productList, @NonNull TextView specialOfferText,
      @NonNull TextView specialOfferTitle) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.loadingLayout = loadingLayout;
    this.productList = productList;
    this.specialOfferText = specialOfferText;
    this.specialOfferTitle = specialOfferTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetCreditsProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCreditsProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false and the view is added afterwards, so a caller asking
    // to attach must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_get_credits_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCreditsProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every search so the error path after the block can report which one
      // failed. A layout without product_list stops here on the third step and reports that id.
      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.product_list;
      ListView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.special_offer_text;
      TextView specialOfferText = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferText == null) {
        break missingId;
      }

      id = R.id.special_offer_title;
      TextView specialOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityGetCreditsProductBinding((LinearLayout) rootView, listLayout,
          loadingLayout, productList, specialOfferText, specialOfferTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
