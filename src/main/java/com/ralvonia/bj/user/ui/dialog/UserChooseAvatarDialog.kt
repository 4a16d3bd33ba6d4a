/*
 * Shows a cancelable dialog where the user picks one of four avatars from a two-column grid, and
 * reports the pick as a URL. The adapter only receives local image resources. avatarUrls and
 * avatarResIds are parallel arrays, so the adapter position of the checked image indexes
 * avatarUrls. The URL passed in preselects its position, and confirming hands the matching URL to
 * onAvatarChosen before dismissing.
 */
package com.ralvonia.bj.user.ui.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.util.ToastUtils
import app.user.avatar.AvatarAdapter
import com.ralvonia.bj.user.R
import kotlinx.android.synthetic.main.user_dialog_choose_avatar.*

abstract class UserChooseAvatarDialog(context: Context, private val checkedUrl: String) :
    UserBaseDialog(context) {
    
    private val avatarUrl1 =
        "https://img.cdn.example/mall/vmall/index/202006/f097fce78da840cd99b985bcec92c35a.png"
    private val avatarUrl2 =
        "https://img.cdn.example/mall/vmall/index/202006/83cc1989af504a67b3ed08699c46d1c0.png"
    private val avatarUrl3 =
        "https://img.cdn.example/mall/vmall/index/202006/2018845322db4bb1978e9eb7be69b8bb.png"
    private val avatarUrl4 =
        "https://img.cdn.example/mall/vmall/index/202006/dea4d108c6dc4ad48eced138a14a8ada.png"
    
    // Keep this order entry-for-entry with avatarResIds, because a checked grid position is turned
    // back into a URL by indexing this array.
    private var avatarUrls = arrayOf(avatarUrl1, avatarUrl2, avatarUrl3, avatarUrl4)
    private var avatarResIds =
        arrayOf(R.mipmap.user_avatar_1, R.mipmap.user_avatar_2, R.mipmap.user_avatar_3, R.mipmap.user_avatar_4)
    private var avatarUrlMap = mapOf(0 to avatarUrl1, 1 to avatarUrl2, 2 to avatarUrl3, 3 to avatarUrl4)
    
    
    override fun getLayoutId(): Int {
        return R.layout.user_dialog_choose_avatar
    }
    
    override fun initView(savedInstanceState: Bundle?) {
        
        setCancelable(true)
        
        
        avatarRV.layoutManager = GridLayoutManager(context, 2)
        // RecyclerView的每个item之间添加间隔
        avatarRV.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // In the two-span grid, positions 1 and 3 fall in the right column, so only they
                // get the 13dp gap between columns.
                if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    outRect.left = ScreenUtils.dpToPx(context, 13f)
                }
            }
        })
        
        
        // 设置选中
        val index =
            if (!TextUtils.isEmpty(checkedUrl) && avatarUrls.indexOf(checkedUrl) >= 0) avatarUrls.indexOf(checkedUrl) else -1
        // An empty checkedUrl, or one not in avatarUrls, gives -1, so nothing starts checked; the
        // third URL, for example, gives position 2.
        val adapter = AvatarAdapter(context, avatarResIds.toMutableList(), index)
        avatarRV.adapter = adapter
        
        
        closeIV.setOnClickListener {
            dismiss()
        }
        sureTV.setOnClickListener {
            // A negative checked position means no avatar is chosen yet, so a toast asks for one
            // and the dialog stays open.
            if (adapter.getCheckedPos() < 0) {
                ToastUtils.show(context, "请选择头像")
                return@setOnClickListener
            }
            onAvatarChosen(avatarUrls[adapter.getCheckedPos()])
            dismiss()
        }
        
    }
    
    abstract fun onAvatarChosen(url: String)
    
    
}
