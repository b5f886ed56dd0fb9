/*
 * Runs SystemHelper.prepare() and then redraws the chart of the activity held by the given
 * RecordHandler.
 */
package com.garberia.bally;

import com.garberia.util.SystemHelper;

final class CleanupRunnable implements Runnable
{

    final RecordHandler recordHandler;

    CleanupRunnable(RecordHandler recordHandler)
    {
        this.recordHandler = recordHandler;
    }

    public final void run()
    {
        SystemHelper.prepare();
        recordHandler.activity.drawChart();
    }
}
