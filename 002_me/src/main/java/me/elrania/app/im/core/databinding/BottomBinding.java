package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Bottom tab bar. Each tab has a layout, an image and a Button badge or count, and the keypad tab
 * also has big call and history variants.
 */
public final class BottomBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Upper-case names such as ContactsLayout are public fields. Renaming one changes every caller
   * that reads it.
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

  @NonNull
  public RelativeLayout keypadCallBtnBig;

  @NonNull
  public LinearLayout keypadCallBtnBigBg;

  @NonNull
  public ImageView keypadCallBtnBigImg;

  @NonNull
  public RelativeLayout keypadHistroyBtnBig;

  @NonNull
  public ImageView keypadHistroyBtnBigImg;

  /**
   * The count and new badges are Buttons, not TextViews. Text setters still work on them because
   * Button extends TextView.
   */
  @NonNull
  public Button keypadMissNum;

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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
