/*
 * Binds one row of the contacts_phonebook_item layout. The row has a photo and a second ImageView
 * with a FrameLayout, name and number texts, message and call controls that each have a Button and
 * an icon, an invite button, a search sub-layout and an included top divider. inflate creates the
 * row from R.layout.contacts_phonebook_item, optionally adds it to a parent and passes the root to
 * bind. bind resolves seventeen child ids in the order written, wraps v_divider_top_ll in a
 * ContactListDividerBinding, and builds the object only when every id was found; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * View binding for <code>contacts_phonebook_item.xml</code> resource.
 */
public final class ContactsPhonebookItemBinding implements ViewBinding {
  /**
   * Row root. bind casts to LinearLayout only at the end, so a root of another type that still has
   * all children fails with ClassCastException.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * allItemMsgNum and allItemPhoneNum are Buttons under their own ids, separate from the
   * ImageViews allItemMsg and allItemPhone; all four must be present for bind to succeed.
   */
  @NonNull
  public Button allItemMsgNum;

  @NonNull
  public Button allItemPhoneNum;

  @NonNull
  public LinearLayout allItemSearchLayout;

  @NonNull
  public RelativeLayout allItemLayout;

  /**
   * RecyclingImageView from the app's view package. A view of another class under all_item_photo
   * makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public RecyclingImageView allItemPhoto;

  @NonNull
  public FrameLayout allItemPhotoLayout;

  @NonNull
  public ImageView allItemPhotoIvFb;

  @NonNull
  public TextView allItemName;

  @NonNull
  public TextView allItemNum;

  /**
   * allItemRightLayoutContainer is a FrameLayout and allItemRightLayout a LinearLayout. bind looks
   * each up independently by id, so how they are nested in the layout is not checked here.
   */
  @NonNull
  public FrameLayout allItemRightLayoutContainer;

  @NonNull
  public LinearLayout allItemRightLayout;

  @NonNull
  public RelativeLayout allItemMsgLayout;

  @NonNull
  public ImageView allItemMsg;

  @NonNull
  public RelativeLayout allItemCallLayout;

  @NonNull
  public ImageView allItemPhone;

  /**
   * Required like every other field, so a row layout without invite_btn cannot be bound.
   */
  @NonNull
  public Button inviteBtn;

  /**
   * Binding of the included divider layout, not a View; its children are reached through this
   * object.
   */
  @NonNull
  public ContactListDividerBinding vDividerTopLl;

  /**
   * Private; bind is the only caller, and it passes references already checked for null.
   */
  private ContactsPhonebookItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button allItemMsgNum, @NonNull Button allItemPhoneNum,
      @NonNull LinearLayout allItemSearchLayout, @NonNull RelativeLayout allItemLayout,
      @NonNull RecyclingImageView allItemPhoto, @NonNull FrameLayout allItemPhotoLayout,
      @NonNull ImageView allItemPhotoIvFb, @NonNull TextView allItemName,
      @NonNull TextView allItemNum, @NonNull FrameLayout allItemRightLayoutContainer,
      @NonNull LinearLayout allItemRightLayout, @NonNull RelativeLayout allItemMsgLayout,
      @NonNull ImageView allItemMsg, @NonNull RelativeLayout allItemCallLayout,
      @NonNull ImageView allItemPhone, @NonNull Button inviteBtn,
      @NonNull ContactListDividerBinding vDividerTopLl) {
    this.rootView = rootView;
    this.allItemMsgNum = allItemMsgNum;
    this.allItemPhoneNum = allItemPhoneNum;
    this.allItemSearchLayout = allItemSearchLayout;
    this.allItemLayout = allItemLayout;
    this.allItemPhoto = allItemPhoto;
    this.allItemPhotoLayout = allItemPhotoLayout;
    this.allItemPhotoIvFb = allItemPhotoIvFb;
    this.allItemName = allItemName;
    this.allItemNum = allItemNum;
    this.allItemRightLayoutContainer = allItemRightLayoutContainer;
    this.allItemRightLayout = allItemRightLayout;
    this.allItemMsgLayout = allItemMsgLayout;
    this.allItemMsg = allItemMsg;
    this.allItemCallLayout = allItemCallLayout;
    this.allItemPhone = allItemPhone;
    this.inviteBtn = inviteBtn;
    this.vDividerTopLl = vDividerTopLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPhonebookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is inflated free-standing and the layout_ attributes on its root are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPhonebookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row's own root, which bind needs; parent
    // only lends layout params. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.contacts_phonebook_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPhonebookItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // Labeled block: a null lookup breaks out to the throw after it, and finding all seventeen
    // views reaches the return inside.
    missingId: {
      id = R.id.all_item_msg_num;
      Button allItemMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (allItemMsgNum == null) {
        break missingId;
      }

      id = R.id.all_item_phone_num;
      Button allItemPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (allItemPhoneNum == null) {
        break missingId;
      }

      id = R.id.all_item_search_layout;
      LinearLayout allItemSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (allItemSearchLayout == null) {
        break missingId;
      }

      id = R.id.all_item_layout;
      RelativeLayout allItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (allItemLayout == null) {
        break missingId;
      }

      id = R.id.all_item_photo;
      RecyclingImageView allItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (allItemPhoto == null) {
        break missingId;
      }

      id = R.id.all_item_photo_layout;
      FrameLayout allItemPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (allItemPhotoLayout == null) {
        break missingId;
      }

      id = R.id.all_item_photo_iv_fb;
      ImageView allItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
      if (allItemPhotoIvFb == null) {
        break missingId;
      }

      id = R.id.all_item_name;
      TextView allItemName = ViewBindings.findChildViewById(rootView, id);
      if (allItemName == null) {
        break missingId;
      }

      id = R.id.all_item_num;
      TextView allItemNum = ViewBindings.findChildViewById(rootView, id);
      if (allItemNum == null) {
        break missingId;
      }

      id = R.id.all_item_right_layout_container;
      FrameLayout allItemRightLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (allItemRightLayoutContainer == null) {
        break missingId;
      }

      id = R.id.all_item_right_layout;
      LinearLayout allItemRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (allItemRightLayout == null) {
        break missingId;
      }

      id = R.id.all_item_msg_layout;
      RelativeLayout allItemMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (allItemMsgLayout == null) {
        break missingId;
      }

      id = R.id.all_item_msg;
      ImageView allItemMsg = ViewBindings.findChildViewById(rootView, id);
      if (allItemMsg == null) {
        break missingId;
      }

      id = R.id.all_item_call_layout;
      RelativeLayout allItemCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (allItemCallLayout == null) {
        break missingId;
      }

      id = R.id.all_item_phone;
      ImageView allItemPhone = ViewBindings.findChildViewById(rootView, id);
      if (allItemPhone == null) {
        break missingId;
      }

      id = R.id.invite_btn;
      Button inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.v_divider_top_ll;
      // Plain View, because the included divider is wrapped by ContactListDividerBinding on the
      // next line.
      View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTopLl == null) {
        break missingId;
      }
      // Can throw for a child missing inside the included divider layout. It runs last, after all
      // sixteen views of this row were found.
      ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type, such as the three Buttons and three ImageViews, so a swap between them would still
      // compile.
      return new ContactsPhonebookItemBinding((LinearLayout) rootView, allItemMsgNum,
          allItemPhoneNum, allItemSearchLayout, allItemLayout, allItemPhoto, allItemPhotoLayout,
          allItemPhotoIvFb, allItemName, allItemNum, allItemRightLayoutContainer,
          allItemRightLayout, allItemMsgLayout, allItemMsg, allItemCallLayout, allItemPhone,
          inviteBtn, binding_vDividerTopLl);
    }
    // Example: if all_item_call_layout is absent, thirteen lookups pass and the fourteenth returns
    // null, so the message names R.id.all_item_call_layout by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
