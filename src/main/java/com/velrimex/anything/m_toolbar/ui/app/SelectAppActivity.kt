/*
 * Hosts the app picker: it copies the request extras into SelectAppViewModel, shows the Compose
 * page, then starts the installed-app query, whose give-up path closes this activity.
 */
package com.velrimex.anything.m_toolbar.ui.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.x_compose.theme.AppTheme

class SelectAppActivity : BaseActivity() {

    private val viewModel by viewModels<SelectAppViewModel>()

    /**
     * Back does not close the screen here; super is not called, and back only sets
     * finishRequested.
     */
    override fun onBackPressed() {
        viewModel.finishRequested.value = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when{
            intent == null -> finishWithUnknownError()
            intent.hasExtra("isMulti") -> {
                viewModel.isMulti.value = intent.getBooleanExtra("isMulti", false)
                viewModel.selectCode.value = intent.getIntExtra("selectCode", 0)
                viewModel.selectPackage = intent.getStringExtra("selectPack")
            }
            else -> finishWithUnknownError()
        }
        setContent {
            AppTheme {
                renderSelectAppPage(onBack = { onBackPressed() })
            }
        }
        // Passes finish() so that the activity closes if the query gives up after too many failed
        // attempts.
        viewModel.queryApp{ finish() }
    }

}
