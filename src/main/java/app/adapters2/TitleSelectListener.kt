/*
 * Callback that receives the adapter position of a newly selected title.
 */
package app.adapters2

interface TitleSelectListener {
    fun onItemSelected(position: Int)
}
