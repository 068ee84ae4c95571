/*
 * Binds item_mock_data_native_ad_list, an EditText plus a title TextView under a LinearLayout
 * root, and exposes both as public fields. inflate builds the tree and hands it to bind, which
 * needs both ids present.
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

import me.elrania.app.im.core.R;

public final class ItemMockDataNativeAdListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * An EditText, so callers can read and change its text through this reference. The binding
   * itself does no text handling.
   */
  @NonNull
  public EditText etAdList;

  @NonNull
  public TextView tvAdListTitle;

  private ItemMockDataNativeAdListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAdList, @NonNull TextView tvAdListTitle) {
    this.rootView = rootView;
    this.etAdList = etAdList;
    this.tvAdListTitle = tvAdListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMockDataNativeAdListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMockDataNativeAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mock_data_native_ad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMockDataNativeAdListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_ad_list;
      // If et_ad_list is absent the title is never searched. The exception names et_ad_list even
      // when tv_ad_list_title is also missing.
      EditText etAdList = ViewBindings.findChildViewById(rootView, id);
      if (etAdList == null) {
        break missingId;
      }

      id = R.id.tv_ad_list_title;
      TextView tvAdListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdListTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new ItemMockDataNativeAdListBinding((LinearLayout) rootView, etAdList, tvAdListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
