package formatter

/**
 * Tidies a chat or forum message before it is sent: line ends become "\n", spaces at the end of lines go, runs of
 * more than one blank line shrink to one, and the whole is trimmed. Markdown markers (*bold*, _italic_...) are kept.
 */
object MessageFormatter {
    private val TRAILING_SPACES = Regex("[ \\t]+\n")
    private val BLANK_LINES = Regex("\n{3,}")

    @JvmStatic
    fun format(message: String?): String {
        if (message.isNullOrEmpty()) return ""
        val unified = message.replace("\r\n", "\n").replace('\r', '\n')
        return BLANK_LINES.replace(TRAILING_SPACES.replace(unified, "\n"), "\n\n").trim()
    }
}
