/*
 * Shows the items as horizontally swiped pages, one BannerCard each, with the indicator drawn over
 * them in the same Box. The pager and the indicator share one remembered pager state, so the
 * indicator follows the current page. A tap on a card passes that page's item to onItemClick.
 */
package com.velrimex.x_compose.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrimex.x_compose.banner.ui.BannerCard
import com.velrimex.x_compose.banner.ui.indicator.CircleIndicator
import com.velrimex.x_compose.bean.BaseBannerBean
import indicator.Indicator

/**
 * Swipeable banner cards with a page indicator; a tap on a card reports its item.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun <T : BaseBannerBean> BannerPager(
    modifier: Modifier = Modifier,
    items: List<T>,
    indicator: Indicator = CircleIndicator(),
    onItemClick: (T) -> Unit
) {
    // Remembered across recompositions, so the current page survives them; the same object drives
    // the indicator.
    val pagerState = rememberPagerState()
    Box(modifier) {
        // The page count follows items.size, so an empty list gives no pages.
        HorizontalPager(count = items.size, state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val item = items[page]
            BannerCard(
                bean = item,
                modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 10.dp),
                contentScale = ContentScale.Crop,
                onBannerClick = { onItemClick(item) }
            )
        }
        // Drawn after the pager inside the Box, so it sits on top of the cards.
        indicator.DrawIndicator(pagerState)
    }
}
