package com.app.nobrokerhood.features.mysociety.data.repository

import com.app.nobrokerhood.features.mysociety.data.local.SectionPageEntity
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

// Serializes a page of sections to JSON and stores it in the local cache.
internal class MySocietyRepositorySavePageToCacheClosure2(
    private val sections: List<Section>,
    private val repository: MySocietyRepository,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Takes the coroutine scope only to match the suspend function type; the body never uses it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The whole list becomes one JSON string, so the page is stored and replaced as a single
        // unit.
        val sectionsJson = Gson().toJson(sections)
        repository.sectionDao.insertPage(SectionPageEntity(page, sectionsJson))
    }
}
