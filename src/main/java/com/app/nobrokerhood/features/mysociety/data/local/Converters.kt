package com.app.nobrokerhood.features.mysociety.data.local

import androidx.room.TypeConverter
import com.app.nobrokerhood.features.mysociety.data.remote.model.Search
import com.app.nobrokerhood.features.mysociety.data.remote.model.WalletSummaryResponse
import com.google.gson.Gson

/** Stores the society's search box and the wallet summary as JSON text where a column holds them whole. */
class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromSearch(value: Search?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toSearch(value: String?): Search? = value?.let { gson.fromJson(it, Search::class.java) }

    @TypeConverter
    fun fromWalletSummary(value: WalletSummaryResponse?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toWalletSummary(value: String?): WalletSummaryResponse? =
        value?.let { gson.fromJson(it, WalletSummaryResponse::class.java) }
}
