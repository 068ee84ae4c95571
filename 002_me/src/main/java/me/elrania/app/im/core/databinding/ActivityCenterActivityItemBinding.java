/*
 * Connects the activity_center_activity_item layout, whose root is a FrameLayout, to typed
 * references. inflate builds the tree and passes it to bind. bind looks up four required children
 * in order and hands them to the private constructor. The first missing one ends bind with
 * NullPointerException naming its id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ActivityCenterActivityItemBinding implements ViewBinding {

  /**
   * The view given to bind, cast to FrameLayout once all four children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 创建时间
   */
  @NonNull
  public final TextView createTime;

  /**
   * 列表项图片
   */
  @NonNull
  public final ImageView image;

  /**
   * 活动描述
   */
  @NonNull
  public final TextView shortDescription;

  /**
   * 状态
   */
  @NonNull
  public final TextView status;

  /**
   * Stores the four children exactly as bind found them.
   */
  private ActivityCenterActivityItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView createTime, @NonNull ImageView image, @NonNull TextView shortDescription,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.image = image;
    this.shortDescription = shortDescription;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item root itself. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_center_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterActivityItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.short_description;
      TextView shortDescription = ViewBindings.findChildViewById(rootView, id);
      if (shortDescription == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. With image and status both absent, image
      // comes second and is reported.
      return new ActivityCenterActivityItemBinding((FrameLayout) rootView, createTime, image,
          shortDescription, status);
    }
    // Turns the failed id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
