/*
 * Accessibility service base whose event and interrupt callbacks do nothing, leaving subclasses to
 * override them.
 */
package com.velrimex.anything.m_main.service

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * @Description: 无障碍服务类
 */

open class BaseAccessService : AccessibilityService() {

    override fun onInterrupt() {

    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {

    }

}
