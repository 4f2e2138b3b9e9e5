/*
 * Bottom-navigation tabs, each pairing a string resource used as label and content description
 * with a drawable used as its icon. Display order is set elsewhere.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velrimex.toolbar.R

enum class MainTabs(@StringRes val title: Int, @DrawableRes val icon: Int) {
    TAB_CONFIG(R.string.b_toolbar_config, R.drawable.b_toolbar_config),
    TAB_COURSE(R.string.b_toolbar_course, R.drawable.b_toolbar_course),
    TAB_THEME(R.string.b_toolbar_theme, R.drawable.b_toolbar_theme),
    TAB_MINE(R.string.b_toolbar_mine, R.drawable.b_toolbar_mine),

}
