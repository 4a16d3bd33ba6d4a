package app.msgcenter

import android.content.Context
import com.common.GreenDaoManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jk.greendao.gen.PushMsgBeanDao
import com.ralvonia.core.context.ContextManager
import com.ralvonia.domain.MessageGroup
import com.ralvonia.domain.PushMsgBean
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The message center's local side: the last fetched message groups (kept as JSON for offline use)
 * and the stored push messages of each group (PushMsgBean.groupType = group code), with their read
 * state.
 */
object MessageCenterService {

    private const val PREFS = "message_center"
    private const val KEY_GROUPS = "groups"
    private const val HALF_YEAR_MS = 183L * 24 * 60 * 60 * 1000

    private fun dao(): PushMsgBeanDao = GreenDaoManager.getInstance().daoSession.pushMsgBeanDao

    private fun prefs() = ContextManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun saveGroups(groups: List<MessageGroup>?) {
        prefs().edit().putString(KEY_GROUPS, Gson().toJson(groups ?: emptyList<MessageGroup>())).apply()
    }

    /** The groups saved last (an empty list when none were saved). */
    @JvmStatic
    fun loadCachedGroups(): Observable<MutableList<MessageGroup>> = Observable.fromCallable {
        val json = prefs().getString(KEY_GROUPS, null)
        val type = object : TypeToken<MutableList<MessageGroup>>() {}.type
        (if (json.isNullOrEmpty()) null else Gson().fromJson<MutableList<MessageGroup>>(json, type)) ?: mutableListOf()
    }

    /** The newest stored message of the group, or null. */
    @JvmStatic
    fun getLastMessage(groupCode: String?): PushMsgBean? = dao().queryBuilder()
            .where(PushMsgBeanDao.Properties.GroupType.eq(groupCode))
            .orderDesc(PushMsgBeanDao.Properties.SendTimeStamp)
            .limit(1)
            .list().firstOrNull()

    /** Some unread message of the group, or null when all are read. */
    @JvmStatic
    fun getUnreadMessage(groupCode: String?): PushMsgBean? = dao().queryBuilder()
            .where(PushMsgBeanDao.Properties.GroupType.eq(groupCode), PushMsgBeanDao.Properties.IsRead.eq(false))
            .limit(1)
            .list().firstOrNull()

    /** One page (from 1) of the group's messages, newest first; io thread, result on the main thread. */
    @JvmStatic
    fun queryMessages(groupCode: String?, page: Int, pageSize: Int): Observable<MutableList<PushMsgBean>> =
            Observable.fromCallable {
                dao().queryBuilder()
                        .where(PushMsgBeanDao.Properties.GroupType.eq(groupCode))
                        .orderDesc(PushMsgBeanDao.Properties.SendTimeStamp)
                        .offset((page - 1).coerceAtLeast(0) * pageSize)
                        .limit(pageSize)
                        .list()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun markGroupRead(groupCode: String) {
        markRead(dao().queryBuilder()
                .where(PushMsgBeanDao.Properties.GroupType.eq(groupCode), PushMsgBeanDao.Properties.IsRead.eq(false))
                .list())
    }

    /** Deletes the stored messages sent more than half a year ago. */
    @JvmStatic
    fun deleteMessageOutOfHalfYear() {
        dao().queryBuilder()
                .where(PushMsgBeanDao.Properties.SendTimeStamp.lt(System.currentTimeMillis() - HALF_YEAR_MS))
                .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    @JvmStatic
    fun markAllRead() {
        markRead(dao().queryBuilder().where(PushMsgBeanDao.Properties.IsRead.eq(false)).list())
    }

    private fun markRead(messages: List<PushMsgBean>) {
        if (messages.isEmpty()) return
        messages.forEach { it.setIsRead(true) }
        dao().updateInTx(messages)
    }
}
