/*
 * Deletes the measurement chosen in the horizontal scroll view, then rebuilds the record screen.
 * It reloads the records and chart data, empties the chart and list views, and then either shows
 * the empty view or fills both views with new layouts built from the reloaded records. It ends by
 * asking config to reload and notify, and closes the popup.
 */
package com.garberia.bally;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.garberia.bally.entity.UserMeasure;
import com.garberia.bally.myview.DateListLayout;
import com.garberia.bally.myview.MyHorizontalScrollView;
import com.garberia.bally.myview.WeightListLayout;

final class MeasureSelectClickListener implements View.OnClickListener
{

    private final PopupWindow popupWindow;
    final RecordMainActivity recordMainActivity;

    MeasureSelectClickListener(RecordMainActivity recordMainActivity, PopupWindow popupWindow)
    {
        this.recordMainActivity = recordMainActivity;
        this.popupWindow = popupWindow;
    }

    public final void onClick(View view)
    {
        Log.d("test", "MyHorizontalScrollView.position" + MyHorizontalScrollView.selectedIndex);
        // The index comes from the static MyHorizontalScrollView.selectedIndex, so it must point
        // into userMeasures as they were loaded before this delete.
        recordMainActivity.measureDao.deleteUserMeasure(((UserMeasure) recordMainActivity.userMeasures.get(MyHorizontalScrollView.selectedIndex)).getId());
        // The records and the chart's daily averages are re-read after the delete rather than
        // edited in place, so they match the stored rows.
        recordMainActivity.loadData();
        recordMainActivity.buildChartData();
        // Both views are emptied before new content is set, so rows from before the delete do not
        // stay beside the new ones.
        recordMainActivity.weightChart.removeAllViews();
        recordMainActivity.recordListView.removeAllViews();
        if (recordMainActivity.userMeasures == null || recordMainActivity.userMeasures.size() == 0)
        {
            recordMainActivity.listLayout.setVisibility(View.GONE);
            recordMainActivity.emptyView.setVisibility(View.VISIBLE);
        } else
        {
            recordMainActivity.listLayout.setVisibility(View.VISIBLE);
            recordMainActivity.emptyView.setVisibility(View.GONE);
            // New layout objects are built from the reloaded list rather than reused, and the
            // activity is set as the item listener of each.
            recordMainActivity.measureAdapter = new DateListLayout(recordMainActivity, recordMainActivity.userMeasures);
            recordMainActivity.measureAdapter.setItemListener(recordMainActivity);
            recordMainActivity.measureListAdapter = new WeightListLayout(recordMainActivity, recordMainActivity.userMeasures);
            recordMainActivity.measureListAdapter.setItemListener(recordMainActivity);
            recordMainActivity.recordListView.setContent(recordMainActivity.measureListAdapter);
            recordMainActivity.weightChart.setContent(recordMainActivity.measureAdapter);
        }
        recordMainActivity.config.reloadAndNotify();
        popupWindow.dismiss();
    }
}
