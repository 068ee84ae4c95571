package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * friendRequeestPhoto keeps its spelling; renaming it breaks every caller. Country and Elrania
 * details each come as a key TextView paired with a value TextView.
 */
public final class WarningFriendRequestReceivedBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView friendRequeestPhoto;

  @NonNull
  public TextView friendRequestCountryKey;

  @NonNull
  public TextView friendRequestCountryValue;

  @NonNull
  public TextView friendRequestElraniaKey;

  @NonNull
  public TextView friendRequestElraniaValue;

  @NonNull
  public LinearLayout friendRequestInfoId;

  @NonNull
  public LinearLayout friendRequestInfoIdCountry;

  @NonNull
  public TextView friendRequestInfoUserName;

  @NonNull
  public TextView friendRequestSayHelloMsg;

  /**
   * Accept and reject are Buttons, while the notice between them is a TextView.
   */
  @NonNull
  public Button warningFriendRequestReceivedAccept;

  @NonNull
  public TextView warningFriendRequestReceivedNotice;

  @NonNull
  public Button warningFriendRequestReceivedReject;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
