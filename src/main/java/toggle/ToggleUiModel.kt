/*
 * Holds the item list the toggle view submits to its adapter.
 */
package toggle

data class ToggleUiModel(
    val items: List<SelectableItem>
)
