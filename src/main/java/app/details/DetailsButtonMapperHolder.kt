/*
 * Holds one ButtonMapper and exposes it through a single read-only field.
 */
package app.details

import app.mapper4.ButtonMapper

class DetailsButtonMapperHolder(val detailsButtonNetworkDataToButtonMapper: ButtonMapper)
