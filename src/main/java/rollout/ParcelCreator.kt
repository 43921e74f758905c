/*
 * Rebuilds many unrelated parcelable types through one Parcelable.Creator, choosing the type by
 * the kind given at construction. newArray and createFromParcel switch on the same kind values,
 * and any value that is not matched falls through to HeaderUiModel in both. Most kinds either hand
 * the parcel to a constructor or read fields in a fixed order, which has to match the order the
 * writing side used. Kinds 11 to 14 instead read the SafeParcelReader format: an object header
 * that gives the end position, then tagged fields in any order.
 */
package rollout

import android.app.PendingIntent
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics.params2.CartEntryEventParams
import analytics.params2.CatalogEventParams
import analytics.params2.ScreenName
import pendingintent.PendingIntentKey
import pendingintent.PendingIntentModel
import payload.Payload
import app.common2.BundleModel
import app.payment3.SheetAction
import app.util3.AppUtils
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.RangeDateSelector
import com.google.android.material.datepicker.g_2
import com.google.android.material.timepicker.TimeModel
import com.google.firebase.perf.metrics.Trace
import com.yandex.metrica.CounterConfiguration
import com.yandex.metrica.impl.ob.f0_2
import delivery.DeliveryEntryPoint
import delivery.EnumB
import entities.ModelB
import records.ModelC
import items.ModelD
import models.ModelA
import states.ModelE
import values.ModelF
import ui.model.CommonDescriptionUiModel
import ui.model.DescriptionToggleUiModel
import ui.model.HeaderImageUiModel
import ui.model.HeaderUiModel
import safemodels.SafeModelA
import safemodels.SafeModelL
import safemodels.SafeModelM

// Parcelable.Creator shared by several models; kind selects which model is created
class ParcelCreator : Parcelable.Creator<Any> {

	/**
	 * Set once in the constructor and used to pick the branch in both methods, so one instance
	 * always creates one type.
	 */
	val kind: Int

	constructor(kind: Int) {
		this.kind = kind
	}

	/**
	 * Returns size null slots typed for the kind's class; for example, kind 5 with size 3 gives
	 * three null Month slots.
	 */
	override fun newArray(size: Int): Array<out Any?>? {
		when (kind) {
			0 -> return arrayOfNulls<StoreService>(size)
			1 -> return arrayOfNulls<ModelA>(size)
			2 -> return arrayOfNulls<ModelB>(size)
			3 -> return arrayOfNulls<CalendarConstraints?>(size)
			4 -> return arrayOfNulls<g_2?>(size)
			5 -> return arrayOfNulls<Month?>(size)
			6 -> return arrayOfNulls<RangeDateSelector?>(size)
			7 -> return arrayOfNulls<ModelC?>(size)
			8 -> return arrayOfNulls<ModelD?>(size)
			9 -> return arrayOfNulls<TimeModel?>(size)
			10 -> return arrayOfNulls<PendingIntentKey?>(size)
			11 -> return arrayOfNulls<SafeModelA?>(size)
			12 -> return arrayOfNulls<SafeModelM?>(size)
			13 -> return arrayOfNulls<SafeModelL?>(size)
			14 -> return arrayOfNulls<BundleModel?>(size)
			15 -> return arrayOfNulls<ModelE?>(size)
			16 -> {
				val traces: Array<Trace?>
				when (kind) {
					16 -> traces = arrayOfNulls(size)
					else -> traces = arrayOfNulls(size)
				}
				return traces
			}
			18 -> return arrayOfNulls<ModelF?>(size)
			19 -> return arrayOfNulls<Payload?>(size)
			20 -> return arrayOfNulls<CounterConfiguration?>(size)
			21 -> return arrayOfNulls<SheetAction?>(size)
			22 -> return arrayOfNulls<DeliveryEntryPoint?>(size)
			23 -> return arrayOfNulls<EnumB?>(size)
			24 -> return arrayOfNulls<CartEntryEventParams?>(size)
			25 -> return arrayOfNulls<CatalogEventParams?>(size)
			26 -> return arrayOfNulls<CommonDescriptionUiModel?>(size)
			27 -> return arrayOfNulls<DescriptionToggleUiModel?>(size)
			28 -> return arrayOfNulls<HeaderImageUiModel?>(size)
		}
		// Reached for any kind without a branch above, matching the fallback in createFromParcel.
		return arrayOfNulls<HeaderUiModel?>(size)
	}

	override fun createFromParcel(parcel: Parcel): Any {
		when (kind) {
			0 -> return StoreService(parcel)
			1 -> return ModelA(parcel)
			2 -> return ModelB(parcel)
			3 -> {
				// Three Month values are read in start, end, openAt order, then the validator and
				// an int. The constructor takes the validator before openAt, so the argument order
				// differs from the read order.
				val start = parcel.readParcelable(Month::class.java.classLoader) as Month?
				val end = parcel.readParcelable(Month::class.java.classLoader) as Month?
				val openAt = parcel.readParcelable(Month::class.java.classLoader) as Month?
				val validator = parcel.readParcelable(
					CalendarConstraints.DateValidator::class.java.classLoader
				) as CalendarConstraints.DateValidator?
				val firstDayOfWeek = parcel.readInt()
				return CalendarConstraints(start, end, validator, openAt, firstDayOfWeek)
			}
			4 -> return g_2(parcel.readLong())
			5 -> return Month.create(parcel.readInt(), parcel.readInt())
			6 -> {
				val rangeDateSelector = RangeDateSelector()
				// Both ends are read with readValue, so either one may come back null.
				rangeDateSelector.selectedStartItem = parcel.readValue(Long::class.javaObjectType.classLoader) as Long?
				rangeDateSelector.selectedEndItem = parcel.readValue(Long::class.javaObjectType.classLoader) as Long?
				return rangeDateSelector
			}
			7 -> return ModelC(parcel)
			8 -> return ModelD(parcel)
			// Four ints are read in order and passed to TimeModel by position.
			9 -> return TimeModel(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
			10 -> {
				// Reads a PendingIntent, then an int in which any nonzero value means true.
				return PendingIntentModel(
					parcel.readParcelable(PendingIntentKey::class.java.classLoader) as PendingIntent?,
					parcel.readInt() != 0
				)
			}
			11 -> {
				// Reads the object header and returns the parcel position where this object ends;
				// the loop reads tagged fields until it reaches that position.
				val objectEnd: Int = SafeParcelReader.validateObjectHeader(parcel)
				var secondString: String? = null
				var intValue: Int = 0
				var longValue: Long = 0
				var bundle: Bundle? = null
				var uri: Uri? = null
				var firstString: String? = null

				while (parcel.dataPosition() < objectEnd) {
					val readHeader: Int = SafeParcelReader.readHeader(parcel)
					// Field ids 1 to 6 map to the constructor arguments. A field that is absent
					// keeps its null or zero default, and any other id is skipped using its
					// declared size.
					when (SafeParcelReader.getFieldId(readHeader)) {
						1 -> firstString = SafeParcelReader.createString(parcel, readHeader)
						2 -> secondString = SafeParcelReader.createString(parcel, readHeader)
						3 -> intValue = SafeParcelReader.readInt(parcel, readHeader)
						4 -> longValue = SafeParcelReader.readLong(parcel, readHeader)
						5 -> bundle = SafeParcelReader.createBundle(parcel, readHeader)
						6 -> uri = SafeParcelReader.createParcelable(
							parcel,
							readHeader,
							Uri.CREATOR
						)
						else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
					}
				}
				// Checks that reading stopped exactly at objectEnd and fails if it did not.
				SafeParcelReader.ensureAtEnd(parcel, objectEnd)
				return SafeModelA(firstString, secondString, intValue, longValue, bundle, uri)
			}
			12 -> {
				val objectEnd: Int = SafeParcelReader.validateObjectHeader(parcel)
				var uri: Uri? = null
				var uri2: Uri? = null
				var items: java.util.ArrayList<SafeModelL>? = null

				while (parcel.dataPosition() < objectEnd) {
					val readHeader: Int = SafeParcelReader.readHeader(parcel)
					// Fields 1 and 2 are Uris, and field 3 is a typed list decoded with
					// SafeModelL.CREATOR.
					when (SafeParcelReader.getFieldId(readHeader)) {
						1 -> uri = SafeParcelReader.createParcelable(
							parcel,
							readHeader,
							Uri.CREATOR
						)
						2 -> uri2 = SafeParcelReader.createParcelable(
							parcel,
							readHeader,
							Uri.CREATOR
						)
						3 -> items = SafeParcelReader.createTypedList(
							parcel,
							readHeader,
							SafeModelL.CREATOR
						)
						else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, objectEnd)
				return SafeModelM(uri, uri2, items)
			}
			13 -> {
				val objectEnd: Int = SafeParcelReader.validateObjectHeader(parcel)
				var str: String? = null
				while (parcel.dataPosition() < objectEnd) {
					val readHeader: Int = SafeParcelReader.readHeader(parcel)
					// Only field id 2 is kept; for example, an object that carries fields 1 and 2
					// gives a SafeModelL built from field 2, and field 1 is skipped.
					if (SafeParcelReader.getFieldId(readHeader) != 2) {
						SafeParcelReader.skipUnknownField(parcel, readHeader)
					} else {
						str = SafeParcelReader.createString(parcel, readHeader)
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, objectEnd)
				return SafeModelL(str)
			}
			14 -> {
				val objectEnd: Int = SafeParcelReader.validateObjectHeader(parcel)
				var bundle: Bundle? = null
				while (parcel.dataPosition() < objectEnd) {
					val readHeader: Int = SafeParcelReader.readHeader(parcel)
					// Only field 2, a Bundle, is read; an object without that field gives a
					// BundleModel(null).
					if (SafeParcelReader.getFieldId(readHeader) != 2) {
						SafeParcelReader.skipUnknownField(parcel, readHeader)
					} else {
						bundle = SafeParcelReader.createBundle(parcel, readHeader)
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, objectEnd)
				return BundleModel(bundle)
			}
			15 -> return ModelE(parcel)
			16 -> {
				val trace: Trace
				when (kind) {
					16 -> trace = Trace(parcel, false)
					else -> trace = Trace(parcel, true)
				}
				return trace
			}
			18 -> return ModelF(parcel)
			19 -> return Payload(parcel.readLong(), parcel.readLong())
			20 -> {
				// The bundle is read with f0_2's class loader and must be present, because !!
				// throws on null. The ContentValues under the fixed key may still be null.
				val contentValues = parcel.readBundle(f0_2::class.java.classLoader)!!
					.getParcelable<ContentValues>("com.yandex.metrica.CounterConfiguration.data")
				return CounterConfiguration(contentValues)
			}
			21 -> return SheetAction(null)
			// The enum constant is read by its name; valueOf throws on an unknown name, and !!
			// throws on a null string.
			22 -> return DeliveryEntryPoint.valueOf(parcel.readString()!!)
			23 -> return EnumB.valueOf(parcel.readString()!!)
			24 -> {
				val firstString = parcel.readString()
				val secondString = parcel.readString()
				val thirdString = parcel.readString()
				val intValue = parcel.readInt()
				// The optional int is written as a presence int followed by the value. A zero flag
				// gives null and no further int is read; otherwise the next int is boxed. For
				// example, the ints 5, 1, 7 after the strings give intValue 5 and optionalInt 7.
				val optionalInt = if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
				// The constructor takes both ints first and then the three strings, unlike the
				// read order.
				return CartEntryEventParams(intValue, optionalInt, firstString, secondString, thirdString)
			}
			// Reads an int, two nullable strings and then a ScreenName by its name, in that order.
			25 -> return CatalogEventParams(
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				ScreenName.valueOf(parcel.readString()!!)
			)
			26 -> return CommonDescriptionUiModel(
				AppUtils.readSpannedString(parcel),
				parcel.readInt()
			)
			27 -> {
				// Two spanned texts, a flag where nonzero means true, and an int are read in that
				// order, then passed with the int first.
				val firstText = AppUtils.readSpannedString(parcel)
				val secondText = AppUtils.readSpannedString(parcel)
				val flag = parcel.readInt() != 0
				val intValue = parcel.readInt()
				return DescriptionToggleUiModel(intValue, firstText, secondText, flag)
			}
			28 -> return HeaderImageUiModel(
				parcel.readString(),
				parcel.readString()
			)
		}
		// Fallback for any kind not matched above: reads a string, then an int.
		return HeaderUiModel(parcel.readString(), parcel.readInt())
	}
}
