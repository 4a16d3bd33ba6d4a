/*
 * A floating call widget that shows an animated call icon and a time or status label in an overlay
 * window, and opens ACProxyActivity when tapped. Its size and start position (flush against the
 * right screen edge) are fixed in initView, which the base constructor calls. Attaching to a
 * window keeps the screen on, starts the icon animation and subscribes to AudioCallManager;
 * detaching undoes all three. Manager callbacks do not touch the label directly but post their
 * updates to the view's queue, so the label is only changed on the UI thread. The background shape
 * follows whether the widget is docked left, docked right or floating.
 */
package com.ralvonia.audiocall.widget.overview

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvonia.audiocall.R
import app.audiocall.AudioCallManager
import com.ralvonia.audiocall.model.AcState
import com.ralvonia.audiocall.ui.activity.ACProxyActivity
import com.ralvonia.audiocall.widget.overview.impl.BaseOverView
import app.util.ScreenUtils

open class DefaultOverView : BaseOverView, AudioCallManager.AcStateListener {

    /**
     * Read from the icon_call image in initView; the safe calls below skip start and stop when it
     * is null.
     */
    var animation: AnimationDrawable? = null

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId() = R.layout.ac_widget_default_over_view

    override fun initView() {
        setOverWidth(ScreenUtils.dpToPx(context, 80f))
        setOverHeight(ScreenUtils.dpToPx(context, 53f))
        setOverTop(ScreenUtils.dpToPx(context, 295f))
        // Places the widget flush right, e.g. screen 1080 px and width 80 dp at density 3 (240 px)
        // gives left 840; going through the override also selects the right-edge background.
        setOverLeft(mScreenWidth - mOverWidth)

        // Assumes the layout's icon_call is an ImageView holding an AnimationDrawable; any other
        // drawable fails the cast while the view is being constructed.
        animation = (findViewById<View>(R.id.icon_call) as ImageView).drawable as AnimationDrawable
    }

    override fun setListener() {
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                try {
                    val intent = Intent(context, ACProxyActivity::class.java)
                    // Needed because the view's context need not be an Activity, and starting an
                    // activity from a non-Activity context requires a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Log.i("TAG", e.localizedMessage)
                } finally {
                    // The overlay is removed whether or not the activity could be started.
                    removeOverView()
                }
            }
        })
    }

    override fun setOverLeft(left: Int) {
        super.setOverLeft(left)

        // Only exact edge values get a one-sided shape, which is what the release snap in
        // BaseOverView produces; any position during a drag gets the all-round shape.
        if (left == 0) {
            setBackgroundResource(R.drawable.ac_shape_default_overlay_background_left)
        } else if (left == (mScreenWidth - mOverWidth)) {
            setBackgroundResource(R.drawable.ac_shape_default_overlay_background_right)
        } else {
            setBackgroundResource(R.drawable.ac_shape_default_overlay_background_all)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 设置显示时屏幕常亮
        keepScreenOn = true
        animation?.start()

        // Applies the current state first so the label is correct before the first callback
        // arrives.
        onAcStateChanged(AudioCallManager.instance?.state)
        AudioCallManager.instance?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        keepScreenOn = false
        animation?.stop()

        AudioCallManager.instance?.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onAcTimeChanged(timeInt: Int, timeStr: String) {
        // Posting moves the text change onto the UI thread whatever thread the manager calls from.
        post(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.tv_time).text = timeStr
            }
        })
    }

    override fun onAcStateChanged(acState: AcState?) {
        post(object : Runnable {
            override fun run() {
                // A null state and any state not listed keep the current text; CONNECTED shows the
                // manager's running time, falling back to "00:00" when the manager or its time
                // string is null.
                findViewById<TextView>(R.id.tv_time).text = when (acState) {
                    null -> {
                        findViewById<TextView>(R.id.tv_time).text

                    }
                    AcState.BEFORE_CONNECT, AcState.CONNECTING -> {
                        "等待接听"
                    }
                    AcState.CONNECTED -> {
                        AudioCallManager.instance?.timeStr ?: "00:00"
                    }
                    AcState.IDLE, AcState.CONNECT_END -> {
                        "通话结束"
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_time).text
                    }
                }
            }
        })
    }


}
