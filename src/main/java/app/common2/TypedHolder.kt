/*
 * Pairs one untyped value with an integer kind that each constructor fixes, so one class can stand
 * for many unrelated dependencies and helpers. Most methods cast value straight to the type they
 * need, so calling a method on an instance of another kind throws ClassCastException; only
 * toString and size2 branch on kind. The Context constructor either sizes an in-memory LRU cache
 * from the device memory class or opens a shared-preferences file and clears it after a backup
 * restore. Other methods build loyalty-card and delivery-widget UI models, encode UPC-A as EAN-13,
 * create EnumMaps for Gson and send stream headers.
 */
package app.common2

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.LruCache
import app.bonuses.BottomSpacerItem
import app.bonuses.LoyaltyCardItem
import app.callbacks.CartPromoRepository
import app.delivery.state2.DeliveryDataState
import app.delivery.state2.DeliveryLoadingState
import app.delivery.state2.DeliveryState
import app.home.widget.DeliveryBlockWidget
import app.home.widgets.DeliveryBlockWidgetUiModel
import app.loyalty.level.LoyaltyLevel
import app.loyaltycard.AeroflotCard
import app.loyaltycard.CardSize
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.VkusomaniaCard
import app.mapping.ResultMapper
import app.model3.ItemsData
import app.model3.LoadingItems
import app.pickup.KeyComparator
import app.pool.ProductRepository
import bonus.account.BonusAccount
import cache.MemoryLruCache
import cache.SharedStringBuilder
import cards.LoyaltyCardUiModelMapper
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.bind.TreeTypeAdapter
import compat.ContextUtils
import encoding.ByteEncoding
import family.FamilyMemberItemMapper
import loyalty.card.AeroflotCard as LoyaltyAeroflotCard
import loyalty.card.FamilyMemberCard as LoyaltyFamilyMemberCard
import loyalty.card.VkusomaniaCard as LoyaltyVkusomaniaCard
import mappers.UiModelMapper
import missions.MissionMapper
import options.OptionReplacementActionMapper
import orders.OrderHistoryRepository
import permissions.FamilyMemberPermissionMapper
import profile.UserProfileRepository
import rpc.FlowMapper
import profile4.ResourceMapper
import text.StringConcat
import trace.TraceScope
import trace.Tracer
import transport.OutboundStream
import transport.StreamState
import view.shape.DeliveryIconMapper
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.net.URL
import java.util.ArrayList
import java.util.EnumMap
import ru.av.vkusomania.R

// Holds a single value whose meaning is selected by kind.
class TypedHolder(@JvmField var value: Any?, @JvmField var kind: Int) :
        ObjectConstructor<Any>, com.google.gson.t_2, com.google.gson.n_2, pe.b_2 {

    constructor(replacementActionMapper: OptionReplacementActionMapper) : this(replacementActionMapper, 19)

    constructor(bannerToBannerUiModelMapper: UiModelMapper) : this(bannerToBannerUiModelMapper as Any?, 20)

    /**
     * The unused variant parameter only selects this overload, so the same parameter type as the
     * single-argument constructor is stored under kind 21 instead of 20; constructors at 78 and 88
     * do the same.
     */
    constructor(cartEntryMapper: UiModelMapper, variant: Int) : this(cartEntryMapper as Any?, 21)

    constructor(cartPromoRepository: CartPromoRepository) : this(cartPromoRepository, 15)

    constructor(blockViewUiModelMapper: ResultMapper) : this(blockViewUiModelMapper as Any?, 23)

    constructor(familyMemberContentMapper: ResultMapper, variant: Int) : this(familyMemberContentMapper as Any?, 27)

    constructor(loyaltyCardUiModelMapper: LoyaltyCardUiModelMapper) : this(loyaltyCardUiModelMapper, 26)

    constructor(missionMapper: MissionMapper) : this(missionMapper, 14)

    constructor(familyMemberItemMapper: FamilyMemberItemMapper) : this(familyMemberItemMapper, 28)

    constructor(deliveryIconMapper: DeliveryIconMapper) : this(deliveryIconMapper as Any?, 22)

    constructor(categoryItemsMapper: DeliveryIconMapper, variant: Int) : this(categoryItemsMapper as Any?, 24)

    constructor(orderHistoryRepository: OrderHistoryRepository) : this(orderHistoryRepository, 16)

    constructor(familyMemberBonusToPermission: FamilyMemberPermissionMapper) : this(familyMemberBonusToPermission, 29)

    constructor(productsRepository: ProductRepository) : this(productsRepository, 17)

    constructor(userProfileRepository: UserProfileRepository) : this(userProfileRepository, 18)

    /**
     * Kind 9 is the kind that size2 reads as an LruCache.
     */
    constructor(size: Int) : this(MemoryLruCache(size), 9)

    /**
     * Ignores variant and delegates, so the result has kind 12, the same as the single-argument
     * builder constructor.
     */
    constructor(builder: androidx.viewpager2.adapter.c_2, variant: Int) : this(builder)

    // Keeps the builder's names and values as one flat array.
    @Suppress("UNCHECKED_CAST")
    constructor(builder: androidx.viewpager2.adapter.c_2) : this((builder.b as List<String>).toTypedArray(), 12)

    /**
     * Kind 4 makes toString print the wrapped Field.
     */
    constructor(field: Field) : this(field, 4)

    @Throws(IOException::class)
    constructor(context: Context, kind: Int) : this(null, kind) {
        // Only kind 9 builds a cache; every other kind passed here opens the shared preferences
        // instead.
        when (kind) {
            9 -> {
                // Read before sizing the cache; the value itself is not used.
                val sharedBuilder = SharedStringBuilder.builder
                val activityManager = context.getSystemService("activity") as ActivityManager
                // Kotlin's infix and binds tighter than !=, so this masks the flags with that bit
                // and then tests the result against zero.
                val largeMemory = 1048576 and context.applicationInfo.flags != 0
                // The memory class is in megabytes, so multiplying converts it to bytes: a class
                // of 256 gives 268435456 bytes.
                val memoryClassBytes = (if (largeMemory) activityManager.largeMemoryClass else activityManager.memoryClass) * 1048576L
                // The cache gets one seventh of that budget, for example 268435456 / 7 = 38347922
                // bytes.
                val targetCacheSize = memoryClassBytes / 7
                value = MemoryLruCache(targetCacheSize.toInt())
            }
            else -> {
                // Mode 0 opens the file as private to the app.
                value = context.getSharedPreferences("com.google.android.gms.appid", 0)
                val noBackupFilesDir = ContextUtils.getNoBackupFilesDir(context)
                // The marker lives in the no-backup directory, so a backup restore brings back the
                // preferences but not this file.
                val fileToRegisterApp = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
                if (!fileToRegisterApp.exists()) {
                    try {
                        // createNewFile returns true only when this call made the file, so the
                        // check runs once per install or restore.
                        if (fileToRegisterApp.createNewFile()) {
                            // Reads and the clear below lock on this instance so they do not
                            // interleave with other synchronized access to the preferences.
                            val empty = synchronized(this) {
                                (value as SharedPreferences).all.isEmpty()
                            }
                            // Preferences that hold data while the marker is missing came from a
                            // restore, so they are wiped; commit writes synchronously before the
                            // constructor returns.
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state")
                                synchronized(this) {
                                    (value as SharedPreferences)
                                            .edit()
                                            .clear()
                                            .commit()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Level 3 is Log.DEBUG, so the failure is logged only when debug logging
                        // is enabled for the tag; the exception is otherwise swallowed.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: ${e.message}")
                        }
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            3 -> {
                (value as URL).toString()
            }
            4 -> {
                (value as Field).toString()
            }
            // The array alternates keys and values, so ["a", "1", "b", "2"] prints "a: 1\nb: 2\n".
            12 -> {
                StringBuilder().apply {
                    for (i in 0 until size2()) {
                        // getOrNull returns null rather than throwing if an index falls past the
                        // array end.
                        val key = (value as Array<*>).getOrNull(i * 2)
                        val entryValue = (value as Array<*>).getOrNull(i * 2 + 1)
                        append(key).append(": ").append(entryValue).append("\n")
                    }
                }.toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Gives kind 2 with a null value.
     */
    constructor() : this(2, 0)

    /**
     * Only kind 8 gets a value here; any other kind leaves value null.
     */
    constructor(kind: Int, i: Int) : this(null, kind) {
        when (kind) {
            8 -> {
                value = ue.g_2(0)
            }
        }
    }

    constructor(specialCollectionMapper: ResourceMapper) : this(specialCollectionMapper, 25)

    /**
     * Counts entries by kind: cache size for kind 9, the wrapped object's size for kind 7, and
     * otherwise key/value pairs in a flat array.
     */
    fun size2(): Int {
        return when (kind) {
            9 -> {
                (value as LruCache<*, *>).size()
            }
            7 -> {
                (value as com.google.protobuf.i_2).size()
            }
            else -> {
                (value as Array<*>).size / 2
            }
        }
    }

    /**
     * Builds the request path from the stream's method name and hands it with the headers to the
     * stream state, all inside a trace scope.
     */
    fun sendData(headers: FlowMapper, payload: ByteArray?) {
        Tracer.begin()
        val scope = TraceScope.instance
        try {
            // A method whose fullName is "pkg.Service/Call" gives the path "/pkg.Service/Call".
            var path = "/${(value as OutboundStream).method.fullName}"

            // A payload, when present, travels encoded in the query string.
            if (payload != null) {
                (value as OutboundStream).payloadInQuery = true
                val encoded = ByteEncoding.instance.encode(payload)
                path += "?$encoded"
            }
            // Headers are sent under the stream state's lock so they do not interleave with other
            // work done under that lock.
            synchronized((value as OutboundStream).state.lock) {
                StreamState.sendHeaders((value as OutboundStream).state, headers, path)
            }
        } catch (th: Throwable) {
            // On failure the scope is still closed; a second error from close is attached as
            // suppressed so the original is rethrown.
            try {
                scope.close()
            } catch (th2: Throwable) {
                th.addSuppressed(th2)
            }
            throw th
        }
        // The success path closes the scope exactly once, outside the catch.
        scope.close()
    }

    // UPC-A is written as EAN-13 with a leading zero.
    override fun h(value: String, format: pe.a_2, width: Int, height: Int): re.b_2 {
        // Every format other than UPC_A is rejected before any encoding.
        if (format != pe.a_2.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        // Delegates to the wrapped encoder with width and height unchanged; "03600029145" becomes
        // "003600029145" encoded as EAN_13.
        return (this.value as ue.g_2).h(StringConcat.concat("0", value), pe.a_2.EAN_13, width, height)
    }

    constructor(adapter: TreeTypeAdapter<*>) : this(adapter, 6)

    /**
     * Used by Gson as an ObjectConstructor: value must be the declared type, and an EnumMap is
     * keyed by its first type argument.
     */
    override fun construct(): Any {
        val type: java.lang.reflect.Type = value as java.lang.reflect.Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        // Only the first type argument, the key type, is read; the value type is ignored.
        val valueType = type.actualTypeArguments[0]
        if (valueType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        // The enum type argument is erased at runtime; it only satisfies the compiler.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<AnnotationRetention, Any?>(valueType as Class<AnnotationRetention>)
    }

    /**
     * Turns each card of the bonus account into one detailed list item, marks the first and may
     * append a spacer.
     */
    fun buildLoyaltyItems(
            level: LoyaltyLevel,
            bonusAccount: BonusAccount,
            family2CardNumber: String?
    ): ArrayList<Any> {
        val loyaltyItems = ArrayList<Any>()

        // Cards are sorted before mapping, so the first item marked below is the first in sorted
        // order.
        loyaltyItems.addAll(
                bonusAccount
                        .cards
                        .sortedWith(KeyComparator(23))
                        .map { card ->
                            val uiModel: LoyaltyCardUiModel =
                                    when (card) {
                                        is LoyaltyAeroflotCard -> {
                                            val aeroflotCard =
                                                    AeroflotCard(
                                                            number = card.number,
                                                            friendlyName = card.friendlyName,
                                                            null,
                                                            size = CardSize.DETAILED
                                                    )
                                            aeroflotCard
                                        }
                                        is LoyaltyFamilyMemberCard -> {
                                            val familyMemberCard =
                                                    FamilyMemberCard(
                                                            number = family2CardNumber ?: card.number,
                                                            friendlyName = card.friendlyName,
                                                            null,
                                                            size = CardSize.DETAILED,
                                                            gradient = level.gradient,
                                                            member = level.member
                                                    )
                                            familyMemberCard
                                        }
                                        is LoyaltyVkusomaniaCard -> {
                                            val vkusomaniaCard =
                                                    VkusomaniaCard(
                                                            number = card.number,
                                                            friendlyName = card.friendlyName,
                                                            null,
                                                            size = CardSize.DETAILED,
                                                            gradient = level.gradient,
                                                            member = level.member,
                                                            grade = card.grades.size
                                                    )
                                            vkusomaniaCard
                                        }
                                    }
                            LoyaltyCardItem(uiModel, card)
                        }
                        .mapIndexed { i, u ->
                            if (i == 0)
                                    u.copy(
                                            uiModel =
                                                    u.uiModel.forFirstItem(),
                                            domainModel = u.domainModel
                                    )
                            else u
                        }
        )

        // A spacer is added only when no Aeroflot card is present; an account with no cards yields
        // a list holding just the spacer.
        if (bonusAccount.cards.none { it is LoyaltyAeroflotCard }) {
            loyaltyItems += BottomSpacerItem
        }

        return loyaltyItems
    }

    /**
     * value must be a ResultMapper; the same item list is built once and wrapped according to the
     * delivery state.
     */
    fun buildDeliveryWidget(
            source: DeliveryBlockWidget,
            deliveryWidgetState: DeliveryState
    ): DeliveryBlockWidgetUiModel {
        val widgetId = source.widgetId

        val resourceMapper = value as ResultMapper

        // Items are built before the state is inspected, so the loading and data models share the
        // same list.
        val items = resourceMapper.buildDeliveryItems(source, deliveryWidgetState.deliveryType, deliveryWidgetState)

        return when (deliveryWidgetState) {
            is DeliveryLoadingState -> {
                // The loading state carries items but no title or selection.
                DeliveryBlockWidgetUiModel(
                        widgetId = widgetId,
                        items =
                                LoadingItems(
                                        items = items
                                )
                )
            }
            is DeliveryDataState -> {
                // Address title falls back to a string resource when null, and isEmptyPreview
                // records that same null case.
                DeliveryBlockWidgetUiModel(
                        widgetId = widgetId,
                        items =
                                ItemsData(
                                        items = items,
                                        title =
                                                deliveryWidgetState
                                                        .address
                                                        .title
                                                        ?: resourceMapper.resources2
                                                                .getString(
                                                                        R.string
                                                                                .delivery_block_address_not_set
                                                                ),
                                        isEmptyPreview = deliveryWidgetState.address.title == null,
                                        selectedItemPosition =
                                                items.indexOfFirst {
                                                    // indexOfFirst gives -1 when no item is selected,
                                                    // and the first match when several are.
                                                    it.isSelected()
                                                }
                                )
                )
            }
        }
    }

}
