package com.velrimex.anything.m_toolbar.ui.main

import api.ApiService
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.x_common.bean.result
import com.velrimex.toolbar.R
import network.ServiceLocator
import app.util.DeviceUtils
import app.util.ToastUtils

/**
 * Sends the config with device details as a flat string map; the success toast shows only if
 * the server accepts it (result() throws on a refusal).
 */
internal suspend fun uploadConfigWith(text: String, config: MusicConfig) {
    // The request takes only strings, so the config is flattened into the name, JSON and device
    // fields.
    val map = HashMap<String, String>()
    map["title"] = text
    // A null config name is sent as an empty string, since the map holds only non-null values.
    map["content"] = config.name ?: ""
    // The full config is also sent as JSON under "extra".
    map["extra"] = JSON.toJSONString(config)
    map["model"] = DeviceUtils.getModel()
    map["manufacturer"] = DeviceUtils.getManufacturer()
    // applyName carries the label getConfigTypeLabel gives for this config.
    map["applyName"] = getConfigTypeLabel(config)
    // A refusal throws from result(), so the success toast below is skipped.
    ServiceLocator.instance.create(ApiService::class.java).uploadConfig(map).result()
    ToastUtils.showShortToastRes(R.string.b_toolbar_upload_success)
}
