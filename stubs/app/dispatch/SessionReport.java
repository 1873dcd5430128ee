// Stand-in for Crashlytics' sent-report result (renamed): the session id and the report's file.
package app.dispatch;

import java.io.File;

public final class SessionReport {
    public final String sessionId;
    public final File reportFile;

    public SessionReport(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }
}
