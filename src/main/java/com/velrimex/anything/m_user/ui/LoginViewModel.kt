/*
 * Drives a login screen's Compose state and the account calls behind it. The value of loginState
 * selects which form is shown: LOGIN, PHONE, CODE or RESET. Login, register and reset each post a
 * string map through ActivationApi inside viewModelScope. Recovery first calls requestCode and
 * then asks SMSSDK to send a code, and a registered event handler moves the state to CODE and then
 * to RESET. Shared fields carry the flow from step to step: phone, set when the code is sent, is
 * posted again by the reset; loginUi holds the agreement links.
 */
package com.velrimex.anything.m_user.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velrimex.anything.m_user.R
import com.velrimex.anything.m_user.bean.LoginState
import com.velrimex.anything.m_user.bean.LoginUiBean
import com.velrimex.anything.m_user.bean.User
import com.velrimex.anything.m_user.widgets.AgreementPopup
import com.velrimex.anything.x_common.R as CommonR
import com.velrimex.anything.x_common.bean.result
import com.velrimex.anything.x_common.http.CodeException
import com.velrimex.anything.x_common.utils.PopupUtils
import com.tencent.bugly.crashreport.CrashReport
import app.util.AppContextHolder
import app.util.KvStore
import app.util.ToastUtils
import api.ActivationApi
import app.logging.ErrorToast
import callback.AgreementCallback
import com.lxj.xpopup.core.PopupInfo
import network.ServiceLocator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each network action follows one pattern. It shows a progress popup, launches in viewModelScope,
 * catches only CodeException and dismisses the popup in finally, so the popup closes on success
 * and on a server error alike.
 */
class LoginViewModel : ViewModel() {
    // 状态
    var loginState by mutableStateOf(LoginState.LOGIN)

    /**
     * Read once from KvStore and false on a first launch. It is only written, to both KvStore and
     * this state, when the agreement popup's onAgree runs.
     */
    val agreeChecked = mutableStateOf(KvStore.getBoolean("agreeChecked", false))

    // 提供状态切换方法
    fun resetState() {
        loginState = LoginState.LOGIN
        // Clearing the flag together with the SDK handlers lets the next sendCodeRequest register
        // a fresh handler. If only the handlers were dropped, the flag would stay true and later
        // SMS events would go unheard.
        eventHandlerRegistered=false
        SMSSDK.unregisterAllEventHandler()
    }

    // A screen closed before resetState leaves the SMS handler holding this model.
    override fun onCleared() {
        SMSSDK.unregisterAllEventHandler()
    }

    /**
     * With no context there is nothing to build the popup on, so the call does nothing.
     */
    fun showAgreeDialog(context: Context?) {
        if (context == null) {
            return
        }
        // The popup cannot be closed by an outside touch or the back key; only its own buttons end
        // it.
        val config = PopupInfo().apply {
            isDismissOnTouchOutside = false
            isDismissOnBackPressed = false
            isDestroyOnDismiss = true
        }

        val popup = AgreementPopup(context, object : AgreementCallback {
            override fun onUserAgreementClick() {
                toUserAgreement()
            }

            override fun onPrivacyPolicyClick() {
                toPrivatePolicy()
            }

            override fun onAgree() {

                // Stored before the state is updated, so the choice survives a restart as well as
                // updating the checkbox now.
                KvStore.putBoolean("agreeChecked", true)
                agreeChecked.value = true
            }
        })
        popup.popupInfo = config
        PopupUtils.show(null, popup)
    }
    // 跳转隐私政策
    fun toPrivatePolicy() {
        // TextUtils.isEmpty is true for null, so a missing loginUi and an empty link both end in
        // the failed toast.
        val url = loginUi?.privateUrl
        try {
            if (android.text.TextUtils.isEmpty(url)) {
                ToastUtils.showShortToastRes(CommonR.string.x_common_toast_url_failed)
                return
            }
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The activity is started from the application context, not an Activity, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppContextHolder.context.startActivity(intent)
        } catch (e: Exception) {
            // Any exception from parsing or starting the viewer, such as no app handling the link,
            // ends here as a toast.
            ErrorToast.showException(CommonR.string.x_common_toast_url_jump_failed, StringBuilder(), " error: ", e)
        }
    }
    // 跳转用户协议
    fun toUserAgreement() {
        val url = loginUi?.userAgreeUrl
        try {
            if (android.text.TextUtils.isEmpty(url)) {
                ToastUtils.showShortToastRes(CommonR.string.x_common_toast_url_failed)
                return
            }
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppContextHolder.context.startActivity(intent)
        } catch (e: Exception) {
            ErrorToast.showException(CommonR.string.x_common_toast_url_jump_failed, StringBuilder(), " error: ", e)
        }
    }


    /**
     * Asks ServiceLocator for an ActivationApi on every call rather than keeping one.
     */
    private fun activationApi() = ServiceLocator.instance.create(ActivationApi::class.java)

    /** The login form: both fields must be filled in and the agreement accepted. */
    fun onLoginClick(toNext: () -> Unit, username: String, password: String, context: Context) {
        if (username.isBlank() || password.isBlank()) {
            // Username is tested first, so with both fields blank the username hint is the one
            // shown.
            return ToastUtils.showShortToastRes(if (username.isBlank()) R.string.m_user_hint_username else R.string.m_user_hint_password)
        }
        // Not agreed yet: the agreement popup, whose "agree" checks the box; login is tapped again.
        if (!agreeChecked.value) return showAgreeDialog(context)
        // For example, "amy" and "pw1" become {"username": "amy", "password": "pw1"}.
        onLoginClick(mapOf("username" to username, "password" to password), context, toNext)
    }

    fun onLoginClick(
        map: Map<String, String>,
        context: Context,
        loginComplete: () -> Unit
    ) {

        showLoginProgress(context)
        viewModelScope.launch {
            try {
                loginRequest(map,loginComplete)
            } catch (e: CodeException) {
                handleLoginError(context, e)
            } finally {
                dismissLoginProgress()
            }
        }
    }

    private fun showLoginProgress(context: Context) {
        PopupUtils.showProgress(context, R.string.m_user_loading_login)
    }

    private suspend fun loginRequest(map: Map<String, String>,loginComplete: () -> Unit) {
        // The result is cast to JSONObject. When it is null, the failed toast is shown and nothing
        // is stored.
        val data = activationApi().login(map).result() as JSONObject? ?: return ToastUtils.showShortToastRes(R.string.m_user_text_login_failed)
        ToastUtils.showShortToastRes(R.string.m_user_text_login_success)
        val user = User(
            userId = data.getIntValue("userId"),
            account = data.getString("account"),
            username = data.getString("username"),
            avatar = data.getString("avatar"),
            vipTime = data.getLong("vip_time"),
            phone = data.getString("phone")
        )
        // Tags later crash reports with the numeric user id as text.
        CrashReport.setUserId(user.userId.toString())
        val bool = data.getLong("expired_time")
        // Written through mmkv directly; when mmkv is null the safe call skips the write.
        KvStore.mmkv?.encode("expired_time",bool)
        KvStore.putString("access_token", data.getString("access_token"))
        // The server's vip flag is kept under the key testWidth, which resetRequest also removes.
        KvStore.putBoolean("testWidth", data.getBoolean("vip"))
        KvStore.putString("refresh_token", data.getString("refresh_token"))
        KvStore.putString("userInfo", JSON.toJSONString(user))
        // The state and SMS handlers are reset before the callback runs, so the next visit opens
        // on the login form.
        resetState()
        loginComplete()
    }

    private fun handleLoginError(context: Context, e: CodeException) {
        // For code 2007, a stored username turns the message into the old-account text followed by
        // that name. For example, stored "amy" shows the text then "amy". With no stored name, the
        // server message is used.
        if(e.code==2007
        ){
            val storedUsername = KvStore.getStringWithDefault("username", "")

            if (storedUsername.isNullOrEmpty()) {
                e.msg?.let { ToastUtils.showLongToast(it) }
            }else{
                ToastUtils.showLongToast(context.getString(R.string.m_user_text_old_account)+storedUsername)
            }

        }else {
            e.msg?.let { ToastUtils.showLongToast(it) }
        }

    }


    private fun dismissLoginProgress() {
        PopupUtils.dismissProgress()
    }

    // The account name bound to the phone, as requestCode answered it.
    var boundAccount: String? = null
    /**
     * Guards sendCodeRequest so that a second send in the same cycle does not add a second
     * handler.
     */
    private var eventHandlerRegistered = false
    // The phone the code was sent to: the code is verified and the password reset for it.
    var phone:String?=null
    private fun showPhoneProgress(context: Context) {
        PopupUtils.showProgress(context, R.string.m_user_loading_send)
    }
    fun onPhoneClick(context: Context, phone: String) {
        // Wraps the number as {"phone": phone}; the raw number is passed on as well so it can be
        // kept.
        onPhoneClick(mapOf("phone" to phone), context, phone)
    }

    /** Back from the code form: to the phone form, to send a code again. */
    fun onCodeBack(context: Context?) {
        // Only the form changes: the SMS handler stays registered and phone keeps the old number.
        loginState = LoginState.PHONE
    }

    /** Back from the reset form: the code was used, so the flow starts again at the login form. */
    fun onResetBack(context: Context?) {
        resetState()
    }

    fun onPhoneClick(
        map: Map<String, String>,
        context: Context,
        phoneNumber: String
    ) {
        // sendCodeRequest returns once the SDK request is made. The finally dismissal can
        // therefore come before the SMS result, and the handler dismisses the popup again when
        // that result arrives.
        showPhoneProgress(context)
        viewModelScope.launch {
            try {
                sendCodeRequest(map, context, phoneNumber)
            } catch (e: CodeException) {
                handlePhoneError(e)
            } finally {
                dismissPhoneProgress()
            }
        }
    }

    private suspend fun sendCodeRequest(
        map: Map<String, String>,
        context: Context,
        phoneNumber: String
    ) {
        // Null is allowed; the account is stored even when the SMS handler registration below is
        // skipped.
        boundAccount = activationApi().requestCode(map).result()
        if (!eventHandlerRegistered) {
            eventHandlerRegistered = true
            // The handler holds this model, which is why onCleared also unregisters.
            SMSSDK.registerEventHandler(SendCodeEventHandler(this))
        }
        PopupUtils.showProgress(context, R.string.m_user_loading_send)
        // The country code is fixed to "86"; phoneNumber is the number as entered, kept for the
        // code check and the reset.
        phone = phoneNumber
        // The send result does not come back here; it arrives later in
        // SendCodeEventHandler.afterEvent.
        SMSSDK.getVerificationCode("86", phoneNumber)
    }

    private fun handlePhoneError(e: CodeException) {
        e.msg?.let { ToastUtils.showLongToast(it) }
    }

    private fun dismissPhoneProgress() {
        PopupUtils.dismissProgress()
    }

    /**
     * A nested, not inner, class, so it reaches the model only through the reference passed in.
     */
    private class SendCodeEventHandler(val model: LoginViewModel) : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            super.afterEvent(event, result, data)
            JSON.toJSONString(data)
            // SDK callbacks are moved into viewModelScope, whose dispatcher is the main thread.
            // Each one is handled 200 ms after delivery.
            model.viewModelScope.launch {
                delay(200)
                // On success a sent code moves the form to CODE and a verified code moves it to
                // RESET. Other events only close the progress popup.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    PopupUtils.dismissProgress()

                    when (event) {
                        SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                            model.loginState = LoginState.CODE
                            ToastUtils.showShortToastRes(R.string.m_user_phone_send_success)

                        }
                        SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> {

                            ToastUtils.showShortToastRes(R.string.m_user_phone_verify_success)
                            model.loginState = LoginState.RESET
                        }

                        else -> {}
                    }
                } else {
                    PopupUtils.dismissProgress()
                    when (event) {
                        SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                            // A failed send stays on PHONE.
                            ToastUtils.showShortToastRes(R.string.m_user_phone_send_failed)

                        }
                        SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> {
                            // A failed submission stays on CODE: the reset form needs a verified code.
                            ToastUtils.showShortToastRes( R.string.m_user_phone_verify_failed)

                        }

                        else -> ToastUtils.showLongToast( AppContextHolder.getString(R.string.m_user_limit_verify_failed) + "result=" + result + "  event=" + event)
                    }
                }
            }

        }
    }


    /** The register form: name and password filled in, the password typed the same twice. */
    fun onRegisterClick(username: String, password: String, password2: String, context: Context) {
        // The name is checked before the passwords, so a blank name hides any password message.
        if (username.isBlank()) {
            return ToastUtils.showShortToastRes(R.string.m_user_hint_register_username)
        }
        if (checkPasswords(password, password2)) {
            onRegisterClick(mapOf("username" to username, "password" to password), context)
        }
    }

    /**
     * Returns true only for a non-blank password typed the same twice. For example, "abc" and
     * "abd" show the differ toast and return false. A non-blank password with a blank second field
     * also counts as differing.
     */
    private fun checkPasswords(password: String, password2: String): Boolean {
        val error = when {
            password.isBlank() -> R.string.m_user_hint_password
            password != password2 -> R.string.m_user_toast_password_differ
            else -> return true
        }
        ToastUtils.showShortToastRes(error)
        return false
    }

    fun onRegisterClick(
        map: Map<String, String>,
        context: Context
    ) {
        showRegisterProgress(context)
        viewModelScope.launch {
            try {
                registerRequest(map)
            } catch (e: CodeException) {
                handleRegisterError(e)
            } finally {
                dismissRegisterProgress()
            }
        }
    }

    private fun showRegisterProgress(context: Context) {
        PopupUtils.showProgress(context, R.string.m_user_loading_register)
    }

    private suspend fun registerRequest(map: Map<String, String>) {
        // The response body is not used; if the call does not throw, it counts as success.
        activationApi().register(map).result()
        ToastUtils.showShortToastRes(R.string.m_user_text_register_success)
        // Returns to the login form so the new account can sign in.
        resetState()
    }

    private fun handleRegisterError(e: CodeException) {
        e.msg?.let { ToastUtils.showLongToast(it) }
    }

    private fun dismissRegisterProgress() {
        PopupUtils.dismissProgress()
    }

    /** The reset form: the new password, typed the same twice, for the phone the code was sent to. */
    fun onResetClick(context: Context?, password: String, password2: String) {
        if (checkPasswords(password, password2)) {
            // With phone still null, an empty string is posted as the phone.
            onResetClick(mapOf("phone" to (phone ?: ""), "password" to password), context)
        }
    }

    /**
     * The context may be null here and is handed to PopupUtils.showProgress as it is.
     */
    fun onResetClick(map: Map<String, String>, context: Context?) {
        showResetProgress(context)
        viewModelScope.launch {
            try {
                resetRequest(map)
            } catch (e: CodeException) {
                handleResetError(e)
            } finally {
                dismissResetProgress()
            }
        }
    }

    private fun showResetProgress(context: Context?) {
        PopupUtils.showProgress(context, R.string.m_user_loading_reset)
    }

    private suspend fun resetRequest(map: Map<String, String>) {
        // Any non-throwing result counts as success, after which the state resets and every
        // stored session key is removed.
        activationApi().resetPassword(map).result()
        ToastUtils.showLongToastRes(R.string.m_user_text_reset_success)
        resetState()
        // The cleared keys do not include agreeChecked, so the agreement stays accepted after a
        // reset.
        KvStore.remove("expired_time")
        KvStore.remove("access_token")
        KvStore.remove("refresh_token")
        KvStore.remove("username")
        KvStore.remove("testWidth")
        KvStore.remove("userInfo")
        KvStore.remove("userId")
    }

    private fun handleResetError(e: CodeException) {
        e.msg?.let { ToastUtils.showLongToast(it) }
    }

    private fun dismissResetProgress() {
        PopupUtils.dismissProgress()
    }

    /**
     * Set from outside this class and read only by the two link methods. While it is null, both
     * show the failed-link toast.
     */
    var loginUi: LoginUiBean? = null
}
