package app.media

object ActionRegistry {

    var firstAction: (() -> Unit)? = null
    var secondAction: (() -> Unit)? = null
    var thirdAction: (() -> Unit)? = null
    var fourthAction: (() -> Unit)? = null

    // 覆盖式：null 不改现有动作
    fun setActions(
        first: (() -> Unit)? = null,
        second: (() -> Unit)? = null,
        third: (() -> Unit)? = null,
        fourth: (() -> Unit)? = null,
    ) {
        // A null argument keeps the stored action, so one slot can be replaced without clearing
        // the others.
        first?.let { firstAction = it }
        second?.let { secondAction = it }
        third?.let { thirdAction = it }
        fourth?.let { fourthAction = it }
    }

}
