/*
 * When the second weight-unit box is checked, unchecks the first and calls updateWeightUnit, so at
 * most one of the two boxes stays checked.
 */
package com.garberia.bally;

import android.widget.CompoundButton;

final class SwitchExclusiveBListener implements CompoundButton.OnCheckedChangeListener{

    final SettingActivity settingActivity;

    SwitchExclusiveBListener(SettingActivity settingActivity){
        this.settingActivity = settingActivity;
    }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a checked second box acts; an uncheck passes through without updating the unit.
            if (settingActivity.weightUnitCheck2.isChecked() ) {
                settingActivity.weightUnitCheck1.setChecked(false);
                settingActivity.updateWeightUnit();
            }

        }

}
