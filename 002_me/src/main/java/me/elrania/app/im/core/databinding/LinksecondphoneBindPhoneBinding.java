package me.elrania.app.im.core.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NoSoftInputEditText;

/**
 * Holds direct references to the views of one layout, so callers skip repeated lookups. Every
 * field is final and set once in the constructor, so a binding never points at a different view
 * later.
 */
public final class LinksecondphoneBindPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView codeTvLeft;

    @NonNull
    public final TextView codeTvRight;

    @NonNull
    public final RelativeLayout linkPhoneTop;

    @NonNull
    public final RelativeLayout secondAreaPhoneLayout;

    @NonNull
    public final NoSoftInputEditText secondBindAreaPhoneNumber;

    @NonNull
    public final LinearLayout secondBindContinueBtn;

    @NonNull
    public final RelativeLayout secondBindPhoneCountryCode;

    @NonNull
    public final NoSoftInputEditText secondBindPhoneNumber;

    @NonNull
    public final ImageButton secondBindPhoneQuestion;

    @NonNull
    public final ImageButton secondBindPhoneQuestionPhone;

    @NonNull
    public final TextView secondBindPhoneText;

    @NonNull
    public final TextView secondBindPhoneTitle;

    @NonNull
    public final RelativeLayout secondPhoneLayout;

    @NonNull
    public final TextView secondCodeTvCode;

    @NonNull
    public final TextView secondCodeTvCountry;

    /**
     * This is a nested binding, not a view. Reach its own root through its getRoot().
     */
    @NonNull
    public final TopbarNavigationBackBinding secondBindPhoneBack;

    /**
     * Like secondBindPhoneBack, this is a nested binding, and its views sit inside this layout.
     */
    @NonNull
    public final BindPhoneKeypadLayoutBinding linkPhoneBottom;

    /**
     * Private, so only code in this class can create an instance. The NonNull annotations are
     * checked by tooling, not at run time, so a null passed here is stored as is.
     */
    private LinksecondphoneBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView codeTvLeft,
            @NonNull TextView codeTvRight, @NonNull RelativeLayout linkPhoneTop,
            @NonNull RelativeLayout secondAreaPhoneLayout,
            @NonNull NoSoftInputEditText secondBindAreaPhoneNumber,
            @NonNull LinearLayout secondBindContinueBtn, @NonNull RelativeLayout secondBindPhoneCountryCode,
            @NonNull NoSoftInputEditText secondBindPhoneNumber,
            @NonNull ImageButton secondBindPhoneQuestion,
            @NonNull ImageButton secondBindPhoneQuestionPhone, @NonNull TextView secondBindPhoneText,
            @NonNull TextView secondBindPhoneTitle, @NonNull RelativeLayout secondPhoneLayout,
            @NonNull TextView secondCodeTvCode, @NonNull TextView secondCodeTvCountry,
            @NonNull TopbarNavigationBackBinding secondBindPhoneBack,
            @NonNull BindPhoneKeypadLayoutBinding linkPhoneBottom) {
        this.rootView = rootView;
        this.codeTvLeft = codeTvLeft;
        this.codeTvRight = codeTvRight;
        this.linkPhoneTop = linkPhoneTop;
        this.secondAreaPhoneLayout = secondAreaPhoneLayout;
        this.secondBindAreaPhoneNumber = secondBindAreaPhoneNumber;
        this.secondBindContinueBtn = secondBindContinueBtn;
        this.secondBindPhoneCountryCode = secondBindPhoneCountryCode;
        this.secondBindPhoneNumber = secondBindPhoneNumber;
        this.secondBindPhoneQuestion = secondBindPhoneQuestion;
        this.secondBindPhoneQuestionPhone = secondBindPhoneQuestionPhone;
        this.secondBindPhoneText = secondBindPhoneText;
        this.secondBindPhoneTitle = secondBindPhoneTitle;
        this.secondPhoneLayout = secondPhoneLayout;
        this.secondCodeTvCode = secondCodeTvCode;
        this.secondCodeTvCountry = secondCodeTvCountry;
        this.secondBindPhoneBack = secondBindPhoneBack;
        this.linkPhoneBottom = linkPhoneBottom;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout. Callers that rely on that type break
     * if the root changes type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
