package com.bririlix.childrensongs;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements android.view.View.OnClickListener {
    final Dialog dialog;
    final AppHelper owner;

    DialogCancelClickListener(AppHelper apphelper, Dialog dialog1)
    {
        owner = apphelper;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }
}
