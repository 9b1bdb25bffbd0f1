/*
 * Callback base with empty default handlers for one or several URIs.
 */
package com.app.nobrokerhood.activities

import android.net.Uri

abstract class UriCallback {
	open fun onUriSelected(uri: Uri) {

	}
	open fun onUrisSelected(uris: List<Uri?>) {

	}
}
