// Stand-in for the chat SDK's theming (the SDK is not served by any registry): the style values the
// tree's view fabrics read; colours, drawables and dimensions are resource ids.
package edna.chatcenter.ui.visual.uiStyle.settings.components

/** A style that a view fabric applies to a view. */
interface ComponentStyle
