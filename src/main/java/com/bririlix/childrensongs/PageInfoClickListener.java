/*
 * Shows an alert dialog with the page address and SSL details that the payment activity tracks for
 * its web view, using the Material alert theme on Lollipop and later.
 */
package com.bririlix.childrensongs;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

class PageInfoClickListener implements View.OnClickListener {
    final PayActivity activity;

    PageInfoClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception while building or showing the dialog is caught and ignored, so the tap
        // simply shows nothing instead of crashing.
        try {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder = new AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Dialog_Alert);
            else
                builder = new AlertDialog.Builder(this.activity);

            // The message joins currentUrl and sslInfo, which the web view client fills in as
            // pages load.
            builder.setTitle("اطلاعات صفحه")
                    .setMessage("آدرس صفحه \n" + this.activity.currentUrl + "\nاطلاعات SSL\n" + this.activity.sslInfo)
                    .setPositiveButton("خب", new DialogDismissListener(this))
                    .setIcon(R.drawable.more_vector)
                    .show();
            return;
        } catch (Exception e) {
            return;
        }
    }
}
