/*
 * Holds one SecurityRepository in a read-only property and nothing else.
 */
package app.security2

import app.security.SecurityRepository

class SecurityRepositoryHolder(
    val securityRepository: SecurityRepository
)
