/*
 * Describes one promo item: a required title, two optional image values, an optional header text
 * colour and an optional deeplink, compared by value over all five.
 */
package category.promo

class Promo(val title: String, val bigImage: String?, val smallImage: String?, val textColorForHeader: String?, val deeplink: String?) {
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else `object` is Promo && (title == `object`.title) && (bigImage == `object`.bigImage) && (smallImage == `object`.smallImage) && (textColorForHeader == `object`.textColorForHeader) && (deeplink == `object`.deeplink); return conforms }
    /**
     * Starts from the title hash and folds in each optional field times 31, counting null as 0.
     * For example, with only the title set the result is the title hash times 31 to the fourth.
     */
    override fun hashCode(): Int { var result = title.hashCode(); result = result * 31 + (if (bigImage != null) bigImage.hashCode() else 0); result = result * 31 + (if (smallImage != null) smallImage.hashCode() else 0); result = result * 31 + (if (textColorForHeader != null) textColorForHeader.hashCode() else 0); return result * 31 + (if (deeplink != null) deeplink.hashCode() else 0) }
    override fun toString(): String { return "Promo(title=$title, bigImage=$bigImage, smallImage=$smallImage, textColorForHeader=$textColorForHeader, deeplink=$deeplink)" }
}
