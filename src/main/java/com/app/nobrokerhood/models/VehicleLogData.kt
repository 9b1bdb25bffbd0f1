/*
 * Vehicle entry and exit times as Long values, both required.
 */
package com.app.nobrokerhood.models

class VehicleLogData (val inDateTime: Long,

                      val outDateTime: Long)
