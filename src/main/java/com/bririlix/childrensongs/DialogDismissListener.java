/*
 * Closes the dialog whichever button was pressed, and does nothing else.
 */
package com.bririlix.childrensongs;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final PageInfoClickListener listener;

    DialogDismissListener(PageInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
