package copywrites

import app.services.CopywriteRepository
import io.reactivex.rxjava3.core.Single
import receipt.model.Copywrite

/** The More tab's copyright and social links. */
class GetCopywritesUseCase(private val repository: CopywriteRepository) {
    operator fun invoke(): Single<Copywrite> = repository.getCopywrite()
}
