// Stands in for the minified QR data of the custom QR code drawing library (Ba.b_2; not served here): a_2 = plain text.
package Ba

object b_2 {
    class a_2(val text: String)
}
