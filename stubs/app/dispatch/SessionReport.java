// Stand-in for Crashlytics' sent-report result (renamed): the report's file.
package app.dispatch;

import java.io.File;

public final class SessionReport {
    public final File reportFile;

    public SessionReport(File reportFile) {
        this.reportFile = reportFile;
    }
}
