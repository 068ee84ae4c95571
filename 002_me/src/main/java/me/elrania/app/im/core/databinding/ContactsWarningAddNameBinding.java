/*
 * Binds the contacts_warning_add_name layout: an EditText for a name, cancel and continue Buttons,
 * and a LinearLayout under ll_btn_cancel. inflate creates it from
 * R.layout.contacts_warning_add_name. bind then looks up the four ids in order and throws a
 * NullPointerException that names the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>contacts_warning_add_name.xml</code> resource.
 */
public final class ContactsWarningAddNameBinding implements ViewBinding {
  /**
   * Root, cast to LinearLayout by bind once all four children are found.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llBtnCancel;

  /**
   * Typed as EditText, so a view of another class under add_name_et throws ClassCastException in
   * bind.
   */
  @NonNull
  public EditText addNameEt;

  @NonNull
  public Button addNameCancel;

  @NonNull
  public Button addNameContinue;

  private ContactsWarningAddNameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBtnCancel, @NonNull EditText addNameEt, @NonNull Button addNameCancel,
      @NonNull Button addNameContinue) {
    this.rootView = rootView;
    this.llBtnCancel = llBtnCancel;
    this.addNameEt = addNameEt;
    this.addNameCancel = addNameCancel;
    this.addNameContinue = addNameContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsWarningAddNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsWarningAddNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; parent only provides
    // layout params. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.contacts_warning_add_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsWarningAddNameBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.ll_btn_cancel;
      LinearLayout llBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (llBtnCancel == null) {
        break missingId;
      }

      id = R.id.add_name_et;
      EditText addNameEt = ViewBindings.findChildViewById(rootView, id);
      if (addNameEt == null) {
        break missingId;
      }

      id = R.id.add_name_cancel;
      Button addNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (addNameCancel == null) {
        break missingId;
      }

      id = R.id.add_name_continue;
      Button addNameContinue = ViewBindings.findChildViewById(rootView, id);
      if (addNameContinue == null) {
        break missingId;
      }

      // addNameCancel and addNameContinue are both Buttons, so their order must match the
      // constructor's parameters.
      return new ContactsWarningAddNameBinding((LinearLayout) rootView, llBtnCancel, addNameEt,
          addNameCancel, addNameContinue);
    }
    // Example: with add_name_continue missing, the first three lookups pass and the message names
    // R.id.add_name_continue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
