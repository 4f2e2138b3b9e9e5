/*
 * Renders one BottomNavigationItem per entry of the given array inside a RowScope and highlights
 * the entry equal to selectedTab. A click first starts tab-specific loading on MainViewModel, then
 * reports the tab through setSelectedTab. The parent therefore owns the selection state and
 * recomposes this row with the new selectedTab. mainPageBottomItems fixes the order and enters the
 * Content extension through with.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.navigationBarsPadding

class MainTabsRowContent(
    private val tabs: Array<MainTabs>,
    private val selectedTab: MainTabs,
    private val mainVm: MainViewModel,
    private val setSelectedTab: (MainTabs) -> Unit,
) {

    @Composable
    fun RowScope.Content() {
        tabs.forEach { tab ->
            val selected = tab == selectedTab
            val primary: Color = MaterialTheme.colors.primary
            val onBackground: Color = MaterialTheme.colors.onBackground.copy(alpha = 0.47f)
            val itemModifier = Modifier.navigationBarsPadding()

            BottomNavigationItem(
                selected = selected,
                onClick = {
                    when (tab) {
                        MainTabs.TAB_THEME -> {
                            // Theme data is fetched only when no cloud configs are held and the
                            // empty flag is unset, so an earlier empty result stops refetching.
                            // loadLyricCount runs on every click.
                            if (mainVm.getCloudConfigs().isEmpty() && !mainVm.empty.value) {
                                mainVm.setLoading(true)
                                mainVm.queryTheme(true)
                            }
                            mainVm.loadLyricCount()
                        }
                        MainTabs.TAB_CONFIG -> {
                            // The config list reloads on every click of this tab, including when
                            // it is already selected.
                            mainVm.findAllConfig()
                        }
                        MainTabs.TAB_COURSE -> {
                            // Banners are queried only when none are held; setFinished(false) is
                            // applied on every click.
                            if (mainVm.getBanners().isEmpty()) mainVm.queryBanner()
                            mainVm.setFinished(false)
                        }
                        else -> {}
                    }
                    setSelectedTab(tab)
                },
                icon = {
                    Icon(
                        painterResource(tab.icon),
                        contentDescription = stringResource(tab.title),
                        modifier = Modifier
                            .size(26.dp)
                            .padding(4.dp),
                    )
                },
                label = {
                    Text(
                        text = stringResource(tab.title),
                        style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.W600)
                    )
                },
                selectedContentColor = primary,
                unselectedContentColor = onBackground,
                alwaysShowLabel = true,
                modifier = itemModifier,
            )

        }
    }

}

/** The bottom bar's items, in display order (the default tab, course, first). */
@Composable
fun RowScope.mainPageBottomItems(selectedTab: MainTabs, mainVm: MainViewModel, setSelectedTab: (MainTabs) -> Unit) {
    // This order is independent of the enum's declaration order, and a tab left out of this array
    // is not shown.
    val tabs = arrayOf(MainTabs.TAB_COURSE, MainTabs.TAB_CONFIG, MainTabs.TAB_THEME, MainTabs.TAB_MINE)
    with(MainTabsRowContent(tabs, selectedTab, mainVm, setSelectedTab)) { Content() }
}
