/*
 * Shows a question-and-answer list in which items with modelType 1 render as question rows and
 * items with modelType 2 render as answer rows; other types match neither registered delegate.
 * Answer rows join their answers with commas and show the current user's avatar. Only the final
 * answer item in the list shows a modify button, which forwards taps to the registered
 * OnModifyListener. User info is read once at construction, so later account changes are not
 * reflected by an existing adapter.
 */
package com.ralvonia.zallanex.adapter

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.account.entity.UserInfo
import com.app.util.GlideCircleTransform as CircleTransformation
import com.ralvonia.zallanex.R
import com.ralvonia.zallanex.net.model.QuestionAnswerModel
import com.ralvonia.ui.widget.recyclerview.MultiItemTypeAdapter
import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder

class QuestionAnswerAdapter(context: Context?, datas: List<QuestionAnswerModel>) : MultiItemTypeAdapter<QuestionAnswerModel>(context, datas) {
    private var userInfo: UserInfo
    /**
     * Stays null until setModifyListener is called, and taps on the modify button do nothing until
     * then.
     */
    private var modifyListener: OnModifyListener? = null

    interface OnModifyListener {
        fun modifyAnswer()
    }

    fun setModifyListener(modifyListener: OnModifyListener) {
        this.modifyListener = modifyListener
    }

    private val questionItemDelegate: ItemViewDelegate<QuestionAnswerModel> = object : ItemViewDelegate<QuestionAnswerModel> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.pre_rv_item_question
        }

        override fun isForViewType(item: QuestionAnswerModel?, position: Int): Boolean {
            return if (item == null) false else 1 == item.modelType
        }

        override fun convert(holder: ViewHolder, questionAnswerModel: QuestionAnswerModel?, position: Int) {
            holder.setText(R.id.preQuestionTV, questionAnswerModel?.question)
        }
    }
    private val answerItemDelegate: ItemViewDelegate<QuestionAnswerModel> = object : ItemViewDelegate<QuestionAnswerModel> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.pre_rv_item_answer
        }

        override fun isForViewType(item: QuestionAnswerModel?, position: Int): Boolean {
            return if (item == null) false else 2 == item.modelType
        }

        override fun convert(holder: ViewHolder, questionAnswerModel: QuestionAnswerModel?, position: Int) {
            val builder = StringBuilder()
            // Answer items must carry a non-null answerList or this throws. For example, ["A","B"]
            // builds "A,B," and the trailing comma is removed below to give "A,B"; an empty list
            // skips the removal and shows an empty string.
            for (answer in questionAnswerModel?.answerList!!) {
                builder.append(answer).append(",")
            }
            if (builder.isNotEmpty()) {
                builder.deleteCharAt(builder.length - 1)
            }
            // The button is hidden explicitly in the else branch because a recycled row can keep
            // visibility left over from an earlier last-answer binding.
            if (isLastAnswerPosition(position)) {
                holder.setVisible(R.id.preModifyTV, true)
                holder.setOnClickListener(R.id.preModifyTV, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        modifyListener?.modifyAnswer()
                    }
                }
                )
            }
            else {
                holder.setVisible(R.id.preModifyTV, false)
            }
            holder.setText(R.id.preAnswerTV, builder.toString())
            if (userInfo == null) {
                Glide.with(mContext)
                    .load(R.mipmap.user_avatar_1)
                    .into(holder.getImageView(R.id.preAvatarIV))
            }
            else {
                // The avatar is cropped to a circle, and a failed load falls back to the default
                // avatar resource.
                Glide.with(mContext)
                    .load(userInfo.face)
                    .transform(CircleTransformation(mContext))
                    .error(R.mipmap.user_avatar_1)
                    .into(holder.getImageView(R.id.preAvatarIV)
                    )
            }
        }
    }

    /**
     * Whether the given position holds the last answer item in the list.
     */
    private fun isLastAnswerPosition(position: Int): Boolean {
        // Scans from the end for the first answer-type item, so the result is true only when
        // position is that item. Null entries are skipped, and a list with no answers, or a null
        // list, yields false.
        var isLast = false
        val qaModels = datas ?: return isLast
        for (i in qaModels.indices.reversed()) {
            val qaModel = qaModels[i]
            if (qaModel == null) {
                continue
            }
            if (2 == qaModel.modelType) {
                isLast = i == position
                break
            }
        }
        return isLast
    }

    /**
     * Both delegates are registered during construction so that view-type matching works before
     * any row is bound.
     */
    init {
        userInfo = AccountService.getInstance().userInfo
        addItemViewDelegate(questionItemDelegate)
        addItemViewDelegate(answerItemDelegate)
    }
}
