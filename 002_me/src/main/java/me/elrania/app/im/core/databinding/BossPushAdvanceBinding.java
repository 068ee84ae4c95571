package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BossPushAdvanceBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The close control is an ImageView here. In BossPushDialogViewBinding the same name is a
   * RelativeLayout, so shared handling must treat it as a plain View.
   */
  @NonNull
  public ImageView bossPopClose;

  @NonNull
  public WebView bossPopContent;

  @NonNull
  public ImageView bossPopIcon;

  @NonNull
  public TextView bossPopTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
