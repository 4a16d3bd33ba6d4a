/*
 * Creates one DefaultOverView the first time it is asked, using the application context, and
 * returns that same instance on every later call, whatever context is passed.
 */
package app.audiocall.overview

import android.content.Context
import app.audiocall.overview.api.OverView
import app.audiocall.overview.api.OverViewFactory
import com.ralvonia.audiocall.widget.overview.DefaultOverView

object DefaultOverViewFactory : OverViewFactory {

    private var overView:DefaultOverView?=null

    override fun getOverView(context: Context): OverView {
        if(overView==null){
            overView = DefaultOverView(context.applicationContext)
        }
        return overView!!
    }
}
