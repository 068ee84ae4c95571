/*
 * Binds the photo_look_image layout, a RelativeLayout root, to an ImageView, a ClipZoomImageView,
 * a nested RelativeLayout and a CommonTitleView. Both inflate overloads build the view tree and
 * then call bind. bind finds the four children in a fixed order and throws at the first one
 * absent, so callers get either a complete binding or an exception.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.imageutil.crop.ClipZoomImageView;
import me.elrania.app.im.newprofile.view.CommonTitleView;

public final class PhotoLookImageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView idHdimageSmall;

  /**
   * Typed as the app's ClipZoomImageView; the layout must use that class for id_zoom_imageview, or
   * the cast made by the lookup fails.
   */
  @NonNull
  public ClipZoomImageView idZoomImageview;

  @NonNull
  public RelativeLayout idZoomRelaLayout;

  @NonNull
  public CommonTitleView titleView;

  /**
   * The arguments arrive already checked non-null from bind, the only caller of this private
   * constructor.
   */
  private PhotoLookImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idHdimageSmall,
      @NonNull ClipZoomImageView idZoomImageview, @NonNull RelativeLayout idZoomRelaLayout,
      @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.idHdimageSmall = idHdimageSmall;
    this.idZoomImageview = idZoomImageview;
    this.idZoomRelaLayout = idZoomRelaLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLookImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLookImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater.
    View root = inflater.inflate(R.layout.photo_look_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLookImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so after a break id names exactly the view that
      // was not found.
      id = R.id.id_hdimage_small;
      ImageView idHdimageSmall = ViewBindings.findChildViewById(rootView, id);
      if (idHdimageSmall == null) {
        break missingId;
      }

      id = R.id.id_zoom_imageview;
      ClipZoomImageView idZoomImageview = ViewBindings.findChildViewById(rootView, id);
      if (idZoomImageview == null) {
        break missingId;
      }

      id = R.id.id_zoom_rela_layout;
      RelativeLayout idZoomRelaLayout = ViewBindings.findChildViewById(rootView, id);
      if (idZoomRelaLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only with all four children found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new PhotoLookImageBinding((RelativeLayout) rootView, idHdimageSmall, idZoomImageview,
          idZoomRelaLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
