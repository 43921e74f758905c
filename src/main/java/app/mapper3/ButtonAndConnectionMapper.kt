/*
 * Bundles a button mapper with an ItemMappers instance as one dependency.
 */
package app.mapper3

import app.mapper4.ButtonMapper
import io.offers.mapping.ItemMappers

class ButtonAndConnectionMapper(val buttonMapper: ButtonMapper, val connectionMapper: ItemMappers)
