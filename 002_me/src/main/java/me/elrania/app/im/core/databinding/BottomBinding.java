/*
 * Gives typed access to the bottom layout, a RelativeLayout root with twenty-eight required
 * children. These are the five section containers ContactsLayout, FindLayout, KeypadLayout,
 * MessagesLayout and MoreLayout plus ImageViews, Buttons, TextViews and one more LinearLayout.
 * bind looks the ids up one at a time in field-declaration order and stops at the first absent
 * one, so a binding exists only when all twenty-eight are present. inflate creates the tree from
 * R.layout.bottom and always hands it to bind, the only caller of the private constructor. Field
 * names follow their ids' casing, which is why the five section fields start with a capital
 * letter.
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

public final class BottomBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Matches R.id.ContactsLayout letter for letter; the same goes for the other four capitalized
   * section fields.
   */
  @NonNull
  public LinearLayout ContactsLayout;

  @NonNull
  public LinearLayout FindLayout;

  @NonNull
  public LinearLayout KeypadLayout;

  @NonNull
  public LinearLayout MessagesLayout;

  @NonNull
  public LinearLayout MoreLayout;

  @NonNull
  public ImageView contactsImage;

  /**
   * One of five children bound as Button: contactsNewBadge, findNewBadge, moreNewBadge,
   * keypadMissNum and messagesMissNum. A plain TextView under any of those ids fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public Button contactsNewBadge;

  @NonNull
  public ImageView findImage;

  @NonNull
  public Button findNewBadge;

  @NonNull
  public ImageView keypadCallingImage;

  @NonNull
  public ImageView keypadImage;

  /**
   * keypad_call_btn_big, keypad_call_btn_big_bg and keypad_call_btn_big_img resolve to three
   * different classes: RelativeLayout, LinearLayout and ImageView. Each id must keep its widget
   * type.
   */
  @NonNull
  public RelativeLayout keypadCallBtnBig;

  @NonNull
  public LinearLayout keypadCallBtnBigBg;

  @NonNull
  public ImageView keypadCallBtnBigImg;

  /**
   * Matches the id keypad_histroy_btn_big exactly; callers must use this spelling.
   */
  @NonNull
  public RelativeLayout keypadHistroyBtnBig;

  @NonNull
  public ImageView keypadHistroyBtnBigImg;

  @NonNull
  public Button keypadMissNum;

  /**
   * A LinearLayout found under the root; it is a separate view from the RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public LinearLayout llBottomTab;

  @NonNull
  public ImageView messagesImage;

  @NonNull
  public Button messagesMissNum;

  @NonNull
  public ImageView moreImage;

  @NonNull
  public Button moreNewBadge;

  /**
   * Bound as ImageView, unlike the Button-typed moreNewBadge.
   */
  @NonNull
  public ImageView moreNewFeature;

  @NonNull
  public TextView tabKeypadText;

  @NonNull
  public TextView tvConnect;

  @NonNull
  public TextView tvContacts;

  @NonNull
  public TextView tvMessages;

  @NonNull
  public TextView tvMore;

  /**
   * Takes the root first and then the twenty-eight children in the same order bind finds them.
   */
  private BottomBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ContactsLayout,
      @NonNull LinearLayout FindLayout, @NonNull LinearLayout KeypadLayout,
      @NonNull LinearLayout MessagesLayout, @NonNull LinearLayout MoreLayout,
      @NonNull ImageView contactsImage, @NonNull Button contactsNewBadge,
      @NonNull ImageView findImage, @NonNull Button findNewBadge,
      @NonNull ImageView keypadCallingImage, @NonNull ImageView keypadImage,
      @NonNull RelativeLayout keypadCallBtnBig, @NonNull LinearLayout keypadCallBtnBigBg,
      @NonNull ImageView keypadCallBtnBigImg, @NonNull RelativeLayout keypadHistroyBtnBig,
      @NonNull ImageView keypadHistroyBtnBigImg, @NonNull Button keypadMissNum,
      @NonNull LinearLayout llBottomTab, @NonNull ImageView messagesImage,
      @NonNull Button messagesMissNum, @NonNull ImageView moreImage, @NonNull Button moreNewBadge,
      @NonNull ImageView moreNewFeature, @NonNull TextView tabKeypadText,
      @NonNull TextView tvConnect, @NonNull TextView tvContacts, @NonNull TextView tvMessages,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ContactsLayout = ContactsLayout;
    this.FindLayout = FindLayout;
    this.KeypadLayout = KeypadLayout;
    this.MessagesLayout = MessagesLayout;
    this.MoreLayout = MoreLayout;
    this.contactsImage = contactsImage;
    this.contactsNewBadge = contactsNewBadge;
    this.findImage = findImage;
    this.findNewBadge = findNewBadge;
    this.keypadCallingImage = keypadCallingImage;
    this.keypadImage = keypadImage;
    this.keypadCallBtnBig = keypadCallBtnBig;
    this.keypadCallBtnBigBg = keypadCallBtnBigBg;
    this.keypadCallBtnBigImg = keypadCallBtnBigImg;
    this.keypadHistroyBtnBig = keypadHistroyBtnBig;
    this.keypadHistroyBtnBigImg = keypadHistroyBtnBigImg;
    this.keypadMissNum = keypadMissNum;
    this.llBottomTab = llBottomTab;
    this.messagesImage = messagesImage;
    this.messagesMissNum = messagesMissNum;
    this.moreImage = moreImage;
    this.moreNewBadge = moreNewBadge;
    this.moreNewFeature = moreNewFeature;
    this.tabKeypadText = tabKeypadText;
    this.tvConnect = tvConnect;
    this.tvContacts = tvContacts;
    this.tvMessages = tvMessages;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the returned binding's root is already a child of parent; when
   * false, the caller must add getRoot() itself.
   */
  @NonNull
  public static BottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater's return value the bottom layout's root instead of
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the twenty-eight lookups walks the child subtrees until it finds a match. The first
   * miss ends the method with an exception instead of a partial binding.
   */
  @NonNull
  public static BottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first five lookups cover the section containers; if R.id.ContactsLayout is missing,
      // the exception fires before any other id is tried.
      id = R.id.ContactsLayout;
      LinearLayout ContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ContactsLayout == null) {
        break missingId;
      }

      id = R.id.FindLayout;
      LinearLayout FindLayout = ViewBindings.findChildViewById(rootView, id);
      if (FindLayout == null) {
        break missingId;
      }

      id = R.id.KeypadLayout;
      LinearLayout KeypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (KeypadLayout == null) {
        break missingId;
      }

      id = R.id.MessagesLayout;
      LinearLayout MessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (MessagesLayout == null) {
        break missingId;
      }

      id = R.id.MoreLayout;
      LinearLayout MoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (MoreLayout == null) {
        break missingId;
      }

      id = R.id.contacts_image;
      ImageView contactsImage = ViewBindings.findChildViewById(rootView, id);
      if (contactsImage == null) {
        break missingId;
      }

      id = R.id.contacts_new_badge;
      Button contactsNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (contactsNewBadge == null) {
        break missingId;
      }

      id = R.id.find_image;
      ImageView findImage = ViewBindings.findChildViewById(rootView, id);
      if (findImage == null) {
        break missingId;
      }

      id = R.id.find_new_badge;
      Button findNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (findNewBadge == null) {
        break missingId;
      }

      id = R.id.keypad_calling_image;
      ImageView keypadCallingImage = ViewBindings.findChildViewById(rootView, id);
      if (keypadCallingImage == null) {
        break missingId;
      }

      id = R.id.keypad_image;
      ImageView keypadImage = ViewBindings.findChildViewById(rootView, id);
      if (keypadImage == null) {
        break missingId;
      }

      // Three related ids are checked in sequence from here. If keypad_call_btn_big exists but
      // keypad_call_btn_big_bg does not, the message names keypad_call_btn_big_bg and
      // keypad_call_btn_big_img is never searched.
      id = R.id.keypad_call_btn_big;
      RelativeLayout keypadCallBtnBig = ViewBindings.findChildViewById(rootView, id);
      if (keypadCallBtnBig == null) {
        break missingId;
      }

      id = R.id.keypad_call_btn_big_bg;
      LinearLayout keypadCallBtnBigBg = ViewBindings.findChildViewById(rootView, id);
      if (keypadCallBtnBigBg == null) {
        break missingId;
      }

      id = R.id.keypad_call_btn_big_img;
      ImageView keypadCallBtnBigImg = ViewBindings.findChildViewById(rootView, id);
      if (keypadCallBtnBigImg == null) {
        break missingId;
      }

      id = R.id.keypad_histroy_btn_big;
      RelativeLayout keypadHistroyBtnBig = ViewBindings.findChildViewById(rootView, id);
      if (keypadHistroyBtnBig == null) {
        break missingId;
      }

      id = R.id.keypad_histroy_btn_big_img;
      ImageView keypadHistroyBtnBigImg = ViewBindings.findChildViewById(rootView, id);
      if (keypadHistroyBtnBigImg == null) {
        break missingId;
      }

      id = R.id.keypad_miss_num;
      Button keypadMissNum = ViewBindings.findChildViewById(rootView, id);
      if (keypadMissNum == null) {
        break missingId;
      }

      id = R.id.ll_bottom_tab;
      LinearLayout llBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTab == null) {
        break missingId;
      }

      id = R.id.messages_image;
      ImageView messagesImage = ViewBindings.findChildViewById(rootView, id);
      if (messagesImage == null) {
        break missingId;
      }

      id = R.id.messages_miss_num;
      Button messagesMissNum = ViewBindings.findChildViewById(rootView, id);
      if (messagesMissNum == null) {
        break missingId;
      }

      id = R.id.more_image;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.more_new_badge;
      Button moreNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (moreNewBadge == null) {
        break missingId;
      }

      id = R.id.more_new_feature;
      ImageView moreNewFeature = ViewBindings.findChildViewById(rootView, id);
      if (moreNewFeature == null) {
        break missingId;
      }

      id = R.id.tab_keypad_text;
      TextView tabKeypadText = ViewBindings.findChildViewById(rootView, id);
      if (tabKeypadText == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_contacts;
      TextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tv_messages;
      TextView tvMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvMessages == null) {
        break missingId;
      }

      // Last lookup: a layout lacking only tv_more still runs twenty-seven successful searches
      // before failing here.
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all children were found, so a wrong root class
      // fails with ClassCastException rather than a missing-id message.
      return new BottomBinding((RelativeLayout) rootView, ContactsLayout, FindLayout, KeypadLayout,
          MessagesLayout, MoreLayout, contactsImage, contactsNewBadge, findImage, findNewBadge,
          keypadCallingImage, keypadImage, keypadCallBtnBig, keypadCallBtnBigBg,
          keypadCallBtnBigImg, keypadHistroyBtnBig, keypadHistroyBtnBigImg, keypadMissNum,
          llBottomTab, messagesImage, messagesMissNum, moreImage, moreNewBadge, moreNewFeature,
          tabKeypadText, tvConnect, tvContacts, tvMessages, tvMore);
    }
    // id here holds the first id that failed, since each break leaves the block right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
