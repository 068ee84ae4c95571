package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * Binding rooted at a LinearLayout for customer info. The head image is a RecyclingImageView and
 * the contact name is an AlwaysMarqueeTextView. Carrier, country code and phone number are plain
 * TextViews.
 */
public final class LayoutIntetopupCustomerInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView customerInfoCarrier;

  @NonNull
  public AlwaysMarqueeTextView customerInfoContactName;

  @NonNull
  public TextView customerInfoCountryCode;

  @NonNull
  public RecyclingImageView customerInfoHeadImg;

  @NonNull
  public TextView customerInfoPhoneNumber;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
