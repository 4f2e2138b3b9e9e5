/*
 * Holds one configuration record: owner ids, title and content text, preview image, target app and
 * device fields, flags and a usage count.
 */
package com.velrimex.anything.m_toolbar.bean

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class CloudConfig(
    val id: Int = 0,
    val userId: Int = 0,
    val account: String? = null,
    val title: String? = null,
    val content: String? = null,
    val previewImg: String? = null,
    val status: Int = 0,
    val isVip: Int = 0,
    val appName: String? = null,
    val packageName: String? = null,
    val model: String? = null,
    val manufacturer: String? = null,
    val applyName: String? = null,
    val extra: String? = null,
    val usageCount: Int = 0
)
