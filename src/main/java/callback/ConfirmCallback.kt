package callback

/** The two answers of a confirm popup (MessagePopup): its OK and Cancel buttons. */
interface ConfirmCallback {
    /**
     * Called for OK; onCancel is called for Cancel.
     */
    fun onConfirm()
    fun onCancel()
}
