/*
 * Holds one FarmerInfoUiModel, passed in and exposed as typeMapper.
 */
package app.mapper

class TypeMapperHolder(
    val typeMapper: FarmerInfoUiModel,
)
