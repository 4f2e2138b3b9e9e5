package app.util

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KvStoreTest {

    @Test
    fun valuesSurviveANewStoreInstance() {
        KvStore.putString("access_token", "t-1")
        KvStore.putBoolean("agreeChecked", true)
        KvStore.remove("agreeChecked")

        val reopened = MMKV.defaultMMKV()
        assertEquals("t-1", reopened.decodeString("access_token"))
        assertFalse(reopened.contains("agreeChecked"))
    }
}
