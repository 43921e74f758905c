/*
 * Supplies Retrofit call adapters. Each return type is first offered to an
 * RxJava3CallAdapterFactory, and any adapter it yields is wrapped in ErrorMappingCallAdapter so
 * that errors are mapped. Types that factory rejects get null, which lets Retrofit try its next
 * factory.
 */
package network2

import com.google.gson.Gson
import network3.NetworkOfferMapper
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class RxCallAdapterFactory(
    private val gson: Gson,
    private val errorMapper: NetworkOfferMapper
) : CallAdapter.Factory() {
    private val rxFactory: RxJava3CallAdapterFactory


    override operator fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val rxAdapter = rxFactory.get(returnType, annotations, retrofit)
        if (rxAdapter != null) {
            return ErrorMappingCallAdapter(rxAdapter as CallAdapter<Any, *>, gson, errorMapper)
        }
        return null
    }

    init {
        val scheduler = Schedulers.io()
        if (scheduler != null) {
            // Created once in init, so calls made through these adapters are subscribed on the IO
            // scheduler.
            rxFactory = RxJava3CallAdapterFactory.createWithScheduler(scheduler)
        } else {
            throw NullPointerException("scheduler == null")
        }
    }
}
