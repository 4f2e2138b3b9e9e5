package com.velrimex.x_compose.bean

/**
 * A banner item: data is what its image is loaded from (a URL, a file path or a drawable id).
 */
abstract class BaseBannerBean {
    /**
     * LoadImage treats an Int as a drawable resource id and passes anything else to Glide.
     */
    abstract val data: Any?
}
