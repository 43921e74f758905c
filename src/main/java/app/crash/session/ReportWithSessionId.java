/*
 * Immutable value that pairs a crash report with its session id and the file it came from, with
 * equality and hashing over all three fields.
 */
package app.crash.session;

import app.report.PromoType;

import java.io.File;

import oc.c0_2;

public final class ReportWithSessionId {

  public final c0_2 report;

  public final String sessionId;

  public final File reportFile;

  public ReportWithSessionId(c0_2 report, String sessionId, File reportFile) {
    this.report = report;
    // Session id and file are checked and rejected with NullPointerException; the report is stored
    // without a check.
    if (sessionId == null) {
      throw new NullPointerException("Null sessionId");
    }
    this.sessionId = sessionId;
    if (reportFile == null) {
      throw new NullPointerException("Null reportFile");
    }
    this.reportFile = reportFile;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportWithSessionId) {
      ReportWithSessionId other = (ReportWithSessionId) o;
      return report.equals(other.report)
          && sessionId.equals(other.sessionId)
          && reportFile.equals(other.reportFile);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses the same 1000003 XOR-and-multiply folding as InstallIds, over the report, then the
    // session id, then the file.
    return ((report.hashCode() ^ 1000003) * 1000003 ^ sessionId.hashCode()) * 1000003
        ^ reportFile.hashCode();
  }

  @Override
  public final String toString() {
    return "CrashlyticsReportWithSessionId{report=" + report + ", sessionId=" + sessionId
        + ", reportFile=" + reportFile + "}";
  }
}
