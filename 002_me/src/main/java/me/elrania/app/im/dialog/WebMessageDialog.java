/*
 * Acts as a builder for a templated message dialog with a close button, an optional title, a
 * message, a note, an item list or a custom view. A caller creates an instance with the
 * one-argument constructor and sets the content. createDialog or showDialog then inflates the
 * template and fills or hides each section in turn. Next it adjusts the layout weights, and
 * finally it wraps the template in a second WebMessageDialog, which it keeps in mDialog. The close
 * button and item clicks are handled by the builder and dismiss that second instance. The
 * forced-width flag is copied over, and onStart of the built dialog applies it.
 */
package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class WebMessageDialog extends Dialog implements View.OnClickListener {
    private boolean mForceFullScreenWidth = false;
    private LinearLayout close;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mNote;
    private CharSequence[] mItemArray;
    /**
     * A value of -1 keeps the gravity that the layout defines for the message text, and
     * mNoteGravity works the same way for the note.
     */
    private int mMessageGravity = -1;
    private View mViewContent;
    private ListAdapter mListAdapter;
    private ListView mListView;
    private int mSelectedItemtIndex = 0;
    private DialogInterface.OnClickListener mItemClickListener;

    /**
     * Holds the dialog that createDialog built; onClick and item clicks dismiss it.
     */
    private WebMessageDialog mDialog;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private boolean mCancelable = true;
    /**
     * Only the one-argument constructor sets this, yet createDialog, the list adapter and
     * setTitle(int) all read it.
     */
    private Context mContext;
    private View mDialogTemplate;
    private int mNoteGravity = -1;

    public WebMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Replaces the template's scroll view with a fresh ListView that fills listContentPanel. The
     * panel gets height 0 and weight 1, so it takes the vertical space the other sections leave. A
     * click handler is attached only when an item listener was given.
     */
    private void createListView(ListAdapter adapter) {
        LinearLayout contentPanel = (LinearLayout) mDialogTemplate.findViewById(R.id.listContentPanel);
        contentPanel.removeView(mDialogTemplate.findViewById(R.id.listScrollView));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mListView = (ListView) inflater.inflate(R.layout.custom_dialog_listview, null);
        mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        contentPanel.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        mListView.setAdapter(adapter);
        mListView.setItemChecked(mSelectedItemtIndex, true);
        if (mItemClickListener != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The listener receives the built dialog and the tapped position, and the
                    // dialog is then dismissed, so each tap closes it.
                    getItemClickListener(WebMessageDialog.this).onClick(getDialog(WebMessageDialog.this), position);
                    getDialog(WebMessageDialog.this).dismiss();
                }
            });
        }
    }

    /**
     * Returns false when there is neither an adapter nor an item array. Otherwise each item is
     * shown with webmessage_dialog_item, which must contain android.R.id.text1.
     */
    private boolean setupList() {
        ListAdapter adapter = mListAdapter;
        if (adapter == null) {
            if (mItemArray == null) {
                return false;
            }
            final int textViewResId = R.layout.webmessage_dialog_item;
            adapter = new ArrayAdapter<CharSequence>(mContext, textViewResId, android.R.id.text1, mItemArray) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Returns the row unchanged, so the rows look exactly as ArrayAdapter builds
                    // them.
                    View view = super.getView(position, convertView, parent);
                    return view;
                }
            };
        }

        createListView(adapter);

        return true;
    }

    /**
     * A null or empty message hides the whole contentPanel.
     */
    private boolean setupMessage() {
        if (!TextUtils.isEmpty(mMessage)) {
            TextView textView = (TextView) mDialogTemplate.findViewById(R.id.message);
            textView.setText(mMessage);
            if (mMessageGravity != -1) {
                textView.setGravity(mMessageGravity);
            }
        } else {
            mDialogTemplate.findViewById(R.id.contentPanel).setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * An empty note returns false and leaves the note view's visibility as the layout sets it.
     * LinkMovementMethod makes clickable spans in the note respond to taps, and the transparent
     * highlight hides the tap colour.
     */
    private boolean setupNote() {
        if (!TextUtils.isEmpty(mNote)) {
            TextView textView = (TextView) mDialogTemplate.findViewById(R.id.note);
            textView.setText(mNote);
            textView.setVisibility(View.VISIBLE);
            if (mNoteGravity != -1) {
                textView.setGravity(mNoteGravity);
            }
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            return false;
        }

        return true;
    }

    /**
     * A null or empty title hides title_panel, close button area included if it lies inside that
     * panel.
     */
    private boolean setupTitle() {
        if (!TextUtils.isEmpty(mTitle)) {
            TextView textView = (TextView) mDialogTemplate.findViewById(R.id.title_message);
            textView.setText(mTitle);
        } else {
            mDialogTemplate.findViewById(R.id.title_panel).setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * The custom view fills the custom frame; createDialog then hides the message panel in its
     * favour.
     */
    private boolean setupView() {
        if (mViewContent == null) {
            return false;
        }

        FrameLayout customPanel = (FrameLayout) mDialogTemplate.findViewById(R.id.custom);
        customPanel.addView(mViewContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return true;
    }

    /**
     * Each call inflates a new template, so sections are filled from the builder's current fields.
     * The method returns null only if inflation produced no view.
     */
    public WebMessageDialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View templateView = inflater.inflate(R.layout.custom_dialog_weberror_layout, null);

        if (templateView == null) {
            return null;
        }
        mDialogTemplate = templateView;

        close = (LinearLayout) mDialogTemplate.findViewById(R.id.title_btn_close);
        close.setOnClickListener(this);

        setupTitle();
        setupMessage();
        setupNote();
        boolean listSetted = setupList();
        boolean viewSetted = setupView();
        // With a list, customPanel drops to weight 0 so that the list panel (weight 1) takes the
        // spare height. Without one, the list panel is removed from layout and contentPanel gets
        // weight 1 instead.
        if (listSetted) {
            ((LinearLayout) mDialogTemplate.findViewById(R.id.listContentPanel)).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDialogTemplate.findViewById(R.id.customPanel).getLayoutParams();
            params.weight = 0.0f;
        } else {
            (mDialogTemplate.findViewById(R.id.listContentPanel)).setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDialogTemplate.findViewById(R.id.contentPanel).getLayoutParams();
            params.weight = 1.0f;
        }

        // A custom view replaces the message: contentPanel is emptied and hidden. Otherwise
        // customPanel is hidden.
        if (viewSetted) {
            ((LinearLayout) mDialogTemplate.findViewById(R.id.contentPanel)).removeAllViews();
            mDialogTemplate.findViewById(R.id.contentPanel).setVisibility(View.GONE);
        } else {
            mDialogTemplate.findViewById(R.id.customPanel).setVisibility(View.GONE);
        }


        // The template becomes the content of a new instance styled CustomDialog. The builder's
        // own window is never shown by this method.
        WebMessageDialog dialog = new WebMessageDialog(mContext, R.style.CustomDialog);
        dialog.setContentView(mDialogTemplate);
        dialog.setForceFullScreenWidth(mForceFullScreenWidth);
        mDialog = dialog;
        // mCancelable starts true and nothing shown here changes it, so the built dialog stays
        // cancelable unless the caller changes it.
        mDialog.setCancelable(mCancelable);

        if (mOnCancelListener != null) {
            mDialog.setOnCancelListener(mOnCancelListener);
        }

        return mDialog;
    }

    /**
     * The close button belongs to the template, but this handler runs on the builder. It dismisses
     * the dialog that createDialog stored.
     */
    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * When forced, the built dialog's window spans the full width and wraps its height. copyFrom
     * keeps the other window attributes.
     */
    public void onStart() {
        super.onStart();
        if (mForceFullScreenWidth) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = getWindow();

            params.copyFrom(window.getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Set this on the builder before createDialog, which copies it to the built dialog.
     */
    public void setForceFullScreenWidth(boolean force) {
        mForceFullScreenWidth = force;
    }

    /**
     * The listener is called with the tapped position; a null listener shows the list without
     * handling taps.
     */
    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mItemArray = items;
        mItemClickListener = listener;
    }

    /**
     * Static accessors that let the anonymous item listener reach the builder's fields.
     */
    public static DialogInterface.OnClickListener getItemClickListener(WebMessageDialog dialog) {
        return dialog.mItemClickListener;
    }

    public static WebMessageDialog getDialog(WebMessageDialog dialog) {
        return dialog.mDialog;
    }

    public void setMessage(CharSequence msg) {
        mMessage = msg;
    }

    /**
     * Overrides Dialog so that the title goes only into the template's title text, not the window
     * title. It has no effect on a dialog that has already been built.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    @Override
    public void setTitle(int titleId) {
        mTitle = mContext.getString(titleId);
    }

    /**
     * Keeps the instance from the last showDialog call.
     */
    WebMessageDialog dialog;

    /**
     * Returns the built and shown dialog, not this builder.
     */
    public WebMessageDialog showDialog() {
        dialog = createDialog();
        dialog.show();
        return dialog;
    }

    public WebMessageDialog(Context context) {
        super(context);
        mContext = context;
    }
}
