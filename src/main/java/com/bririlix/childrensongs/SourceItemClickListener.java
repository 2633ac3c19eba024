package com.bririlix.childrensongs;

import android.view.View;

class SourceItemClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SourceItemClickListener(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.appUtils.createMessageDialog("منابع برنامه",
                this.activity.getResources().getText(R.string.source).toString(), R.drawable.source, true);
    }
}
