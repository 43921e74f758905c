/*
 * Provides one Comparator whose ordering is chosen by kind, with kinds covering views, messages,
 * strings, map entries, dates and ordered network items. Elements are cast inside compare, so
 * pairing a kind with the wrong element type throws ClassCastException. Most kinds sort ascending
 * through compareValues, which puts null before non-null. Kinds 6, 7, 8 and 27 pass b first and so
 * sort descending. Kinds 0, 3 and 9 delegate to private helpers that check kind again.
 */
package comparators

import android.os.Message
import android.view.View
import androidx.recyclerview.widget.f0_2
import androidx.recyclerview.widget.t_2
import app.content.Connection
import app.feed.model.StoryNetworkData
import app.feed.model.ThemesCollectionContentNetworkData
import app.home.widget.HomeFeedWidgetCategory
import app.home.widget.Promo
import app.onboarding3.OnboardingStepNetworkData
import app.payment3.HintHelper
import app.product.ProductStampsThreshold
import app.product.RankedEntry
import app.view.util.SdkEvents
import app.view.util.ViewDepth
import delivery.mapper.WorkDay
import records.RecordEntry
import app.loyalty.widgets.WidgetNetworkData
import text.mask.MaskAffinity
import java.util.Comparator
import java.util.Date
import kotlin.comparisons.compareValues
import kotlin.math.min

class MultiComparator(
    private val kind: Int
) : Comparator<Any> {

    /**
     * Kinds not listed, such as 11 to 16 or any negative value, fall through to
     * ProductStampsThreshold ordered by ascending price.
     */
    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> compareViews(a as View, b as View)

        3 -> compareViews(a as View, b as View)

        2 -> {
            a as f0_2
            b as f0_2
            // Entries whose d is null sort after those that have one.
            val aWithoutView = a.d == null
            val bWithoutView = b.d == null
            when {
                aWithoutView != bWithoutView -> if (aWithoutView) 1 else -1
                // With equal a, larger b sorts first: a.b 10 and b.b 20 give 20 - 10 = 10, which
                // puts b first; equal b falls back to ascending c.
                a.a == b.a -> when (val heightDiff = b.b - a.b) {
                    0 -> a.c - b.c
                    else -> heightDiff
                }
                // Otherwise the entry whose a is true comes first.
                a.a -> -1
                else -> 1
            }
        }
        1 -> {
            a as t_2
            b as t_2
            a.a - b.a
        }

        6 -> compareValues((b as MaskAffinity).affinity, (a as MaskAffinity).affinity)
        7 -> compareValues((b as HintHelper).priority, (a as HintHelper).priority)
        8 -> compareValues((b as HintHelper).priority, (a as HintHelper).priority)
        9 -> compareStrings(a as String, b as String)
        4 -> compareValues((a as Message).getWhen(), (b as Message).getWhen())
        // Natural ordering; a must implement Comparable or the cast fails.
        5 -> (a as Comparable<Any>).compareTo(b)
        10 -> compareValues((a as RecordEntry).index, (b as RecordEntry).index)
        // Longer keys come first: keys ab and abcd give 4 - 2 = 2, so abcd sorts before ab; keys
        // must be Strings.
        17 -> {
            a as Map.Entry<*, *>
            ((b as Map.Entry<*, *>).key as String).length -
                    (a.key as String).length
        }
        18 -> compareValues((a as OnboardingStepNetworkData).getPosition(),
            (b as OnboardingStepNetworkData).getPosition())
        19 -> compareValues((a as Date).time, (b as Date).time)
        // Work days follow the declaration order of their day enum.
        20 -> compareValues((a as WorkDay).day.ordinal, (b as WorkDay).day.ordinal)
        21 -> compareValues((a as HomeFeedWidgetCategory).order, (b as HomeFeedWidgetCategory).order)
        22 -> compareValues((a as Promo).order, (b as Promo).order)
        23 -> compareValues((a as StoryNetworkData).getOrder(), (b as StoryNetworkData).getOrder())
        24 -> compareValues((a as ThemesCollectionContentNetworkData).getOrder(), (b as ThemesCollectionContentNetworkData).getOrder())
        25 -> compareValues((a as WidgetNetworkData).getOrder(), (b as WidgetNetworkData).getOrder())
        26 -> compareValues((a as Connection).order, (b as Connection).order)
        27 -> compareValues((b as RankedEntry).rank, (a as RankedEntry).rank)
        else -> compareValues((a as ProductStampsThreshold).price, (b as ProductStampsThreshold).price)
    }

    /**
     * Kind 0 orders by view depth, descending; any other kind, in practice 3, orders by top edge,
     * ascending.
     */
    private fun compareViews(view1: View, view2: View): Int = when (kind) {
        0 -> {
            val visibilities1 = SdkEvents.registry
            // A larger ViewDepth.depth sorts first.
            val escore1 = ViewDepth.depth(view1)
            val escore2 = ViewDepth.depth(view2)
            when {
                escore1 > escore2 -> -1
                escore1 < escore2 -> 1
                else -> 0
            }
        }
        else -> view1.top - view2.top
    }

    private fun compareStrings(s1: String, s2: String): Int {
        when (kind) {
            9 -> {
                // From index 4 on, the first differing character decides: for KEY-10 and KEY-2,
                // index 4 holds '1' and '2', so the result is -1.
                val minLength = min(s1.length, s2.length)
                // The first four characters are not compared
                for (i in 4 until minLength) {
                    val c1 = s1[i]
                    val c2 = s2[i]
                    if (c1 != c2) {
                        return if (c1.compareTo(c2) >= 0) 1 else -1
                    }
                }

                // Once the compared part matches, length decides and the shorter string sorts
                // first; if either string has at most four characters, only lengths are compared.
                return when {
                    s1.length == s2.length -> 0
                    s1.length >= s2.length -> 1
                    else -> -1
                }
            }
            else -> {
                // Longer strings come first and equal lengths fall back to lexicographic order: s1
                // abc and s2 ab give diff -1, so abc sorts first.
                val diff = s2.length - s1.length
                return if (diff == 0)
                    s1.compareTo(s2)
                else
                    diff
            }
        }
    }
}
