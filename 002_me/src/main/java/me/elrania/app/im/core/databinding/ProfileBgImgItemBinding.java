/*
 * Binds the profile_bg_img_item layout, a ConstraintLayout root with a TextView imgEdit, an
 * ImageView mvContent and a plain View progress. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks the three ids up in that order and throws with the name of the
 * first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ProfileBgImgItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView imgEdit;

  @NonNull
  public ImageView mvContent;

  /**
   * progress is held as a plain View, so any view type under this id is accepted.
   */
  @NonNull
  public View progress;

  private ProfileBgImgItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView imgEdit,
      @NonNull ImageView mvContent, @NonNull View progress) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.mvContent = mvContent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBgImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBgImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.profile_bg_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBgImgItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_edit;
      // imgEdit is cast to TextView on assignment, so a view of another type under img_edit throws
      // ClassCastException.
      TextView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.mv_content;
      ImageView mvContent = ViewBindings.findChildViewById(rootView, id);
      if (mvContent == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ProfileBgImgItemBinding((ConstraintLayout) rootView, imgEdit, mvContent, progress);
    }
    // With both img_edit and progress absent, the message names img_edit, the first checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
