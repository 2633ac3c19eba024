/*
 * Opens a message dialog that shows the app's sources text from resources with its icon, passing
 * true as the dialog's final option.
 */
package com.bririlix.childrensongs;

import android.view.View;

class SourceItemClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SourceItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.appUtils.createMessageDialog("منابع برنامه",
                this.activity.getResources().getText(R.string.source).toString(), R.drawable.source, true);
    }
}
