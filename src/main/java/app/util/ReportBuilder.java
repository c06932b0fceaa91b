package app.util;

import app.sdk.host.StatsReporter;

import java.util.HashMap;

/**
 * Sends an ad's figures (its parameters, or a result built by AdParam) as one stats event.
 */
public final class ReportBuilder {
    static final String EVENT = "ad_report";

    private ReportBuilder() {
    }

    public static void buildReport(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        StatsReporter.report(EVENT, new HashMap<String, String>(params));
    }
}
