/*
 * Extends Response with a list of actions, each holding a free-form attribute map.
 */
package com.app.nobrokerhood.models

class MoengageEventModel:Response(){
    val data: List<Data> = listOf()

     class Data(
         val action: String,
         val attributes: Map<String, Any>,
     )
}
