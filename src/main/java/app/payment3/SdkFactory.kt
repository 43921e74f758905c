/*
 * Creates and holds either a fully built BmsSdk or a given context holder, and offers static
 * helpers that set up an HTTP client builder with trust material, interceptors, host verification
 * and public-key pins. Each constructor first runs the no-argument one and then replaces the
 * default in sdk. createInteractor hands this factory to a new SessionCookieInterceptor.
 */
package app.payment3

import android.content.Context
import app.ui.ContextHolder2
import bms.BmsSdk
import deps.SdkDependencies
import device.info.DependencyGraph
import device.info.InfoProvider
import device.info.ServiceInfo
import java.util.Collections
import java.util.concurrent.TimeUnit
import v4.BmsSdkBuilder

class SdkFactory {

    /**
     * Typed Any because it holds different things: the no-argument constructor leaves a Pair of
     * two strings, and the other constructors put a BmsSdk or a ContextHolder2 here, so readers
     * must check the runtime type.
     */
    var sdk: Any = Pair("", "")

    constructor()

    constructor(
        context: Context,
        settings: SdkSettings,
        dependencies: SdkDependencies
    ) : this() {
        // The builder is given this factory as its init listener, which is copied onto the SDK at
        // construction.
        val builder = BmsSdkBuilder(context, settings, dependencies)
        builder.initListener = this
        // Builds the SDK, registers its service in the shared map and releases the listener again
        val bmsSdk = BmsSdk(builder.context, builder.settings, builder.dependencies)
        bmsSdk.initListener = builder.initListener
        // The cast throws ClassCastException if the locator returns some other InfoProvider.
        val mapHolder = (bmsSdk.component.locator.get(InfoProvider::class.java) as DependencyGraph).mapHolderProvider.get()
        val services = Collections.singletonMap(ServiceInfo::class.java, bmsSdk.serviceProvider.get())
        // The singleton map is immutable, but putAll copies its one entry into the holder's own
        // map, replacing any earlier value under the ServiceInfo key.
        mapHolder.map.putAll(services)
        // Clearing the listener after registration means the SDK keeps no reference back to this
        // factory.
        bmsSdk.initListener = null
        sdk = bmsSdk
    }

    /**
     * Wraps an existing holder; no SDK is built on this path.
     */
    constructor(rc: ContextHolder2) : this() {
        sdk = rc
    }

    companion object {

        @JvmStatic
        fun createHttpClientBuilder(
            sslInteractor: TlsTrustProvider,
            interceptor: pi.k0_2,
            loggingInterceptor: ej.c_2
        ): pi.q0_2 {
            val okHttpBuilder = pi.q0_2(pi.r0_2())
            okHttpBuilder.d(20000L, TimeUnit.MILLISECONDS)
            // Only a TlsTrustStore works here; any other TlsTrustProvider makes this cast throw.
            val trustManager = (sslInteractor as TlsTrustStore).trustManager
            okHttpBuilder.e(sslInteractor.sslContext.socketFactory, trustManager)
            okHttpBuilder.c(edna.chatcenter.core.imageLoaderCore.a_2(4))
            okHttpBuilder.a(interceptor)
            okHttpBuilder.d.add(loggingInterceptor)
            return okHttpBuilder
        }

        /**
         * Ten names go to the host verifier, but only six of them get pins below, so the other
         * four are checked by name alone.
         */
        @JvmStatic
        fun applyCertificatePins(okHttpBuilder: pi.q0_2): pi.r0_2 {
            val serverNames = listOf("api-main.example", "assets.example", "assets-site.example", "api-preprod.example", "api-staging.example", "metrics-staging.example", "shop-staging.example", "api-staging2.example", "installments.example", "checkout-staging.example")
            okHttpBuilder.c(TrustedHostsVerifier(serverNames))
            // Public key pins per host
            val certificatePinnerBuilder = pi.m_2()
            // Each call registers one host with two or three sha256 pins; some pins are shared
            // between hosts.
            certificatePinnerBuilder.a("api-main.example", "sha256/7elmVcrqe5LqpkOcZLcur1PUzJuCB56JAjzUweAxS2E=",
                "sha256/BEeqSxjEi56NsW6RgJKG3Sfv1qULqA0whOuecLqOHco=",
                "sha256/ArgiDAcHKNt3HZrFnlRSHE7drSGng7smz98ZwdsPrjc=")
            certificatePinnerBuilder.a("api-staging.example", "sha256/AcoaewjULXO16biY5lTYoeDGuovoBDGKMgwh3fyDjDY=",
                "sha256/BEeqSxjEi56NsW6RgJKG3Sfv1qULqA0whOuecLqOHco=")
            certificatePinnerBuilder.a("assets.example", "sha256//0dtGYhzswe7rkib0RghjZxEr3YWaSBq4+Y8XsupaA8=",
                "sha256/StBNet6h9JVhiRNnUJJaqVodKayDe7uOe/7RYUQKlZc=")
            certificatePinnerBuilder.a("assets-site.example", "sha256/y3vNVBO0Y3t18Ptvq1H8GfT1umCQ7sWIpsRDWfaYKWU=",
                "sha256/rk2I2etvSahZka3FPKyvABNS0NJaDCduKDeQ5Vvg/Xs=",
                "sha256/aTyaprJFs7AmFjd1CGPq22wkihblLW9LyQyGu/MtcEI=")
            certificatePinnerBuilder.a("metrics-staging.example", "sha256/6X/tipg/L8FK8Oc1cjhP4TcNp/U8JnO3GO4yMUhDe8g=",
                "sha256/StBNet6h9JVhiRNnUJJaqVodKayDe7uOe/7RYUQKlZc=")
            certificatePinnerBuilder.a("api-staging2.example", "sha256/ntanPjaW+UC/Mb2BIAIrvAXCvtLDNKCMLs1Xx/vKdew=",
                "sha256/BEeqSxjEi56NsW6RgJKG3Sfv1qULqA0whOuecLqOHco=",
                "sha256/ArgiDAcHKNt3HZrFnlRSHE7drSGng7smz98ZwdsPrjc=")
            // toSet drops duplicate entries collected by the builder.
            val certificatePinner = pi.p_2(certificatePinnerBuilder.a.toSet(), null)
            // Field D is reset only when the new pinner differs from the current one; an equal
            // pinner leaves it untouched.
            if (certificatePinner != okHttpBuilder.v) {
                okHttpBuilder.D = null
            }
            okHttpBuilder.v = certificatePinner
            return pi.r0_2(okHttpBuilder)
        }
    }

    /**
     * A new interceptor is created on each call and receives this factory along with the cookie
     * helper, the state sink and the tracker.
     */
    fun createInteractor(
        globalExceptionHandler: DynatraceTracker,
        sPayDataContract: PaymentStateSink,
        setCookieUtil: CookieInterceptor,
        metricUtil: MetricUtil,
    ): SessionCookieInterceptor = SessionCookieInterceptor(setCookieUtil, sPayDataContract, this, globalExceptionHandler)
}
