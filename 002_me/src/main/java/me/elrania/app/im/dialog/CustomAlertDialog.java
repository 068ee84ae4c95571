/*
 * Builds every dialog through the nested Builder: its constructor inflates the layout and hides
 * all parts, each setter shows only the part it fills, and create wraps that one binding in a
 * single dialog. The static showCustomAlertDialog overloads turn their arguments into Builder
 * calls and go through show, which skips finishing activities. Builder.show registers the dialog
 * in a static map keyed by context, and removeDialogFromList empties that entry and dismisses what
 * is still showing. Button and item taps reach the dialog through create, which returns the cached
 * instance, so listeners get the dialog on screen.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.CustomDialogItemBinding;
import me.elrania.app.im.core.databinding.CustomDialogLayoutBinding;
import me.elrania.app.im.core.databinding.CustomDialogListviewBinding;
import me.elrania.app.im.core.databinding.CustomDialogSinglechoiceBinding;

/**
 * The app's alert dialog: a title, a message with an optional note under it, up to three buttons
 * (positive, negative, neutral), or a list of items, or a view of the caller's. The dialogs
 * shown on an activity are kept per activity, so they can be closed when it is destroyed
 * (removeDialogFromList). A button click calls its listener, then closes the dialog.
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Keyed by Context; an entry holds the context and its dialogs until removeDialogFromList is
     * called for it. The two synchronized static methods guard it with the class lock.
     */
    private static final Map<Context, List<CustomAlertDialog>> sDialogMap = new HashMap<>();

    /**
     * Kept so getBuilder and the button getters reach the same binding the dialog shows.
     */
    private final Builder mBuilder;

    /**
     * Only Builder.create calls this, with the builder's context and the dialog_new style. The
     * content view is the builder's inflated root, so setters called after showing still change
     * the visible dialog.
     */
    private CustomAlertDialog(Builder builder) {
        super(builder.mContext, R.style.dialog_new);
        mBuilder = builder;
        setContentView(builder.mBinding.getRoot());
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Returns button1 whether or not a positive text was set; without one it stays GONE.
     */
    public Button getPositiveButton() {
        return mBuilder.getPositiveButton();
    }

    public Button getNegativeButton() {
        return mBuilder.getNegativeButton();
    }

    /**
     * Creates the list the first time a context is seen; showing the same dialog twice adds it to
     * the list twice.
     */
    private static synchronized void addDialogToList(Context context, CustomAlertDialog dialog) {
        List<CustomAlertDialog> list = sDialogMap.get(context);
        if (list == null) {
            list = new ArrayList<>();
            sDialogMap.put(context, list);
        }
        list.add(dialog);
    }

    /**
     * Closes and forgets the dialogs shown on this activity.
     */
    public static synchronized void removeDialogFromList(Context context) {
        // Removing the entry first drops the references even when nothing is showing; a context
        // never seen returns with no effect.
        List<CustomAlertDialog> list = sDialogMap.remove(context);
        if (list == null) {
            return;
        }
        for (CustomAlertDialog dialog : list) {
            // Only dialogs still showing are dismissed; those already closed are just forgotten.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * One positive button with no listener, so a tap only closes the dialog; an empty btnText
     * leaves no button at all.
     */
    public static CustomAlertDialog showCustomAlertDialog(Context context, CharSequence title, CharSequence message,
                                                          CharSequence note, CharSequence btnText) {
        return showCustomAlertDialog(context, title, message, note, btnText, null);
    }

    public static CustomAlertDialog showCustomAlertDialog(Context context, CharSequence title, CharSequence message,
                                                          CharSequence note, CharSequence btnText,
                                                          DialogInterface.OnClickListener listener) {
        // Passes null texts for the other two buttons, which setButton ignores.
        return showCustomAlertDialog(context, title, message, note, btnText, listener, null, null);
    }

    public static CustomAlertDialog showCustomAlertDialog(Context context, CharSequence title, CharSequence message,
                                                          int messageGravity, CharSequence btnText,
                                                          DialogInterface.OnClickListener listener) {
        // Same dialog with no note.
        return showCustomAlertDialog(context, title, message, messageGravity, null, btnText, listener);
    }

    public static CustomAlertDialog showCustomAlertDialog(Context context, CharSequence title, CharSequence message,
                                                          int messageGravity, CharSequence note, CharSequence btnText,
                                                          DialogInterface.OnClickListener listener) {
        // setMessageGravity runs even when the message is empty and stays hidden.
        Builder builder = new Builder(context).setTitle(title).setMessage(message).setMessageGravity(messageGravity)
                .setNote(note).setPositiveButton(btnText, listener);
        return show(context, builder);
    }

    public static CustomAlertDialog showCustomAlertDialog(Context context, CharSequence title, CharSequence message,
                                                          CharSequence note, CharSequence positiveText,
                                                          DialogInterface.OnClickListener positiveListener,
                                                          CharSequence negativeText,
                                                          DialogInterface.OnClickListener negativeListener) {
        return showCustomAlertDialog(context, title, message, note, positiveText, positiveListener, negativeText,
                negativeListener, null, null);
    }

    public static CustomAlertDialog showCustomAlertDialog(Context context, CharSequence title, CharSequence message,
                                                          CharSequence note, CharSequence positiveText,
                                                          DialogInterface.OnClickListener positiveListener,
                                                          CharSequence negativeText,
                                                          DialogInterface.OnClickListener negativeListener,
                                                          CharSequence neutralText,
                                                          DialogInterface.OnClickListener neutralListener) {
        // Each button shows only if its text is non-empty, and the dividers follow from which ones
        // are visible.
        Builder builder = new Builder(context).setTitle(title).setMessage(message).setNote(note)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setNeutralButton(neutralText, neutralListener);
        return show(context, builder);
    }

    public static CustomAlertDialog showCustomAlertDialog(Context context, CharSequence title, CharSequence message,
                                                          int messageGravity, CharSequence note, int noteGravity,
                                                          CharSequence positiveText,
                                                          DialogInterface.OnClickListener positiveListener,
                                                          CharSequence negativeText,
                                                          DialogInterface.OnClickListener negativeListener,
                                                          CharSequence neutralText,
                                                          DialogInterface.OnClickListener neutralListener) {
        // Gravity setters run whether or not their text is shown.
        Builder builder = new Builder(context).setTitle(title).setMessage(message).setMessageGravity(messageGravity)
                .setNote(note).setNoteGravity(noteGravity)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setNeutralButton(neutralText, neutralListener);
        return show(context, builder);
    }

    /**
     * Nothing is shown on an activity that is finishing; null is returned then.
     */
    private static CustomAlertDialog show(Context context, Builder builder) {
        // Only an Activity can be finishing; any other Context is not checked and goes straight on
        // to show.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        return builder.show();
    }

    /**
     * One Builder owns one inflated layout and at most one dialog; setters can be chained in any
     * order, before or after show.
     */
    public static class Builder {

        private final Context mContext;
        private final CustomDialogLayoutBinding mBinding;
        private CustomAlertDialog mDialog;

        /**
         * Every part starts GONE, so a dialog shows only what was set, and title, message, note
         * and buttons given null or empty text stay hidden.
         */
        public Builder(Context context) {
            mContext = context;
            mBinding = CustomDialogLayoutBinding.inflate(LayoutInflater.from(context));
            mBinding.titlePanel.setVisibility(View.GONE);
            mBinding.message.setVisibility(View.GONE);
            mBinding.note.setVisibility(View.GONE);
            mBinding.titleMessageCancel.setVisibility(View.GONE);
            mBinding.flCheckBox.setVisibility(View.GONE);
            mBinding.customPanel.setVisibility(View.GONE);
            mBinding.listContentPanel.setVisibility(View.GONE);
            mBinding.button1.setVisibility(View.GONE);
            mBinding.button2.setVisibility(View.GONE);
            mBinding.button3.setVisibility(View.GONE);
            mBinding.buttonPanel.setVisibility(View.GONE);
            // With every button hidden, this sets both dividers GONE.
            updateDividers();
        }

        public Builder setTitle(int titleId) {
            // Resolved through the builder's context; an unknown id throws
            // Resources.NotFoundException.
            return setTitle(mContext.getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            // Null or empty text leaves the previous title and its visibility as they were, so
            // this cannot clear a title.
            if (!TextUtils.isEmpty(title)) {
                mBinding.titleMessage.setText(title);
                mBinding.titlePanel.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getString(messageId));
        }

        public Builder setMessage(CharSequence message) {
            if (!TextUtils.isEmpty(message)) {
                mBinding.message.setText(message);
                mBinding.message.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mBinding.message.setGravity(gravity);
            return this;
        }

        public Builder setNote(CharSequence note) {
            if (!TextUtils.isEmpty(note)) {
                mBinding.note.setText(note);
                mBinding.note.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setNoteGravity(int gravity) {
            mBinding.note.setGravity(gravity);
            return this;
        }

        public Builder setView(View view) {
            // Replaces any earlier custom view rather than adding beside it; a view that already
            // has a parent makes addView throw IllegalStateException.
            mBinding.customView.removeAllViews();
            mBinding.customView.addView(view);
            mBinding.customPanel.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * The close icon in the title bar.
         */
        public Builder setHasCancelBtn(boolean hasCancelBtn) {
            mBinding.titleMessageCancel.setVisibility(hasCancelBtn ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The close icon's image (0 keeps the layout's) and what a tap on it does.
         */
        public Builder setCancelBitMap(int resId, View.OnClickListener listener) {
            // The listener is set even when resId is 0. Unlike the buttons, a tap here does not
            // close the dialog by itself; the listener must dismiss it.
            if (resId != 0) {
                mBinding.titleMessageCancel.setImageResource(resId);
            }
            mBinding.titleMessageCancel.setOnClickListener(listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getString(textId), listener);
        }

        /**
         * button1 is positive, button2 negative and button3 neutral, matching the which value each
         * listener receives.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setButton(mBinding.button1, text, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setButton(mBinding.button2, text, listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(mContext.getString(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setButton(mBinding.button3, text, listener, DialogInterface.BUTTON_NEUTRAL);
            return this;
        }

        public Button getPositiveButton() {
            return mBinding.button1;
        }

        public Button getNegativeButton() {
            return mBinding.button2;
        }

        /**
         * A list of items; a tap calls the listener with the item's index and closes the dialog.
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // -1 checks no row and false means plain rows.
            setList(items, -1, false, listener);
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            // checkedItem marks the starting row; unlike setItems, a tap moves the check and keeps
            // the dialog open.
            setList(items, checkedItem, true, listener);
            return this;
        }

        public CustomAlertDialog create() {
            // Built once; later calls return the same dialog, so listeners and the show list all
            // refer to one instance.
            if (mDialog == null) {
                mDialog = new CustomAlertDialog(this);
            }
            return mDialog;
        }

        public CustomAlertDialog show() {
            CustomAlertDialog dialog = create();
            dialog.show();
            // Registered after show under the builder's context, so removeDialogFromList can close
            // it later.
            addDialogToList(mContext, dialog);
            return dialog;
        }

        private void setButton(final Button button, CharSequence text, final DialogInterface.OnClickListener listener,
                               final int which) {
            // Null or empty text leaves the button hidden and keeps any listener an earlier call
            // set.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            // Any visible button shows the panel, which is never hidden again here.
            mBinding.buttonPanel.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // create returns the dialog already shown; the listener runs first, then the
                    // dialog closes unless the listener already closed it.
                    CustomAlertDialog dialog = create();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            updateDividers();
        }

        /**
         * Example: buttons 1 and 3 shown gives divider1 visible and divider2 gone; buttons 2 and 3
         * give divider2 only; button 1 alone gives neither.
         */
        private void updateDividers() {
            boolean hasButton1 = mBinding.button1.getVisibility() == View.VISIBLE;
            boolean hasButton2 = mBinding.button2.getVisibility() == View.VISIBLE;
            boolean hasButton3 = mBinding.button3.getVisibility() == View.VISIBLE;
            mBinding.buttonDivider1.setVisibility(hasButton1 && (hasButton2 || hasButton3) ? View.VISIBLE : View.GONE);
            mBinding.buttonDivider2.setVisibility(hasButton2 && hasButton3 ? View.VISIBLE : View.GONE);
        }

        private void setList(final CharSequence[] items, final int checkedItem, final boolean singleChoice,
                             final DialogInterface.OnClickListener listener) {
            CustomDialogListviewBinding listBinding = CustomDialogListviewBinding.inflate(LayoutInflater.from(mContext));
            ListView listView = listBinding.selectDialogListview;
            // A one-element array, so the anonymous adapter and click listener share and change
            // the checked row.
            final int[] checked = {checkedItem};
            listView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // A null items array shows an empty list instead of failing.
                    return items == null ? 0 : items.length;
                }

                @Override
                public Object getItem(int position) {
                    return items[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    if (singleChoice) {
                        // The adapter has a single row kind, so a recycled convertView is the same
                        // layout and is rebound rather than inflated again.
                        CustomDialogSinglechoiceBinding item = convertView == null
                                ? CustomDialogSinglechoiceBinding.inflate(inflater, parent, false)
                                : CustomDialogSinglechoiceBinding.bind(convertView);
                        item.text1.setText(items[position]);
                        // Only the row at checked[0] is checked; -1 matches no row.
                        item.text1.setChecked(position == checked[0]);
                        return item.getRoot();
                    }
                    CustomDialogItemBinding item = convertView == null
                            ? CustomDialogItemBinding.inflate(inflater, parent, false)
                            : CustomDialogItemBinding.bind(convertView);
                    item.text1.setText(items[position]);
                    return item.getRoot();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CustomAlertDialog dialog = create();
                    if (singleChoice) {
                        // Moves the check and redraws the rows before the listener runs, so the
                        // listener sees the new choice on screen.
                        checked[0] = position;
                        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                    }
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                    // Single-choice lists stay open after a tap.
                    if (!singleChoice && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // A later setItems or setSingleChoiceItems call replaces the earlier list.
            mBinding.listContentPanel.removeAllViews();
            mBinding.listContentPanel.addView(listBinding.getRoot());
            mBinding.listContentPanel.setVisibility(View.VISIBLE);
        }
    }
}
