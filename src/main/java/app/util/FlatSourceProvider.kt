/*
 * Supplies a DashboardApi through one method to whoever holds an implementation.
 */
package app.util

import app.api.DashboardApi

internal interface FlatSourceProvider {
    fun getSource(): DashboardApi
}
