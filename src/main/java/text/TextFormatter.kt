package text

/**
 * Message text as the servers send it and as a web page's script reads it: messages carry emoji and
 * line breaks as Java-style escapes (\uD83D\uDE00, \n); [format] turns them back into characters,
 * [escape] writes a string so it can sit inside a double-quoted script literal.
 */
object TextFormatter {
    @JvmStatic
    fun format(text: String?): String {
        if (text == null) return ""
        val out = StringBuilder(text.length)
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (c != '\\' || i + 1 >= text.length) {
                out.append(c); i++; continue
            }
            when (val next = text[i + 1]) {
                'u' -> {
                    val hex = text.substring(i + 2, minOf(i + 6, text.length))
                    val code = if (hex.length == 4) hex.toIntOrNull(16) else null
                    if (code != null) { out.append(code.toChar()); i += 6 } else { out.append(c); i++ }
                    continue
                }
                'n' -> out.append('\n')
                't' -> out.append('\t')
                'r' -> out.append('\r')
                '\\', '"', '\'' -> out.append(next)
                else -> { out.append(c); i++; continue }
            }
            i += 2
        }
        return out.toString()
    }

    @JvmStatic
    fun formatText(text: String?): String = format(text)

    @JvmStatic
    fun escape(text: String?): String {
        if (text == null) return ""
        val out = StringBuilder(text.length + 16)
        for (c in text) {
            when (c) {
                '\\' -> out.append("\\\\")
                '"' -> out.append("\\\"")
                '\'' -> out.append("\\'")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\t' -> out.append("\\t")
                else -> if (c < ' ') out.append(String.format("\\u%04x", c.code)) else out.append(c)
            }
        }
        return out.toString()
    }
}
