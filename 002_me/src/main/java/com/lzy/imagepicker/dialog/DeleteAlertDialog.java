/*
 * A confirmation dialog that shows the delete-alert layout with delete and cancel buttons. Tapping
 * either button passes that button's view id to the callback and then closes the dialog. Tapping
 * the root view closes it without calling the callback.
 */
package com.lzy.imagepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import callback.OnDialogClickListener;

import me.elrania.app.im.core.R;

public class DeleteAlertDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * May be null; onClick then only dismisses.
     */
    private OnDialogClickListener onClickDo;

    public DeleteAlertDialog(Context context, int themeResId, OnDialogClickListener onClickDo) {
        super(context, themeResId);
        this.context = context;
        this.onClickDo = onClickDo;
    }

    public void initViews() {
        // Tapping the background closes the dialog
        this.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.findViewById(R.id.popup_choose_delete).setOnClickListener(this);
        this.findViewById(R.id.popup_choose_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (onClickDo != null) {
            onClickDo.onClick(id);
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_dialog_delete_alert);
        initViews();
    }
}
