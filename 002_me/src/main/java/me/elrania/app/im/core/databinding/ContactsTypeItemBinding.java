/*
 * Binds one contacts_type_item row: a background layout, a type text, a hook image, and a delete
 * area made of a Button, two ImageViews and a RelativeLayout. inflate builds the row from
 * R.layout.contacts_type_item and hands its root to bind. bind looks up seven ids in order and
 * constructs the binding only when all are found. A missing id makes bind throw a
 * NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>contacts_type_item.xml</code> resource.
 */
public final class ContactsTypeItemBinding implements ViewBinding {
  /**
   * Row root, cast to LinearLayout by bind after the lookups; a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout contactsTypeItemBg;

  /**
   * contactsTypeItemDeleteB is a Button, while contactsTypeItemDelete and contactsTypeItemDeleteP
   * are ImageViews. Each has its own id and all three are required.
   */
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
   * Private; bind passes only references it has already checked for null.
   */
  private ContactsTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contactsTypeItemBg, @NonNull Button contactsTypeItemDeleteB,
      @NonNull ImageView contactsTypeItemDelete, @NonNull ImageView contactsTypeItemHook,
      @NonNull TextView contactsTypeItemType, @NonNull ImageView contactsTypeItemDeleteP,
      @NonNull RelativeLayout contactsTypeItemDeleteLayout) {
    this.rootView = rootView;
    this.contactsTypeItemBg = contactsTypeItemBg;
    this.contactsTypeItemDeleteB = contactsTypeItemDeleteB;
    this.contactsTypeItemDelete = contactsTypeItemDelete;
    this.contactsTypeItemHook = contactsTypeItemHook;
    this.contactsTypeItemType = contactsTypeItemType;
    this.contactsTypeItemDeleteP = contactsTypeItemDeleteP;
    this.contactsTypeItemDeleteLayout = contactsTypeItemDeleteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this row's root, which bind needs; parent only
    // lends layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.contacts_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTypeItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so a break leaves it on the missing view.
    int id;
    // A null lookup breaks out of this labeled block to the throw; only a complete set reaches the
    // return.
    missingId: {
      id = R.id.contacts_type_item_bg;
      RelativeLayout contactsTypeItemBg = ViewBindings.findChildViewById(rootView, id);
      if (contactsTypeItemBg == null) {
        break missingId;
      }

      id = R.id.contacts_type_item_delete_b;
      Button contactsTypeItemDeleteB = ViewBindings.findChildViewById(rootView, id);
      if (contactsTypeItemDeleteB == null) {
        break missingId;
      }

      id = R.id.contacts_type_item_delete;
      ImageView contactsTypeItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (contactsTypeItemDelete == null) {
        break missingId;
      }

      id = R.id.contacts_type_item_hook;
      ImageView contactsTypeItemHook = ViewBindings.findChildViewById(rootView, id);
      if (contactsTypeItemHook == null) {
        break missingId;
      }

      id = R.id.contacts_type_item_type;
      TextView contactsTypeItemType = ViewBindings.findChildViewById(rootView, id);
      if (contactsTypeItemType == null) {
        break missingId;
      }

      id = R.id.contacts_type_item_delete_p;
      ImageView contactsTypeItemDeleteP = ViewBindings.findChildViewById(rootView, id);
      if (contactsTypeItemDeleteP == null) {
        break missingId;
      }

      id = R.id.contacts_type_item_delete_layout;
      RelativeLayout contactsTypeItemDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsTypeItemDeleteLayout == null) {
        break missingId;
      }

      // Three ImageViews and two RelativeLayouts sit among these arguments, so their order must
      // follow the constructor's parameters; a swap between same-typed ones would still compile.
      return new ContactsTypeItemBinding((LinearLayout) rootView, contactsTypeItemBg,
          contactsTypeItemDeleteB, contactsTypeItemDelete, contactsTypeItemHook,
          contactsTypeItemType, contactsTypeItemDeleteP, contactsTypeItemDeleteLayout);
    }
    // Example: a row without contacts_type_item_hook fails on the fourth lookup, and the message
    // names R.id.contacts_type_item_hook.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
