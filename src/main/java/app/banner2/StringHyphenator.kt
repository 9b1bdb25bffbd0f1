/*
 * Adds a hyphen before every interval-th character: "abcdefg" with 3 becomes "abc-def-g".
 */
package app.banner2

fun String.insertHyphens(interval: Int): String {
    var hyphenatedString = ""
    for (i in indices) {
        if (i != 0 && i % interval == 0) {
            hyphenatedString += "-"
        }
        hyphenatedString += this[i]
    }
    return hyphenatedString
}
