/*
 * Binds the seven required views of R.layout.activity_messages_forward_users_item to typed fields:
 * text, photo and radio widgets under a LinearLayout root. Either inflate overload produces the
 * tree and calls bind. bind finds each ID in turn and stops with a NullPointerException naming the
 * first absent one; otherwise it builds the object through the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivityMessagesForwardUsersItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView forwardItemName;

  @NonNull
  public TextView forwardItemNum;

  @NonNull
  public RecyclingImageView forwardItemPhoto;

  @NonNull
  public ImageView forwardItemPhotoIvFb;

  @NonNull
  public FrameLayout forwardItemPhotoLayout;

  /**
   * forwardItemRadio and radioButtonLayout are separate lookups; bind does not check that the
   * button sits inside that layout.
   */
  @NonNull
  public RadioButton forwardItemRadio;

  @NonNull
  public LinearLayout radioButtonLayout;

  private ActivityMessagesForwardUsersItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forwardItemName, @NonNull TextView forwardItemNum,
      @NonNull RecyclingImageView forwardItemPhoto, @NonNull ImageView forwardItemPhotoIvFb,
      @NonNull FrameLayout forwardItemPhotoLayout, @NonNull RadioButton forwardItemRadio,
      @NonNull LinearLayout radioButtonLayout) {
    this.rootView = rootView;
    this.forwardItemName = forwardItemName;
    this.forwardItemNum = forwardItemNum;
    this.forwardItemPhoto = forwardItemPhoto;
    this.forwardItemPhotoIvFb = forwardItemPhotoIvFb;
    this.forwardItemPhotoLayout = forwardItemPhotoLayout;
    this.forwardItemRadio = forwardItemRadio;
    this.radioButtonLayout = radioButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesForwardUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or parent.addView throws; with false, parent
   * only shapes the root's layout params.
   */
  @NonNull
  public static ActivityMessagesForwardUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_messages_forward_users_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesForwardUsersItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the failing view. If
    // forward_item_photo_layout is missing, the first four lookups succeed and the message names
    // that ID.
    missingId: {
      id = R.id.forward_item_name;
      TextView forwardItemName = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemName == null) {
        break missingId;
      }

      id = R.id.forward_item_num;
      TextView forwardItemNum = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemNum == null) {
        break missingId;
      }

      id = R.id.forward_item_photo;
      // findChildViewById is generic, so the result is cast to RecyclingImageView at this
      // assignment, and a view of another class under this ID throws ClassCastException.
      RecyclingImageView forwardItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemPhoto == null) {
        break missingId;
      }

      id = R.id.forward_item_photo_iv_fb;
      ImageView forwardItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemPhotoIvFb == null) {
        break missingId;
      }

      id = R.id.forward_item_photo_layout;
      FrameLayout forwardItemPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemPhotoLayout == null) {
        break missingId;
      }

      id = R.id.forward_item_radio;
      RadioButton forwardItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemRadio == null) {
        break missingId;
      }

      id = R.id.radio_button_layout;
      LinearLayout radioButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLayout == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters; the two TextViews could be swapped
      // without a compile error.
      return new ActivityMessagesForwardUsersItemBinding((LinearLayout) rootView, forwardItemName,
          forwardItemNum, forwardItemPhoto, forwardItemPhotoIvFb, forwardItemPhotoLayout,
          forwardItemRadio, radioButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
