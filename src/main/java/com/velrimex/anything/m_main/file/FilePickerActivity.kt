/*
 * Opens the system document picker filtered by the file extension given in the "fileExt" extra,
 * and returns the picked URI to the caller. onCreate copies the incoming extras into resultIntent,
 * turns the extension into a MIME type and launches pickLauncher. The launcher callback puts the
 * URI on resultIntent, sets RESULT_OK and finishes. If nothing is picked, the activity finishes
 * without setting a result.
 */
package com.velrimex.anything.m_main.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import com.velrimex.anything.x_common.base.BaseActivity
import app.util.LogUtil

/**
 * @Description: 文件选择页面
 */

class FilePickerActivity : BaseActivity() {

    /**
     * Carries the caller's extras back together with the picked URI.
     */
    private var resultIntent = Intent()

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        if (it != null) {
            LogUtil.w("FilePickerActivity", it.toString())
            resultIntent.data = it
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        if (bundle != null) {
            resultIntent.putExtras(bundle)
            // Only one extension is read, even though it is wrapped in an array.
            val fileExts = arrayOf(bundle.getString("fileExt") ?: "")
            val mimeTypeSet = HashSet<String>()
            for (mExt in fileExts) {
                var mType: String?
                when (mExt) {
                    "*" -> {
                        mType = "*/*"
                    }
                    "txt","xml","lrc" -> {
                        mType = "text/*"
                    }
                    else -> {
                        // A known extension such as "pdf" maps to "application/pdf"; an unknown
                        // one falls back to octet-stream.
                        mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mExt)
                        if (mType == null) {
                            mType = "application/octet-stream"
                        }
                    }
                }
                // The set drops duplicate MIME types before they are passed to the picker.
                mimeTypeSet.add(mType)
            }
            val mMimeTypeArray = mimeTypeSet.toTypedArray()
            pickLauncher.launch(mMimeTypeArray)
        }

    }


}
