/*
 * Takes a profile repository as a plain constructor parameter, which is not kept as a property.
 */
package app.location

import profile.ProfileRepository

class RepositoryHolderUseCase(repository: ProfileRepository)
