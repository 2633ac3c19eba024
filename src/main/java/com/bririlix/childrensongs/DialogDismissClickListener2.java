package com.bririlix.childrensongs;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements android.view.View.OnClickListener {
    final Dialog dialog;
    final AppHelper owner;

    DialogDismissClickListener2(AppHelper apphelper, Dialog dialog1)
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
