package app.report;

import app.database.EventUploadManager;

/**
 * Runs one report cycle outside the periodic timer: the stored stats events are uploaded now.
 */
public class ReportScheduler {

    public void runCycle() {
        EventUploadManager.getInstance().upload();
    }
}
