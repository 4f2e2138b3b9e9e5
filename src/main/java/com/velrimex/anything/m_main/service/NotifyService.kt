package com.velrimex.anything.m_main.service

import android.service.notification.NotificationListenerService

/**
 * @Description: 通知监听服务类，子类按需覆盖各回调
 */
open class NotifyService : NotificationListenerService()
