/*
 * A small stand-in for the BottomDialogs library (com.github.javiersantos:BottomDialogs), which no
 * registry here serves. It has only the calls SupervisorDeatilsReqMaterialAdepter makes, built on
 * android.app.AlertDialog: title, content and two buttons; the positive button runs onPositive, the
 * negative one runs onNegative, and either closes the dialog.
 */
package com.github.javiersantos.bottomdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

public class BottomDialog {
    private AlertDialog dialog;

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private boolean cancelable;
        private int positiveBackgroundColor, positiveTextColor;
        private ButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence t) { title = t; return this; }
        public Builder setContent(CharSequence t) { content = t; return this; }
        public Builder setPositiveText(CharSequence t) { positiveText = t; return this; }
        public Builder setNegativeText(CharSequence t) { negativeText = t; return this; }
        public Builder setCancelable(boolean b) { cancelable = b; return this; }
        public Builder setPositiveBackgroundColorResource(int c) { positiveBackgroundColor = c; return this; }
        public Builder setPositiveTextColorResource(int c) { positiveTextColor = c; return this; }
        public Builder onPositive(ButtonCallback c) { onPositive = c; return this; }
        public Builder onNegative(ButtonCallback c) { onNegative = c; return this; }

        public BottomDialog show() {
            final BottomDialog bottomDialog = new BottomDialog();
            // Shown as a plain centred AlertDialog, unlike the library, whose dialog appears at
            // the bottom of the screen.
            bottomDialog.dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (onPositive != null) onPositive.onClick(bottomDialog);
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (onNegative != null) onNegative.onClick(bottomDialog);
                        }
                    })
                    .show();
            Button positive = bottomDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveBackgroundColor != 0) positive.setBackgroundColor(context.getResources().getColor(positiveBackgroundColor));
            if (positiveTextColor != 0) positive.setTextColor(context.getResources().getColor(positiveTextColor));
            return bottomDialog;
        }
    }
}
