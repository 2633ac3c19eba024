/*
 * Click handler that shows or hides a LinearLayout with an animation, depending on its current
 * visibility.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.widget.LinearLayout;

class ToggleColumnClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;
    final LinearLayout layout;

    ToggleColumnClickListener(SettingActivity settingActivity, LinearLayout layout) {

        this.settingActivity = settingActivity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        // Only VISIBLE counts as shown, so both INVISIBLE and GONE lead to the animated show
        // branch.
        if (layout.getVisibility() == View.VISIBLE) {
            AppHelper.hideWithAnimation(layout);

        } else {
            AppHelper.showWithAnimation(layout);
        }
    }
}
