package server

import app.util.KvStore
import org.junit.rules.ExternalResource

/**
 * Starts the server stand-in on a free loopback port for each test and points the app's base-URL
 * setting (KvStore "base_url") at it; stops it afterwards.
 * Use: `@get:Rule val standIn = StandInServerRule()`, then `standIn.server`.
 */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer
        private set

    override fun before() {
        server = StandInServer().start()
        KvStore.putString("base_url", server.baseUrl)
    }

    override fun after() {
        server.stop()
        // Removed so a later test does not reach a stopped server.
        KvStore.remove("base_url")
    }
}
