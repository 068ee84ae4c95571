/*
 * Binds the elrania_header_layout tree to typed fields: a LinearLayout root with a nested
 * LinearLayout, a text view and a ViewStub. inflate creates the tree. bind resolves each child in
 * order and throws a NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ElraniaHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout contactDatatransferWeburlLayout;

  @NonNull
  public TextView contactDatatransferWeburlLayoutText;

  /**
   * Holds the ViewStub itself. Once inflate is called on the stub, the stub replaces itself in the
   * hierarchy with the inflated layout. This field then points at a detached view, and the new
   * content must be reached through the View that ViewStub.inflate returns.
   */
  @NonNull
  public ViewStub elraniaHeaderSearchLayout;

  private ElraniaHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactDatatransferWeburlLayout,
      @NonNull TextView contactDatatransferWeburlLayoutText,
      @NonNull ViewStub elraniaHeaderSearchLayout) {
    this.rootView = rootView;
    this.contactDatatransferWeburlLayout = contactDatatransferWeburlLayout;
    this.contactDatatransferWeburlLayoutText = contactDatatransferWeburlLayoutText;
    this.elraniaHeaderSearchLayout = elraniaHeaderSearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElraniaHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElraniaHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The optional addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.elrania_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElraniaHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_datatransfer_weburl_layout;
      LinearLayout contactDatatransferWeburlLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactDatatransferWeburlLayout == null) {
        break missingId;
      }

      id = R.id.contact_datatransfer_weburl_layout_text;
      TextView contactDatatransferWeburlLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (contactDatatransferWeburlLayoutText == null) {
        break missingId;
      }

      id = R.id.elrania_header_search_layout;
      // The stub is a real child only until it is inflated. So binding a tree whose stub was
      // already replaced does not succeed at this lookup.
      ViewStub elraniaHeaderSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (elraniaHeaderSearchLayout == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws ClassCastException.
      return new ElraniaHeaderLayoutBinding((LinearLayout) rootView,
          contactDatatransferWeburlLayout, contactDatatransferWeburlLayoutText,
          elraniaHeaderSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
