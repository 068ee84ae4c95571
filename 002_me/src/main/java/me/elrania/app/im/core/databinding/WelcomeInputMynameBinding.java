/*
 * Binds the welcome_input_myname layout, a LinearLayout root, to ten typed fields: three
 * ImageViews, an EditText, a Button, a RelativeLayout and four LinearLayouts. Either inflate
 * overload builds the tree and hands it to bind, which looks up each id in a fixed order and calls
 * the private constructor only after all ten are found. The first id that is not found ends bind
 * with a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WelcomeInputMynameBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView createHeadCapture;

  @NonNull
  public LinearLayout inputImage;

  /**
   * inputMynameContinue is a LinearLayout and inputMynameContinueBtn a Button; they are distinct
   * views under distinct ids.
   */
  @NonNull
  public LinearLayout inputMynameContinue;

  @NonNull
  public Button inputMynameContinueBtn;

  @NonNull
  public RelativeLayout inputMynameTop;

  @NonNull
  public ImageView profileImage;

  @NonNull
  public LinearLayout rightLayout;

  @NonNull
  public LinearLayout rightPhotoLayout;

  @NonNull
  public EditText welcomeMynameEt;

  @NonNull
  public ImageView welcomeMynamePhoto;

  private WelcomeInputMynameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView createHeadCapture, @NonNull LinearLayout inputImage,
      @NonNull LinearLayout inputMynameContinue, @NonNull Button inputMynameContinueBtn,
      @NonNull RelativeLayout inputMynameTop, @NonNull ImageView profileImage,
      @NonNull LinearLayout rightLayout, @NonNull LinearLayout rightPhotoLayout,
      @NonNull EditText welcomeMynameEt, @NonNull ImageView welcomeMynamePhoto) {
    this.rootView = rootView;
    this.createHeadCapture = createHeadCapture;
    this.inputImage = inputImage;
    this.inputMynameContinue = inputMynameContinue;
    this.inputMynameContinueBtn = inputMynameContinueBtn;
    this.inputMynameTop = inputMynameTop;
    this.profileImage = profileImage;
    this.rightLayout = rightLayout;
    this.rightPhotoLayout = rightPhotoLayout;
    this.welcomeMynameEt = welcomeMynameEt;
    this.welcomeMynamePhoto = welcomeMynamePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeInputMynameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeInputMynameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.welcome_input_myname, parent, false);
    if (attachToParent) {
      // parent must be non-null when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeInputMynameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first of the ten: if it and welcome_myname_et were both absent,
      // create_head_capture is the id reported.
      id = R.id.create_head_capture;
      ImageView createHeadCapture = ViewBindings.findChildViewById(rootView, id);
      if (createHeadCapture == null) {
        break missingId;
      }

      id = R.id.input_image;
      LinearLayout inputImage = ViewBindings.findChildViewById(rootView, id);
      if (inputImage == null) {
        break missingId;
      }

      id = R.id.input_myname_continue;
      LinearLayout inputMynameContinue = ViewBindings.findChildViewById(rootView, id);
      if (inputMynameContinue == null) {
        break missingId;
      }

      id = R.id.input_myname_continue_btn;
      Button inputMynameContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputMynameContinueBtn == null) {
        break missingId;
      }

      id = R.id.input_myname_top;
      RelativeLayout inputMynameTop = ViewBindings.findChildViewById(rootView, id);
      if (inputMynameTop == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_photo_layout;
      LinearLayout rightPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightPhotoLayout == null) {
        break missingId;
      }

      id = R.id.welcome_myname_et;
      // Must be an EditText; a view of another type under this id makes the assignment throw
      // ClassCastException.
      EditText welcomeMynameEt = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMynameEt == null) {
        break missingId;
      }

      id = R.id.welcome_myname_photo;
      ImageView welcomeMynamePhoto = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMynamePhoto == null) {
        break missingId;
      }

      // All ten found; the root must be a LinearLayout or the cast throws ClassCastException.
      return new WelcomeInputMynameBinding((LinearLayout) rootView, createHeadCapture, inputImage,
          inputMynameContinue, inputMynameContinueBtn, inputMynameTop, profileImage, rightLayout,
          rightPhotoLayout, welcomeMynameEt, welcomeMynamePhoto);
    }
    // The message names the failing id's resource, for example ending in id/right_photo_layout
    // when only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
