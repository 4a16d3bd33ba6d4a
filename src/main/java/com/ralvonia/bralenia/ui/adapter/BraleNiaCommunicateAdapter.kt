/*
 * Shows a consultation conversation in a RecyclerView. setDatas rebuilds mDatas as an optional
 * analysis row, built from a BraleNiaReplyDetail, followed by one row per BraleNiaReplyMsg, then
 * refreshes the list. getItemViewType hands each row's stored type to onCreateViewHolder, which
 * picks the suggest, doctor or patient layout. onBindViewHolder casts the row's item back to its
 * class and fills whatever views VH found. evaluateStatus and doctorName are copied in setDatas
 * and read during binding, so setDatas must run before rows bind for invite rows to show the right
 * text.
 */
package com.ralvonia.bralenia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralvonia.api.utils.DateUtils

import com.bumptech.glide.Glide
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.bralenia.network.module.BraleNiaReplyMsg
import com.ralvonia.bralenia.utils.BraleNiaCircleTransform

/**
 * Rows are one optional analysis item of type TYPE_OTHER holding a BraleNiaReplyDetail, followed by
 * BraleNiaReplyMsg rows whose type is their sendRole.
 */
class BraleNiaCommunicateAdapter(
    val mDatas: MutableList<ReplayItem> = ArrayList()
) :
    RecyclerView.Adapter<BraleNiaCommunicateAdapter.VH>() {
    /**
     * Called when the evaluate button in an invite row is tapped; while null, taps do nothing.
     */
    var listener: GotoAppraiseListener? = null
    /**
     * Type of the analysis row; 0 is also the type a ReplayItem keeps when built without one.
     */
    var TYPE_OTHER: Int = 0
        private set
    /**
     * Message rows take their type from sendRole, so a sendRole of 1 binds as a patient row and 2
     * as a doctor row.
     */
    val TYPE_PATIENT = 1
    val TYPE_DOCTOR = 2
    /**
     * 1 switches invite rows from the request text to the thank-you text.
     */
    private var evaluateStatus: Int? = null //是否评价，1为已评价
    private var doctorName: String? = null //医生姓名
    /**
     * Loads the image at s through BraleNiaCircleTransform, showing the default user image while
     * loading and when loading fails.
     */
    private fun loadCircleImage(context: Context, view: ImageView?, s: String?) {
        Glide.with(context).load(s).transform(BraleNiaCircleTransform(context))
            .error(R.mipmap.bralenia_user_img).placeholder(R.mipmap.bralenia_user_img)
            .into(view!!)
    }

    override fun getItemCount(): Int = mDatas.size

    /**
     * Returns the type stored by setDatas: TYPE_OTHER for the analysis row, sendRole for messages.
     */
    override fun getItemViewType(position: Int): Int {
        return mDatas[position].type
    }

    /**
     * Replaces every row. Example: status 0, a non-empty replyAnalysis and three messages give
     * four rows with the analysis first; status 1 gives three rows.
     */
    fun setDatas(replyDetail: BraleNiaReplyDetail, datas: List<BraleNiaReplyMsg>?) {
        this.mDatas.clear()
        if (replyDetail.status != 1) {
            //分析内容为空的时候不添加这条消息
            val replyAnalysis = replyDetail.replyAnalysis
            // A null replyAnalysis counts as empty, so no analysis row is added.
            if (replyAnalysis?.isNotEmpty() == true) {
                this.mDatas.add(ReplayItem(TYPE_OTHER, replyDetail))
            }
        }
        // Stored even when no analysis row is added, because message rows read these values when
        // they bind.
        evaluateStatus = replyDetail.evaluateStatus
        doctorName = replyDetail.doctorName
        if (datas != null && datas.isNotEmpty()) {
            val size = datas.size
            for (index in 0 until size) {
                this.mDatas.add(ReplayItem(datas[index].sendRole, datas[index]))
            }
        }
        // The whole list is rebuilt, so a full refresh is used instead of range notifications.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val context = holder.itemView.context
        val replayItem = mDatas[position]
        // Message rows; any other row type falls through to the analysis binding below.
        if (replayItem.type == TYPE_DOCTOR || replayItem.type == TYPE_PATIENT) {
            val replyMsg = replayItem.item as BraleNiaReplyMsg
            holder.timeTV?.text =
                DateUtils.formatDate(replyMsg.sendTime, DateUtils.YMDHMS)
            if (replayItem.type == TYPE_DOCTOR) {
                loadCircleImage(holder.itemView.context, holder.doctorIconIV, replyMsg.headImg)
            }
            val ctxList = replyMsg.ctxList
            // A message with no content clears both text views and hides the invite block. Patient
            // rows get an empty picture adapter so a recycled holder drops earlier pictures.
            if (ctxList == null || ctxList.size == 0) {
                holder.doctorReplyTV?.visibility = View.VISIBLE
                holder.doctorInviteLL?.visibility = View.GONE
                holder.doctorReplyTV?.text = null
                holder.patientConsultTV?.text = null
                if (replayItem.type == TYPE_PATIENT) {
                    holder.patientPicRV?.adapter =
                        BraleNiaMyAskPicAdapter(holder.itemView.context)
                }
                return
            }
            var doctorInviteEvaluate = false
            val picList = ArrayList<String>()//问诊图片
            val textList = ArrayList<String>()//不支持的消息类型提示
            val consultList = ArrayList<String>()//文字消息
            // msgType 1 is text and 2 is a picture URL. 5 only sets the invite flag, and any other
            // value queues the unsupported-type notice.
            ctxList.forEach {
                //根据消息类型来
                when (it.msgType) {
                    1 -> {
                        consultList.add(it.ctx)
                    }
                    2 -> {
                        picList.add(it.ctx)
                    }
                    5 -> {
                        //是否请求评价问诊服务
                        doctorInviteEvaluate = true
                    }
                    else -> {
                        textList.add("当前版本不支持该消息类型，请升级到最新版本后查看")
                    }
                }

            }
            // The invite block replaces the reply text, and its wording depends on evaluateStatus
            // at bind time.
            if (doctorInviteEvaluate) {
                holder.doctorReplyTV?.visibility = View.GONE
                holder.doctorInviteLL?.visibility = View.VISIBLE
                if (evaluateStatus != 1) {
                    holder.doctorInviteAppraiseTipsTV?.text = "请您对本次问诊服务做出评价"
                    holder.doctorGotoAppraiseTV?.text = "立即评价"
                } else {
                    holder.doctorInviteAppraiseTipsTV?.text = "感谢您对${doctorName}医生的评价"
                    holder.doctorGotoAppraiseTV?.text = "查看评价"
                }
                //点击去评价
                holder.doctorGotoAppraiseTV?.setOnClickListener {
                    // listener is read on each tap, so setting it after binding still takes
                    // effect.
                    listener?.onGotoAppraiseClick()
                }
            } else {
                holder.doctorReplyTV?.visibility = View.VISIBLE
                holder.doctorInviteLL?.visibility = View.GONE
            }
            // Only one string is shown. An unsupported-type notice wins over text, and only the
            // first text entry is used. Example: msgTypes [1, 3] show the notice and drop the
            // text.
            if (textList.size > 0) {
                holder.doctorReplyTV?.text = textList[0]
                // Both views are set because the same code serves both layouts; the view absent
                // from the inflated layout is null and is skipped.
                holder.patientConsultTV?.text = textList[0]
            } else if (consultList.size == 0) {
                holder.doctorReplyTV?.text = null
                holder.patientConsultTV?.text = null
            } else {
                holder.doctorReplyTV?.text = consultList[0]
                holder.patientConsultTV?.text = consultList[0]
            }
            // Only patient rows show pictures; each bind creates a new layout manager and adapter.
            if (replayItem.type == TYPE_PATIENT) {
                holder.patientPicRV?.layoutManager = LinearLayoutManager(context)
                holder.patientPicRV?.adapter = BraleNiaMyAskPicAdapter(context, picList)
            }
            return
        }
        // Every row that is not a doctor or patient message is bound as the analysis row.
        val reply = replayItem.item as BraleNiaReplyDetail
        holder.timeTV?.text = DateUtils.formatDate(reply.replyTime, DateUtils.YMDHMS)
        loadCircleImage(holder.itemView.context, holder.doctorIconIV, reply.doctorImage)
        holder.replyAnalysisTV?.text = reply.replyAnalysis
        //建议为空时隐藏
        if (TextUtils.isEmpty(reply.replySuggest)) {
            holder.replyAnalysisTipTV?.visibility = View.GONE
            holder.replySuggestLL?.visibility = View.GONE
        } else {
            holder.replyAnalysisTipTV?.visibility = View.VISIBLE
            holder.replySuggestLL?.visibility = View.VISIBLE
        }
        // The suggestion text is set even when its block is hidden.
        holder.replySuggestTV?.text = reply.replySuggest
    }


    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // TYPE_OTHER gets the suggest layout and TYPE_DOCTOR the doctor layout; every other type,
        // including TYPE_PATIENT, gets the patient layout.
        if (viewType == TYPE_OTHER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.bralenia_item_myask_doctor_suggest,
                    parent, false
                )
            return VH(view)
        }
        if (viewType == TYPE_DOCTOR) {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.bralenia_item_myask_doctor,
                    parent, false
                )
            return VH(view)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.bralenia_item_myask_patient,
                parent, false
            )
        return VH(view)
    }

    /**
     * Pairs a row's content with its view type. As an inner class, it can only be created through
     * an adapter instance.
     */
    inner class ReplayItem {
        var item: Any? = null
        var type = 0

        constructor(item: Any) {
            this.item = item
        }

        constructor(type: Int) {
            this.type = type
        }

        constructor(type: Int, item: Any) {
            this.item = item
            this.type = type
        }
    }


    /**
     * Looks up the ids of all three layouts in one holder; any id missing from the inflated layout
     * leaves its field null.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var timeTV: TextView? = null
        var doctorIconIV: ImageView? = null
        var doctorReplyTV: TextView? = null //医生回复
        var doctorInviteLL: LinearLayout? = null
        var doctorInviteAppraiseTipsTV: TextView? = null //邀请评价tip
        var doctorGotoAppraiseTV: TextView? = null //去评价
        var patientConsultTV: TextView? = null
        var patientPicRV: RecyclerView? = null
        var replyAnalysisTipTV: TextView? = null
        var replyAnalysisTV: TextView? = null
        var replySuggestLL: View? = null
        var replySuggestTV: TextView? = null

        init {
            timeTV = itemView.findViewById(R.id.timeTV)
            doctorIconIV = itemView.findViewById(R.id.doctorIconIV)
            doctorReplyTV = itemView.findViewById(R.id.doctorReplyTV)
            doctorInviteLL = itemView.findViewById(R.id.doctorInviteLL)
            doctorInviteAppraiseTipsTV = itemView.findViewById(R.id.inviteAppraiseTipsTV)
            doctorGotoAppraiseTV = itemView.findViewById(R.id.gotoAppraiseTv)
            patientConsultTV = itemView.findViewById(R.id.patientConsultTV)
            patientPicRV = itemView.findViewById(R.id.patientPicRV)
            replyAnalysisTipTV = itemView.findViewById(R.id.replyAnalysisTipTV)
            replyAnalysisTV = itemView.findViewById(R.id.replyAnalysisTV)
            replySuggestLL = itemView.findViewById(R.id.replySuggestLL)
            replySuggestTV = itemView.findViewById(R.id.replySuggestTV)
        }
    }

    /**
     * Implemented by the screen that opens the evaluation, after a tap in an invite row.
     */
    interface GotoAppraiseListener {
        //去评价
        fun onGotoAppraiseClick()
    }
}
