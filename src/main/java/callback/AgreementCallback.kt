package callback

/** What the agreement popup (AgreementPopup) reports: a tap on one of its two links, or "agree". */
interface AgreementCallback {
    fun onUserAgreementClick()
    fun onPrivacyPolicyClick()
    /**
     * Called when the user agrees, separately from the two link taps.
     */
    fun onAgree()
}
