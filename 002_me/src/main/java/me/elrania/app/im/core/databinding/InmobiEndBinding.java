package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds end-screen ad views. adView (RelativeLayout) and adview (LinearLayout) differ only in
 * case, as do the types of adContent and adContent1.
 */
public final class InmobiEndBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button adAction;

  @NonNull
  public LinearLayout adContent;

  @NonNull
  public FrameLayout adContent1;

  @NonNull
  public TextView adDescription;

  @NonNull
  public ImageView adIcon;

  @NonNull
  public RatingBar adRating;

  @NonNull
  public TextView adSponsored;

  @NonNull
  public TextView adTitle;

  @NonNull
  public RelativeLayout adView;

  @NonNull
  public LinearLayout adview;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
