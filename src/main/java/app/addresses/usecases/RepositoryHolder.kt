/*
 * Wraps one UpdateRepository in a single read-only field.
 */
package app.addresses.usecases

import repositories.UpdateRepository

class RepositoryHolder(val repository: UpdateRepository)
