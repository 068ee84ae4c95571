/*
 * Binds the single text view temp_id_for_history_listview of the history_layout_just_a_id layout.
 * inflate produces the root LinearLayout, and bind either finds that view and builds the instance
 * or throws a NullPointerException naming the ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class HistoryLayoutJustAIdBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tempIdForHistoryListview;

  private HistoryLayoutJustAIdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tempIdForHistoryListview) {
    this.rootView = rootView;
    this.tempIdForHistoryListview = tempIdForHistoryListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryLayoutJustAIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryLayoutJustAIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_layout_just_a_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryLayoutJustAIdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a failure here always names temp_id_for_history_listview.
      id = R.id.temp_id_for_history_listview;
      TextView tempIdForHistoryListview = ViewBindings.findChildViewById(rootView, id);
      if (tempIdForHistoryListview == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a LinearLayout.
      return new HistoryLayoutJustAIdBinding((LinearLayout) rootView, tempIdForHistoryListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
