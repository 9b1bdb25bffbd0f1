/*
 * Holds a guard's identity, contact and photo; the area fields default to null and stay mutable.
 */
package com.app.nobrokerhood.models

data class GuardOutside(val id : String?,
                        val status : Boolean?,
                        val name : String?,
                        val code : String?,
                        val phone : String?,
                        val photo : String?,var areaName:String?=null,
                        var areaId:String?=null)
