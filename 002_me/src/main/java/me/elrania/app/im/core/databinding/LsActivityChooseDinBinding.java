/*
 * Binds the ls_activity_choose_din layout. Its LinearLayout root holds buttons, an EditText, two
 * ListViews, a ProgressBar, several TextViews and containers, plus an included top bar bound as
 * TopbarNavigationBackBinding. inflate creates the root and always hands it to bind, which
 * resolves seventeen child IDs one after another and only then calls the private constructor. A
 * missing ID ends bind with a NullPointerException naming it, so a partly filled binding is never
 * returned. The binding sets no view properties; it only holds final references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LsActivityChooseDinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * buttonDoneDin and buttonOkDIN are both Buttons, found under the differently styled IDs
     * button_done_din and buttonOkDIN.
     */
    @NonNull
    public final Button buttonDoneDin;

    @NonNull
    public final Button buttonOkDIN;

    /**
     * A nested binding, built from the include found under din_ll_back and wrapped by
     * TopbarNavigationBackBinding.bind.
     */
    @NonNull
    public final TopbarNavigationBackBinding dinLlBack;

    @NonNull
    public final LinearLayout dinLlDone;

    @NonNull
    public final EditText editTextDIN;

    @NonNull
    public final ImageView imageViewClearDIN;

    @NonNull
    public final ImageView llSearchIcon;

    /**
     * listViewDIN and listViewDINFilt are two separate ListViews from distinct IDs. The binding
     * does not relate them, so any choice of which one to show is made by the caller.
     */
    @NonNull
    public final ListView listViewDIN;

    @NonNull
    public final ListView listViewDINFilt;

    @NonNull
    public final ProgressBar progressBarDIN;

    @NonNull
    public final LinearLayout rightLayout;

    /**
     * The same ID, title_intro_localcall, is also looked up by both intro bindings. Each binding
     * searches only its own root, so sharing the ID causes no clash.
     */
    @NonNull
    public final TextView titleIntroLocalcall;

    @NonNull
    public final TextView textViewDINNoResult;

    @NonNull
    public final TextView textViewDINPleaseSelect;

    @NonNull
    public final TextView textViewNoMatchCity;

    @NonNull
    public final TextView textViewPleaseMore;

    @NonNull
    public final LinearLayout tipDetailMore;

    /**
     * Private and called only from bind after all seventeen lookups, so no argument is null.
     */
    private LsActivityChooseDinBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonDoneDin, @NonNull Button buttonOkDIN,
            @NonNull TopbarNavigationBackBinding dinLlBack, @NonNull LinearLayout dinLlDone,
            @NonNull EditText editTextDIN,
            @NonNull ImageView imageViewClearDIN, @NonNull ImageView llSearchIcon,
            @NonNull ListView listViewDIN, @NonNull ListView listViewDINFilt,
            @NonNull ProgressBar progressBarDIN, @NonNull LinearLayout rightLayout,
            @NonNull TextView titleIntroLocalcall, @NonNull TextView textViewDINNoResult,
            @NonNull TextView textViewDINPleaseSelect, @NonNull TextView textViewNoMatchCity,
            @NonNull TextView textViewPleaseMore, @NonNull LinearLayout tipDetailMore) {
        this.rootView = rootView;
        this.buttonDoneDin = buttonDoneDin;
        this.buttonOkDIN = buttonOkDIN;
        this.dinLlBack = dinLlBack;
        this.dinLlDone = dinLlDone;
        this.editTextDIN = editTextDIN;
        this.imageViewClearDIN = imageViewClearDIN;
        this.llSearchIcon = llSearchIcon;
        this.listViewDIN = listViewDIN;
        this.listViewDINFilt = listViewDINFilt;
        this.progressBarDIN = progressBarDIN;
        this.rightLayout = rightLayout;
        this.titleIntroLocalcall = titleIntroLocalcall;
        this.textViewDINNoResult = textViewDINNoResult;
        this.textViewDINPleaseSelect = textViewDINPleaseSelect;
        this.textViewNoMatchCity = textViewNoMatchCity;
        this.textViewPleaseMore = textViewPleaseMore;
        this.tipDetailMore = tipDetailMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsActivityChooseDinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsActivityChooseDinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for LayoutParams; attaching happens below so that bind
        // receives the layout root.
        View root = inflater.inflate(R.layout.ls_activity_choose_din, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsActivityChooseDinBinding bind(@NonNull View rootView) {
        int id;
        // Seventeen lookups run in declaration order, and a view is reported missing only if all
        // earlier ones were found. For example, if both editTextDIN and tipDetailMore are absent,
        // the message names editTextDIN.
        missingId: {
            id = R.id.button_done_din;
            Button buttonDoneDin = ViewBindings.findChildViewById(rootView, id);
            if (buttonDoneDin == null) {
                break missingId;
            }

            // This ID is in camel case, buttonOkDIN, unlike button_done_din above, so the spelling
            // has to match the layout exactly.
            id = R.id.buttonOkDIN;
            Button buttonOkDIN = ViewBindings.findChildViewById(rootView, id);
            if (buttonOkDIN == null) {
                break missingId;
            }

            id = R.id.din_ll_back;
            View dinLlBack = ViewBindings.findChildViewById(rootView, id);
            if (dinLlBack == null) {
                break missingId;
            }
            // The nested bind runs right after the include is found, so any failure inside the top
            // bar is raised before din_ll_done is checked.
            TopbarNavigationBackBinding binding_dinLlBack = TopbarNavigationBackBinding.bind(dinLlBack);

            id = R.id.din_ll_done;
            LinearLayout dinLlDone = ViewBindings.findChildViewById(rootView, id);
            if (dinLlDone == null) {
                break missingId;
            }

            id = R.id.editTextDIN;
            // Assigning to EditText makes bind throw ClassCastException if the view under
            // editTextDIN is of an unrelated class.
            EditText editTextDIN = ViewBindings.findChildViewById(rootView, id);
            if (editTextDIN == null) {
                break missingId;
            }

            id = R.id.imageViewClearDIN;
            ImageView imageViewClearDIN = ViewBindings.findChildViewById(rootView, id);
            if (imageViewClearDIN == null) {
                break missingId;
            }

            id = R.id.ll_search_icon;
            ImageView llSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (llSearchIcon == null) {
                break missingId;
            }

            id = R.id.listViewDIN;
            ListView listViewDIN = ViewBindings.findChildViewById(rootView, id);
            if (listViewDIN == null) {
                break missingId;
            }

            id = R.id.listViewDINFilt;
            ListView listViewDINFilt = ViewBindings.findChildViewById(rootView, id);
            if (listViewDINFilt == null) {
                break missingId;
            }

            id = R.id.progressBarDIN;
            ProgressBar progressBarDIN = ViewBindings.findChildViewById(rootView, id);
            if (progressBarDIN == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.title_intro_localcall;
            TextView titleIntroLocalcall = ViewBindings.findChildViewById(rootView, id);
            if (titleIntroLocalcall == null) {
                break missingId;
            }

            id = R.id.textViewDINNoResult;
            TextView textViewDINNoResult = ViewBindings.findChildViewById(rootView, id);
            if (textViewDINNoResult == null) {
                break missingId;
            }

            id = R.id.textViewDINPleaseSelect;
            TextView textViewDINPleaseSelect = ViewBindings.findChildViewById(rootView, id);
            if (textViewDINPleaseSelect == null) {
                break missingId;
            }

            id = R.id.textViewNoMatchCity;
            TextView textViewNoMatchCity = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoMatchCity == null) {
                break missingId;
            }

            id = R.id.textViewPleaseMore;
            TextView textViewPleaseMore = ViewBindings.findChildViewById(rootView, id);
            if (textViewPleaseMore == null) {
                break missingId;
            }

            id = R.id.tipDetailMore;
            LinearLayout tipDetailMore = ViewBindings.findChildViewById(rootView, id);
            if (tipDetailMore == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; the top bar is passed as its binding,
            // binding_dinLlBack, not as the raw view.
            return new LsActivityChooseDinBinding((LinearLayout) rootView, buttonDoneDin,
                    buttonOkDIN, binding_dinLlBack, dinLlDone, editTextDIN, imageViewClearDIN,
                    llSearchIcon, listViewDIN, listViewDINFilt, progressBarDIN, rightLayout,
                    titleIntroLocalcall, textViewDINNoResult, textViewDINPleaseSelect,
                    textViewNoMatchCity, textViewPleaseMore, tipDetailMore);
        }
        // Example: with progressBarDIN missing, id still holds R.id.progressBarDIN at this point,
        // and the message reads the prefix followed by a name of the form
        // package:id/progressBarDIN.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
