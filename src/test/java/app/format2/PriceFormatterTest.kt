package app.format2

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** Amounts show up to three decimals with a point, whatever the device's locale, and no trailing zeros. */
class PriceFormatterTest {

    @Test
    fun threeDecimalsWithAPointInAnyLocale() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale("ru", "RU"))
        try {
            val format = PriceFormatter().format
            assertEquals("3.142", format.format(3.14159))
            assertEquals("2", format.format(2.0))
        } finally {
            Locale.setDefault(default)
        }
    }
}
