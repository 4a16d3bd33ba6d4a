/*
 * Adapts Glide's CustomTarget so that subclasses implement only a one-argument onResourceReady;
 * the transition is dropped and clearing the load does nothing.
 */
package app.glide.transform

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

abstract class ResourceTarget<T : Any> : CustomTarget<T>() {
    abstract fun onResourceReady(resource: T)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        onResourceReady(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
