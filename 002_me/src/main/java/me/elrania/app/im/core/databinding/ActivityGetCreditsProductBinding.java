package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The loading layout and the list layout are separate fields. The root is reached only through
 * getRoot.
 */
public final class ActivityGetCreditsProductBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout listLayout;

  @NonNull
  public LinearLayout loadingLayout;

  @NonNull
  public ListView productList;

  @NonNull
  public TextView specialOfferText;

  @NonNull
  public TextView specialOfferTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
