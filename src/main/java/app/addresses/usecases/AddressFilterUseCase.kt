/*
 * Calls the update API's checkVersion with the running app's version name and maps the reply
 * through RepositoryMapper. It feeds that reply, together with the first flagHolder value, into
 * d_2.O, and maps the result through PredicateMapper with the caller's predicate. The repository
 * must be an UpdateRepositoryImpl, since both the data source and the flag holder are reached
 * through it.
 */
package app.addresses.usecases

import buildinfo.BuildInfo
import config.AppConfigProvider
import mappers.RepositoryMapper
import observables.FirstOrDefaultSingle
import predicates.PredicateMapper
import repositories.UpdateRepository
import repositoryimpl.UpdateRepositoryImpl
import concurrent.zip.MappedSingle

class AddressFilterUseCase(
    val repository: UpdateRepository,
    val appConfigProvider: AppConfigProvider
) {

    fun observeFiltered(predicate: (Any?) -> Boolean): MappedSingle {
        val appVersion = BuildInfo.versionName()
        // Any other UpdateRepository implementation fails this cast with ClassCastException.
        val repositoryImpl = repository as UpdateRepositoryImpl
        val versionCheck = MappedSingle(
            repositoryImpl.dataSource.api.checkVersion(appVersion),
            RepositoryMapper(repositoryImpl, 7),
            1
        )
        val firstFlag = FirstOrDefaultSingle(repositoryImpl.flagHolder.values, false)
        return MappedSingle(
            com.bumptech.glide.d_2.O(versionCheck, firstFlag),
            PredicateMapper(predicate, 6),
            1
        )
    }
}
