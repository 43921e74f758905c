/*
 * Holds a single AppCredentials instance, exposed as the credentialsProvider property.
 */
package app.map

import app.credentials.AppCredentials

class CredentialsHolder(
    val credentialsProvider: AppCredentials
)
