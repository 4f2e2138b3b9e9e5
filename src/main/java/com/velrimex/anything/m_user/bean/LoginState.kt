package com.velrimex.anything.m_user.bean

/**
 * The modes the login flow can be in.
 */
enum class LoginState {
    // 登录
    LOGIN,

    // 注册
    REGISTER,

    // 手机端登录
    PHONE,

    // 验证码
    CODE,

    // 重置
    RESET
}
