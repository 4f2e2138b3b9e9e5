/*
 * Holds the Compose state for the toolbar's main screen and runs its actions: local music configs
 * and their active ids, pages of cloud themes, banners, the user and VIP flag, and the flags that
 * open dialogs. Local configs are read and written through BarApp.DB's configDao inside
 * viewModelScope coroutines. Network work goes through HttpRequest.doRequest with an ApiService
 * from ServiceLocator, which takes start, body, error and finally handlers. activeIds is shared by
 * toggleActive and queryAll; only toggleActive takes the mutex. Many actions hand off to
 * package-level functions, passing this ViewModel so they can update its state.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.velrimex.anything.m_main.bean.AppBanner
import com.velrimex.anything.m_main.bean.AppUpdate
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.CloudConfig
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.ui.app.SelectAppActivity
import com.velrimex.anything.m_toolbar.widgets.PopupPermission
import com.velrimex.anything.m_user.bean.User
import com.velrimex.anything.m_user.bean.VipUiBean
import com.velrimex.anything.m_user.utils.queryVip1
import com.velrimex.anything.m_user.vip.VipActivity
import com.velrimex.anything.x_common.bean.result
import com.velrimex.anything.x_common.http.HttpRequest
import com.velrimex.anything.x_common.popup.EditPopup
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R
import app.util.AppContextHolder
import app.util.DeviceUtils
import app.util.KvStore
import app.util.ToastUtils
import api.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.ServiceLocator
import callback.TextSink

class MainViewModel : ViewModel() {
    val showSearch = mutableStateOf(false)
    val configToUpload = mutableStateOf<MusicConfig?>(null)
    /**
     * Id of the config awaiting deletion; deleteConfig reads it when called, and 0 is the value it
     * holds before one is chosen.
     */
    val deleteId = mutableStateOf(0L)

    /**
     * Starts at 15, the same fallback loadLyricCount uses when the server returns null;
     * Int.MAX_VALUE is treated as unlimited by formatCount and loadLyricCount.
     */
    internal val lyricCount = mutableStateOf(15)
    private val user = mutableStateOf(User())
    internal val musicConfigs = mutableStateOf<List<MusicConfig>>(emptyList())
    val showWelcome = mutableStateOf(false)
    private val cloudConfigs = mutableStateOf<List<CloudConfig>>(emptyList())
    private val banners = mutableStateOf<List<AppBanner>>(emptyList())
    internal val cloudConfig = mutableStateOf<CloudConfig?>(null)
    val showVipDialog = mutableStateOf(false)
    val showHint = mutableStateOf(false)
    val pendingUpdate = mutableStateOf<AppUpdate?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val wechatContent = mutableStateOf<String?>(null)
    var musicConfig by mutableStateOf<MusicConfig?>(null)
    val showImport = mutableStateOf(false)
    var showEditName by mutableStateOf(false)
    val showNotifyStyle = mutableStateOf(false)

    val finished = mutableStateOf(false)
    val showFinalDialog = mutableStateOf(false)
    val loading = mutableStateOf(false)
    val empty = mutableStateOf(false)
    val vip = mutableStateOf(false)
    /**
     * The last theme page loaded: 0 until the first refresh, which sets it to 1.
     */
    private var page = 0
    private val pageSize = 20
    var searchKeyword: String? = null
    var pendingText: String? = null
    var wechatAccount: String? = null

    /**
     * Always replaced with a new immutable set rather than changed in place, so each
     * read-modify-write publishes one fresh value to Compose.
     */
    private val activeIds = mutableStateOf<Set<Long>>(setOf())
    private val mutex = Mutex()
    fun setUser(value: User) {
        user.value = value
    }

    fun showCodeDialog(context: Context?, activeCode: String?) {
        context ?: return
        val editPopup = EditPopup(
            context,
            title = "使用激活码",
            message = "请输入激活码",
            hint = "激活码",
            content = activeCode,
            pos = "确定",
            callback = object : TextSink {
                // Empty or null input shows the empty-input toast, "abc" shows the invalid-code
                // toast, and "toolbar123" is sent to useCode.
                override fun accept(searchText: CharSequence?) {
                    val s = searchText?.toString()
                    if (s.isNullOrEmpty()) {
                        ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                        return
                    }
                    if (!s.startsWith("toolbar")) {
                        ToastUtils.showShortToastRes(R.string.b_toolbar_invalid_code)
                        return
                    } else {
                        if (s.isNullOrEmpty()) {
                            ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                        } else {
                            useCode(context, s)
                        }
                        return
                    }
                }
            }
        )
        PopupUtils.show(
            "useCode", XPopup.Builder(context)
                .enableDrag(true)
                .hasShadowBg(false)
                .hasNavigationBar(true)
                .asCustom(editPopup)
        )
    }

    fun openVip(context: Context?) {
        context ?: return
        // The VIP screen gets its three rights (string and drawable pairs) as one fastjson string
        // in the "vipUi" extra.
        context.startActivity(Intent(context, VipActivity::class.java).apply {
            putExtra(
                "vipUi",
                JSON.toJSONString(
                    VipUiBean(
                        "toolbar",
                        R.string.b_toolbar_rights_one,
                        R.drawable.b_toolbar_rights_one,
                        R.string.b_toolbar_rights_two,
                        R.drawable.b_toolbar_rights_two,
                        R.string.b_toolbar_rights_thr,
                        R.drawable.b_toolbar_rights_thr
                    )
                )
            )
        })
    }

    /**
     * Toggles a config's active state and persists it. Runs under the mutex so that two quick taps
     * work on the latest activeIds rather than both copying the same old set and one update being
     * lost.
     */
    fun toggleActive(config: MusicConfig) {
        viewModelScope.launch {
            mutex.withLock {
                val current = activeIds.value.toMutableSet()
                // add returns true only when the id was absent, so that case switches the config
                // on and the else case switches it off; a null id counts as 0L, so all null-id
                // configs share that one slot.
                if (current.add(config.id ?: 0L)) {
                    ToastUtils.showShortToastRes(R.string.b_toolbar_already_active)
                    config.status = 1

                } else {
                    current.remove(config.id ?: 0L)
                    config.status = 0
                    ToastUtils.showShortToastRes(R.string.b_toolbar_already_closed)
                }
                BarApp.DB.configDao().update(config)
                // Turning on a config of any type except 3 turns off every other config of the
                // same type in the in-memory list, changing their status in place and in the DB,
                // so at most one per type stays active; type 3 configs can be active together.
                if (config.status == 1 && config.type != 3) {
                    getMusicConfigs().forEach { item ->
                        if (item.type == config.type) {
                            if (item.id != config.id) {
                                current.remove(item.id ?: 0L)
                                item.status = 0
                                BarApp.DB.configDao().update(item)
                            }
                        }
                    }
                    // Activating a type 5 config also stores false under "hideScreen" and shows a
                    // long toast.
                    if (config.type == 5) {
                        KvStore.putBoolean("hideScreen", false)
                        ToastUtils.showLongToastRes(R.string.b_toolbar_open_screen_show)
                    }
                }
                // Published once, after all DB updates, so observers never see a half-updated set.
                activeIds.value = current.toSet()
            }
        }
    }

    fun openAppSelector(context: Context?, isLand: Boolean) {
        context ?: return
        context.startActivity(
            Intent(
                context,
                SelectAppActivity::class.java
            ).apply {
                // The selector is opened in multi-select mode with selectCode 0 and the caller's
                // landscape flag.
                putExtra("isLandI", isLand)
                putExtra("isMulti", true)
                putExtra("selectCode", 0)
            })
    }

    fun showPermissionPopup(context: Context?) {
        context ?: return
        val popup = PopupPermission(context)

        PopupUtils.show(
            "permissions", XPopup.Builder(context)
                .enableDrag(true)
                .hasShadowBg(false)
                .hasNavigationBar(true)
                .asCustom(popup)
        )
    }

    fun findAllConfig() {
        viewModelScope.launch {
            // getAll() runs before queryAll(), in the same coroutine, so the query sees its
            // result.
            BarApp.DB.configDao().getAll()
            queryAll()
        }
    }

    fun getBanners(): List<AppBanner> {
        return banners.value
    }

    fun getSelectedConfig(): CloudConfig? {
        return cloudConfig.value
    }

    fun getCloudConfigs(): List<CloudConfig> {
        return cloudConfigs.value
    }

    fun setCloudConfigs(value: List<CloudConfig>) {
        cloudConfigs.value = value
    }

    fun getMusicConfigs(): List<MusicConfig> {
        return musicConfigs.value
    }

    /**
     * For example, 0 or -3 gives the no-count string, 7 gives the free-times string followed by
     * "7", and Int.MAX_VALUE gives the max-count string.
     */
    fun formatCount(lyricCount: Int): String {
        if (lyricCount <= 0) {
            return AppContextHolder.getString(R.string.b_toolbar_no_count)
        } else if (lyricCount < Int.MAX_VALUE) {
            return AppContextHolder.getString(R.string.b_toolbar_free_times) + lyricCount
        } else {
            return AppContextHolder.getString(R.string.b_toolbar_max_count)
        }
    }

    fun getActiveIds(): Set<Long> {
        return activeIds.value
    }

    fun getLyricCount(): Int {
        return lyricCount.value
    }

    fun loadLyricCount() {
        HttpRequest.doRequest(viewModelScope, null, {
            // A null result falls back to 15; "testWidth" is stored as true only when the count is
            // Int.MAX_VALUE, and false otherwise.
            lyricCount.value =
                ServiceLocator.instance.create(ApiService::class.java).getLyricCount().result() ?: 15
            if (getLyricCount() == Int.MAX_VALUE) {
                KvStore.putBoolean("testWidth", true)
            } else {
                KvStore.putBoolean("testWidth", false)
            }
        }, LyricCountFailure, LyricCountDone)
    }

    fun getUser(): User {
        return user.value
    }

    fun isVip(): Boolean {
        return vip.value
    }

    /**
     * Reloads configs from the database and adds the ids of those with status 1 to activeIds. Ids
     * already in the set are kept even if their config is no longer active, and configs with a
     * null id are skipped.
     */
    suspend fun queryAll() {
        musicConfigs.value = BarApp.DB.configDao().getAll()
        val current = getActiveIds().toMutableSet()
        getMusicConfigs().forEach { item ->
            if (item.status == 1) {
                current.add(item.id ?: return@forEach)
            }
        }
        activeIds.value = current.toSet()
    }

    fun queryBanner() {
        HttpRequest.doRequest(viewModelScope, null, {
            // A null result becomes an empty list; the error handler does nothing, so a failed
            // request leaves the previous banners in place.
            banners.value = ServiceLocator.instance.create(ApiService::class.java).getBanners("toolbar")
                .result().orEmpty()
        }, {})
    }

    /**
     * A refresh restarts at page 1 and keeps its keyword in searchKeyword. Any other call asks for
     * the next page of that search; page moves on only once it arrives, so a failed page is asked
     * for again.
     */
    fun queryTheme(isRefresh: Boolean, keyword: String? = null) {
        if (isRefresh) {
            page = 1
            searchKeyword = keyword
        }
        // For example, a refresh asks for page 1; a later call then asks for page 2, and if that
        // fails page stays 1, so the next call asks for 2 again.
        val next = if (isRefresh) page else page + 1
        HttpRequest.doRequest(viewModelScope, null, {
            val data = HashMap<String, Any>().apply {
                put("page", next)
                put("size", pageSize)
                // A search sends only its keyword; without one, non-VIP users also send the device
                // model and manufacturer, and VIP users send neither.
                if (!searchKeyword.isNullOrEmpty()) {
                    put("keyword", searchKeyword!!)
                } else {
                    if (!isVip()) {
                        put("model", DeviceUtils.getModel())
                        put("manufacturer", DeviceUtils.getManufacturer())
                    }
                }
            }
            val result = ServiceLocator.instance.create(ApiService::class.java).getThemes(data).result().orEmpty()
            // Set only after the request succeeds, which is what makes a failed page be retried.
            page = next
            loading.value = false
            if (isRefresh) {
                when {
                    result.isEmpty() -> {
                        // This checks the keyword argument, not searchKeyword; the nested
                        // queryTheme(true) passes no keyword, so it clears searchKeyword, and if
                        // that reload is also empty it cannot recurse again.
                        if (!keyword.isNullOrEmpty()) {
                            // nothing found for the keyword: reload the unfiltered list
                            loading.value = true
                            queryTheme(true)
                            ToastUtils.showShortToastRes(R.string.b_toolbar_search_empty)
                        } else if (!isVip()) {
                            empty.value = true
                            setCloudConfigs(emptyList())
                        } else {
                            empty.value = false
                            setCloudConfigs(result)
                        }
                    }

                    else -> {
                        empty.value = false
                        setCloudConfigs(result)
                    }
                }
            } else {
                empty.value = false
                // An empty later page leaves the list as it is and clears the empty flag; finished
                // is not set here.
                if (result.isNotEmpty()) {
                    val list = getCloudConfigs().toMutableList()
                    list.addAll(result)
                    setCloudConfigs(list)
                }
            }
        }, { it.msg?.let { msg -> ToastUtils.showShortToast(msg) } }, { loading.value = false })
    }

    fun queryUpdate(context: Context?, showDialog: Boolean) {
        // The start and finally handlers are empty, so this check shows no progress indicator.
        HttpRequest.doRequest(viewModelScope, {
        }, {
            val update = ServiceLocator.instance.create(ApiService::class.java).queryUpdate("toolbar").result()
            // A returned update opens the update dialog; without one, the "already latest" toast
            // appears only when the check was started with showDialog set.
            if (update != null) {
                pendingUpdate.value = update
            } else if (showDialog) {
                ToastUtils.showShortToastRes(R.string.b_toolbar_latest)
            }
        }, {

        })
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setFinished(value: Boolean) {
        finished.value = value
    }

    fun setEmpty(value: Boolean) {
        empty.value = value
    }

    fun setShowNotifyStyle(value: Boolean) {
        showNotifyStyle.value = value
    }

    fun setShowWelcome(isShow: Boolean) {
        showWelcome.value = isShow
    }

    fun useCode(context: Context?, code: String) {
        // The code is redeemed by useCode2, between the start, error and finally handlers this
        // class passes with it.
        HttpRequest.doRequest(viewModelScope, MainViewModelUseCodeOnStart(context), { useCode2(code) }, MainViewModelUseCodeOnError, MainViewModelUseCodeOnFinally)
    }

    /** Shows the member time the server holds for this user (m_user's queryVip1). */
    fun queryActive(context: Context?) {
        HttpRequest.doRequest(viewModelScope, QueryActiveProgress(context), {
            // The returned member time replaces vipTime on a copy of the current user, and setUser
            // publishes that copy.
            queryVip1("toolbar") { setUser(getUser().copy(vipTime = it)) }
        }, MainViewModelUseCodeOnError, MainViewModelUseCodeOnFinally)
    }

    fun bindPhone(context: Context?, phone: String) {
        // bindPhone(phone) takes one argument, so it resolves to the package-level function and
        // not to this two-argument member.
        HttpRequest.doRequest(viewModelScope, { showBindPhoneProgress(context) }, { bindPhone(phone) },
            { showBindPhoneError(it) }, { dismissBindPhoneProgress() })
    }

    fun updateUsername(context: Context, name: String) {
        HttpRequest.doRequest(viewModelScope, MainViewModelUpdateUsernameOnStart(context), { updateUsernameTo(name) },
            MainViewModelUpdateUsernameOnError, MainViewModelUpdateUsernameOnFinally)
    }

    fun queryWechatService(context: Context?) {
        HttpRequest.doRequest(viewModelScope, MainViewModelQueryWechatServiceOnStart(context), { loadWechatService() },
            MainViewModelQueryWechatServiceOnError, MainViewModelQueryWechatServiceOnFinally)
    }

    fun shareSoftware(context: Context?) {
        HttpRequest.doRequest(viewModelScope, MainViewModelShareSoftwareOnStart(context), { shareSoftwareContent(context) },
            MainViewModelShareSoftwareOnError, MainViewModelShareSoftwareOnFinally)
    }

    fun logout(context: Context) {
        // The fully qualified name is needed because an unqualified logout(context) would resolve
        // to this member and call itself.
        HttpRequest.doRequest(viewModelScope, showLogoutProgress(context),
            { com.velrimex.anything.m_toolbar.ui.main.logout(context) }, onLogoutError, dismissLogoutProgress)
    }

    fun uploadConfig(context: Context, config: MusicConfig, text: String) {
        HttpRequest.doRequest(viewModelScope, MainViewModelUploadConfigOnStart(context), { uploadConfigWith(text, config) },
            MainViewModelUploadConfigOnError, MainViewModelUploadConfigOnFinally)
    }

    fun deleteCloud(context: Context?, id: Int) {
        // deleteCloud(id, this) takes an Int and this ViewModel, so it resolves to the
        // package-level function, which receives the ViewModel it may need to update.
        HttpRequest.doRequest(viewModelScope, deleteCloudProgress(this, context), { deleteCloud(id, this) },
            onDeleteCloudError, dismissDeleteCloudProgress)
    }

    /**
     * Adds the text that Share copies ("ToolbarConfigShare" + the config's JSON) as a new config,
     * off like an applied theme, so no second config of its type is active.
     */
    fun importConfig(text: String) {
        val config = try {
            // The text is trimmed and the share prefix removed before parsing; the id is cleared
            // so the import is not saved under the shared config's id, and status 0 leaves it off.
            JSON.parseObject(text.trim().removePrefix("ToolbarConfigShare"), MusicConfig::class.java)?.apply { id = null; status = 0 }
        } catch (e: Exception) {
            // A parse exception or a null result both end in the invalid-config toast; returning
            // the toast call's result is allowed because this function returns Unit.
            null
        } ?: return ToastUtils.showShortToastRes(R.string.b_toolbar_invalid_config)
        // Storing the config runs in importConfigTask in viewModelScope, so it is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch { importConfigTask(config, this@MainViewModel) }
    }

    fun editConfig(text: String) {
        viewModelScope.launch { editConfigTask(this@MainViewModel, text) }
    }

    fun deleteConfig() {
        // Read now: the dialog resets deleteId as soon as this returns.
        val id = deleteId.value
        // With an id argument, this resolves to the package-level deleteConfig and not to this
        // member, which takes none.
        viewModelScope.launch { deleteConfig(id, this@MainViewModel) }
    }

    fun previewConfig(config: CloudConfig) {
        // The preview runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { previewConfigTask(config) }
    }

    fun doFinal() {
        // doFinalTask runs in viewModelScope too and stops when the ViewModel is cleared.
        viewModelScope.launch { doFinalTask() }
    }
}
