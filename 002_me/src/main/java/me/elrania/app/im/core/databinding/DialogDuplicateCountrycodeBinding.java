/*
 * Binds dialog_duplicate_countrycode, a layout with a LinearLayout root. It holds a title panel
 * with a close image, a content panel, a try-call text, a button panel, and two matching sets of
 * phone-number views suffixed 1 and 2. Each set has a RelativeLayout, a tip text, a country code,
 * a country name, a number and a call icon. bind resolves all nineteen child ids in the order they
 * are written and builds the binding only when each one exists. Both inflate overloads end in
 * bind.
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

public final class DialogDuplicateCountrycodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public TextView contentDescript;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public TextView dialogTitle;

  /**
   * The two call icons belong to the 1 and 2 sets. bind treats both sets the same way: neither set
   * is optional, so a layout that shows only one number still has to contain the views for both.
   */
  @NonNull
  public ImageView itemPhoneCallicon1;

  @NonNull
  public ImageView itemPhoneCallicon2;

  @NonNull
  public RelativeLayout phonenumber1Layout;

  @NonNull
  public TextView phonenumber1Tip;

  @NonNull
  public RelativeLayout phonenumber2Layout;

  @NonNull
  public TextView phonenumber2Tip;

  /**
   * Country code, country name and number are separate TextViews for each entry; nothing here
   * joins them, so callers fill them one at a time.
   */
  @NonNull
  public TextView phonenumberText1CountryCode;

  @NonNull
  public TextView phonenumberText1CountryName;

  @NonNull
  public TextView phonenumberText1Number;

  @NonNull
  public TextView phonenumberText2CountryCode;

  @NonNull
  public TextView phonenumberText2CountryName;

  @NonNull
  public TextView phonenumberText2Number;

  @NonNull
  public ImageView titleBtnClose;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView tryCallText;

  /**
   * The constructor is private, so the only way to get a binding is through bind, which passes
   * only views it has already checked.
   */
  private DialogDuplicateCountrycodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonPanel, @NonNull TextView contentDescript,
      @NonNull LinearLayout contentPanel, @NonNull TextView dialogTitle,
      @NonNull ImageView itemPhoneCallicon1, @NonNull ImageView itemPhoneCallicon2,
      @NonNull RelativeLayout phonenumber1Layout, @NonNull TextView phonenumber1Tip,
      @NonNull RelativeLayout phonenumber2Layout, @NonNull TextView phonenumber2Tip,
      @NonNull TextView phonenumberText1CountryCode, @NonNull TextView phonenumberText1CountryName,
      @NonNull TextView phonenumberText1Number, @NonNull TextView phonenumberText2CountryCode,
      @NonNull TextView phonenumberText2CountryName, @NonNull TextView phonenumberText2Number,
      @NonNull ImageView titleBtnClose, @NonNull RelativeLayout titlePanel,
      @NonNull TextView tryCallText) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.contentDescript = contentDescript;
    this.contentPanel = contentPanel;
    this.dialogTitle = dialogTitle;
    this.itemPhoneCallicon1 = itemPhoneCallicon1;
    this.itemPhoneCallicon2 = itemPhoneCallicon2;
    this.phonenumber1Layout = phonenumber1Layout;
    this.phonenumber1Tip = phonenumber1Tip;
    this.phonenumber2Layout = phonenumber2Layout;
    this.phonenumber2Tip = phonenumber2Tip;
    this.phonenumberText1CountryCode = phonenumberText1CountryCode;
    this.phonenumberText1CountryName = phonenumberText1CountryName;
    this.phonenumberText1Number = phonenumberText1Number;
    this.phonenumberText2CountryCode = phonenumberText2CountryCode;
    this.phonenumberText2CountryName = phonenumberText2CountryName;
    this.phonenumberText2Number = phonenumberText2Number;
    this.titleBtnClose = titleBtnClose;
    this.titlePanel = titlePanel;
    this.tryCallText = tryCallText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicateCountrycodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDuplicateCountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is this layout's own LinearLayout rather than parent,
    // and that is what bind casts and searches.
    View root = inflater.inflate(R.layout.dialog_duplicate_countrycode, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDuplicateCountrycodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_panel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.content_descript;
      TextView contentDescript = ViewBindings.findChildViewById(rootView, id);
      if (contentDescript == null) {
        break missingId;
      }

      // This id is written contentPanel in camel case, unlike the underscored ids around it, so
      // the constant is R.id.contentPanel; the field name comes out the same either way.
      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.item_phone_callicon1;
      ImageView itemPhoneCallicon1 = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoneCallicon1 == null) {
        break missingId;
      }

      id = R.id.item_phone_callicon2;
      ImageView itemPhoneCallicon2 = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoneCallicon2 == null) {
        break missingId;
      }

      id = R.id.phonenumber1_layout;
      RelativeLayout phonenumber1Layout = ViewBindings.findChildViewById(rootView, id);
      if (phonenumber1Layout == null) {
        break missingId;
      }

      id = R.id.phonenumber1_tip;
      TextView phonenumber1Tip = ViewBindings.findChildViewById(rootView, id);
      if (phonenumber1Tip == null) {
        break missingId;
      }

      id = R.id.phonenumber2_layout;
      RelativeLayout phonenumber2Layout = ViewBindings.findChildViewById(rootView, id);
      if (phonenumber2Layout == null) {
        break missingId;
      }

      id = R.id.phonenumber2_tip;
      TextView phonenumber2Tip = ViewBindings.findChildViewById(rootView, id);
      if (phonenumber2Tip == null) {
        break missingId;
      }

      // The six lookups for the two number sets follow. A failure on any of them, for example
      // phonenumber_text2_number, reports that id even though the text1 views were found.
      id = R.id.phonenumber_text1_country_code;
      TextView phonenumberText1CountryCode = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberText1CountryCode == null) {
        break missingId;
      }

      id = R.id.phonenumber_text1_country_name;
      TextView phonenumberText1CountryName = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberText1CountryName == null) {
        break missingId;
      }

      id = R.id.phonenumber_text1_number;
      TextView phonenumberText1Number = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberText1Number == null) {
        break missingId;
      }

      id = R.id.phonenumber_text2_country_code;
      TextView phonenumberText2CountryCode = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberText2CountryCode == null) {
        break missingId;
      }

      id = R.id.phonenumber_text2_country_name;
      TextView phonenumberText2CountryName = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberText2CountryName == null) {
        break missingId;
      }

      id = R.id.phonenumber_text2_number;
      TextView phonenumberText2Number = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberText2Number == null) {
        break missingId;
      }

      // The close control is an ImageView inside the title area; the binding exposes it but
      // attaches no listener.
      id = R.id.title_btn_close;
      ImageView titleBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (titleBtnClose == null) {
        break missingId;
      }

      id = R.id.title_panel;
      RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      id = R.id.try_call_text;
      TextView tryCallText = ViewBindings.findChildViewById(rootView, id);
      if (tryCallText == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new DialogDuplicateCountrycodeBinding((LinearLayout) rootView, buttonPanel,
          contentDescript, contentPanel, dialogTitle, itemPhoneCallicon1, itemPhoneCallicon2,
          phonenumber1Layout, phonenumber1Tip, phonenumber2Layout, phonenumber2Tip,
          phonenumberText1CountryCode, phonenumberText1CountryName, phonenumberText1Number,
          phonenumberText2CountryCode, phonenumberText2CountryName, phonenumberText2Number,
          titleBtnClose, titlePanel, tryCallText);
    }
    // id still holds the id whose lookup returned null, because each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
