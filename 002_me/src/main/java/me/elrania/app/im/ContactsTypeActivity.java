/*
 * Shows a pick list of labels for one contact field kind and returns the chosen position to the
 * caller. The caller passes a Type extra, which selects one ContactFieldLabels array, and an
 * optional Index extra, which marks the current choice with a hook icon. Each array entry becomes
 * an inflated row in typeLayout, in array order, so a row's child position equals its array
 * position. Tapping a row returns that position as the int extra "Type" with RESULT_OK, and the
 * cancel row returns RESULT_CANCELED.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.d;

import me.elrania.app.im.util.ContactFieldLabels;
import me.elrania.app.im.util.Preconditions;

import org.apache.commons.lang.exception.ExceptionUtils;

public class ContactsTypeActivity extends DTActivity implements OnClickListener {
    private final int mode = 1;
    private Type type;
    int index;
    int[] typeItems;
    Handler handler = new Handler() {
    };

    public enum Type {
        DEFAULT, EMAIL, PHONE, HOMEPAGE, EVENT, RELATIUON, SERVICE,
    }

    LinearLayout cancelLayout;
    LinearLayout typeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_type);
        applyStoredLanguage();
        setListeners();
        loadData();
    }

    /**
     * Despite its name, this only binds the cancel and list containers. It must run before
     * setListeners and loadData, which dereference them.
     */
    private void applyStoredLanguage() {
        cancelLayout = (LinearLayout) findViewById(R.id.contacts_type_cancle);
        typeLayout = (LinearLayout) findViewById(R.id.contacts_type_type_layout);
    }

    private void setListeners() {
        cancelLayout.setOnClickListener(this);
    }

    /**
     * The Type extra must be present, because a switch over a null enum throws
     * NullPointerException. Index defaults to -1, which means no row is marked.
     */
    private void loadData() {
        Intent intent = getIntent();
        type = (Type) intent.getSerializableExtra("Type");
        index = intent.getIntExtra("Index", -1);

        switch (type) {
        case DEFAULT:
            typeItems = ContactFieldLabels.defaultLabels;
            break;
        case EMAIL:
            typeItems = ContactFieldLabels.emailLabels;
            break;
        case PHONE:
            typeItems = ContactFieldLabels.phoneLabels;
            break;
        case HOMEPAGE:
            typeItems = ContactFieldLabels.homepageLabels;
            break;
        case EVENT:
            typeItems = ContactFieldLabels.eventLabels;
            break;
        case RELATIUON:
            typeItems = ContactFieldLabels.relationLabels;
            break;
        case SERVICE:
            typeItems = ContactFieldLabels.serviceLabels;
            break;
        }

        // Rows are added in label order, which is what lets the returned child position double as
        // the label's index.
        for (int i = 0, count = typeItems.length; i < count; i++) {
            int typeId = typeItems[i];
            setLanguage(typeId);
        }

        // A stale index is tolerated: with three rows and Index 5, getChildAt returns null and
        // findViewById throws. The catch only reports the failure, so no hook is shown.
        if (index != -1) {
            try {
                View item = typeLayout.getChildAt(index);
                ImageView hook = (ImageView) item.findViewById(R.id.contacts_type_item_hook);
                hook.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
                Preconditions.logError("exception occured e = " + ExceptionUtils.h(e), false);
                d.a(e);
            }
        }
    }

    /**
     * Despite its name, this inflates one row for a label, appends it to typeLayout and wires its
     * tap handler, capturing the row's own view for the result.
     */
    private void setLanguage(int typeId) {
        LayoutInflater inflater = (LayoutInflater) ContactsTypeActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contacts_type_item, null);
        RelativeLayout tempLayout = (RelativeLayout) view.findViewById(R.id.contacts_type_item_bg);
        TextView typeText = (TextView) view.findViewById(R.id.contacts_type_item_type);
        ImageView hookImageView = (ImageView) view.findViewById(R.id.contacts_type_item_hook);

        // setText(int) treats typeId as a string resource id, so the arrays hold resource ids
        // rather than text.
        typeText.setText(typeId);
        typeLayout.addView(view);
        tempLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clears every hook before showing the tapped one, so at most one row is marked
                // while the activity finishes.
                for (int index = 0, count = typeLayout.getChildCount(); index < count; index++) {
                    View view = typeLayout.getChildAt(index);
                    ImageView imageView = (ImageView) view.findViewById(R.id.contacts_type_item_hook);
                    if (imageView.getVisibility() == View.VISIBLE) {
                        imageView.setVisibility(View.GONE);
                    }
                }

                hookImageView.setVisibility(View.VISIBLE);

                Intent intent = new Intent();
                // Here view is the captured row, not the loop's local, so tapping the third row
                // sends 2.
                intent.putExtra("Type", (int) typeLayout.indexOfChild(view));
                ContactsTypeActivity.this.setResult(RESULT_OK, intent);
                ContactsTypeActivity.this.finish();
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.contacts_type_cancle) {
            setResult(RESULT_CANCELED);
            finish();
        }

    }
}
