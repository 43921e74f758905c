package app.checkout.network

import le.b_2

/**
 * Only displayName is non-null. The four usp fields and every other text may be absent, so check
 * each before showing it.
 */
data class ChannelsDescriptionNetworkData(
        @b_2("display_name")
        var displayName: String,
        @b_2("usp1")
        var usp1: String?,
        @b_2("usp2")
        var usp2: String?,
        @b_2("usp3")
        var usp3: String?,
        @b_2("usp4")
        var usp4: String?,
        @b_2("error_text")
        var errorText: String?,
        @b_2("clarification")
        var clarification: String?,
        @b_2("additional_description")
        var additionalDescription: String?,
        @b_2("assembly_time")
        var assemblyTime: String?
)
