/*
 * Hosts HomeTabsFragment in containerFL, with the title passed in through EXTRA_TITLE by start.
 * initViews sets a translucent light status bar and then adds the fragment unless one with the
 * same tag already exists. No presenter and no back button are set up here.
 */
package com.ralvonia.doctor.ui.activity

import android.content.Context
import android.content.Intent
import com.ralvonia.doctor.R
import com.ralvonia.mvp.ui.JkApiBaseActivity
import app.base.presenter.Presenter
import app.home.HomeTabsFragment
import com.jaeger.library.StatusBarUtil
class HealthNewsActivity : JkApiBaseActivity<Presenter>() {

    override fun getPresenter(): Presenter? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_health_news
    }

    override fun initViews() {
        this.initToolbar()
        //设置Fragment
        this.addNewsFragment()
    }

    private fun addNewsFragment() {
        val fragmentTransaction = this.supportFragmentManager.beginTransaction()
        // A screen restored after rotation already holds its fragment.
        if (fragmentTransaction != null && supportFragmentManager.findFragmentByTag(HomeTabsFragment::class.java.toString()) == null) {
            // The title extra is null when start was given null. It is passed to the factory
            // unchanged, together with the two flags.
            fragmentTransaction.add(R.id.containerFL, HomeTabsFragment.factory.create(this.intent.getStringExtra(EXTRA_TITLE),
                    false, true), HomeTabsFragment::class.java.toString())
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun initToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, this.findViewById(android.R.id.content))
        StatusBarUtil.setLightMode(this)
    }

    companion object {

        const val EXTRA_TITLE = "extra_title"

        /**
         * Writes the title under the same key that addNewsFragment reads; NEW_TASK allows starting
         * this screen from a non-activity context.
         */
        fun start(context: Context, title: String?) {
            val intent = Intent(context, HealthNewsActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
