/*
 * Gathers shared constants and static helpers along with an abstract base whose subclasses supply
 * execution, decoding and block writing. The helpers map view visibility, build tab-indented
 * check/cross report lines, binary search a sorted prefix of int or long arrays, move
 * SpannedString through a Parcel, and cache a special-effects controller in a view tag. A service
 * config passes first through parseLoadBalancingPolicies, then into toLoadBalancingConfigs as
 * name/config pairs, and finally to pickAvailableLoadBalancer, which chooses the first registered
 * provider. parseStatusCodes turns a config list of numbers or names into a set of status codes.
 * In the abstract part, decode checks the buffer before delegating to decodeData, and
 * executeAndForget runs execute and discards its result.
 */
package app.util3

import android.os.Parcel
import android.text.SpannedString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.a2_2
import androidx.fragment.app.m_2
import androidx.fragment.app.w_2
import androidx.fragment.app.x1_2
import app.assertions.Assertions
import app.buffers.InputBuffer
import app.callbacks.IndexedCallback
import app.checks.Checks
import app.decoding.DecodeResult
import app.delegates.AppDelegate
import app.di.providers.StateProvider
import app.diff.DiffItem
import app.layout.CircularPurpleLayout
import app.mapper5.ValueMapper
import app.markdown.PropertyKey
import app.parcel.ParcelHelper
import app.payment.PaymentStep
import app.registry.RegistryCache
import app.routes.CachedPathRouteBuilder
import app.routing.RouteAppender
import app.rpc.BalancerRegistry
import app.rpc.ConfigOrError
import app.rpc.Status
import app.rpc.StatusCode
import app.settings6.SettingItem
import app.util2.ResultFilter
import com.google.common.base.VerifyException
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.EnumSet
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import ru.av.vkusomania.R

abstract class AppUtils(variant: Int) {
    companion object {
        @JvmField val ENTRY_COMPARATOR = IndexedCallback(22)
        @JvmField val SERVICE_PARSER = AppDelegate(7)
        @JvmField val VALUE_CONVERTER = ValueMapper(22)
        @JvmField val DEFAULT_MERGER = IndexedCallback(26)
        @JvmField val STATE_COMPARATOR = ValueMapper(26)
        @JvmField val ROUTE_BUILDER = CachedPathRouteBuilder(15)
        @JvmField val ERROR_FACTORY = RouteAppender(6)
        @JvmField val RESULT_FILTER = ResultFilter(3)
        @JvmField val LOOKUP_RESOLVER = StateProvider(25)
        /**
         * These zero-length arrays have no elements to change, so a single instance can be shared
         * wherever an empty array is needed.
         */
        @JvmField val EMPTY_INT_ARRAY = IntArray(0)
        @JvmField val EMPTY_LONG_ARRAY = LongArray(0)
        @JvmField val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any?>(0)
        @JvmField val IMAGE_DESTINATION_KEY = PropertyKey("image-destination")
        @JvmField val IMAGE_REPLACEMENT_TEXT_IS_LINK_KEY = PropertyKey("image-replacement-text-is-link")
        @JvmField val IMAGE_SIZE_KEY = PropertyKey("image-size")
        @JvmField val TEXT_MERGER = RegistryCache(28)
        @JvmField val PARCEL_READER = ParcelHelper(9)
        @JvmField val DEFAULT_COMPARATOR = IndexedCallback(1)
        @JvmField val TEXT_WRITER = RegistryCache(29)
        @JvmField val CALLBACK_HOLDER = AppDelegate(5)
        @JvmField val BUFFER_POOL = CircularPurpleLayout(5)

        @JvmStatic
        fun View.getViewVisibilityState(): x1_2 {
            // A view that is VISIBLE but fully transparent is reported as INVISIBLE. Any other
            // view is mapped from its visibility flag alone.
            if (alpha == 0f && visibility == View.VISIBLE) {
                return x1_2.INVISIBLE
            }
            return visibilityFromInt(visibility)
        }

        @JvmStatic
        fun appendIndentedLine(text: String, builder: StringBuilder) {
            builder.append("\t$text")
            builder.append('\n')
        }

        @JvmStatic
        fun StringBuilder.appendExistsLine(exists: Boolean, type: String, name: String) {
            // With exists=false, type "table" and name "x", this appends a tab, "[✗]", a tab,
            // "table" in quotes, then "x not exists;" and a newline. With exists=true the empty
            // string leaves two spaces before "exists;".
            appendIndentedLine(
                "${existenceMarker(exists)}\"$type\" $name ${if (exists) "" else "not"} exists;",
                this
            )
        }

        @JvmStatic
        fun existenceMarker(exists: Boolean): String =
            "[${if (exists) "\u2713" else "\u2717"}]\t"

        /**
         * Only indices 0 until size are searched, and they must be sorted ascending. For example,
         * with [1,3,5], size 3 and value 4: mid=1 (3<4) gives lo=2, then mid=2 (5>4) gives hi=1,
         * and the loop exits returning 2.inv() = -3.
         */
        @JvmStatic
        fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                // An unsigned shift keeps the midpoint correct even if lo+hi overflows Int.
                val mid = (lo + hi) ushr 1
                val middle = array[mid]

                when {
                    middle < value -> lo = mid + 1
                    middle > value -> hi = mid - 1
                    else -> return mid
                }
            }

            // Not found: the bitwise complement of the insertion point
            return lo.inv()
        }

        @JvmStatic
        fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val middle = array[mid]

                when {
                    middle < value -> lo = mid + 1
                    middle > value -> hi = mid - 1
                    else -> return mid
                }
            }

            // Not found: the bitwise complement of the insertion point
            return lo.inv()
        }

        @JvmStatic
        fun readSpannedString(parcel: Parcel): SpannedString =
            SpannedString(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))

        @JvmStatic
        fun SpannedString.writeSpannedString(parcel: Parcel, flags: Int) {
            TextUtils.writeToParcel(this, parcel, flags)
        }

        @JvmStatic
        fun createDefaultImpl(): ImplementationProvider =
            if (DefaultImplementation.provider == null) DefaultImplementation()
            else NoOpImplementation(0)

        @JvmStatic
        fun pickAvailableLoadBalancer(
            loadBalancerConfigs: List<NamedConfig>,
            registry: BalancerRegistry
        ): ConfigOrError {
            val policiesTried = ArrayList<String>()

            for (namedConfig in loadBalancerConfigs) {
                val name = namedConfig.name
                val provider = registry.getProvider(name)

                if (provider == null) {
                    policiesTried.add(name)
                } else {
                    // Skipped names are logged only when at least one came before the chosen
                    // provider.
                    if (!policiesTried.isEmpty()) {
                        Logger.getLogger(AppUtils::class.java.name).log(
                            Level.FINEST,
                            "{0} specified by Service Config are not available",
                            policiesTried
                        )
                    }

                    val lbConfig = provider.parseConfig(namedConfig.config)
                    if (lbConfig.error != null) {
                        return lbConfig
                    } else {
                        return ConfigOrError(
                            ConfiguredPicker(provider, lbConfig.config)
                        )
                    }
                }
            }

            val error = Status.ERROR.withDescription(
                "None of $policiesTried specified by Service Config are available."
            )
            return ConfigOrError(error)
        }

        @JvmStatic
        fun visibilityFromInt(visibility: Int): x1_2 =
          when (visibility) {
            View.VISIBLE -> x1_2.VISIBLE
            View.INVISIBLE -> x1_2.INVISIBLE
            View.GONE -> x1_2.GONE
            else -> throw IllegalArgumentException("Unknown visibility $visibility")
          }

        @JvmStatic
        fun parseStatusCodes(key: String, config: Map<String, Any?>): Set<StatusCode>? {
            val rawCodes = ServiceConfigUtil.getList(key, config)
                ?: return null

            val codes = EnumSet.noneOf(StatusCode::class.java)
            for (rawCode in rawCodes) {
                val code =
                    when (rawCode) {
                        is Double -> {
                            val codeInt = rawCode.toInt()
                            Checks.verify(
                                rawCode,
                              "Status code %s is not integral",
                              codeInt.toDouble() == rawCode
                            )

                            val status = Status.fromCode(codeInt).code
                            val valid = status.value == rawCode.toInt()

                            Checks.verify(
                                rawCode,
                              "Status code %s is not valid",
                              valid
                            )

                            status
                        }
                        is String -> {
                            try {
                                StatusCode.valueOf(rawCode)
                            } catch (e: IllegalArgumentException) {
                                throw VerifyException("Status code $rawCode is not valid", e)
                            }
                        }
                        else -> throw VerifyException(
                            "Can not convert status code $rawCode to Status.Code, because its type is ${rawCode!!.javaClass}"
                        )
                    }

                codes.add(code)
            }

            return Collections.unmodifiableSet(codes)
        }

        @JvmStatic
        fun parseLoadBalancingPolicies(serviceConfig: Map<String, Any?>): List<Map<String, Any?>?> {
            val list = ArrayList<Map<String, Any?>>()

            if (serviceConfig.containsKey("loadBalancingConfig")) {
                var configs = ServiceConfigUtil.getList("loadBalancingConfig", serviceConfig)
                configs = configs?.also(ServiceConfigUtil::validateList)
                list.addAll(configs!!)
            }

            if (list.isEmpty()) {
                val name = ServiceConfigUtil.getString("loadBalancingPolicy", serviceConfig)
                if (name != null) {
                    val lowerCaseName = name.lowercase(Locale.ROOT)
                    list.add(java.util.Collections.singletonMap(lowerCaseName, emptyMap<Any, Any>()))
                }
            }

            return java.util.Collections.unmodifiableList(list)
        }

        @JvmStatic
        fun toLoadBalancingConfigs(policies: List<Map<String, Any?>>?): List<NamedConfig>? {
            if (policies == null) {
                return null
            }

            val result = ArrayList<NamedConfig>()
            for (policy in policies) {
                if (policy.size != 1) {
                    throw RuntimeException("There are ${policy.size} fields in a LoadBalancingConfig object. Exactly one is expected. Config=$policy")
                }

                val policyName = policy.entries.iterator().next().key as String
                result.add(
                    NamedConfig(
                        policyName,
                        ServiceConfigUtil.getConfigMap(policyName, policy)
                    )
                )
            }

            return java.util.Collections.unmodifiableList(result)
        }

        @JvmStatic
        fun getOrCreateSpecialEffectsController(
            container: ViewGroup,
            factory: w_2
        ): a2_2 =
            container.getTag(R.id.special_effects_controller_view_tag) as? a2_2
                ?: m_2(container)
                    .also { container.setTag(R.id.special_effects_controller_view_tag, it) }

        @JvmStatic
        fun getVersion(): String =
            Regex("^\\d+[.]\\d+[.]\\d+").find("4.60.1")?.value ?: "4.45.0"
    }

    abstract suspend fun execute(value: Any?, step: PaymentStep): Any?

    abstract fun createCallback(): () -> Any?

    open suspend fun executeAndForget(value: Any?, step: PaymentStep) {
        // The value returned by execute is dropped.
        execute(value, step)
    }

    open fun decode(buffer: InputBuffer): DecodeResult? {
        // The data must be non-null, start at position 0, and be backed by an array with offset 0,
        // so decodeData can treat backing-array index 0 as the start of the data. A buffer flagged
        // to be skipped yields null without being decoded.
        val data = buffer.data!!
        Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return if (buffer.shouldSkip()) null else decodeData(buffer, data)
    }

    abstract fun decodeData(buffer: InputBuffer, data: ByteBuffer): DecodeResult?

    @Throws(IOException::class)
    abstract fun writeBlock(position: Int, count: Int, bytes: ByteArray)
}

/**
 * Matches only when the other item is equal to this setting.
 */
fun SettingItem.sameAs(other: DiffItem): Boolean =
    this == other
