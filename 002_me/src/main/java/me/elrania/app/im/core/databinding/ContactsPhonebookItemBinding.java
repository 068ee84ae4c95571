package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * View binding for <code>contacts_phonebook_item.xml</code> resource.
 */
public final class ContactsPhonebookItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button allItemMsgNum;

  @NonNull
  public Button allItemPhoneNum;

  @NonNull
  public LinearLayout allItemSearchLayout;

  @NonNull
  public RelativeLayout allItemLayout;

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

  @NonNull
  public Button inviteBtn;

  /**
   * vDividerTopLl is an included layout held as its own binding, so reach its views through it.
   */
  @NonNull
  public ContactListDividerBinding vDividerTopLl;

  /**
   * The return type follows the outermost element of contacts_phonebook_item.xml and changes if
   * that element's type changes.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
