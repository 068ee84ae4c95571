/*
 * Exposes the image and two TextViews of the item_free_number_introduce layout as fields under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind checks the three children
 * in order and throws NullPointerException naming the first one that is missing.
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

public final class ItemFreeNumberIntroduceBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivIntroduce;

  @NonNull
  public TextView tvDesc;

  @NonNull
  public TextView tvTitle;

  private ItemFreeNumberIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIntroduce, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIntroduce = ivIntroduce;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeNumberIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeNumberIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; addView attaches the view on request and throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_free_number_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeNumberIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a missing iv_introduce is reported ahead of a
    // missing tv_desc or tv_title.
    missingId: {
      id = R.id.iv_introduce;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ItemFreeNumberIntroduceBinding((LinearLayout) rootView, ivIntroduce, tvDesc,
          tvTitle);
    }
    // Converts the id left by the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
