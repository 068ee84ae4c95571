/*
 * Binds the inmobi_end layout, whose RelativeLayout root contains ten required children that bind
 * resolves by id in a fixed order. inflate builds the tree detached, optionally adds it to the
 * given parent, and hands the root to bind. bind throws a NullPointerException naming the first
 * missing id, so a constructed binding never has a null field. Two pairs of ids are close in
 * spelling: ad_content and ad_content1 are different views of different types, and so are ad_view
 * and adview.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class InmobiEndBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button adAction;

  /**
   * Found as a LinearLayout under ad_content; a separate FrameLayout child is held in adContent1.
   */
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

  /**
   * ad_view resolves to a RelativeLayout; the LinearLayout with id adview below is a different
   * view.
   */
  @NonNull
  public RelativeLayout adView;

  @NonNull
  public LinearLayout adview;

  private InmobiEndBinding(@NonNull RelativeLayout rootView, @NonNull Button adAction,
      @NonNull LinearLayout adContent, @NonNull FrameLayout adContent1,
      @NonNull TextView adDescription, @NonNull ImageView adIcon, @NonNull RatingBar adRating,
      @NonNull TextView adSponsored, @NonNull TextView adTitle, @NonNull RelativeLayout adView,
      @NonNull LinearLayout adview) {
    this.rootView = rootView;
    this.adAction = adAction;
    this.adContent = adContent;
    this.adContent1 = adContent1;
    this.adDescription = adDescription;
    this.adIcon = adIcon;
    this.adRating = adRating;
    this.adSponsored = adSponsored;
    this.adTitle = adTitle;
    this.adView = adView;
    this.adview = adview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InmobiEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is not attached; the caller adds getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InmobiEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; the next lines
    // attach it with addView when asked.
    View root = inflater.inflate(R.layout.inmobi_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InmobiEndBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups. The id variable is reassigned before each one, so the throw after the block
    // names the view that failed.
    missingId: {
      id = R.id.ad_action;
      Button adAction = ViewBindings.findChildViewById(rootView, id);
      if (adAction == null) {
        break missingId;
      }

      id = R.id.ad_content;
      LinearLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_content1;
      FrameLayout adContent1 = ViewBindings.findChildViewById(rootView, id);
      if (adContent1 == null) {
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

      // Looked up last: if only adview is absent, all nine earlier lookups succeed and the error
      // names adview.
      id = R.id.adview;
      LinearLayout adview = ViewBindings.findChildViewById(rootView, id);
      if (adview == null) {
        break missingId;
      }

      return new InmobiEndBinding((RelativeLayout) rootView, adAction, adContent, adContent1,
          adDescription, adIcon, adRating, adSponsored, adTitle, adView, adview);
    }
    // Reached only through a break; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
