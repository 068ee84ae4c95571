/*
 * Binds the activity_gift_keypad layout, a LinearLayout root with eleven ImageViews: one under
 * gift_keypad_delete and one for each digit name from zero to nine. bind finds all eleven below
 * the root or throws a NullPointerException naming the first id it could not find. The inflate
 * overloads only create the tree and delegate to bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGiftKeypadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Stored separately from the digit fields; the binding itself attaches no behaviour to any key.
   */
  @NonNull
  public ImageView giftKeypadDelete;

  /**
   * The ten digit fields are named by word, not by number; giftKeypadZero is looked up last, after
   * giftKeypadTwo.
   */
  @NonNull
  public ImageView giftKeypadEight;

  @NonNull
  public ImageView giftKeypadFive;

  @NonNull
  public ImageView giftKeypadFour;

  @NonNull
  public ImageView giftKeypadNine;

  @NonNull
  public ImageView giftKeypadOne;

  @NonNull
  public ImageView giftKeypadSeven;

  @NonNull
  public ImageView giftKeypadSix;

  @NonNull
  public ImageView giftKeypadThree;

  @NonNull
  public ImageView giftKeypadTwo;

  @NonNull
  public ImageView giftKeypadZero;

  /**
   * Private: bind is the only caller, and it has already null-checked all eleven views.
   */
  private ActivityGiftKeypadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView giftKeypadDelete, @NonNull ImageView giftKeypadEight,
      @NonNull ImageView giftKeypadFive, @NonNull ImageView giftKeypadFour,
      @NonNull ImageView giftKeypadNine, @NonNull ImageView giftKeypadOne,
      @NonNull ImageView giftKeypadSeven, @NonNull ImageView giftKeypadSix,
      @NonNull ImageView giftKeypadThree, @NonNull ImageView giftKeypadTwo,
      @NonNull ImageView giftKeypadZero) {
    this.rootView = rootView;
    this.giftKeypadDelete = giftKeypadDelete;
    this.giftKeypadEight = giftKeypadEight;
    this.giftKeypadFive = giftKeypadFive;
    this.giftKeypadFour = giftKeypadFour;
    this.giftKeypadNine = giftKeypadNine;
    this.giftKeypadOne = giftKeypadOne;
    this.giftKeypadSeven = giftKeypadSeven;
    this.giftKeypadSix = giftKeypadSix;
    this.giftKeypadThree = giftKeypadThree;
    this.giftKeypadTwo = giftKeypadTwo;
    this.giftKeypadZero = giftKeypadZero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, then adds the root by hand if asked, so the parent's layout
    // parameters apply either way. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gift_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftKeypadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the id names, not in digit order: delete, eight, five,
    // four, nine, one, seven, six, three, two, zero. With both gift_keypad_one and
    // gift_keypad_eight missing, the break happens at eight, so only eight is reported.
    missingId: {
      id = R.id.gift_keypad_delete;
      ImageView giftKeypadDelete = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadDelete == null) {
        break missingId;
      }

      id = R.id.gift_keypad_eight;
      ImageView giftKeypadEight = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadEight == null) {
        break missingId;
      }

      id = R.id.gift_keypad_five;
      ImageView giftKeypadFive = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadFive == null) {
        break missingId;
      }

      id = R.id.gift_keypad_four;
      ImageView giftKeypadFour = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadFour == null) {
        break missingId;
      }

      id = R.id.gift_keypad_nine;
      ImageView giftKeypadNine = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadNine == null) {
        break missingId;
      }

      id = R.id.gift_keypad_one;
      ImageView giftKeypadOne = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadOne == null) {
        break missingId;
      }

      id = R.id.gift_keypad_seven;
      ImageView giftKeypadSeven = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadSeven == null) {
        break missingId;
      }

      id = R.id.gift_keypad_six;
      ImageView giftKeypadSix = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadSix == null) {
        break missingId;
      }

      id = R.id.gift_keypad_three;
      ImageView giftKeypadThree = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadThree == null) {
        break missingId;
      }

      id = R.id.gift_keypad_two;
      ImageView giftKeypadTwo = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadTwo == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all eleven were found.
      id = R.id.gift_keypad_zero;
      ImageView giftKeypadZero = ViewBindings.findChildViewById(rootView, id);
      if (giftKeypadZero == null) {
        break missingId;
      }

      // Constructor arguments follow the same alphabetical order as the lookups. The cast requires
      // a LinearLayout root.
      return new ActivityGiftKeypadBinding((LinearLayout) rootView, giftKeypadDelete,
          giftKeypadEight, giftKeypadFive, giftKeypadFour, giftKeypadNine, giftKeypadOne,
          giftKeypadSeven, giftKeypadSix, giftKeypadThree, giftKeypadTwo, giftKeypadZero);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
