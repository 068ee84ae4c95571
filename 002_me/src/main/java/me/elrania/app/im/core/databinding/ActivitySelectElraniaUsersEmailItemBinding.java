/*
 * Gives typed access to the views of one row layout,
 * R.layout.activity_select_elrania_users_email_item. These are catalog, name, email and type
 * texts, a photo in a frame with a second image, and a radio button. inflate builds the row,
 * optionally attaches it, and passes the root to bind, which looks up eight ids in order and
 * throws a NullPointerException naming the first missing one. The root is cast to LinearLayout
 * only when the binding is constructed.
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

public final class ActivitySelectElraniaUsersEmailItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the row's root view as given to bind.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView emailItemCatalog;

  @NonNull
  public TextView emailItemEmail;

  @NonNull
  public TextView emailItemName;

  /**
   * A RecyclingImageView, looked up and stored with its own type rather than as a plain ImageView.
   */
  @NonNull
  public RecyclingImageView emailItemPhoto;

  @NonNull
  public ImageView emailItemPhotoIvFb;

  @NonNull
  public FrameLayout emailItemPhotoLayout;

  @NonNull
  public RadioButton emailItemRadio;

  @NonNull
  public TextView emailItemType;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ActivitySelectElraniaUsersEmailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailItemCatalog, @NonNull TextView emailItemEmail,
      @NonNull TextView emailItemName, @NonNull RecyclingImageView emailItemPhoto,
      @NonNull ImageView emailItemPhotoIvFb, @NonNull FrameLayout emailItemPhotoLayout,
      @NonNull RadioButton emailItemRadio, @NonNull TextView emailItemType) {
    this.rootView = rootView;
    this.emailItemCatalog = emailItemCatalog;
    this.emailItemEmail = emailItemEmail;
    this.emailItemName = emailItemName;
    this.emailItemPhoto = emailItemPhoto;
    this.emailItemPhotoIvFb = emailItemPhotoIvFb;
    this.emailItemPhotoLayout = emailItemPhotoLayout;
    this.emailItemRadio = emailItemRadio;
    this.emailItemType = emailItemType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectElraniaUsersEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is inflated detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectElraniaUsersEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always attachToRoot false; a non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_select_elrania_users_email_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups are scoped to the rootView passed in, so binding each row's root separately gives each
   * row its own set of views.
   */
  @NonNull
  public static ActivitySelectElraniaUsersEmailItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break below jumps past the return to the error path.
    missingId: {
      // The order of lookups decides the reported id: email_item_catalog is checked first, so it
      // is named whenever it is missing.
      id = R.id.email_item_catalog;
      TextView emailItemCatalog = ViewBindings.findChildViewById(rootView, id);
      if (emailItemCatalog == null) {
        break missingId;
      }

      id = R.id.email_item_email;
      TextView emailItemEmail = ViewBindings.findChildViewById(rootView, id);
      if (emailItemEmail == null) {
        break missingId;
      }

      id = R.id.email_item_name;
      TextView emailItemName = ViewBindings.findChildViewById(rootView, id);
      if (emailItemName == null) {
        break missingId;
      }

      id = R.id.email_item_photo;
      RecyclingImageView emailItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (emailItemPhoto == null) {
        break missingId;
      }

      id = R.id.email_item_photo_iv_fb;
      ImageView emailItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
      if (emailItemPhotoIvFb == null) {
        break missingId;
      }

      id = R.id.email_item_photo_layout;
      FrameLayout emailItemPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailItemPhotoLayout == null) {
        break missingId;
      }

      id = R.id.email_item_radio;
      RadioButton emailItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (emailItemRadio == null) {
        break missingId;
      }

      id = R.id.email_item_type;
      TextView emailItemType = ViewBindings.findChildViewById(rootView, id);
      if (emailItemType == null) {
        break missingId;
      }

      // The only cast of the root, done after all eight lookups.
      return new ActivitySelectElraniaUsersEmailItemBinding((LinearLayout) rootView,
          emailItemCatalog, emailItemEmail, emailItemName, emailItemPhoto, emailItemPhotoIvFb,
          emailItemPhotoLayout, emailItemRadio, emailItemType);
    }
    // getResourceName turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
