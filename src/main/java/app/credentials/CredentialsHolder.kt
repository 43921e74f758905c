/*
 * Exposes the shared config services instance as the app's credentials provider.
 */
package app.credentials

import app.config2.ConfigServices


class CredentialsHolder {
    val credentialsProvider: AppCredentials = ConfigServices.INSTANCE
}
