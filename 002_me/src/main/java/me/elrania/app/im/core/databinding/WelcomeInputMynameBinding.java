package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * createHeadCapture, profileImage and welcomeMynamePhoto are three separate ImageViews.
 */
public final class WelcomeInputMynameBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView createHeadCapture;

  @NonNull
  public LinearLayout inputImage;

  @NonNull
  public LinearLayout inputMynameContinue;

  /**
   * The continue action has a LinearLayout container and a Button as separate fields.
   */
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
