/*
 * On click, starts the feedback email through AppHelper.sendFeedbackEmail, using the context held
 * by the given AppHelper.
 */
package com.bririlix.childrensongs;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final AppHelper helper;

    FeedbackClickListener(AppHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {

        AppHelper.sendFeedbackEmail(helper.context);
    }

}
