/*
 * Holds typed references to the views of the layout_display_five_comment layout: a
 * ConstraintLayout root, one ImageView and two TextViews. Callers either inflate the layout
 * through the inflate overloads or wrap a tree they already have with bind; both routes end in
 * bind, which looks up each child by id and builds the instance. After construction the object
 * only stores the references and returns the root from getRoot.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * An instance is created only after every required child was found, so none of the public view
 * fields is null.
 */
public final class LayoutDisplayFiveCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFiveStar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvName;

  private LayoutDisplayFiveCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFiveStar, @NonNull TextView tvComment, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFiveStar = ivFiveStar;
    this.tvComment = tvComment;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisplayFiveCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisplayFiveCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it can supply the root's layout
    // params without adding the view; adding happens below only on request. Calling this with
    // attachToParent true and a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_display_five_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisplayFiveCommentBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.iv_five_star;
      ImageView ivFiveStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFiveStar == null) {
        break missingId;
      }
      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, after all three lookups have succeeded.
      return new LayoutDisplayFiveCommentBinding((ConstraintLayout) rootView, ivFiveStar, tvComment,
          tvName);
    }
    // Reached only through a break, so id still holds the resource whose lookup returned null, and
    // its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
