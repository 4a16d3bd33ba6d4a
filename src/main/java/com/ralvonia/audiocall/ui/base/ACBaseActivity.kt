/*
 * Base activity that places each subclass's layout inside a shared root view carrying a title bar,
 * then wires that bar: its return action finishes the activity and its title comes from the
 * subclass's string resource. initViews looks up views inside the content set by initContentView,
 * so it depends on that having run first.
 */
package com.ralvonia.audiocall.ui.base

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.base.presenter.Presenter
import com.ralvonia.audiocall.R
import com.ralvonia.mvp.ui.BaseProgressViewActivity
import com.ralvonia.ui.widget.TitleBar
import androidx.annotation.StringRes

abstract class ACBaseActivity<T : Presenter> : BaseProgressViewActivity<T>() {
    var rootPadding = 0
    var barHeight = 45


    override fun initContentView() {
        val inflater = LayoutInflater.from(this)
        val layoutId = layout
        val rootView = LayoutInflater.from(this).inflate(R.layout.ac_activity_root_view, null) as LinearLayout
        // Passing rootView as parent attaches the inflated layout to it and returns rootView
        // itself, so the whole wrapper becomes the content view.
        setContentView(inflater.inflate(layoutId, rootView))
    }

    lateinit var titleBar: TitleBar
    lateinit var titleLayoutRoot: LinearLayout

    override fun initViews() {
        titleBar = findViewById(com.ralvonia.ui.R.id.title_bar)
        titleBar.setOnReturnClickListener {
            finish()
        }
        if (!TextUtils.isEmpty(getString(getTitleResId()))) {
            titleBar.setTitle(getTitleResId())
        }
        titleLayoutRoot = findViewById<LinearLayout>(R.id.ll_title_layout_root)
        titleLayoutRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.ac_color_f5))

    }


    /**
     * Resource id of the text shown as the title bar's title.
     */
    @StringRes
    abstract fun getTitleResId(): Int

    override fun onDestroy() {
        super.onDestroy()
    }


}
