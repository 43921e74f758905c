/*
 * Empty implementation of the reporting library's service reporter interface, declaring no
 * members.
 */
package app.report;

import com.yandex.metrica.rtm.client.IServiceReporter;

public final class ServiceReporterImpl implements IServiceReporter {}
