/*
 * Bundles query inputs: columns, an optional Selection2, optional clauses, and a limit that
 * defaults to -1.
 */
package app.query

class QueryParams(
    val projection: Array<String>,
    val selection: Selection2?,
    val selectionClause: String? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val limit: Int = -1,
)
