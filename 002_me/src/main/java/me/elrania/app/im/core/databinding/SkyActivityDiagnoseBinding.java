/*
 * Inflates or binds the sky_activity_diagnose tree and keeps typed references to a reset Button, a
 * state TextView, a ListView and three EditTexts. bind resolves them in a fixed order under the
 * LinearLayout root. Callers then read the public fields, while getRoot returns the root for
 * placement.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * A returned instance always has every field set, because bind either finds all six views or
 * throws before construction.
 */
public final class SkyActivityDiagnoseBinding implements ViewBinding {
  @NonNull
  public final Button btnReset;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final EditText editIp;

  @NonNull
  public final ListView iplist;

  @NonNull
  public final EditText editProtocol;

  @NonNull
  public final EditText editPort;

  @NonNull
  private final LinearLayout rootView;

  private SkyActivityDiagnoseBinding(@NonNull LinearLayout rootView, @NonNull Button btnReset,
      @NonNull TextView tvState, @NonNull EditText editIp, @NonNull ListView iplist,
      @NonNull EditText editProtocol, @NonNull EditText editPort) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.tvState = tvState;
    this.editIp = editIp;
    this.iplist = iplist;
    this.editProtocol = editProtocol;
    this.editPort = editPort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyActivityDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkyActivityDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching; attaching is done separately so that bind
    // always receives the layout's own root, not the parent that inflate would return with true.
    View root = inflater.inflate(R.layout.sky_activity_diagnose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyActivityDiagnoseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start at btn_reset and stop at the first miss, so later ids are not checked once
      // one fails.
      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.edit_ip;
      EditText editIp = ViewBindings.findChildViewById(rootView, id);
      if (editIp == null) {
        break missingId;
      }

      id = R.id.iplist;
      // The local's declared type sets the cast: a non-ListView with id iplist throws
      // ClassCastException here.
      ListView iplist = ViewBindings.findChildViewById(rootView, id);
      if (iplist == null) {
        break missingId;
      }

      id = R.id.edit_protocol;
      EditText editProtocol = ViewBindings.findChildViewById(rootView, id);
      if (editProtocol == null) {
        break missingId;
      }

      id = R.id.edit_port;
      EditText editPort = ViewBindings.findChildViewById(rootView, id);
      if (editPort == null) {
        break missingId;
      }

      return new SkyActivityDiagnoseBinding((LinearLayout) rootView, btnReset, tvState, editIp,
          iplist, editProtocol, editPort);
    }
    // With edit_protocol absent, for example, the first four lookups succeed, id is left at
    // R.id.edit_protocol, and the exception message carries its package:id/edit_protocol resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
