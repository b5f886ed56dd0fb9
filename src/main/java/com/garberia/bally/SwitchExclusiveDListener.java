/*
 * When the second height-unit box is checked, unchecks the first and calls updateHeightUnit, so at
 * most one of the two boxes stays checked.
 */
package com.garberia.bally;

import android.widget.CompoundButton;

final class SwitchExclusiveDListener implements CompoundButton.OnCheckedChangeListener{

    final SettingActivity settingActivity;

    SwitchExclusiveDListener(SettingActivity settingActivity){
        this.settingActivity = settingActivity;
    }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a checked second box acts; an uncheck passes through without updating the unit.
            if (settingActivity.heightUnitCheck2.isChecked()) {
                settingActivity.heightUnitCheck1.setChecked(false);
                settingActivity.updateHeightUnit();
            }

        }

}
