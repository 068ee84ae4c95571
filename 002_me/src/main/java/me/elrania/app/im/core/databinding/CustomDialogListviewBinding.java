/*
 * Binds the custom_dialog_listview layout, whose root is itself a ListView; the binding exposes
 * that same view both as the root and as selectDialogListview.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>custom_dialog_listview.xml</code> resource.
 */
public final class CustomDialogListviewBinding implements ViewBinding {
  /**
   * The same object as selectDialogListview.
   */
  @NonNull
  private ListView rootView;

  @NonNull
  public ListView selectDialogListview;

  private CustomDialogListviewBinding(@NonNull ListView rootView,
      @NonNull ListView selectDialogListview) {
    this.rootView = rootView;
    this.selectDialogListview = selectDialogListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogListviewBinding bind(@NonNull View rootView) {
    // Nothing is looked up by id, so the only check is on the argument; a null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root cast to ListView; a root of another type throws ClassCastException here.
    ListView selectDialogListview = (ListView) rootView;

    return new CustomDialogListviewBinding((ListView) rootView, selectDialogListview);
  }
}
