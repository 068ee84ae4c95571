package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>contacts_info_item.xml</code> resource.
 */
public final class ContactsInfoItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout contactsInfoItemBgLayout;

  @NonNull
  public ImageView contactsInfoItemCall;

  @NonNull
  public LinearLayout contactsInfoItemCallLayout;

  @NonNull
  public ImageView contactsInfoItemImg;

  @NonNull
  public TextView contactsInfoItemType;

  @NonNull
  public TextView contactsInfoItemValue;

  @NonNull
  public TextView contactsInfoItemCredit;

  @NonNull
  public ImageView contactsInfoItemSms;

  @NonNull
  public LayoutDeviderGrayBinding devilerView;

  /**
   * Returns the outer LinearLayout of contacts_info_item.xml; devilerView is an included layout,
   * so it is held as its own binding rather than as a single view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
