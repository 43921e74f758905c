/*
 * Implements the reporting library's crash directory provider interface, adding no members.
 */
package app.report;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public final class CrashDirectoryProvider
  implements CrashesDirectoryProvider
{}
