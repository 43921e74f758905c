package app.report;

import com.yandex.metrica.rtm.client.DataSender;
import com.yandex.metrica.rtm.client.ReporterDescriptor;

public final class ReporterSender implements Reporter {

  /**
   * The DataSender is created and not stored, so nothing in this class can reach it later.
   */
  public ReporterSender(String apiKey, boolean builtInApp) {
    // Only the construction of the sender is needed here.
    new DataSender(new ServiceReporterImpl(), new ReporterDescriptor(apiKey, builtInApp));
  }
}
