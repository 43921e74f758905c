/*
 * Holds an AppConfigProvider and declares no members of its own.
 */
package webform

import config.AppConfigProvider

class UserAgentProvider(
    private val appConfigProvider: AppConfigProvider,
)
