/*
 * Process-wide singleton holding four nullable callbacks that callers read directly and register
 * through setActions or by plain assignment.
 */
package app.media

object ActionRegistry {

    /**
     * setActions can never clear a callback; only assigning null directly removes one.
     */
    var nextAction: (() -> Unit)? = null
    var previousAction: (() -> Unit)? = null
    var playPauseAction: (() -> Unit)? = null
    var openAction: (() -> Unit)? = null

    // 覆盖式：null 不改现有动作
    fun setActions(
        nextAction: (() -> Unit)? = null,
        previousAction: (() -> Unit)? = null,
        playPauseAction: (() -> Unit)? = null,
        openAction: (() -> Unit)? = null,
    ) {
        nextAction?.let { this.nextAction = it }
        previousAction?.let { this.previousAction = it }
        playPauseAction?.let { this.playPauseAction = it }
        openAction?.let { this.openAction = it }
    }

}
