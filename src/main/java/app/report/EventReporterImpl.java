/*
 * Sends data bundles through the reporting library's event proxy, which the constructor builds
 * once from the context, the executor and this package's two provider classes. Catching Throwable
 * rather than Exception means even an Error raised inside the proxy stays in reportData.
 */
package app.report;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.core.api.executors.ICommonExecutor;
import com.yandex.metrica.rtm.service.EventToReporterProxy;

public final class EventReporterImpl implements DataReporter {

  public final EventToReporterProxy eventToReporterProxy;

  @Override
  public final void reportData(Bundle state) {
    try {
      eventToReporterProxy.reportData(state);
    } catch (Throwable ignored) {
      // Failures while reporting are ignored.
    }
  }

  public EventReporterImpl(Context context, ICommonExecutor commonExecutor) {
    EventToReporterProxy proxy = new EventToReporterProxy(new CrashDirectoryProvider(), context, commonExecutor, new DefaultValueSource());
    eventToReporterProxy = proxy;
  }
}
