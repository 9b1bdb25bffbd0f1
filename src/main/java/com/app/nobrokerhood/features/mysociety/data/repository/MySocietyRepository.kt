/*
 * Fetches paged society data from the remote API and keeps a local cache of it. fetchPageFromApi
 * requests one page, stores the society and user info from page 1 along with that page's
 * pagination metadata and ETag, and returns the page's sections. Sections are cached per page as a
 * Gson JSON string. They are read back either one page at a time or flattened across all cached
 * pages. Page metadata is keyed by apartment and page, while the section, society-info and
 * user-info calls here take no apartment.
 */
package com.app.nobrokerhood.features.mysociety.data.repository

import retrofit2.Response
import com.app.nobrokerhood.features.mysociety.data.local.PageMetaDao
import com.app.nobrokerhood.features.mysociety.data.local.PageMetaEntity
import com.app.nobrokerhood.features.mysociety.data.local.SectionPageDao
import com.app.nobrokerhood.features.mysociety.data.local.SectionPageEntity
import com.app.nobrokerhood.features.mysociety.data.local.SocietyInfoDao
import com.app.nobrokerhood.features.mysociety.data.local.UserInfoDao
import com.app.nobrokerhood.features.mysociety.data.remote.MySocietyApi
import com.app.nobrokerhood.features.mysociety.data.remote.model.MySocietyResponse
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.data.remote.model.SocietyInfo
import com.app.nobrokerhood.features.mysociety.data.remote.model.UserInfo
import com.app.nobrokerhood.features.mysociety.data.remote.model.toEntity
import com.app.nobrokerhood.features.mysociety.data.remote.model.toModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MySocietyRepository(
	private val mySocietyApi: MySocietyApi,
	internal val sectionDao: SectionPageDao,
	private val societyInfoDao: SocietyInfoDao,
	private val userInfoDao: UserInfoDao,
	private val pageMetaDao: PageMetaDao
) {
	
	suspend fun getMySociety(
		apartmentId: String,
		page: String,
		token: String,
		filter: String
	): Response<MySocietyResponse>? {
		// Returns the raw Retrofit Response, so status codes and body handling are left to the
		// caller.
		return mySocietyApi.getMySociety(
			apartmentId = apartmentId,
			page = page,
			etag = token
		)
	}
	
	
	
	// Save Page Meta
	suspend fun savePageMeta(
		apartmentId: String,
		page: Int,
		etag: String?,
		pageSize: Int,
		totalPages: Int,
		hasNext: Boolean
	) {
		// Written with an upsert, so fetching the same apartment and page again is meant to
		// overwrite the earlier ETag and counts.
		pageMetaDao.upsert(
			PageMetaEntity(
				apartmentId = apartmentId,
				page = page,
				etag = etag,
				totalPages = totalPages,
				pageSize = pageSize,
				hasNext = hasNext
			)
		)
	}
	
	// Get Page Meta
	suspend fun getPageMeta(apartmentId: String, page: Int): PageMetaEntity? {
		return pageMetaDao.getMeta(apartmentId, page)
	}
	
	// Fetch 1 Page from API + Store Meta
	suspend fun fetchPageFromApi(
		apartmentId: String,
		page: Int,
		api_version: String,
		eTag: String?
	): List<Section> {
		// api_version is sent as the page size and the cached ETag as If-None-Match (empty when
		// nothing is cached).
		val response = mySocietyApi.getMySociety(
			apartmentId = apartmentId,
			page = page.toString(),
			pageSize = api_version,
			etag = eTag ?: ""
		)
		// A null response and any non-2xx reply (including a 304 Not Modified for a matching ETag)
		// fall through to the empty list, so the return value alone can't tell "unchanged" from
		// "no data".
		if (response?.isSuccessful() == true) {
			val body = response.body()
			// Only sts == 1 counts as a usable body; otherwise nothing is saved and an empty list
			// is returned.
			if (body?.sts == 1) {
				// Save static data on the first page only
				if (page == 1) {
					// Missing info is replaced by default-constructed objects, so the stored rows
					// are still overwritten when the API omits them.
					saveSocietyInfo(body?.data?.societyInfo ?: SocietyInfo())
					saveUserInfo(body?.data?.userInfo ?: UserInfo())
				}
				
				// Save pagination meta
				val pagination = body?.data?.pagination
				// Meta is saved under the page the API reports, not the requested one; e.g.
				// requesting page 2 with no pagination block saves meta under page 0.
				val currentPage = pagination?.page ?: 0
				val etag = body?.data?.etag
				// With no pagination block, the fallbacks give pageSize 3, totalPages 0 and
				// hasNext true, so a missing block does not signal the end of paging.
				val pageSize = pagination?.pageSize ?: 3
				val totalPages = pagination?.totalPages ?: 0
				val hasNext = pagination?.hasNext ?: true
				
				savePageMeta(
					apartmentId = apartmentId,
					page = currentPage,   // use the API's value
					etag = etag,
					pageSize = pageSize,
					totalPages = totalPages,
					hasNext = hasNext
				)
				// Sections are returned but not cached here; the caller has to pass them to
				// cachePage or savePageToCache.
				return body?.data?.sections ?: emptyList()
			}
		}
		return emptyList()
	}
	
	// Save Society Info
	internal suspend fun saveSocietyInfo(info: SocietyInfo) {
		societyInfoDao.insert(info.toEntity())
	}
	
	// Save User Info
	internal suspend fun saveUserInfo(info: UserInfo) {
		userInfoDao.insert(info.toEntity())
	}
	
	// Get Cached Society Info
	suspend fun getCachedSocietyInfo(): SocietyInfo? {
		return societyInfoDao.get()?.toModel()
	}
	
	// Get Cached User Info
	suspend fun getCachedUserInfo(): UserInfo? {
		return userInfoDao.get()?.toModel()
	}
	
	// Store a page's sections as JSON
	suspend fun cachePage(page: Int, sections: List<Section>) {
		// The whole list is serialized as one JSON array, so an empty list is stored as "[]".
		val json = Gson().toJson(sections)
		sectionDao.insertPage(
			SectionPageEntity(
				page = page,
				sectionsJson = json
			)
		)
	}
	
	// Save Page Sections
	suspend fun savePageToCache(page: Int, sections: List<Section>) {
		// Runs the save on Dispatchers.IO, handing the sections, this repository and the page
		// number to the block.
		withContext(
			Dispatchers.IO,
			MySocietyRepositorySavePageToCacheClosure2(sections, this, page)
		)
	}

	
	// Get Cached Section Page
	suspend fun getCachedPage(page: Int): List<Section>? {
		return sectionDao.getPage(page)?.let {
			Gson().fromJson(
				it.sectionsJson,
				object : TypeToken<List<Section>>() {}.type
			)
		}
	}
	
	// Get All Cached Sections (flattened)
	suspend fun getCachedSections(): List<Section> {
		val allSections = mutableListOf<Section>()
		// The flattened list keeps the order in which getAllPages returns the pages, with each
		// page's sections in their stored order.
		val allPages = sectionDao.getAllPages()
		allPages.forEach { pageEntity ->
			val pageSections: List<Section> = Gson().fromJson(
				pageEntity.sectionsJson,
				object : TypeToken<List<Section>>() {}.type
			)
			allSections.addAll(pageSections)
		}
		return allSections
	}
	
	// Clear cached pages, society info and user info
	suspend fun clearAllCachedData() {
		// Page metadata is not touched here; clearAllMetaForApartment clears it separately for one
		// apartment.
		sectionDao.clearAllPages()
		societyInfoDao.clear()
		userInfoDao.clear()
	}
	
	suspend fun getAllPageMeta(apartmentId: String): List<PageMetaEntity> {
		return pageMetaDao.getAllPages(apartmentId)
	}
	
	suspend fun clearAllMetaForApartment(apartmentId: String) {
		pageMetaDao.clear(apartmentId)
	}
	
	suspend fun clearAllCachedPages() {
		withContext(Dispatchers.IO) {
			sectionDao.clearAllPages()
		}
	}
}
