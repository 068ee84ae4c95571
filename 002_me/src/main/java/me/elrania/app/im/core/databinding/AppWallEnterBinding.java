package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The loading state and the webview state each have their own exit button, appWallExitLoading and
 * appWallExitWv. Each one needs its own handler.
 */
public final class AppWallEnterBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button appWallExitLoading;

    @NonNull
    public Button appWallExitWv;

    /**
     * appWallWebview is a platform WebView. This class only holds the reference, so the caller
     * owns its lifecycle.
     */
    @NonNull
    public WebView appWallWebview;

    @NonNull
    public RelativeLayout appWallWebviewLayout;

    @NonNull
    public RelativeLayout appWallWebviewLoading;

    @NonNull
    public ImageView customProgressImageview;

    @NonNull
    public TextView earnCreditsTips1;

    @NonNull
    public TextView earnCreditsTips2;

    @NonNull
    public TextView earnCreditsTips3;

    @NonNull
    public Button earnNowBtn;

    @NonNull
    public TextView earnNowBtnTips;

    @NonNull
    public RelativeLayout llTopbar;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
