package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the layout of three RelativeLayout rows, each paired with an ImageView, with arrow1 to
 * arrow3 as separate ImageViews.
 */
public final class ContactsElraniaNoUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * arrow1, arrow2 and arrow3 are distinct ImageView references. Each one is tied only to its
     * constructor position.
     */
    @NonNull
    public final ImageView arrow1;

    @NonNull
    public final ImageView arrow2;

    @NonNull
    public final ImageView arrow3;

    @NonNull
    public final RelativeLayout contactsElraniaNoUserAdd;

    @NonNull
    public final RelativeLayout contactsElraniaNoUserGv;

    @NonNull
    public final RelativeLayout contactsElraniaNoUserPrivatePhone;

    @NonNull
    public final ImageView imageLeftAdd;

    @NonNull
    public final ImageView imageNoUserGv;

    @NonNull
    public final ImageView imagePrivatePhone;

    @NonNull
    public final TextView textViewNoUserGv;

    @NonNull
    public final TextView textViewPrivatePhone;

    /**
     * Nine of the eleven view parameters are ImageViews or RelativeLayouts in runs of the same
     * type. A transposed argument compiles and wires the wrong row, so keep the order matching the
     * fields.
     */
    private ContactsElraniaNoUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow1,
                                          @NonNull ImageView arrow2, @NonNull ImageView arrow3,
                                          @NonNull RelativeLayout contactsElraniaNoUserAdd,
                                          @NonNull RelativeLayout contactsElraniaNoUserGv,
                                          @NonNull RelativeLayout contactsElraniaNoUserPrivatePhone,
                                          @NonNull ImageView imageLeftAdd, @NonNull ImageView imageNoUserGv,
                                          @NonNull ImageView imagePrivatePhone, @NonNull TextView textViewNoUserGv,
                                          @NonNull TextView textViewPrivatePhone) {
        this.rootView = rootView;
        this.arrow1 = arrow1;
        this.arrow2 = arrow2;
        this.arrow3 = arrow3;
        this.contactsElraniaNoUserAdd = contactsElraniaNoUserAdd;
        this.contactsElraniaNoUserGv = contactsElraniaNoUserGv;
        this.contactsElraniaNoUserPrivatePhone = contactsElraniaNoUserPrivatePhone;
        this.imageLeftAdd = imageLeftAdd;
        this.imageNoUserGv = imageNoUserGv;
        this.imagePrivatePhone = imagePrivatePhone;
        this.textViewNoUserGv = textViewNoUserGv;
        this.textViewPrivatePhone = textViewPrivatePhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
