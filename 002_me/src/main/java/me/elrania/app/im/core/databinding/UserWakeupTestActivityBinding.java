/*
 * Binds the wake-up test screen, a LinearLayout holding a ListView and ten numbered Buttons, so
 * the screen can reach each control through a field. The inflate overloads create the layout and
 * pass its root to bind. bind resolves the list first and then the buttons in string order of
 * their ids, where button10 sorts right after button1, and it throws naming the first absent id.
 * The fields, the constructor parameters and the lookups all follow that same order, so adding a
 * button means adding it in each of those places.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class UserWakeupTestActivityBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ListView countryList;

    @NonNull
    public Button userWakeupTestButton1;

    /**
     * Sits between button 1 and button 2, as in the string order of the ids, where
     * user_wakeup_test_button10 sorts before user_wakeup_test_button2.
     */
    @NonNull
    public Button userWakeupTestButton10;

    @NonNull
    public Button userWakeupTestButton2;

    @NonNull
    public Button userWakeupTestButton3;

    @NonNull
    public Button userWakeupTestButton4;

    @NonNull
    public Button userWakeupTestButton5;

    @NonNull
    public Button userWakeupTestButton6;

    @NonNull
    public Button userWakeupTestButton7;

    @NonNull
    public Button userWakeupTestButton8;

    @NonNull
    public Button userWakeupTestButton9;

    /**
     * The parameter order must match the argument order in bind; since all ten buttons share the
     * Button type, swapping two arguments would still compile but would attach the wrong views to
     * the fields.
     */
    private UserWakeupTestActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ListView countryList, @NonNull Button userWakeupTestButton1,
            @NonNull Button userWakeupTestButton10, @NonNull Button userWakeupTestButton2,
            @NonNull Button userWakeupTestButton3, @NonNull Button userWakeupTestButton4,
            @NonNull Button userWakeupTestButton5, @NonNull Button userWakeupTestButton6,
            @NonNull Button userWakeupTestButton7, @NonNull Button userWakeupTestButton8,
            @NonNull Button userWakeupTestButton9) {
        this.rootView = rootView;
        this.countryList = countryList;
        this.userWakeupTestButton1 = userWakeupTestButton1;
        this.userWakeupTestButton10 = userWakeupTestButton10;
        this.userWakeupTestButton2 = userWakeupTestButton2;
        this.userWakeupTestButton3 = userWakeupTestButton3;
        this.userWakeupTestButton4 = userWakeupTestButton4;
        this.userWakeupTestButton5 = userWakeupTestButton5;
        this.userWakeupTestButton6 = userWakeupTestButton6;
        this.userWakeupTestButton7 = userWakeupTestButton7;
        this.userWakeupTestButton8 = userWakeupTestButton8;
        this.userWakeupTestButton9 = userWakeupTestButton9;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserWakeupTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root that must be added to a window or a parent before any of the
        // buttons can be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserWakeupTestActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is passed, so the parent only shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.user_wakeup_test_activity, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, before
            // bind has checked any child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserWakeupTestActivityBinding bind(@NonNull View rootView) {
        int id;
        // If button2 and button10 are both absent, the break happens at button10, because it is
        // the third lookup, and the message names user_wakeup_test_button10.
        missingId: {
            // country_list is checked first, so a layout missing both the list and every button
            // reports only country_list.
            id = R.id.country_list;
            ListView countryList = ViewBindings.findChildViewById(rootView, id);
            if (countryList == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button1;
            Button userWakeupTestButton1 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton1 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button10;
            Button userWakeupTestButton10 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton10 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button2;
            Button userWakeupTestButton2 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton2 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button3;
            Button userWakeupTestButton3 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton3 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button4;
            Button userWakeupTestButton4 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton4 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button5;
            Button userWakeupTestButton5 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton5 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button6;
            Button userWakeupTestButton6 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton6 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button7;
            Button userWakeupTestButton7 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton7 == null) {
                break missingId;
            }

            id = R.id.user_wakeup_test_button8;
            Button userWakeupTestButton8 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton8 == null) {
                break missingId;
            }

            // The last of the eleven lookups; getting past it means every field of the binding can
            // be filled.
            id = R.id.user_wakeup_test_button9;
            Button userWakeupTestButton9 = ViewBindings.findChildViewById(rootView, id);
            if (userWakeupTestButton9 == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException if the root is some other type, and
            // it runs only after all eleven children are found.
            return new UserWakeupTestActivityBinding((LinearLayout) rootView, countryList,
                    userWakeupTestButton1, userWakeupTestButton10, userWakeupTestButton2,
                    userWakeupTestButton3, userWakeupTestButton4, userWakeupTestButton5,
                    userWakeupTestButton6, userWakeupTestButton7, userWakeupTestButton8,
                    userWakeupTestButton9);
        }
        // getResourceName resolves the int back to a package:id/name string for the message and
        // throws Resources.NotFoundException if the id is not in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
