/*
 * Fixed hybrid settings, with KEY naming this config; both feature flags are on.
 */
package com.app.nobrokerhood.models

class HybridConfig {
    companion object{
        const val KEY = "hybridConfig"
    }

    val enableHybridTokenGeneration = true
    val timeoutForFetchingLocation = 5000
    val handleHybridErrorNaively = true
}
