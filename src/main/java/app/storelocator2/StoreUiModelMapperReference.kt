/*
 * Function object that passes each Store to StoreUiModelMapper.invoke on the bound receiver. The
 * receiver must therefore be a StoreUiModelMapper, or invoke fails on the cast. The superclass
 * arguments record arity 1, the name and the JVM signature.
 */
package app.storelocator2

import kotlin.jvm.internal.FunctionReferenceImpl
import app.store.Store
import app.switchmap.order.StoreUiModel
import ru.av.feature.storelocator.model.StoreUiModelMapper

/** Ссылка на StoreUiModelMapper.invoke: конвертируем точку продаж в ui-модель */
class StoreUiModelMapperReference(receiver: Any?, val variant: Int) : FunctionReferenceImpl(
    1,
    receiver,
    StoreUiModelMapper::class.java,
    "invoke",
    "invoke(Lru/av/domain/entities/stores/Store;)Lru/av/feature/storelocator/model/StoreUiModel;",
    0
), (Store) -> StoreUiModel {

    override fun invoke(p0: Store): StoreUiModel = (boundReceiver as StoreUiModelMapper).invoke(p0)

}
