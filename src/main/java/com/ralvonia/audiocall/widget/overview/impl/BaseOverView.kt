/*
 * Base class for overlay views that can be dragged and are added straight to the WindowManager.
 * The constructor reads the screen size, inflates the subclass layout and then calls initView and
 * setListener, so both hooks run before the subclass's own field initializers. Position and size
 * live in the mOver fields; setWindowParams clamps them onto the screen and copies them into the
 * shared params object, which addOverView and updateOverView hand to the WindowManager. Touch
 * handling moves the window by the finger's raw delta, snaps it to the nearer side edge on release
 * and treats a short press as a click.
 */
package com.ralvonia.audiocall.widget.overview.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import app.util.ScreenUtils
import app.audiocall.overview.api.OverView
import com.ralvonia.audiocall.widget.overview.interfaces.IOverView

abstract class BaseOverView : FrameLayout, OverView, IOverView {

    /**
     * 浮窗高度、宽度
     */
    companion object {
        /**
         * Fallback size in pixels that setWindowParams uses when the width or height is still zero
         * or negative.
         */
        const val OVER_WIDTH = 300
        const val OVER_HEIGHT = 240


        /**
         * Longest press, in milliseconds from down to up, that still counts as a click.
         */
        const val TIME_PERFORM_CLICK = 200
    }

    private val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Reused for every add and update; the sub-window type set here is replaced by an overlay type
     * in setWindowParams. Not focusable leaves key input to the windows behind, and not touch
     * modal lets touches outside the widget pass through.
     */
    val params = WindowManager.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.LAST_SUB_WINDOW,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        PixelFormat.TRANSLUCENT
    )

    /**
     * The screen size must be set before initView, because subclasses compute positions from it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mScreenWidth = ScreenUtils.getScreenWidth(context)
        mScreenHeight = ScreenUtils.getScreenHeight(context)

        LayoutInflater.from(context).inflate(getLayoutId(), this)
        initView()
        setListener()
    }

    open fun setWindowParams() {
        // Width and height get their defaults first, because the clamps below depend on them.
        if (mOverWidth <= 0) {
            mOverWidth = OVER_WIDTH
        }
        if (mOverHeight <= 0) {
            mOverHeight = OVER_HEIGHT
        }
        // Clamps by writing the fields directly, so a subclass override of setOverLeft is not
        // called; e.g. screen 1080, width 240, left 900 becomes 840.
        if (mOverLeft <= 0) {
            mOverLeft = 0
        }
        if (mOverLeft > mScreenWidth - mOverWidth) {
            mOverLeft = mScreenWidth - mOverWidth
        }
        if (mOverTop <= 0) {
            mOverTop = 0
        }
        if (mOverTop > mScreenHeight - mOverHeight) {
            mOverTop = mScreenHeight - mOverHeight
        }

        // Top-start gravity makes x and y offsets from the screen's top-left corner.
        params.gravity = Gravity.TOP or Gravity.START
        params.width = mOverWidth

        params.height = mOverHeight
        params.x = mOverLeft
        params.y = mOverTop

        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; TYPE_PHONE is used
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
    }

    abstract fun initView()

    abstract fun setListener()

    /**
     * 按下时通过getRawX()和getRawY()方法获得的
     * 手指触摸点相对于屏幕的位置。
     */
    private var mTouchStartX = 0f
    private var mTouchStartY = 0f


    var mScreenWidth = 0

    var mScreenHeight = 0


    var mOverLeft = 0
    var mOverTop = 0


    var mOverHeight = 0
    var mOverWidth = 0


    private var activity: Activity? = null

    private var downTime = 0L

    /**
     * 设置父Activity
     *
     * @param activity
     */
    override fun inject(activity: Activity) {
        this.activity = activity
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                // Here activity is the injected parameter; the field is cleared only if it still
                // points at the destroyed activity, and the callback then unregisters itself.
                if (a === activity) {
                    if (this@BaseOverView.activity === a) this@BaseOverView.activity = null
                    a.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        })
    }

    override fun addOverView() {
        setWindowParams()
        try {
            // The attach check keeps the view from being added to the window manager twice.
            if (!isAttachedToWindow)
                wm?.addView(this, params)
        } catch (e: Exception) {

        }
    }

    override fun removeOverView() {
        try {
            // Removing is skipped when the view is not attached.
            if (isAttachedToWindow)
                wm?.removeView(this)
        } catch (e: Exception) {
        }

    }

    override fun setOverWidth(width: Int) {
        mOverWidth = width
    }

    override fun setOverHeight(height: Int) {
        mOverHeight = height
    }

    override fun setOverLeft(left: Int) {
        mOverLeft = left
    }

    override fun setOverTop(top: Int) {
        mOverTop = top
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mTouchStartX = event.rawX
                mTouchStartY = event.rawY
                downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                // Delta since the previous event, added to the last applied params position rather
                // than to mOverLeft.
                val mx = event.rawX - mTouchStartX
                val my = event.rawY - mTouchStartY

                //设置窗口的状态和位置
                setOverLeft((params.x + mx).toInt())
                setOverTop((params.y + my).toInt())

                //刷新手指位置数据
                mTouchStartX = event.rawX
                mTouchStartY = event.rawY

                //设置窗口的位置
                updateOverView()
            }
            MotionEvent.ACTION_UP -> {
                //贴靠到最近的屏幕左右边缘
                setOverLeft(if (mOverLeft + mOverWidth / 2 < mScreenWidth / 2) 0 else mScreenWidth - mOverWidth)

                //设置窗口位置
                updateOverView()

                // Only elapsed time is checked, so a drag that ends within 200 ms also triggers
                // performClick.
                if (System.currentTimeMillis() - downTime < TIME_PERFORM_CLICK) {
                    performClick()
                }
            }
        }
        // Consuming every event, including down, is what makes the later move and up events reach
        // this view.
        return true
    }

    /**
     * 更新浮动窗口位置参数
     */
    override fun updateOverView() {
        // Clamps again before applying, so positions from dragging are kept on the screen.
        setWindowParams()
        wm?.updateViewLayout(this, params)
    }

}
