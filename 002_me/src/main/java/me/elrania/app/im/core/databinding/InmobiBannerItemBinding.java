/*
 * Binds the inmobi_banner_item layout, a RelativeLayout root holding eight required children. They
 * are a Button, a FrameLayout, an ImageView, a RatingBar, three TextViews and an inner
 * RelativeLayout found under ad_view. inflate creates the tree without attaching it through the
 * inflater, optionally adds it to a parent, and then delegates to bind. bind resolves the children
 * one by one and throws a NullPointerException naming the first id it cannot find, and instances
 * are created only after all eight lookups succeed.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class InmobiBannerItemBinding implements ViewBinding {
  /**
   * Set once in the constructor. The field is not final, but it is private and nothing in this
   * class assigns it again.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button adAction;

  @NonNull
  public FrameLayout adContent;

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

  /**
   * A child with id ad_view, distinct from rootView, which is what getRoot returns.
   */
  @NonNull
  public RelativeLayout adView;

  private InmobiBannerItemBinding(@NonNull RelativeLayout rootView, @NonNull Button adAction,
      @NonNull FrameLayout adContent, @NonNull TextView adDescription, @NonNull ImageView adIcon,
      @NonNull RatingBar adRating, @NonNull TextView adSponsored, @NonNull TextView adTitle,
      @NonNull RelativeLayout adView) {
    this.rootView = rootView;
    this.adAction = adAction;
    this.adContent = adContent;
    this.adDescription = adDescription;
    this.adIcon = adIcon;
    this.adRating = adRating;
    this.adSponsored = adSponsored;
    this.adTitle = adTitle;
    this.adView = adView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InmobiBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InmobiBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inmobi_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InmobiBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups in the order action, content, description, icon, rating, sponsored, title,
    // view; the first one that returns null breaks out.
    missingId: {
      id = R.id.ad_action;
      Button adAction = ViewBindings.findChildViewById(rootView, id);
      if (adAction == null) {
        break missingId;
      }

      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_description;
      TextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_rating;
      RatingBar adRating = ViewBindings.findChildViewById(rootView, id);
      if (adRating == null) {
        break missingId;
      }

      id = R.id.ad_sponsored;
      TextView adSponsored = ViewBindings.findChildViewById(rootView, id);
      if (adSponsored == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.ad_view;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, the layout's root type, or this cast fails.
      return new InmobiBannerItemBinding((RelativeLayout) rootView, adAction, adContent,
          adDescription, adIcon, adRating, adSponsored, adTitle, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
