package app.bralenia.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord
import v.s.f_2
import v.s.t_2
import w.g_2

/**
 * Served from archivesUrl through ServiceProvider.archives. userId must not be null.
 */
interface ArchivesApi {

    /**
     * 获取默认档案信息
     */
    @f_2("/archives/getDefaultRecord")
    fun getDefaultRecord(@t_2("userId") userId: String): g_2<BaseResponse<BraleNiaPatientRecord>>
}
