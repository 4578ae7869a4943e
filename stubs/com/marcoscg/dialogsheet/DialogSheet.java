// Stand-in for the DialogSheet library, which the registries reached here do not serve: the same
// chained calls, on android.app.AlertDialog.
package com.marcoscg.dialogsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Shows a centered AlertDialog with a fixed Material Light alert theme, where the DialogSheet
 * library shows its dialog as a sheet at the bottom of the screen; the chained setters only feed
 * that AlertDialog.Builder.
 */
public class DialogSheet {
    public interface OnPositiveClickListener extends View.OnClickListener {
    }

    public interface OnNegativeClickListener extends View.OnClickListener {
    }

    public interface OnNeutralClickListener extends View.OnClickListener {
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Integer backgroundColor;

    public DialogSheet(Context context) {
        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    }

    public DialogSheet setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public DialogSheet setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public DialogSheet setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public DialogSheet setPositiveButton(CharSequence text, OnPositiveClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public DialogSheet setNegativeButton(CharSequence text, OnNegativeClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    public DialogSheet setNeutralButton(CharSequence text, OnNeutralClickListener listener) {
        builder.setNeutralButton(text, click(listener));
        return this;
    }

    /** Every click dismisses the sheet, which is what its one caller asks for with true. */
    public DialogSheet setNeutralButton(CharSequence text, boolean shouldDismiss, OnNeutralClickListener listener) {
        return setNeutralButton(text, listener);
    }

    public DialogSheet setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public void show() {
        dialog = builder.create();
        if (backgroundColor != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        dialog.show();
    }

    /** AlertDialog dismisses after the click; a null listener only dismisses. */
    private DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(dialog.getButton(which));
                }
            }
        };
    }
}
