/*
 * Supplies an OverView for a given Context, leaving reuse up to each implementation.
 */
package app.audiocall.overview.api

import android.content.Context

interface OverViewFactory{
    fun getOverView(context: Context):OverView
}
