/*
 * Gives pickVideoOnly a UriCallback whose single-URI handler does nothing.
 */
package com.app.nobrokerhood.activities

import android.net.Uri

internal class PickVideoCallback : UriCallback() {
    override fun onUriSelected(uri: Uri) {}
}
