/*
 * Shows IconPage inside the app theme as the activity's whole content. The callback given to
 * IconPage finishes the activity when IconPage calls it.
 */
package com.velrimex.anything.m_toolbar.ui.icon

import android.os.Bundle
import androidx.activity.compose.setContent
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.x_compose.theme.AppTheme

class IconActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                IconPage {
                    finish()
                }
            }
        }
    }
}
