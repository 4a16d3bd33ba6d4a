/*
 * A dialog that shows app-update download progress as a bar and a coloured percentage text.
 * refreshEnabled turns it on only while MainActivity is the current activity, and its priority and
 * default level are the fixed values below. setTitle and setProgress post their view changes, so
 * they can be called from the download's callback thread.
 */
package com.ralvonia.doctor.versionupdate

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ProgressBar
import android.widget.TextView
import com.ralvonia.doctor.R
import com.ralvonia.doctor.ui.activity.MainActivity
import com.ralvonia.view.BaseLevelDialog
import app.util.ActivityManagerUtils

class UpdateProgressDialog(context: Context) : BaseLevelDialog(context) {
    override fun onBindingReady() {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_update_progress
    }

    override fun getPriority(): Int {
        return 130
    }

    override fun getDefaultLevel(): Int {
        return 2
    }

    override fun refreshEnabled() {
        val currentActivity = ActivityManagerUtils.getInstance().currentActivity
        // The is-check is already false for null, so enabled is true only for a MainActivity.
        enabled = currentActivity != null && currentActivity is MainActivity
    }

    fun setTitle(title: String?) {
        val titleTV: TextView = findViewById(R.id.titleTV)
        titleTV.post { titleTV.text = title }
    }

    fun setProgress(progress: Int) {
        val progressTV: TextView = findViewById(R.id.progressTV)
        progressTV.post { progressTV.text = buildProgressText(progress) }

        val progressBar: ProgressBar = findViewById(R.id.progressbar)
        progressBar.post { progressBar.progress = progress }
    }

    private fun buildProgressText(progress: Int): CharSequence {
        val msg = SpannableStringBuilder()
        msg.append("正在下载（")
        msg.append(progress.toString())
        // For progress 45 the text here is "正在下载（45". The span covers its last two characters, the
        // digits, and "%）", appended after the exclusive end, stays uncoloured.
        msg.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.im_color_1e9bff)),
            msg.length - progress.toString().length, msg.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        msg.append("%）")
        return msg
    }
}
