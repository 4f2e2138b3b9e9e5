package com.velrimex.anything.m_main.bean

/**
 * @Description: 查询响应数据
 */

data class LookupBean(
        val code: String? = null,
        val content: String? = null,
        // 备注
        val comment: String? = null
)
