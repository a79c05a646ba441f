/*
 * Wheel-picker callback on ActivityCompleteInfo that shows the chosen gender label and records the
 * matching gender value.
 */
package com.evlevex.geecar.ui.personal;

import com.evlevex.geecar.R;
import com.evlevex.geecar.customView.WheelItemListener;

class GenderSelectListener implements WheelItemListener {
    final ActivityCompleteInfo activity;

    GenderSelectListener(ActivityCompleteInfo completeInfoActivity) {
        activity = completeInfoActivity;
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes genderItems directly, so it must lie within that array.
        activity.genderText.setText(activity.genderItems[position]);
        activity.genderText.setTextColor(activity.getResources().getColor(R.color.text_color));
        // 1表示女，其余表示男
        activity.gender = position == 1 ? "女" : "男";
    }
}
