/*
 * Binds the history_native_banner_item_view layout, requiring one child, item_divide_mid, held as
 * a plain View. inflate builds the root LinearLayout and bind either wraps it or throws a
 * NullPointerException naming the absent ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class HistoryNativeBannerItemViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View itemDivideMid;

  private HistoryNativeBannerItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull View itemDivideMid) {
    this.rootView = rootView;
    this.itemDivideMid = itemDivideMid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryNativeBannerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryNativeBannerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_native_banner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryNativeBannerItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_divide_mid;
      // As a plain View, any view class under item_divide_mid passes. Only its absence fails.
      View itemDivideMid = ViewBindings.findChildViewById(rootView, id);
      if (itemDivideMid == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout, and it runs only after the lookup
      // succeeds.
      return new HistoryNativeBannerItemViewBinding((LinearLayout) rootView, itemDivideMid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
