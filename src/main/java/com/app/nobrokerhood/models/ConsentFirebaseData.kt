/*
 * Wraps a map from string keys to consent display objects.
 */
package com.app.nobrokerhood.models

class ConsentFirebaseData(
    var consent_map: Map<String, ConsentFirebaseObject>
)
