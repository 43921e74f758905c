/*
 * Implements the reporting library's default values provider interface, adding no members.
 */
package app.report;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

public final class DefaultValueSource
  implements DefaultValuesProvider
{}
