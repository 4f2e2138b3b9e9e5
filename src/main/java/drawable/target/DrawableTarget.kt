/*
 * Passes width and height to its parent type and overrides two methods with empty bodies.
 */
package drawable.target

import android.graphics.drawable.Drawable
import t0.c_2
import u0.b_2

open class DrawableTarget(width: Int, height: Int) : c_2<Drawable?>(width, height) {
    override fun i(drawable: Drawable?) {}

    override fun d(resource: Drawable, transition: b_2<in Drawable?>?) {
    }
}
