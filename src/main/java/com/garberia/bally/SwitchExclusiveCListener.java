/*
 * When the first height-unit box is checked, unchecks the second and calls updateHeightUnit, so at
 * most one of the two boxes stays checked.
 */
package com.garberia.bally;

import android.widget.CompoundButton;

final class SwitchExclusiveCListener implements CompoundButton.OnCheckedChangeListener{

    final SettingActivity settingActivity;

    SwitchExclusiveCListener(SettingActivity settingActivity){
        this.settingActivity = settingActivity;
    }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a checked first box acts; an uncheck passes through without updating the unit.
            if (settingActivity.heightUnitCheck1.isChecked()) {
                settingActivity.heightUnitCheck2.setChecked(false);
                settingActivity.updateHeightUnit();
            }

        }

}
