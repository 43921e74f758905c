package results

import category.promo.CategoryBlocks
import io.reactivex.rxjava3.functions.Function

/** Wraps what a load gave as its result. */
object ResultMappers {
    val toSuccess = Function<CategoryBlocks, Result<CategoryBlocks>> { Result.success(it) }
}
