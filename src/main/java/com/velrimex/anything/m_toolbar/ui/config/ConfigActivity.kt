/*
 * Loads a stored configuration, chosen by the "configId" intent extra, into the view model and
 * shows the Compose config page. Back navigation is blocked while the config is unsaved. The app
 * picker launcher is handed to the view model so the page can start the picker. A non-empty
 * "packNameI" result updates the chosen app, and an empty one shows an error toast.
 */
package com.velrimex.anything.m_toolbar.ui.config

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.toolbar.R
import com.velrimex.x_compose.theme.AppTheme

class ConfigActivity : BaseActivity() {

    private val viewModel: ConfigViewModel by viewModels()

    /**
     * Created as a property initializer, so it is registered before the activity starts, as
     * registerForActivityResult requires.
     */
    private val appPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.let { data ->
                    val packName = data.getStringExtra("packNameI")
                    if (packName.isNullOrEmpty()) ToastUtils.showLongToastRes(
                        R.string.b_toolbar_unknown_error
                    ) else {
                        viewModel.updateApp(packName)
                    }
                }
            }
        }

    override fun onBackPressed() {
        // When the config is not saved, the back press only asks the view model to show the
        // confirmation dialog.
        if (viewModel.config.isSaved) {
            super.onBackPressed()
        } else {
            viewModel.backDialogVisible = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                showConfigPage { onBackPressed() }
            }
        }
        viewModel.selectAppLauncher = appPickerLauncher
        // A missing extra and an id with no database row both end the activity with the same
        // unknown-error path.
        if(intent == null || !intent.hasExtra("configId")){
            finishWithUnknownError()
        }else {
            val id = intent.getLongExtra("configId", 0L)
            val config = BarApp.DB.configDao().getById(id)
            if (config == null) {
                finishWithUnknownError()
            } else {
                viewModel.config = config
            }
        }
    }
}
