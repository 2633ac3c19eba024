/*
 * Long-press handler that only returns true, so each long click counts as consumed and the view's
 * default long-press behaviour never runs.
 */
package com.bririlix.childrensongs;

import android.view.View;

class BannerLongClickListener implements View.OnLongClickListener {
    final SettingActivity settingActivity;

    BannerLongClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public boolean onLongClick(View v) {

        return true;
    }
}
