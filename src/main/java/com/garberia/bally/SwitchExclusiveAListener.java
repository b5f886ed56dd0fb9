/*
 * When the first weight-unit box is checked, unchecks the second and calls updateWeightUnit, so at
 * most one of the two boxes stays checked.
 */
package com.garberia.bally;

import android.widget.CompoundButton;

final class SwitchExclusiveAListener implements CompoundButton.OnCheckedChangeListener{

    final SettingActivity settingActivity;

    SwitchExclusiveAListener(SettingActivity settingActivity){
        this.settingActivity = settingActivity;
    }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a checked first box acts; an uncheck passes through without updating the unit.
            if (settingActivity.weightUnitCheck1.isChecked()) {
                settingActivity.weightUnitCheck2.setChecked(false);
                settingActivity.updateWeightUnit();
            }

        }

}
