/*
 * Holds direct references to the views of one contacts_info_item row: a background layout, type,
 * value and credit texts, call and sms icons with a call layout, an image, and an included gray
 * divider. Either inflate overload builds the tree from R.layout.contacts_info_item and hands its
 * root to bind. bind finds each required child by id, wraps the divider in a
 * LayoutDeviderGrayBinding and calls the private constructor. When any id is absent, bind throws a
 * NullPointerException naming it, so a returned binding has all nine child fields filled.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for <code>contacts_info_item.xml</code> resource.
 */
public final class ContactsInfoItemBinding implements ViewBinding {
  /**
   * Root of the row. bind casts its argument to LinearLayout only after every lookup has
   * succeeded, so a root of another type fails at that last step with ClassCastException.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Child fields are public and not final; bind assigns each one once through the constructor, and
   * nothing in this class changes them later.
   */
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

  /**
   * Not a view but the binding of the layout included under deviler_view, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public LayoutDeviderGrayBinding devilerView;

  /**
   * Called only from bind, after every argument has passed its null check, so it just stores the
   * references.
   */
  private ContactsInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contactsInfoItemBgLayout, @NonNull ImageView contactsInfoItemCall,
      @NonNull LinearLayout contactsInfoItemCallLayout, @NonNull ImageView contactsInfoItemImg,
      @NonNull TextView contactsInfoItemType, @NonNull TextView contactsInfoItemValue,
      @NonNull TextView contactsInfoItemCredit, @NonNull ImageView contactsInfoItemSms,
      @NonNull LayoutDeviderGrayBinding devilerView) {
    this.rootView = rootView;
    this.contactsInfoItemBgLayout = contactsInfoItemBgLayout;
    this.contactsInfoItemCall = contactsInfoItemCall;
    this.contactsInfoItemCallLayout = contactsInfoItemCallLayout;
    this.contactsInfoItemImg = contactsInfoItemImg;
    this.contactsInfoItemType = contactsInfoItemType;
    this.contactsInfoItemValue = contactsInfoItemValue;
    this.contactsInfoItemCredit = contactsInfoItemCredit;
    this.contactsInfoItemSms = contactsInfoItemSms;
    this.devilerView = devilerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root element are not turned into
    // layout params until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, always with
    // attachToRoot false, so the returned view is the row's own root and never the parent; bind
    // needs that root. Attaching is done by addView below, and parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.contacts_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsInfoItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still holds the id of the view that was not
    // found.
    int id;
    // Each null result breaks out of this labeled block to the error path after it; only a run
    // with every view present reaches the return inside.
    missingId: {
      id = R.id.contacts_info_item_bg_layout;
      RelativeLayout contactsInfoItemBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemBgLayout == null) {
        break missingId;
      }

      id = R.id.contacts_info_item_call;
      ImageView contactsInfoItemCall = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemCall == null) {
        break missingId;
      }

      id = R.id.contacts_info_item_call_layout;
      LinearLayout contactsInfoItemCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemCallLayout == null) {
        break missingId;
      }

      id = R.id.contacts_info_item_img;
      ImageView contactsInfoItemImg = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemImg == null) {
        break missingId;
      }

      id = R.id.contacts_info_item_type;
      TextView contactsInfoItemType = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemType == null) {
        break missingId;
      }

      id = R.id.contacts_info_item_value;
      TextView contactsInfoItemValue = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemValue == null) {
        break missingId;
      }

      id = R.id.contacts_info_item_credit;
      TextView contactsInfoItemCredit = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemCredit == null) {
        break missingId;
      }

      id = R.id.contacts_info_item_sms;
      ImageView contactsInfoItemSms = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoItemSms == null) {
        break missingId;
      }

      id = R.id.deviler_view;
      // Looked up as a plain View because the divider is an included layout, handled by its own
      // binding on the next step.
      View devilerView = ViewBindings.findChildViewById(rootView, id);
      if (devilerView == null) {
        break missingId;
      }
      // May itself throw for a child missing inside the included divider layout.
      LayoutDeviderGrayBinding binding_devilerView = LayoutDeviderGrayBinding.bind(devilerView);

      return new ContactsInfoItemBinding((LinearLayout) rootView, contactsInfoItemBgLayout,
          contactsInfoItemCall, contactsInfoItemCallLayout, contactsInfoItemImg,
          contactsInfoItemType, contactsInfoItemValue, contactsInfoItemCredit, contactsInfoItemSms,
          binding_devilerView);
    }
    // Example: if the row lacks contacts_info_item_credit, the break happens with id equal to
    // R.id.contacts_info_item_credit. The exception message then ends with that id's full resource
    // name, of the form package:id/contacts_info_item_credit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
