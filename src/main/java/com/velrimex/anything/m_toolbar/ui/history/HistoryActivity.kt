/*
 * Shows the history screen and takes back a file the user picked for a history entry, turning it
 * into parsed lyrics that become the view model's replacement target. The view model holds the
 * activity result launcher set in onCreate. When a pick returns RESULT_OK, the intent's fileType
 * chooses a branch: "mp3" reads the embedded lyrics tag, and anything else reads the uri as a
 * lyrics text file. Both branches run on Dispatchers.IO inside lifecycleScope and report failures
 * with toasts. On success they write replaceTarget and reset selectedIndex, while the history list
 * is queried on create and again on every resume.
 */
package com.velrimex.anything.m_toolbar.ui.history

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.velrimex.anything.m_toolbar.bean.ReplaceLrc
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.toolbar.R
import com.velrimex.x_compose.theme.AppTheme
import common.TextFileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.LyricParser
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import app.util.ToastUtils
import app.util.UriUtils

class HistoryActivity : BaseActivity() {

    val viewModel: HistoryViewModel by viewModels()

    /**
     * The launcher is registered as a property initializer, so registration happens while the
     * activity is being constructed, before it reaches STARTED as the result API requires. Results
     * with any code other than RESULT_OK, or with no data intent, are dropped without feedback.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // A missing extra yields historyId 0, which is passed on unchanged into
                    // ReplaceLrc.
                    val historyId = data.getLongExtra("historyId", 0)
                    val fileType = data.getStringExtra("fileType")

                    // Only the exact string "mp3" picks the audio branch; a null or any other
                    // fileType is handled as a lyrics file.
                    if (fileType == "mp3") {
                        // mp3 选中结果
                        val uri = data.data
                        if (uri != null) {
                            // lifecycleScope ties the work to the activity, so leaving the screen
                            // cancels a parse that is still running.
                            lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    try {
                                        val bufferedInputStream =
                                            this@HistoryActivity.contentResolver.openInputStream(uri)
                                        // available() reports the bytes readable without blocking,
                                        // so for a content stream this is an estimate; a result of
                                        // 0 or a null stream passes the size check. The stream
                                        // opened here serves only that check and is closed by it.
                                        if ((bufferedInputStream?.use { it.available() } ?: 0) > 55409448) {
                                            // 文件太大忽略
                                            ToastUtils.showShortToastRes(R.string.b_toolbar_parse_mp3_big)
                                            return@withContext
                                        }
                                        // Tracks whether the storage checks passed. Both
                                        // permission branches clear it after sending the user off
                                        // to grant access, and the pick is then abandoned, so the
                                        // file has to be chosen again after granting.
                                        var result = true
                                        // From Android 11 (R) the check is all-files access,
                                        // granted on the system settings screen. On 6.0 to 10,
                                        // both READ and WRITE external storage must be held and
                                        // are requested at runtime with request code 100. Below
                                        // 6.0 no check runs and result stays true.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            if (!Environment.isExternalStorageManager()) {
                                                //判断权限
                                                ToastUtils.showShortToastRes(com.velrimex.anything.x_common.R.string.x_common_storage_granted)
                                                result = false
                                                startActivity(
                                                    Intent(
                                                        Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                                                    )
                                                )
                                            }
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (ContextCompat.checkSelfPermission(
                                                    this@HistoryActivity,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                                ) != PackageManager.PERMISSION_GRANTED
                                                || ContextCompat.checkSelfPermission(
                                                    this@HistoryActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) != PackageManager.PERMISSION_GRANTED
                                            ) {
                                                //如果没有写sd卡权限
                                                result = false
                                                ToastUtils.showShortToastRes(com.velrimex.anything.x_common.R.string.x_common_storage_granted)
                                                //申请WRITE_EXTERNAL_STORAGE权限
                                                ActivityCompat.requestPermissions(
                                                    this@HistoryActivity,
                                                    arrayOf(
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ),
                                                    100
                                                )
                                            }
                                        }
                                        if (!result) {
                                            return@withContext
                                        }
                                        // The inner try catches failures while reading the tag or
                                        // parsing, and the outer one catches failures opening the
                                        // stream. Both show the same failed-parse toast, so the
                                        // user cannot tell the two cases apart.
                                        try {
                                            val audioFile = AudioFileIO.read(UriUtils.toFile(uri))
                                            val audioTag = audioFile.tag
                                            // getFirst returns the first LYRICS value of the tag;
                                            // a null or empty value means the file carries no
                                            // usable embedded lyrics.
                                            val lyrics = audioTag.getFirst(FieldKey.LYRICS)
                                            if (lyrics.isNullOrEmpty()) {
                                                ToastUtils.showShortToastRes(R.string.b_toolbar_parse_mp3_failed)
                                            } else {
                                                val parseResult =
                                                    LyricParser().parseString(lyrics)
                                                // A null from parseString is taken to mean the tag
                                                // text could not be parsed as lyrics.
                                                if (parseResult == null) {
                                                    ToastUtils.showShortToastRes(R.string.b_toolbar_parse_mp3_failed)
                                                } else {
                                                    // source 12 marks a replacement built from an mp3
                                                    // tag; the lyrics-file branch below uses 13 for the
                                                    // same ReplaceLrc shape.
                                                    viewModel.replaceTarget.value =
                                                        ReplaceLrc(
                                                            source = 12,
                                                            historyId = historyId,
                                                            lrcInfo = parseResult
                                                        )
                                                    // Setting selectedIndex to -1 clears the current
                                                    // selection once a replacement target has been set.
                                                    viewModel.selectedIndex = -1
                                                }
                                            }
                                        } catch (e: Exception) {
                                            ToastUtils.showShortToastRes(R.string.b_toolbar_parse_mp3_failed)
                                        }
                                    } catch (e: Exception) {
                                        ToastUtils.showShortToastRes(R.string.b_toolbar_parse_mp3_failed)
                                    }
                                }
                            }

                        }
                    } else {
                        // 歌词文件选中结果
                        val uri = data.data
                        if (uri != null) {
                            lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    try {
                                        val bufferedInputStream =
                                            this@HistoryActivity.contentResolver.openInputStream(
                                                uri
                                            )
                                        // The limit is 15 * 1000 = 15000 bytes by the available()
                                        // estimate. For example, a stream reporting 16000 is
                                        // closed and rejected, while one reporting 14000 goes on
                                        // to readText. A null stream counts as 0 and is not
                                        // rejected here.
                                        if ((bufferedInputStream?.available()
                                                ?: 0) > 15 * 1000
                                        ) {
                                            // 文件太大忽略
                                            bufferedInputStream?.close()
                                            ToastUtils.showShortToastRes(R.string.b_toolbar_parse_lrc_big)
                                            return@withContext
                                        }
                                        // readText acts as a first pass: when it returns null the
                                        // branch ends with no toast and no change to the view
                                        // model.
                                        val lrcResult: String? =
                                            TextFileReader.readText(bufferedInputStream)
                                        if (lrcResult != null) {
                                            // The uri is opened a second time because the first
                                            // stream has already been consumed by readText, which
                                            // reads it as UTF-8.
                                            val parseResult = LyricParser().parseStream(
                                                this@HistoryActivity.contentResolver.openInputStream(
                                                    uri
                                                ), "UTF-8"
                                            )
                                            // A null parse result gets the lyrics-file failure
                                            // message, not the mp3 one used above.
                                            if (parseResult == null) {
                                                ToastUtils.showShortToastRes(R.string.b_toolbar_parse_lrc_failed)
                                            } else {
                                                viewModel.replaceTarget.value =
                                                    ReplaceLrc(
                                                        source = 13,
                                                        historyId = historyId,
                                                        lrcInfo = parseResult
                                                    )
                                                // As in the mp3 branch, the selection is reset only
                                                // after replaceTarget has been written.
                                                viewModel.selectedIndex = -1
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any exception from opening, reading or parsing the
                                        // lyrics file ends here with the lyrics-file failure
                                        // toast.
                                        ToastUtils.showShortToastRes(R.string.b_toolbar_parse_lrc_failed)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // HistoryPage receives a callback that calls onBackPressed, so the page's own back
                // action leaves the activity the same way as system back.
                HistoryPage {
                    onBackPressed()
                }
            }
        }
        // Loads the history list as soon as the content is set.
        viewModel.queryHistory(0)
        // Stores the launcher on the view model, so pickers started through it deliver their
        // results to the callback registered above.
        viewModel.launcher = resultLauncher
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the return from a file picker or the all-files
        // settings screen. On a first start, both the onCreate call and this one run.
        viewModel.queryHistory(0)
    }

}
