package indicator

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState

/**
 * A page indicator drawn over a banner pager.
 */
abstract class Indicator {
    /**
     * Because this is composable, reading the pager state inside it redraws the indicator as the
     * page changes.
     */
    @Composable
    abstract fun DrawIndicator(pagerState: PagerState)
}
