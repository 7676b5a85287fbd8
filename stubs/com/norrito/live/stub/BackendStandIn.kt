/*
 * Each request, whatever its path, runs under a lock on this instance, is routed by its trimmed
 * path and is answered with Gson-encoded JSON. An HttpError thrown along the way becomes a JSON
 * reply carrying its code and message. The test-facing methods take the same lock, so a test can
 * read or change devices, trial seconds, sessions and orders while the app's requests are being
 * served.
 */
package com.norrito.live.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Stand-in for the app's REST backend, which can't be had here: a small HTTP server on 127.0.0.1
 * serving the endpoints that ContentService, StreamService and PaymentService declare. Its content
 * comes from stubs/backend-data.json; devices, trial budgets, stream sessions, orders and
 * subscriptions are real state kept in memory. Orders stay PENDING (unpaid) unless a test's own
 * call to [settleOrder] marks them paid or failed.
 */
class BackendStandIn(dataFile: File = File("stubs/backend-data.json")) {
    private val gson = Gson()
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    /** The served config; a test may change it, for example its maintenance flag. */
    val config: JsonObject = data.getAsJsonObject("config")
    private val trialBudget = data.get("trial_budget_seconds").asInt
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private class Session(val device: String, val channelId: String, var token: String)
    private class Order(val device: String, val packageId: String, var status: String = "PENDING")

    val registeredDevices: MutableSet<String> = mutableSetOf()
    private val trialLeft = mutableMapOf<String, Int>()
    private val lastRunningTotal = mutableMapOf<String, Int>()
    private val premiumUntil = mutableMapOf<String, Instant>()
    private val sessions = mutableMapOf<String, Session>()
    private val orders = mutableMapOf<String, Order>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): BackendStandIn = apply {
        server.createContext("/") { exchange ->
            try {
                synchronized(this) { route(exchange) }
            } catch (e: HttpError) {
                send(exchange, e.code, JsonObject().apply { addProperty("message", e.message) })
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /**
     * The only way an order leaves PENDING: a test's own call.
     */
    @Synchronized
    fun settleOrder(orderId: String, paid: Boolean) {
        val order = orders.getValue(orderId)
        order.status = if (paid) "SUCCESS" else "FAILED"
        if (paid) {
            val days = packageById(order.packageId).get("duration_days").asLong
            premiumUntil[order.device] = Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        }
    }

    @Synchronized
    fun orderIds(): List<String> = orders.keys.toList()

    @Synchronized
    fun orderStatus(orderId: String): String = orders.getValue(orderId).status

    @Synchronized
    fun trialLeftOf(device: String): Int = trialLeft(device)

    /** Watching elsewhere, as a test's own call: spends part of the device's trial. */
    @Synchronized
    fun spendTrial(device: String, seconds: Int) {
        trialLeft[device] = maxOf(0, trialLeft(device) - seconds)
    }

    @Synchronized
    fun sessionChannels(): List<String> = sessions.values.map { it.channelId }

    private class HttpError(val code: Int, message: String) : Exception(message)

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val device = exchange.requestHeaders.getFirst("X-DEVICE-ID")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            .takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
        val reply: Any = when {
            path == "device/register" -> {
                registeredDevices += body.string("uuid")
                JsonObject()
            }
            path == "config" -> config
            path == "discovery" -> JsonObject().apply {
                add("categories", data.get("categories"))
                add("channels", data.get("channels"))
            }
            path == "schedules" -> data.get("schedules")
            path == "entitlement" -> entitlement(device ?: throw HttpError(400, "X-DEVICE-ID missing"))
            path == "stream/session" -> newSession(body.string("device_uuid"), body.string("content_id"))
            path == "stream/refresh" -> refreshSession(body.string("session_id"), body.string("token"))
            path == "trial/tick" -> tick(body.string("device_uuid"), body.optionalString("session_token"), body!!.get("watched_seconds").asInt)
            path == "payment/start" -> {
                val orderId = newOrder(body.string("device_uuid"), body.string("package_id"))
                mapOf("payment_url" to "${baseUrl}pay/$orderId", "order_id" to orderId)
            }
            path == "payment/mobile/start" -> {
                if (body.optionalString("phone").isNullOrBlank()) throw HttpError(400, "Phone number required")
                val orderId = newOrder(body.string("uuid"), body.string("package"))
                mapOf("status" to "PENDING", "order_id" to orderId, "message" to "Confirm the payment on your phone")
            }
            path.startsWith("payment/status/") -> {
                val orderId = path.removePrefix("payment/status/")
                val order = orders[orderId] ?: throw HttpError(404, "Unknown order")
                val until = premiumUntil[order.device]
                mapOf("order_id" to orderId, "status" to order.status, "isPremium" to isPremium(order.device), "premiumUntil" to until?.toString())
            }
            else -> throw HttpError(404, "Not found")
        }
        send(exchange, 200, reply)
    }

    private fun JsonObject?.optionalString(name: String): String? = this?.get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject?.string(name: String): String = optionalString(name) ?: throw HttpError(400, "$name missing")

    private fun send(exchange: HttpExchange, code: Int, reply: Any) {
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun isPremium(device: String) = premiumUntil[device]?.isAfter(Instant.now()) == true

    private fun trialLeft(device: String) = trialLeft.getOrPut(device) { trialBudget }

    /**
     * Seconds the device may still watch premium channels: its subscription, else its trial.
     */
    private fun remaining(device: String): Int =
        premiumUntil[device]?.takeIf { isPremium(device) }?.let { (it.epochSecond - Instant.now().epochSecond).toInt() }
            ?: trialLeft(device)

    private fun entitlement(device: String) = mapOf(
        "is_premium" to isPremium(device),
        "subscription_expires_at" to premiumUntil[device]?.takeIf { isPremium(device) }?.toString(),
        "trial_remaining_seconds" to remaining(device)
    )

    private fun channel(id: String): JsonObject =
        data.getAsJsonArray("channels").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
            ?: throw HttpError(404, "Unknown channel $id")

    private fun packageById(id: String): JsonObject =
        (config.getAsJsonArray("packages") ?: JsonArray()).map { it.asJsonObject }
            .firstOrNull { it.get("id").asString == id } ?: throw HttpError(404, "Unknown package $id")

    private fun newSession(device: String, channelId: String): JsonObject {
        val channel = channel(channelId)
        val premium = channel.get("is_premium").asBoolean
        if (premium && remaining(device) <= 0) throw HttpError(403, "Trial expired")
        val sessionId = UUID.randomUUID().toString()
        val session = Session(device, channelId, UUID.randomUUID().toString())
        sessions[sessionId] = session
        return sessionJson(sessionId, session)
    }

    private fun refreshSession(sessionId: String, token: String): JsonObject {
        val session = sessions[sessionId]?.takeIf { it.token == token } ?: throw HttpError(401, "Unknown session")
        session.token = UUID.randomUUID().toString()
        return sessionJson(sessionId, session)
    }

    private fun sessionJson(sessionId: String, session: Session) = JsonObject().apply {
        val channel = channel(session.channelId)
        addProperty("session_id", sessionId)
        addProperty("token", session.token)
        addProperty("stream_url", "${baseUrl}live/${session.channelId}?token=${session.token}")
        addProperty("is_premium", channel.get("is_premium").asBoolean)
        addProperty("player_mode", channel.optionalString("player_mode") ?: "EXO")
        data.getAsJsonObject("drm")?.getAsJsonObject(session.channelId)?.entrySet()?.forEach { (key, value) -> add(key, value) }
    }

    /**
     * A heartbeat (with its session token) spends the seconds it reports; a tick without a token
     * reports the running total since tracking began, so it spends what that total grew by.
     */
    private fun tick(device: String, sessionToken: String?, watchedSeconds: Int): Map<String, Any> {
        if (!isPremium(device)) {
            val spent = if (sessionToken != null) {
                watchedSeconds
            } else {
                val last = lastRunningTotal[device]?.takeIf { it <= watchedSeconds } ?: 0
                lastRunningTotal[device] = watchedSeconds
                watchedSeconds - last
            }
            trialLeft[device] = maxOf(0, trialLeft(device) - spent)
        }
        val left = remaining(device)
        return mapOf("trial_remaining" to left, "action" to if (left <= 0) "EXPIRED" else "CONTINUE")
    }

    private fun newOrder(device: String, packageId: String): String {
        packageById(packageId)
        val orderId = "ORD-" + UUID.randomUUID().toString().take(8).uppercase()
        orders[orderId] = Order(device, packageId)
        return orderId
    }
}
