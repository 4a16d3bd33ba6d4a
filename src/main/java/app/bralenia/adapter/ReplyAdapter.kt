/*
 * Renders a consultation reply thread in a RecyclerView: an optional doctor suggestion card
 * followed by chat messages from patient and doctor. setData must run first; it rebuilds mDatas as
 * ReplyItem rows, each tagging its payload with a view type, and stores the evaluation status and
 * doctor name used later while binding. getItemViewType returns that tag, onCreateViewHolder
 * inflates a layout for it, and onBindViewHolder casts the payload to match. Taps on the
 * evaluation button are forwarded to listener.
 */
package app.bralenia.adapter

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

import g.w.imageloader.ImageRequest
import g.w.imageloader.Transformation
import app.util.DateUtils
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.bralenia.network.module.BraleNiaReplyMsg

class ReplyAdapter constructor(val mDatas:MutableList<ReplyItem> = mutableListOf()): RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder>() {
    /**
     * View type of the suggestion card; the shown code never reassigns it, so it stays 0.
     */
    var detailType:Int = 0
        private set
    /**
     * Matched against each message's sendRole, which setData uses directly as the row type: 1
     * selects the patient layout and 2 the doctor layout.
     */
    val patientType:Int = 1
    val doctorType:Int = 2
    /**
     * Copied from the reply detail in setData; a value of 1 switches the evaluation row to its
     * thank-you text and view-evaluation label.
     */
    private var evaluateStatus:Int? = null
    private var doctorName:String? = null
    /**
     * Receives evaluation button taps; while it is null, taps do nothing.
     */
    var listener:ReplyActionListener? = null

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = mDatas[position]
        // Message rows hold a BraleNiaReplyMsg and every other type holds a BraleNiaReplyDetail, so
        // the casts depend on setData pairing each type with the matching object.
        if (item.type == doctorType || item.type == patientType) {
            val msg = item.item as BraleNiaReplyMsg
            holder.timeView?.text = DateUtils.format(msg.sendTime,DateUtils.pattern)

            if (item.type == doctorType) {
                // Only doctor rows show an avatar; patient rows skip the image load.
                loadAvatar(holder.itemView.context,holder.doctorIcon,msg.headImg)
            }
            //解析文本、图片和评价消息
            var hasEvaluate = false
            val replyList = mutableListOf<String?>()
            val consultList = mutableListOf<String?>()
            val imageList = arrayListOf<String>()
            // The return inside this inline let leaves onBindViewHolder entirely, so an empty or
            // null ctxList stops binding here.
            msg.ctxList.let {
                if (it.isNullOrEmpty()) {
                    holder.doctorReply?.visibility = View.VISIBLE
                    holder.inviteLayout?.visibility = View.GONE
                    // Texts are cleared because holders are recycled and would otherwise still
                    // show a previous message.
                    holder.doctorReply?.text = null
                    holder.patientConsult?.text = null
                    if (item.type == patientType) {
                        // An empty picture adapter replaces any images left from a recycled
                        // patient row.
                        holder.picList?.adapter = ReplyPicAdapter(holder.itemView.context)
                    }
                    return
                }
                // Type 1 entries are text, type 2 entries are image URLs, type 5 asks for an
                // evaluation, and any other type adds a fixed notice telling the user to upgrade.
                for(ctx in it) {
                    when(ctx.msgType) {
                        1-> ctx.ctx.let { consultList.add(it) }
                        2-> ctx.ctx.let { imageList.add(it) }
                        5->{
                            hasEvaluate = true
                        }
                        else -> {
                            replyList.add("当前版本不支持该消息类型，请升级到最新版本后查看")
                        }
                    }
                }
                // An evaluation request swaps the reply text for the invitation layout; the doctor
                // name appears in the thank-you text once evaluateStatus is 1.
                if (hasEvaluate) {
                    holder.doctorReply?.visibility = View.GONE
                    holder.inviteLayout?.visibility = View.VISIBLE
                    if ( evaluateStatus == 1) {
                        holder.evaluateTip?.text = "感谢您对${doctorName}医生的评价"
                        holder.evaluateButton?.text = "查看评价"
                    } else {
                        holder.evaluateTip?.text = "请您对本次问诊服务做出评价"
                        holder.evaluateButton?.text = "立即评价"
                    }
                    holder.evaluateButton?.setOnClickListener {
                        listener?.onEvaluateClick()
                    }
                } else {
                    holder.doctorReply?.visibility = View.VISIBLE
                    holder.inviteLayout?.visibility = View.GONE
                }
                // Only one text is shown, and the unsupported-type notice wins over consult text:
                // with ctxList [type 1 "hi", type 7] the row shows the notice, not "hi". Both text
                // views are set because whichever one the inflated layout lacks is null and
                // skipped.
                if (replyList != null && replyList.size > 0) {
                    holder.doctorReply?.text = replyList[0]
                    holder.patientConsult?.text = replyList[0]
                } else {
                    if (consultList.size == 0) {
                        holder.doctorReply?.text = null
                        holder.patientConsult?.text = null
                    } else {
                        holder.doctorReply?.text = consultList[0]
                        holder.patientConsult?.text = consultList[0]
                    }
                }

                if (item.type == patientType) {
                    // A new layout manager and adapter are attached on every bind so the picture
                    // list always matches this message.
                    holder.picList?.layoutManager = LinearLayoutManager(context)
                    holder.picList?.adapter = ReplyPicAdapter(context, imageList)
                }
            }
        } else {
            // The suggestion card always shows the analysis; the suggestion label and its section
            // appear only when replySuggest is neither null nor empty.
            val detail = item.item as BraleNiaReplyDetail

            holder.timeView?.text = DateUtils.format(detail.replyTime,DateUtils.pattern)

            loadAvatar(holder.itemView.context,holder.doctorIcon,detail.doctorImage)

            holder.replyAnalysis?.text = detail.replyAnalysis
            if (TextUtils.isEmpty(detail.replySuggest)) {
                holder.replyAnalysisTip?.visibility = View.GONE
                holder.replySuggestLayout?.visibility = View.GONE
            } else {
                holder.replyAnalysisTip?.visibility = View.VISIBLE
                holder.replySuggestLayout?.visibility = View.VISIBLE
            }
            holder.replySuggest?.text = detail.replySuggest
        }
    }

    override fun getItemViewType(position: Int): Int {
       return mDatas[position].type
    }

    /**
     * Type 0 inflates the suggestion layout, 2 the doctor layout, and every other value, including
     * 1, the patient layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        if (viewType == detailType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bralenia_item_myask_doctor_suggest, parent, false)
            return ReplyViewHolder(view)
        } else if (viewType == doctorType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bralenia_item_myask_doctor, parent, false)
            return ReplyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bralenia_item_myask_patient, parent, false)
            return ReplyViewHolder(view)
        }
    }

    /**
     * Uses a default transformation and shows the user image both while loading and when loading
     * fails.
     */
    private fun loadAvatar(context: Context, iv: ImageView?, image: String?) {
        ImageRequest.with(context)
            .url(image)
            .transformation(
                Transformation.TransformationBuilder()
                    .build()
            )
            .errorResId(R.mipmap.bralenia_user_img)
            .placeholderResId(R.mipmap.bralenia_user_img)
            .into(iv)
    }

    /**
     * Rows are rebuilt in order: the suggestion card first when it qualifies, then each message in
     * the given order. For example, status 2 with a non-empty analysis and three messages gives
     * four rows, with the card at index 0. evaluateStatus and doctorName are stored before
     * notifyDataSetChanged so the rebind reads the new values.
     */
    fun setData(replyDetail: BraleNiaReplyDetail,datas:List<BraleNiaReplyMsg>?) {
        mDatas.clear()
        if (replyDetail.status != 1) {//状态不为1时才展示医生建议
            if (!replyDetail.replyAnalysis.isNullOrEmpty()) {
                mDatas.add(ReplyItem(detailType,replyDetail))
            }
        }
        evaluateStatus = replyDetail.evaluateStatus
        doctorName = replyDetail.doctorName
        if (datas!=null && datas.size > 0) {
            for(data in datas) {
                mDatas.add(ReplyItem(data.sendRole,data))
            }
        }
        notifyDataSetChanged()
    }



    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    /**
     * One holder class serves all three layouts; an id missing from the inflated layout leaves its
     * field null, which is why binding uses safe calls everywhere.
     */
    class ReplyViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView){
        var timeView:TextView? = null
        var doctorIcon:ImageView? = null
        var doctorReply:TextView? = null
        var inviteLayout:LinearLayout? = null
        var evaluateTip:TextView? = null
        var evaluateButton:TextView? = null
        var patientConsult:TextView? = null
        var picList:RecyclerView? = null

        var replyAnalysisTip:TextView? = null
        var replyAnalysis:TextView? = null
        var replySuggestLayout:View? = null
        var replySuggest:TextView? = null
        init {
            timeView = itemView.findViewById(R.id.timeTV)
            doctorIcon = itemView.findViewById(R.id.doctorIconIV)
            doctorReply = itemView.findViewById(R.id.doctorReplyTV)
            inviteLayout = itemView.findViewById(R.id.doctorInviteLL)
            evaluateTip = itemView.findViewById(R.id.inviteAppraiseTipsTV)
            evaluateButton = itemView.findViewById(R.id.gotoAppraiseTv)
            patientConsult = itemView.findViewById(R.id.patientConsultTV)
            picList = itemView.findViewById(R.id.patientPicRV)
            replyAnalysisTip = itemView.findViewById(R.id.replyAnalysisTipTV)
            replyAnalysis = itemView.findViewById(R.id.replyAnalysisTV)
            replySuggestLayout = itemView.findViewById(R.id.replySuggestLL)
            replySuggest = itemView.findViewById(R.id.replySuggestTV)
        }

    }

    /**
     * Implemented by the host screen to open or view the consultation evaluation.
     */
    interface ReplyActionListener {
        fun onEvaluateClick()
    }

    /**
     * Pairs a row type with its payload; the item-only constructor leaves type at 0, the
     * suggestion-card type, and setData uses only the two-argument form.
     */
    inner class ReplyItem {
        var type = 0
        var item:Any? = null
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
}
