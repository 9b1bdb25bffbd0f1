/*
 * Holds one moveinUrl string, with equality and copy from the data class.
 */
package com.app.nobrokerhood.models

data class MovementHybridModel(val moveinUrl:String)
