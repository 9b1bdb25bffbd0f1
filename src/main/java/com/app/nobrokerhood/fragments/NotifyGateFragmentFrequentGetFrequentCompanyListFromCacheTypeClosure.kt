/*
 * Captures the generic type ArrayList of NotifyGateRemoteConfig at runtime, so that the full list
 * type can be used later.
 */
package com.app.nobrokerhood.fragments

import com.app.nobrokerhood.models.NotifyGateRemoteConfig
import com.google.common.reflect.TypeToken

class NotifyGateFragmentFrequentGetFrequentCompanyListFromCacheTypeClosure internal constructor() :
    TypeToken<ArrayList<NotifyGateRemoteConfig>>()
