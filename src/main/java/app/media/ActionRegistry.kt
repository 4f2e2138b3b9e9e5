package app.media

object ActionRegistry {

    var firstAction: (() -> Unit)? = null
    var secondAction: (() -> Unit)? = null
    var thirdAction: (() -> Unit)? = null
    var fourthAction: (() -> Unit)? = null

    // 覆盖式：null 不改现有动作
    fun setActions(
        firstAction: (() -> Unit)? = null,
        secondAction: (() -> Unit)? = null,
        thirdAction: (() -> Unit)? = null,
        fourthAction: (() -> Unit)? = null,
    ) {
        // A null argument keeps the stored action, so one slot can be replaced without clearing
        // the others.
        firstAction?.let { this.firstAction = it }
        secondAction?.let { this.secondAction = it }
        thirdAction?.let { this.thirdAction = it }
        fourthAction?.let { this.fourthAction = it }
    }

}
