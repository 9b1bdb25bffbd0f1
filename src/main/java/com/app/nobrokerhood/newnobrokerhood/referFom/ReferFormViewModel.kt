package com.app.nobrokerhood.newnobrokerhood.referFom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.statecity.StateCityRepository
import kotlinx.coroutines.launch

/**
 * The refer-a-society form: the states to pick from, and the cities of the state picked. The
 * loader is on while either list is being fetched.
 */
class ReferFormViewModel(private val stateCityRepository: StateCityRepository) : ViewModel() {

    private val mutableCities = MutableLiveData<List<String>>()
    val citiesLiveData: LiveData<List<String>> = mutableCities

    private val mutableLoader = MutableLiveData<Boolean>()
    val loaderLiveData: LiveData<Boolean> = mutableLoader

    /** The state names, once fetched; null until then (the form fetches again on tap). */
    var stateList: List<String>? = null
        private set

    fun fetchStateList() {
        viewModelScope.launch {
            mutableLoader.value = true
            try {
                stateList = stateCityRepository.getStates()?.mapNotNull { it.name }?.let { ArrayList(it) }
            } catch (e: Exception) {
                stateList = null
            } finally {
                mutableLoader.value = false
            }
        }
    }

    fun fetchCityList(state: String?) {
        viewModelScope.launch {
            mutableLoader.value = true
            try {
                mutableCities.value = ArrayList(stateCityRepository.getCities(state)?.mapNotNull { it.name }.orEmpty())
            } catch (e: Exception) {
                mutableCities.value = ArrayList()
            } finally {
                mutableLoader.value = false
            }
        }
    }
}
