package attributes

/**
 * The kind of an XML attribute by its local name (CodecUtils.localNameOrdinal). The tree names no
 * attribute kind beyond the fallback, so every name is UNSUPPORTED until a parser adds its kinds.
 */
enum class AttributeKind {
    UNSUPPORTED;

    companion object {
        @JvmStatic
        fun fromName(name: String): AttributeKind =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNSUPPORTED
    }
}
