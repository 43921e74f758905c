/*
 * Rebuilds one of many parcelable models from an Android Parcel, with the integer code given at
 * construction deciding which model every call produces. newArray and createFromParcel both branch
 * on that same code, so one instance stays tied to a single model type: codes 0 to 26 each name a
 * model and any other value, negatives included, falls to TileWidgetUiModel. Each branch reads
 * fields strictly in the order and encoding the model's writer used, so these reads and the
 * matching writes must change together. Nested models are read either through their own CREATOR or
 * through readParcelable, which also consumes a class-name header.
 */
package app.offers.parcel

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Background
import app.content.Button2
import app.content.Link
import app.content.model.ContentModel
import app.feed.ui.BannerUiModel
import app.feed.ui.BonusSpendUiModel
import app.feed.ui.HeaderUiModel
import app.feed.ui.SubscribedUiModel
import app.feed.ui.UnsubscribedDetails
import app.form.model.FormModel
import app.loyalty.LoyaltyType
import app.price.ui.PriceUiModel
import app.receipt.model.BonusItem
import app.receipt.model.BonusSpend
import app.receipt.model.BonusesGet
import app.receipt.model.Discount
import app.receipt.model.Header
import app.receipt.model.Payment
import app.receipt.model.Product
import app.receipt.model.StampsGet
import app.receipt.model.StampsSpend
import app.receipt.model.Summary
import app.stack.model.StackElementUiModel
import app.title.model.TitleModel
import app.ui.args.TagViewUiModel
import app.ui.model.HeaderViewUiModel
import address.Region
import feedui.IconUiModel
import location.Coordinates
import stamp.card.StampProductCardUiModel
import stamps.EmptyModel
import stamps.StampsAvailability
import store.StoreFeatureUiModel
import subscription.Subscription
import subscription.SubscriptionsViewUiModel
import tile2.TileItemUiModel
import tile2.TileWidgetUiModel

/**
 * A {@link Parcelable.Creator} shared by several {@link Parcelable} models;
 * [code] selects the model that is created.
 */
class ModelCreator(
    val code: Int
) : Parcelable.Creator<Any> {
    /**
     * Returns an empty array typed for the model picked by code; for example code 10 and size 3
     * give three null slots typed as Product, and only the element type changes between branches.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (code) {
            0 -> arrayOfNulls<ShortOffer>(size)
            1 -> arrayOfNulls<BonusSpendUiModel>(size)
            2 -> arrayOfNulls<BannerUiModel>(size)
            3 -> arrayOfNulls<HeaderUiModel>(size)
            4 -> arrayOfNulls<SubscribedUiModel>(size)
            5 -> arrayOfNulls<UnsubscribedDetails>(size)
            6 -> arrayOfNulls<BonusSpend>(size)
            7 -> arrayOfNulls<BonusItem>(size)
            8 -> arrayOfNulls<BonusesGet>(size)
            9 -> arrayOfNulls<Header>(size)
            10 -> arrayOfNulls<Product>(size)
            11 -> arrayOfNulls<Discount>(size)
            12 -> arrayOfNulls<StampsGet>(size)
            13 -> arrayOfNulls<StampsSpend>(size)
            14 -> arrayOfNulls<Summary>(size)
            15 -> arrayOfNulls<Payment>(size)
            16 -> arrayOfNulls<StackElementUiModel>(size)
            17 -> arrayOfNulls<StampsAvailability>(size)
            18 -> arrayOfNulls<EmptyModel>(size)
            19 -> arrayOfNulls<TitleModel>(size)
            20 -> arrayOfNulls<ContentModel>(size)
            21 -> arrayOfNulls<FormModel>(size)
            22 -> arrayOfNulls<StoreFeatureUiModel>(size)
            23 -> arrayOfNulls<Subscription>(size)
            24 -> arrayOfNulls<SubscriptionsViewUiModel>(size)
            25 -> arrayOfNulls<TagViewUiModel>(size)
            26 -> arrayOfNulls<TileItemUiModel>(size)
            else -> arrayOfNulls<TileWidgetUiModel>(size)
        }
    }

    /**
     * Decodes one model by reading the parcel front to back, so a read out of order shifts every
     * later field. A !! on readString throws NullPointerException when a null string sits where a
     * required one is expected, and valueOf throws IllegalArgumentException for an enum name the
     * current enum lacks.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (code) {
            // Reads the same layout as ShortOffer.CREATOR: two required strings, two optional
            // strings, two parcelables that may be null, a string, then an optional int and an
            // optional loyalty type each behind a presence int, and finally the subscribed flag as
            // an int where nonzero means true.
            0 -> ShortOffer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<IconUiModel>(
                    ShortOffer::class.java.classLoader
                ),
                parcel.readParcelable<TagViewUiModel>(
                    ShortOffer::class.java.classLoader
                ),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) LoyaltyType.valueOf(parcel.readString()!!) else null,
                (parcel.readInt() != 0)
            )
            // The third argument is a list of nested BonusSpendUiModel items, so a model can hold
            // children of its own type; each child comes through readParcelable and !! rejects a
            // null child.
            1 -> BonusSpendUiModel(
                parcel.readString(),
                parcel.readSerializable() as Button2?,
                parcel.run {
                    // A count comes first; ArrayList throws IllegalArgumentException if it is
                    // negative, and a count of 0 yields an empty list without further reads.
                    val size = readInt()
                    val models = ArrayList<BonusSpendUiModel>(size)
                    repeat(size) {
                        models.add(
                            readParcelable<BonusSpendUiModel>(
                                BonusSpendUiModel::class.java.classLoader
                            )!!
                        )
                    }
                    models
                }
            )
            2 -> {
                // The image is written before the text
                val image = parcel.readSerializable() as OptimizedImage?
                val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                // The text is passed first even though it was read second, so constructor order
                // and parcel order differ here.
                BannerUiModel(
                    text,
                    image,
                    parcel.readSerializable() as Button2?
                )
            }
            // CHAR_SEQUENCE_CREATOR reads a CharSequence in the format TextUtils.writeToParcel
            // produces, keeping supported spans, so the text must be written that way rather than
            // with writeString.
            3 -> HeaderUiModel(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readSerializable() as OptimizedImage?,
                parcel.readInt(),
                parcel.readString()
            )
            // The tag may be null. The three optional ints each have their own presence int.
            4 -> SubscribedUiModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable<TagViewUiModel>(
                    SubscribedUiModel::class.java.classLoader
                ),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
            // Two required strings, a nullable tag, two optional ints each behind its own presence
            // int, two strings and a boolean stored as an int.
            5 -> UnsubscribedDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<TagViewUiModel>(
                    UnsubscribedDetails::class.java.classLoader
                ),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                (parcel.readInt() != 0)
            )
            // The nested parcelable may be null here, unlike the !!-guarded reads elsewhere; the
            // amount follows as a double.
            6 -> BonusSpend(
                parcel.readParcelable(BonusSpend::class.java.classLoader),
                parcel.readDouble()
            )
            7 -> BonusItem(
                parcel.readString(),
                parcel.readParcelable(BonusItem::class.java.classLoader)
            )
            // Nested bonus items are read with BonusItem.CREATOR directly, so each element is
            // expected without the class-name header that readParcelable would consume; the two
            // encodings are not interchangeable.
            8 -> BonusesGet(
                parcel.readParcelable(BonusesGet::class.java.classLoader),
                parcel.run {
                    val size = readInt()
                    val models = ArrayList<BonusItem>(size)
                    repeat(size) {
                        models.add(BonusItem.CREATOR.createFromParcel(this))
                    }
                    models
                }
            )
            // Only the first of the five strings is required.
            9 -> Header(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Reads an int, a string and two doubles, then a counted Discount list, then three
            // PriceUiModel values that must all be present, and finally a flag.
            10 -> Product(
                parcel.readInt(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.run {
                    val size = readInt()
                    val models = ArrayList<Discount>(size)
                    repeat(size) {
                        models.add(Discount.CREATOR.createFromParcel(this))
                    }
                    models
                },
                parcel.readParcelable<PriceUiModel>(
                    Product::class.java.classLoader
                )!!,
                parcel.readParcelable<PriceUiModel>(
                    Product::class.java.classLoader
                )!!,
                parcel.readParcelable<PriceUiModel>(
                    Product::class.java.classLoader
                )!!,
                (parcel.readInt() != 0)
            )
            11 -> Discount(
                parcel.readString(),
                parcel.readParcelable<PriceUiModel>(
                    Discount::class.java.classLoader
                )
            )
            // Each of these two models wraps a single PriceUiModel that may be null.
            12 -> StampsGet(
                parcel.readParcelable<PriceUiModel>(
                    StampsGet::class.java.classLoader
                )
            )
            13 -> StampsSpend(
                parcel.readParcelable<PriceUiModel>(
                    StampsSpend::class.java.classLoader
                )
            )
            // Holds only a counted Payment list, each entry read by Payment.CREATOR without a
            // class-name header.
            14 -> Summary(
                parcel.run {
                    val size = readInt()
                    val models = ArrayList<Payment>(size)
                    repeat(size) {
                        models.add(Payment.CREATOR.createFromParcel(this))
                    }
                    models
                }
            )
            15 -> Payment(
                parcel.readInt(),
                parcel.readParcelable<PriceUiModel>(
                    Payment::class.java.classLoader
                )
            )
            // An int, a span-preserving CharSequence, another int and an optional serialized
            // image, in that order.
            16 -> StackElementUiModel(
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readSerializable() as OptimizedImage?
            )
            // The boolean comes first as an int where any nonzero value means true.
            17 -> StampsAvailability(
                (parcel.readInt() != 0),
                parcel.readInt(),
                parcel.readParcelable<PriceUiModel>(
                    StampsAvailability::class.java.classLoader
                )
            )
            // EmptyModel carries no data, but one int still sits in the parcel for it; reading and
            // dropping that int keeps the parcel position right for whatever follows, and the same
            // EmptyModel object is returned every time.
            18 -> {
                parcel.readInt()
                EmptyModel
            }
            19 -> TitleModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable<TagViewUiModel>(
                    TitleModel::class.java.classLoader
                )
            )
            // All three parts may be null; the link arrives as a Java-serialized object.
            20 -> ContentModel(
                parcel.readString(),
                parcel.readParcelable<StampProductCardUiModel>(
                    ContentModel::class.java.classLoader
                ),
                parcel.readSerializable() as Link?
            )
            // The longest fixed layout: four optional strings, an optional double behind a
            // presence int, a flag, an optional feature list, coordinates, a region enum name, and
            // then alternating required strings and flags.
            21 -> FormModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                (parcel.readInt() != 0),
                if (parcel.readInt() != 0) parcel.run {
                    // The list itself is optional: its presence int is read first, and only when
                    // it is nonzero do the count and the elements follow, so a null list and an
                    // empty one are encoded differently.
                    val size = readInt()
                    val models = ArrayList<StoreFeatureUiModel>(size)
                    repeat(size) {
                        models.add(StoreFeatureUiModel.CREATOR.createFromParcel(this))
                    }
                    models
                } else null,
                parcel.readSerializable() as Coordinates?,
                Region.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                (parcel.readInt() != 0),
                parcel.readString()!!,
                parcel.readString()!!,
                (parcel.readInt() != 0)
            )
            22 -> StoreFeatureUiModel(
                parcel.readInt(),
                parcel.readString()!!
            )
            // Unlike most serialized fields here, the tag and background are cast without ?, so a
            // null from readSerializable throws; the loyalty type is required too, with no
            // presence int before its name.
            23 -> Subscription(
                parcel.readString()!!,
                parcel.readParcelable<IconUiModel>(
                    Subscription::class.java.classLoader
                ),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Tag,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                (parcel.readInt() != 0),
                parcel.readSerializable() as Background,
                parcel.readSerializable() as OptimizedImage?,
                parcel.readString()!!.let { LoyaltyType.valueOf(it) },
                (parcel.readInt() != 0)
            )
            // Subscriptions are read with readParcelable and a class loader, so each one must have
            // been written with its class-name header, and a null entry fails on !!.
            24 -> SubscriptionsViewUiModel(
                parcel.run {
                    val size = readInt()
                    val models = ArrayList<Subscription>(size)
                    repeat(size) {
                        models.add(
                            readParcelable<Subscription>(
                                SubscriptionsViewUiModel::class.java.classLoader
                            )!!
                        )
                    }
                    models
                },
                parcel.readParcelable<HeaderViewUiModel>(
                    SubscriptionsViewUiModel::class.java.classLoader
                )
            )
            25 -> TagViewUiModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                (parcel.readInt() != 0)
            )
            // Fourteen fields, with a float among the ints and two optional ints behind presence
            // ints; reordering any write shifts every field after it.
            26 -> TileItemUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
            else -> TileWidgetUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<HeaderViewUiModel>(
                    TileWidgetUiModel::class.java.classLoader
                )!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.run {
                    // Follows five optional ints, each a presence int plus value; each tile is
                    // then read with TileItemUiModel.CREATOR without a class-name header.
                    val size = readInt()
                    val models = ArrayList<TileItemUiModel>(size)
                    repeat(size) {
                        models.add(TileItemUiModel.CREATOR.createFromParcel(this))
                    }
                    models
                }
            )
        }
    }
}
