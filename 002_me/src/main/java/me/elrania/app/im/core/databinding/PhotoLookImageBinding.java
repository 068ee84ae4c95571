package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.imageutil.crop.ClipZoomImageView;
import me.elrania.app.im.newprofile.view.CommonTitleView;

/**
 * Views of the photo_look_image layout: a small HD image, a ClipZoomImageView, its container and a
 * CommonTitleView title bar.
 */
public final class PhotoLookImageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView idHdimageSmall;

  @NonNull
  public ClipZoomImageView idZoomImageview;

  @NonNull
  public RelativeLayout idZoomRelaLayout;

  @NonNull
  public CommonTitleView titleView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
