/*
 * Stand-in for the app's server (the one api.ApiService and api.ActivationApi talk to): a small
 * HTTP server on a loopback port (JDK com.sun.net.httpserver), answering BaseData JSON
 * ({"code", "msg", "data"}) and doing the work from the data under stubs/server/data: accounts,
 * lyrics, the free lyric count, cloud themes, banners (and their image), update notice, lookups and prices. The
 * licence and purchase calls stay in force: activation codes are always refused, every user is
 * unpaid, and only a test's own call to markPaid makes one paid.
 * Started by the tests (StandInServer().start()) and by the start command; the app finds it through
 * the base-URL setting (KvStore "base_url").
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class StandInServer(private val dataDir: File = File(System.getProperty("standin.data") ?: "stubs/server/data")) {

    /** One request as received: what a test may check. */
    data class Received(val method: String, val path: String, val params: Map<String, Any?>)

    private class Reply(val code: Int, val msg: String?, val data: Any?)

    private class Account(
        val userId: Int, val account: String, var password: String, var username: String,
        var phone: String? = null, var avatar: String? = null, var vipTime: Long = 0, var freeCount: Int = 0,
    ) {
        fun paid() = vipTime > System.currentTimeMillis()
    }

    private class Session(val account: Account, val expiredTime: Long)

    private class Line(val startTime: Long, val text: String)

    private class Song(
        val songName: String, val artists: String, val album: String?, val songId: String,
        val duration: Long, val sort: Int, val lyricSource: Int, @Transient val lines: List<Line>,
    )

    /** A cloud theme, with the fields of the app's CloudConfig. */
    private class Theme(
        val id: Int, val userId: Int, val account: String, val title: String?, val content: String?,
        val model: String?, val manufacturer: String?, val applyName: String?, val extra: String?,
        var usageCount: Int = 0, val status: Int = 1,
    )

    private val gson = Gson()
    private val lock = Any()
    private val data: JsonObject = gson.fromJson(File(dataDir, "server.json").readText(), JsonObject::class.java)
    private val freeLyricCount = data["freeLyricCount"].asInt
    private val accounts = ArrayList<Account>()
    private val sessions = HashMap<String, Session>()
    private val songs = ArrayList<Song>()
    private val themes = ArrayList<Theme>()
    private val receivedList = ArrayList<Received>()
    private var server: HttpServer? = null

    init {
        data["accounts"].asJsonArray.forEach {
            val a = it.asJsonObject
            addAccount(a["account"].asString, a["password"].asString).phone = a.str("phone")
        }
        File(dataDir, "lyrics").listFiles { f -> f.name.endsWith(".lrc") }!!.sortedBy { it.name }
            .forEach { songs.add(parseLrc(it.nameWithoutExtension, it.readText())) }
        data["themes"].asJsonArray.forEach {
            val t = it.asJsonObject
            val owner = accounts.first { a -> a.account == t["account"].asString }
            themes.add(Theme(themes.size + 1, owner.userId, owner.account, t.str("title"), t.str("content"),
                t.str("model"), t.str("manufacturer"), t.str("applyName"), t.str("extra"), t.str("usageCount")?.toInt() ?: 0))
        }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** The stored object with its non-empty link fields (paths in the data) made links to this server. */
    private fun onThisServer(stored: JsonObject, vararg links: String): Map<String, Any?> {
        val answer = gson.fromJson<MutableMap<String, Any?>>(stored, object : TypeToken<MutableMap<String, Any?>>() {}.type)
        links.forEach { k -> (answer[k] as? String)?.takeIf { it.isNotEmpty() }?.let { answer[k] = baseUrl + it } }
        return answer
    }

    /** The requests received so far, oldest first. */
    val received: List<Received> get() = synchronized(lock) { receivedList.toList() }

    /** Starts on the loopback interface; port 0 takes a free one. */
    fun start(port: Int = 0): StandInServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /** For tests only: records a purchase for the account, paid until vipTime. */
    fun markPaid(account: String, vipTime: Long = System.currentTimeMillis() + 365L * 24 * 3600 * 1000) {
        synchronized(lock) { accounts.first { it.account == account }.vipTime = vipTime }
    }

    /** For tests only: publishes a newer release of appCode, which `app/update` then offers (the data holds none). */
    fun publishUpdate(appCode: String, release: Map<String, Any?>) {
        synchronized(lock) { data["updates"].asJsonObject.add(appCode, gson.toJsonTree(release)) }
    }

    private fun handle(ex: HttpExchange) {
        // An image beside the data (the banners' placeholder) is served as it is stored.
        val image = File(dataDir, ex.requestURI.path.trim('/')).takeIf { it.name.endsWith(".png") && it.isFile }
        if (image != null) {
            synchronized(lock) { receivedList.add(Received(ex.requestMethod, image.name, emptyMap())) }
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, image.length())
            ex.responseBody.use { it.write(image.readBytes()) }
            return
        }
        var status = 200
        val answer = try {
            val params = LinkedHashMap<String, Any?>()
            ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
                val parts = it.split('=', limit = 2)
                params[URLDecoder.decode(parts[0], "UTF-8")] = URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
            }
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            if (body.isNotBlank()) params.putAll(gson.fromJson<Map<String, Any?>>(body, object : TypeToken<Map<String, Any?>>() {}.type))
            val path = ex.requestURI.path.trim('/')
            synchronized(lock) {
                receivedList.add(Received(ex.requestMethod, path, params))
                route(path, params, ex.requestHeaders.getFirst("access_token"))
            }
        } catch (e: Exception) {
            status = 500
            Reply(500, e.toString(), null)
        }
        if (answer == null) status = 404
        val bytes = gson.toJson(answer ?: Reply(404, "not found", null)).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun ok(data: Any? = null) = Reply(200, "success", data)
    private fun fail(code: Int, msg: String) = Reply(code, msg, null)

    /** The answer for one call; null for an unknown path. */
    private fun route(path: String, p: Map<String, Any?>, token: String?): Reply? {
        val session = token?.let { sessions[it] }?.takeIf { it.expiredTime > System.currentTimeMillis() }
        val user = session?.account
        val needsUser = path.startsWith("lyric/") && path != "lyric/list" || path in listOf("theme/upload", "theme/delete",
            "pay/url", "user/logout", "user/updateUsername", "user/bindPhone", "user/activate")
        if (needsUser && user == null) return fail(2100, "登录已失效，请重新登录")
        return when (path) {
            "user/register" -> {
                val name = p.str("username")
                val password = p.str("password")
                when {
                    name.isNullOrBlank() || password.isNullOrBlank() -> fail(400, "用户名和密码不能为空")
                    accounts.any { it.account.equals(name, true) } -> fail(2001, "用户名已存在")
                    else -> ok(addAccount(name, password).userId)
                }
            }
            "user/login" -> {
                val a = accounts.firstOrNull { it.account == p.str("username") }
                if (a == null || a.password != p.str("password")) return fail(2002, "用户名或密码错误")
                val newToken = UUID.randomUUID().toString()
                val expired = System.currentTimeMillis() + data["tokenDays"].asLong * 24 * 3600 * 1000
                sessions[newToken] = Session(a, expired)
                ok(mapOf(
                    "userId" to a.userId, "account" to a.account, "username" to a.username, "avatar" to a.avatar,
                    "vip_time" to a.vipTime, "phone" to a.phone, "expired_time" to expired,
                    "access_token" to newToken, "vip" to a.paid(), "refresh_token" to UUID.randomUUID().toString(),
                ))
            }
            "user/logout" -> {
                sessions.remove(token)
                ok()
            }
            "user/updateUsername" -> {
                val name = p.str("username")
                if (name.isNullOrBlank()) fail(400, "昵称不能为空") else ok(name.also { user!!.username = it })
            }
            "user/bindPhone" -> {
                val phone = p.str("phone")
                when {
                    phone.isNullOrBlank() -> fail(400, "手机号不能为空")
                    accounts.any { it.phone == phone && it !== user } -> fail(2004, "该手机号已绑定其他账号")
                    else -> ok(phone.also { user!!.phone = it })
                }
            }
            "user/requestCode" -> accounts.firstOrNull { it.phone != null && it.phone == p.str("phone") }
                ?.let { ok(it.account) } ?: fail(2003, "该手机号未绑定账号")
            "user/resetPassword" -> {
                val a = accounts.firstOrNull { it.phone != null && it.phone == p.str("phone") }
                val password = p.str("password")
                when {
                    a == null -> fail(2003, "该手机号未绑定账号")
                    password.isNullOrBlank() -> fail(400, "密码不能为空")
                    else -> {
                        a.password = password
                        sessions.values.removeIf { it.account === a }
                        ok(a.account)
                    }
                }
            }
            // Licence server: no activation code is ever accepted.
            "user/activate" -> fail(4001, "激活码无效")
            "pay/info" -> data["payInfo"].asJsonObject[p.str("code") ?: ""]?.asJsonObject?.let { info ->
                ok(onThisServer(info, "maxUrl", "monthUrl", "yearUrl", "orderUrl"))
            } ?: fail(404, "未找到该应用")
            "pay/url" -> ok(mapOf(
                "userId" to user!!.userId,
                "url" to "${baseUrl}pay?appCode=${p.str("appCode")}&userId=${user.userId}",
                "vipTime" to if (user.paid()) user.vipTime else 0L,
            ))
            "lyric/count" -> ok(if (user!!.paid()) Int.MAX_VALUE else user.freeCount)
            "lyric/search" -> handOut(user!!) {
                songs.firstOrNull { it.songName.equals(p.str("song")?.trim(), true) && sameArtists(it.artists, p.str("artists")) }
            }
            "lyric/query" -> handOut(user!!) {
                songs.firstOrNull { it.songId == p.str("songId") && (p["lyricSource"] == null || p.int("lyricSource") == it.lyricSource) }
            }
            "lyric/list" -> {
                val name = p.str("songName")?.trim()?.lowercase()
                if (name.isNullOrEmpty()) fail(400, "歌名不能为空")
                else ok(songs.filter { it.songName.lowercase().let { s -> s.contains(name) || name.contains(s) } && sameArtists(it.artists, p.str("artists")) })
            }
            "lyric/sync", "lyric/notSync" -> ok()
            "theme/page" -> {
                val page = p.int("page") ?: 1
                val size = p.int("size") ?: 10
                val keyword = p.str("keyword")
                val model = p.str("model")
                val manufacturer = p.str("manufacturer")
                val found = themes.filter { t ->
                    if (!keyword.isNullOrEmpty()) listOf(t.title, t.content, t.applyName).any { it?.contains(keyword, true) == true }
                    else (model == null || model.equals(t.model, true)) && (manufacturer == null || manufacturer.equals(t.manufacturer, true))
                }.sortedByDescending { it.id }
                ok(found.drop((page - 1).coerceAtLeast(0) * size).take(size))
            }
            "theme/upload" -> {
                val title = p.str("title")
                if (title.isNullOrBlank() || p.str("extra").isNullOrBlank()) return fail(400, "主题标题和内容不能为空")
                val t = Theme((themes.maxOfOrNull { it.id } ?: 0) + 1, user!!.userId, user.account, title, p.str("content"),
                    p.str("model"), p.str("manufacturer"), p.str("applyName"), p.str("extra"))
                themes.add(t)
                ok(t.id)
            }
            "theme/delete" -> {
                val t = themes.firstOrNull { it.id == p.int("id") }
                when {
                    t == null -> fail(404, "主题不存在")
                    t.userId != user!!.userId -> fail(4003, "只能删除自己上传的主题")
                    else -> {
                        themes.remove(t)
                        ok()
                    }
                }
            }
            "app/banners" -> ok(data["banners"].asJsonObject[p.str("appCode") ?: ""]?.asJsonArray
                ?.map { onThisServer(it.asJsonObject, "targetUrl", "data") } ?: emptyList<Any>())
            "app/update" -> ok(data["updates"].asJsonObject[p.str("appCode") ?: ""]?.let { onThisServer(it.asJsonObject, "apkUrl") })
            "app/lookup" -> data["lookups"].asJsonObject[p.str("code") ?: ""]?.let { ok(it) } ?: fail(404, "未找到该配置")
            else -> null
        }
    }

    /** Hands out a found song's lyric and uses up one free lyric; none left answers 403. */
    private fun handOut(user: Account, find: () -> Song?): Reply {
        if (!user.paid() && user.freeCount <= 0) return fail(403, "免费次数已用完")
        val song = find() ?: return ok(emptyList<Line>())
        if (!user.paid()) user.freeCount--
        return ok(song.lines)
    }

    private fun sameArtists(stored: String, asked: String?): Boolean {
        val a = stored.lowercase().replace(" ", "")
        val b = asked?.lowercase()?.replace(" ", "")
        return b.isNullOrEmpty() || a.contains(b) || b.contains(a)
    }

    private fun addAccount(name: String, password: String): Account =
        Account(accounts.size + 1, name, password, name, freeCount = freeLyricCount).also { accounts.add(it) }

    /** Reads an LRC text: [ti:], [ar:], [al:], [length:mm:ss] and the timed lines. */
    private fun parseLrc(songId: String, text: String): Song {
        val tags = HashMap<String, String>()
        val lines = ArrayList<Line>()
        val time = Regex("""\[(\d{1,2}):(\d{1,2})(?:[.:](\d{1,3}))?]""")
        text.lines().forEach { line ->
            Regex("""^\[(ti|ar|al|length):(.*)]$""").find(line.trim())?.let { tags[it.groupValues[1]] = it.groupValues[2].trim() }
            val stamps = time.findAll(line).toList()
            val words = line.substring(stamps.lastOrNull()?.range?.last?.plus(1) ?: return@forEach).trim()
            stamps.forEach {
                val (m, s, f) = it.destructured
                lines.add(Line(m.toLong() * 60000 + s.toLong() * 1000 + f.padEnd(3, '0').toLong(), words))
            }
        }
        // in seconds, as the replace screen shows it
        val duration = tags["length"]?.split(':')?.let { it[0].toLong() * 60 + it[1].toLong() } ?: 0L
        return Song(tags["ti"] ?: songId, tags["ar"] ?: "", tags["al"], songId, duration, songs.size, 1, lines.sortedBy { it.startTime })
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
    private fun Map<String, Any?>.str(key: String): String? = get(key)?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
    private fun Map<String, Any?>.int(key: String): Int? = get(key)?.let { (it as? Number)?.toInt() ?: it.toString().toIntOrNull() }
}
