package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>contacts_type_item.xml</code> resource.
 */
public final class ContactsTypeItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout contactsTypeItemBg;

  @NonNull
  public Button contactsTypeItemDeleteB;

  @NonNull
  public ImageView contactsTypeItemDelete;

  @NonNull
  public ImageView contactsTypeItemHook;

  @NonNull
  public TextView contactsTypeItemType;

  @NonNull
  public ImageView contactsTypeItemDeleteP;

  @NonNull
  public RelativeLayout contactsTypeItemDeleteLayout;

  /**
   * The return type follows the root element of contacts_type_item.xml, so callers receive a
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
