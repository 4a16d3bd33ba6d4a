/*
 * Shows a question-and-answer list in a RecyclerView, where items with modelType 1 render as
 * question rows and items with modelType 2 as answer rows, each through its own delegate
 * registered on the multi-type base adapter. Answer rows join their answer list into one
 * comma-separated line and show the signed-in user's avatar. They offer a modify button only on
 * the last answer in the data, and clicks on it go to an optional ModifyListener set by the owner.
 */
package g.w.f0.answer

import android.content.Context
import android.view.View
import app.account.AccountService
import g.w.imageloader.ImageRequest
import g.w.imageloader.Transformation
import com.ralvonia.ui.widget.recyclerview.MultiItemTypeAdapter
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder
import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.zallanex.R
import com.ralvonia.zallanex.net.model.QuestionAnswerModel

class AnswerAdapter(context: Context?, datas: List<QuestionAnswerModel>) : MultiItemTypeAdapter<QuestionAnswerModel>(context, datas) {
    private val questionDelegate: ItemViewDelegate<QuestionAnswerModel> = QuestionDelegate()
    private var modifyListener: ModifyListener? = null
    private val answerDelegate: ItemViewDelegate<QuestionAnswerModel>
    /**
     * Read once when the adapter is built, so later account changes are not reflected in the
     * avatars.
     */
    private var user: UserInfo = AccountService.getInstance().userInfo

    init {
        answerDelegate = object : ItemViewDelegate<QuestionAnswerModel> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.pre_rv_item_answer
            }

            override fun isForViewType(questionAnswerModel: QuestionAnswerModel?, i: Int): Boolean {
                return questionAnswerModel != null && questionAnswerModel.modelType == 2
            }

            override fun convert(holder: ViewHolder, questionAnswerModel: QuestionAnswerModel?,
                                 position: Int) {
                val answerBuilder = StringBuilder()
                // answerList must be non-null for answer items, or the !! throws.
                for (tag in questionAnswerModel?.answerList!!) {
                    answerBuilder.append(tag).append(",")
                }
                // Drops the trailing comma: tags A and B build "A,B," and end as "A,B".
                if (answerBuilder.isNotEmpty()) {
                    answerBuilder.deleteCharAt(answerBuilder.length - 1)
                }
                // Only the last answer item gets a visible modify button wired to the listener;
                // every other item hides it, which recycled holders need.
                if (isModifiable(position)) {
                    holder.setVisible(R.id.preModifyTV, true)
                    holder.setOnClickListener(R.id.preModifyTV, View.OnClickListener {
                        if (modifyListener != null) {
                            modifyListener!!.onModifyClick()
                        }
                    })

                } else {
                    holder.setVisible(R.id.preModifyTV, false)
                }
                holder.setText(R.id.preAnswerTV, answerBuilder.toString())
                if (user == null) {
                    ImageRequest.with(mContext).load(R.mipmap.user_avatar_1).into(holder.getView(R.id.preAvatarIV))
                } else {
                    ImageRequest.with(mContext)
                            .load(user.face)
                            .transformation(Transformation.TransformationBuilder()
                                    .build())
                            .placeholder(R.mipmap.user_avatar_1)
                            .into(holder.getView(R.id.preAvatarIV))
                }
            }
        }

        // Each item is drawn by the delegate whose isForViewType accepts its modelType; items of
        // any other type match neither delegate.
        addItemViewDelegate(questionDelegate)
        addItemViewDelegate(answerDelegate)
    }

    /**
     * 是否可修改（修改只针对最后一个回答的修改。）
     */
    private fun isModifiable(itemPos: Int): Boolean {
        val data = datas
        if (data == null) {
            return false
        }
        var modifiable = false
        // Scans from the end, skips null and non-answer items, and stops at the first answer
        // found, which is the last one in the list; the result is true only if that answer is at
        // itemPos. With types 1,2,1,2, position 3 is modifiable and position 1 is not.
        for (i in data.indices.reversed()) {
            val questionAnswerModel = data[i]
            if (questionAnswerModel == null || 2 != questionAnswerModel.modelType) {
                continue
            }
            if (i == itemPos) {
                modifiable = true
            }
            break
        }
        return modifiable
    }

    fun setModifyListener(modifyListener: ModifyListener) {
        this.modifyListener = modifyListener
    }

    interface ModifyListener {
        fun onModifyClick()
    }

    class QuestionDelegate : ItemViewDelegate<QuestionAnswerModel> {

        override fun getItemViewLayoutId(): Int {
            return R.layout.pre_rv_item_question
        }

        override fun isForViewType(questionAnswerModel: QuestionAnswerModel?, i: Int): Boolean {
            return questionAnswerModel != null && questionAnswerModel.modelType == 1
        }

        override fun convert(holder: ViewHolder, questionAnswerModel: QuestionAnswerModel?, position: Int) {
            holder.setText(R.id.preQuestionTV, questionAnswerModel?.question)
        }

    }
}
