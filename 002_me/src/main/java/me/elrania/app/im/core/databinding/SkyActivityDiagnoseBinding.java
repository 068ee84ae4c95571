package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * editIp, editProtocol and editPort are plain EditText fields. Anything read from them is raw user
 * text, and the caller must parse it.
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

  /**
   * The constructor is private. Each argument is stored as given and never replaced.
   */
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
}
