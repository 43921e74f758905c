/*
 * Passes a message and throwable to the library's exception processor, which is created once per
 * instance from the context and a new CrashDirectoryProvider; because Throwable is caught, an
 * Error raised while reporting also stays inside reportException.
 */
package app.report;

import android.content.Context;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

public final class ExceptionReporterImpl implements ExceptionReporter {

  public final ExceptionProcessor exceptionProcessor;

  @Override
  public final void reportException(String message, Throwable error) {
    try {
      exceptionProcessor.onException(message, error);
    } catch (Throwable ignored) {
      // Failures while reporting are ignored.
    }
  }

  public ExceptionReporterImpl(Context context) {
    ExceptionProcessor processor = new ExceptionProcessor(context, new CrashDirectoryProvider());
    exceptionProcessor = processor;
  }
}
