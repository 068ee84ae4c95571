/*
 * Gives typed access to the twelve child views of the item_banner_rights layout under its
 * RelativeLayout root. These are two ImageViews, a level progress bar, three RelativeLayout
 * containers and six TextViews. Either inflate overload builds the tree and passes it to bind.
 * bind resolves the children in the order the fields are declared and throws NullPointerException
 * naming the first one it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemBannerRightsBinding implements ViewBinding {

  /**
   * Root container, handed back by getRoot for a caller to attach or display.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivActive;

  @NonNull
  public ProgressBar progressBarLevel;

  @NonNull
  public RelativeLayout rlLevelArrive;

  @NonNull
  public RelativeLayout rlLevelNotArrive;

  @NonNull
  public RelativeLayout rlOwnTokenContainer;

  @NonNull
  public TextView tvLevel;

  @NonNull
  public TextView tvLevelOwnToken;

  @NonNull
  public TextView tvLevelToken;

  @NonNull
  public TextView tvLevelTokenDetail;

  @NonNull
  public TextView tvToken;

  @NonNull
  public TextView tvTokenDetail;

  /**
   * Despite its tv prefix this field holds an ImageView, matching the type used for its lookup in
   * bind.
   */
  @NonNull
  public ImageView tvTriangle;

  private ItemBannerRightsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivActive,
      @NonNull ProgressBar progressBarLevel, @NonNull RelativeLayout rlLevelArrive,
      @NonNull RelativeLayout rlLevelNotArrive, @NonNull RelativeLayout rlOwnTokenContainer,
      @NonNull TextView tvLevel, @NonNull TextView tvLevelOwnToken, @NonNull TextView tvLevelToken,
      @NonNull TextView tvLevelTokenDetail, @NonNull TextView tvToken,
      @NonNull TextView tvTokenDetail, @NonNull ImageView tvTriangle) {
    this.rootView = rootView;
    this.ivActive = ivActive;
    this.progressBarLevel = progressBarLevel;
    this.rlLevelArrive = rlLevelArrive;
    this.rlLevelNotArrive = rlLevelNotArrive;
    this.rlOwnTokenContainer = rlOwnTokenContainer;
    this.tvLevel = tvLevel;
    this.tvLevelOwnToken = tvLevelOwnToken;
    this.tvLevelToken = tvLevelToken;
    this.tvLevelTokenDetail = tvLevelTokenDetail;
    this.tvToken = tvToken;
    this.tvTokenDetail = tvTokenDetail;
    this.tvTriangle = tvTriangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerRightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The optional addView afterwards
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_banner_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerRightsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break reports the first absent view in this order.
    // For example, if progress_bar_level and tv_token are both missing, progress_bar_level is
    // named.
    missingId: {
      id = R.id.iv_active;
      ImageView ivActive = ViewBindings.findChildViewById(rootView, id);
      if (ivActive == null) {
        break missingId;
      }

      id = R.id.progress_bar_level;
      ProgressBar progressBarLevel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLevel == null) {
        break missingId;
      }

      id = R.id.rl_level_arrive;
      RelativeLayout rlLevelArrive = ViewBindings.findChildViewById(rootView, id);
      if (rlLevelArrive == null) {
        break missingId;
      }

      id = R.id.rl_level_not_arrive;
      RelativeLayout rlLevelNotArrive = ViewBindings.findChildViewById(rootView, id);
      if (rlLevelNotArrive == null) {
        break missingId;
      }

      id = R.id.rl_own_token_container;
      RelativeLayout rlOwnTokenContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlOwnTokenContainer == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_own_token;
      TextView tvLevelOwnToken = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelOwnToken == null) {
        break missingId;
      }

      id = R.id.tv_level_token;
      TextView tvLevelToken = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelToken == null) {
        break missingId;
      }

      id = R.id.tv_level_token_detail;
      TextView tvLevelTokenDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTokenDetail == null) {
        break missingId;
      }

      id = R.id.tv_token;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      id = R.id.tv_token_detail;
      TextView tvTokenDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenDetail == null) {
        break missingId;
      }

      id = R.id.tv_triangle;
      ImageView tvTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // even when every child was found.
      return new ItemBannerRightsBinding((RelativeLayout) rootView, ivActive, progressBarLevel,
          rlLevelArrive, rlLevelNotArrive, rlOwnTokenContainer, tvLevel, tvLevelOwnToken,
          tvLevelToken, tvLevelTokenDetail, tvToken, tvTokenDetail, tvTriangle);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
