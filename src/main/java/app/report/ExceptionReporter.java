/*
 * Contract for sending a message with its throwable to a reporting sink.
 */
package app.report;

public interface ExceptionReporter {

  void reportException(String message, Throwable error);
}
