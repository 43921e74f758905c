// Stand-in for the chat SDK's service locator (the SDK is not served by any registry):
// services registered by type, created on first use.
package edna.chatcenter.core.serviceLocator.core

import kotlin.reflect.KClass

class Service<T : Any>(val type: KClass<T>, private val factory: () -> T) {
    private val value: T by lazy(factory)

    @get:JvmName("instanceValue")
    val instance: T get() = value

    fun getInstance(): T = value
}

class Module(vararg val services: Service<*>)

class Locator {
    private val services = LinkedHashMap<KClass<*>, Service<*>>()

    @Synchronized
    fun addService(service: Service<*>) {
        services[service.type] = service
    }

    @Synchronized
    fun removeService(type: KClass<*>) {
        services.remove(type)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> resolveInstanceOrNull(type: KClass<T>): Service<T>? = services[type] as Service<T>?

    fun <T : Any> resolveInstance(type: KClass<T>): Service<T> =
        resolveInstanceOrNull(type) ?: throw IllegalStateException("No service registered for ${type.qualifiedName}")

    inline fun <reified T : Any> resolve(): T = resolveInstance(T::class).instance
}

object LocatorContext {
    val locator = Locator()
}

object ServiceLocator {
    fun addModules(vararg modules: Module) {
        modules.forEach { module -> module.services.forEach { LocatorContext.locator.addService(it) } }
    }
}

inline fun <reified T : Any> toService(noinline factory: () -> T): Service<T> = Service(T::class, factory)

inline fun <reified T : Any> inject(): Lazy<T> = lazy { LocatorContext.locator.resolve<T>() }

inline fun <reified T : Any> injectNullable(): Lazy<T?> =
    lazy { LocatorContext.locator.resolveInstanceOrNull(T::class)?.instance }
