/*
 * Maps an additional option from network data; a code that is not an integer becomes null, and a
 * missing active flag becomes false.
 */
package productmapping

import additionaloption.AdditionalOptionNetworkData
import option.AdditionalOption

class PageInfoMapper {
    fun toPageInfo(source: AdditionalOptionNetworkData): AdditionalOption {
        return AdditionalOption(
            source.code?.toIntOrNull(),
            source.name,
            source.active ?: false,
            false,
        )
    }
}
