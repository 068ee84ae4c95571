package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;
import me.elrania.app.im.view.ad.AdBannerView;

/**
 * Holds the same banner fields as MessagesFirstBinding, plus the ListView, the ad banner and the
 * guide view.
 */
public final class MessagesFirstListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public AdBannerView adBanner;

  @NonNull
  public LinearLayout messageDatatransferWeburlLayout;

  @NonNull
  public TextView messageDatatransferWeburlLayoutText;

  @NonNull
  public ImageView messageNotifySetupPasswordClear;

  @NonNull
  public LinearLayout messageNotifySetupPasswordClearLayout;

  @NonNull
  public LinearLayout messageNotifySetupPasswordLayout;

  @NonNull
  public TextView messageNotifySetupPasswordLayoutText;

  @NonNull
  public LinearLayout messagesFirstListCompose;

  @NonNull
  public ImageView messagesFirstListComposeImageview;

  @NonNull
  public ImageView messagesFirstListFavorite;

  @NonNull
  public ListView messagesFirstListListview;

  @NonNull
  public TextView messagesFirstListTitle;

  /**
   * This guide view is the same type as in MoreFirstBinding, but each layout holds its own
   * instance.
   */
  @NonNull
  public InAppFTGuideView viewInappftGuideview;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
