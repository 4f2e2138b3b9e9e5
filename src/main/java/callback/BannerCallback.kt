package callback

/** What a banner popup's two buttons do (m_main.view.BannerPopup). */
interface BannerCallback {
    /**
     * Called for the confirm button. banner.BannerCallback copies the text or opens the link.
     */
    fun onConfirm()
    fun onCancel()
}
