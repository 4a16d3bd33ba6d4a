/*
 * Shows the disease-course service screen by hosting DiseaseCourseServiceFragment in containerFL.
 * initViews first sets a translucent light status bar, the back button and the title, and then
 * adds the fragment. There is no presenter, since getPresenter returns null.
 */
package com.ralvonia.doctor.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralvonia.doctor.R
import com.ralvonia.fragment.DiseaseCourseServiceFragment
import com.ralvonia.mvp.ui.JkApiBaseActivity
import app.base.presenter.Presenter
import com.jaeger.library.StatusBarUtil
/**
 * 具体页面为DiseaseCourseServiceFragment
 */
class DiseaseCourseServiceActivity : JkApiBaseActivity<Presenter>() {

    override fun getPresenter(): Presenter? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_disease_course_service
    }

    override fun initViews() {
        this.initToolbar()
        // 设置页面
        this.addCourseFragment()
    }

    /**
     * The fragment's tag is its class's toString(), and the same string is used to look it up, so
     * the two must stay the same.
     */
    private fun addCourseFragment() {
        val fragmentTransaction = this.supportFragmentManager.beginTransaction()
        // A screen restored after rotation already holds its fragment.
        if (fragmentTransaction != null && supportFragmentManager.findFragmentByTag(DiseaseCourseServiceFragment::class.java.toString()) == null) {
            fragmentTransaction.add(R.id.containerFL, DiseaseCourseServiceFragment.newInstance(), DiseaseCourseServiceFragment::class.java.toString())
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun initToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, this.findViewById(android.R.id.content))
        StatusBarUtil.setLightMode(this)
        val backRL = this.findViewById<RelativeLayout>(R.id.backRL)
        backRL.setOnClickListener {
            finish()
        }

        val backIV = this.findViewById<ImageView>(R.id.backIV)
        backIV.setImageResource(R.drawable.btn_back_blue)
        val titleTV = this.findViewById<TextView>(R.id.titleTV)
        titleTV.text = "病程服务"
    }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context such
         * as the application context.
         */
        fun start(context: Context) {
            val intent = Intent(context, DiseaseCourseServiceActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
