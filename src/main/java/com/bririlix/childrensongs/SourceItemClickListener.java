package com.bririlix.childrensongs;

import android.view.View;

class SourceItemClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SourceItemClickListener(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onClick(View paramView) {
        SettingActivity localSettingActivity = this.activity;
        String str1 = "منابع برنامه";
        String str2 = localSettingActivity.getResources().getText(R.string.source).toString();
        int i = R.drawable.source;
        int j = 1;
        localSettingActivity.appUtils.createMessageDialog(str1, str2, i, j != 0);
    }
}
