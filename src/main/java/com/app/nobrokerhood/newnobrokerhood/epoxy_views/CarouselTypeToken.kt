/*
 * Captures NewTabCardState as a Gson TypeToken so its type is kept at runtime.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import com.google.gson.reflect.TypeToken
import guards.viewstate.NewTabCardState

class CarouselTypeToken internal constructor() : TypeToken<NewTabCardState>()
