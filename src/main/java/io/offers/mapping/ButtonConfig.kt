/*
 * Holds one ButtonMapper, exposed as buttonNetworkDataMapper.
 */
package io.offers.mapping

import app.mapper4.ButtonMapper

class ButtonConfig(
    val buttonNetworkDataMapper: ButtonMapper,
)
