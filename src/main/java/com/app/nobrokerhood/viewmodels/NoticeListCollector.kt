package com.app.nobrokerhood.viewmodels

import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeBoardList
import common.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts each collected notice board list to the notice board live data.
 */
internal class NoticeListCollector(
    private val model: HomeViewModel,
) : FlowCollector<NoticeBoardList> {
    /**
     * Every flow emission is forwarded unchanged, wrapped as a success resource.
     */
    override suspend fun emit(value: NoticeBoardList) {
        postNoticeList(value)
    }

    suspend fun postNoticeList(value: NoticeBoardList) {
        // The method named l is called with the wrapped list; its behaviour is not shown here.
        model.noticeBoardLiveData.postValue(Resource.success(value))
    }
}
