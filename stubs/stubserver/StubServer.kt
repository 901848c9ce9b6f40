// Stand-in for the three outside servers the library talks to (Mastercard's Click to Pay checkout
// page, the payment server's nonce endpoint and the events server), played on one free localhost
// port for the example and the tests. Not part of the library.
package stubserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

class StubServer : Closeable {
  data class WalletCard(
    val brand: String,
    val lastFour: String,
    val expMonth: Int,
    val expYear: Int,
    val postalCode: String?,
    val type: String,
    val prepaidType: String,
  )

  private class Reply(val status: Int, val contentType: String?, val body: String?, val note: String = "")

  val wallet: List<WalletCard> = listOf(
    WalletCard("MASTERCARD", "5454", 12, 2029, "94103", "CREDIT", "NOT_PREPAID"),
    WalletCard("VISA", "1111", 6, 2030, null, "DEBIT", "PREPAID"),
  )

  private val json = Moshi.Builder().build().adapter(Any::class.java)
  private val issued = ConcurrentHashMap<String, Pair<String, WalletCard>>()
  private val received = mutableListOf<Map<String, Any?>>()
  private val executor = Executors.newCachedThreadPool { Thread(it, "stub-server").apply { isDaemon = true } }
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

  val baseUrl: String = "http://127.0.0.1:${server.address.port}/"
  val mastercardUrl: String = baseUrl + "mastercard/checkout"
  val paymentUrl: String = baseUrl + "payment/"
  val eventsUrl: String = baseUrl + "events/"
  val events: List<Map<String, Any?>> get() = synchronized(received) { received.toList() }

  init {
    server.executor = executor
    server.createContext("/") { handle(it) }
    server.start()
  }

  fun pointUrlSettingsHere() {
    System.setProperty("sqip.url.payment", paymentUrl)
    System.setProperty("sqip.url.events", eventsUrl)
    System.setProperty("sqip.url.mastercard", mastercardUrl)
  }

  override fun close() {
    server.stop(0)
    executor.shutdownNow()
  }

  private fun handle(exchange: HttpExchange) {
    try {
      val method = exchange.requestMethod
      val path = exchange.requestURI.path
      val reply = try {
        when {
          method == "GET" && path == "/mastercard/checkout" -> checkoutPage(exchange)
          method == "POST" && path == "/payment/v2/card-nonce/masterpass" -> nonce(exchange)
          method == "POST" && path == "/events/events/v1/log" -> logEvents(exchange)
          else -> Reply(404, "text/plain; charset=utf-8", "not found")
        }
      } catch (e: Exception) {
        Reply(500, "text/plain; charset=utf-8", "stub server error: $e")
      }
      val bytes = reply.body?.toByteArray(UTF_8)
      reply.contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
      exchange.sendResponseHeaders(reply.status, if (bytes == null) -1 else bytes.size.toLong())
      bytes?.let { exchange.responseBody.write(it) }
      println("stub server: $method ${exchange.requestURI}${reply.note} -> ${reply.status}")
    } catch (e: Exception) {
      println("stub server: failed to answer ${exchange.requestURI}: $e")
    } finally {
      exchange.close()
    }
  }

  private fun checkoutPage(exchange: HttpExchange): Reply {
    val query = queryOf(exchange)
    val cartId = query["cartId"]
    val amount = query["amount"]
    if (cartId == null || amount == null) {
      return Reply(400, "text/plain; charset=utf-8", "cartId and amount are required")
    }
    val callback = "https://connect.squareup.com/v2/masterpass/callback"
    val links = wallet.mapIndexed { index, card ->
      val verifier = fresh()
      issued[verifier] = cartId to card
      val href = "$callback?mpstatus=success&oauth_token=${fresh()}&oauth_verifier=$verifier"
      "<p><a id=\"card-$index\" href=\"$href\">${card.brand} •••• ${card.lastFour}</a></p>"
    }
    val html = """
      |<!DOCTYPE html>
      |<html><head><meta charset="utf-8"><title>Click to Pay</title></head><body>
      |<h1>Pay ${escape(amount)} ${escape(query["currency"] ?: "")}</h1>
      |${links.joinToString("\n")}
      |<p><a id="cancel" href="$callback?mpstatus=cancel">Cancel</a></p>
      |</body></html>
      |""".trimMargin()
    return Reply(200, "text/html; charset=utf-8", html)
  }

  private fun nonce(exchange: HttpExchange): Reply {
    val data = (readJson(exchange) as? Map<*, *>)?.get("masterpass_data") as? Map<*, *>
    val verifier = data?.get("transaction_id") as? String
    val cartId = data?.get("cart_id") as? String
    val note = " cart=$cartId"
    if (verifier == null || cartId == null) {
      return error("INVALID_REQUEST_BODY", "Expected masterpass_data.transaction_id and masterpass_data.cart_id.", note)
    }
    val entry = issued[verifier] ?: return error("INVALID_VERIFIER", "Unknown or already used verifier.", note)
    if (entry.first != cartId) {
      return error("CART_ID_MISMATCH", "The verifier was issued for another cart.", note)
    }
    if (!issued.remove(verifier, entry)) return error("INVALID_VERIFIER", "Verifier already used.", note)
    val card = entry.second
    val cardJson = linkedMapOf<String, Any>(
      "card_brand" to card.brand,
      "last_4" to card.lastFour,
      "exp_month" to card.expMonth,
      "exp_year" to card.expYear,
    )
    card.postalCode?.let { cardJson["billing_postal_code"] = it }
    cardJson["card_type"] = card.type
    cardJson["prepaid_type"] = card.prepaidType
    val body = json.toJson(mapOf("card_nonce" to "cnon:" + fresh(), "card" to cardJson))
    return Reply(200, "application/json", body, note)
  }

  private fun logEvents(exchange: HttpExchange): Reply {
    val list = readJson(exchange) as? List<*>
    if (list == null || list.any { it !is Map<*, *> }) {
      return Reply(400, "text/plain; charset=utf-8", "expected a JSON array of event objects")
    }
    val batch = list.map { event -> (event as Map<*, *>).entries.associate { (k, v) -> k.toString() to v } }
    synchronized(received) { received.addAll(batch) }
    return Reply(200, null, null, " ${batch.size} events")
  }

  private fun error(code: String, detail: String, note: String): Reply {
    val body = json.toJson(mapOf("errors" to listOf(mapOf("code" to code, "detail" to detail))))
    return Reply(400, "application/json", body, "$note $code")
  }

  private fun readJson(exchange: HttpExchange): Any? = try {
    val gzipped = exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", ignoreCase = true)
    val input = if (gzipped) GZIPInputStream(exchange.requestBody) else exchange.requestBody
    json.fromJson(input.readBytes().toString(UTF_8))
  } catch (e: Exception) {
    null
  }

  private fun queryOf(exchange: HttpExchange): Map<String, String> =
    (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
      val parts = it.split("=", limit = 2)
      URLDecoder.decode(parts[0], UTF_8) to URLDecoder.decode(parts.getOrElse(1) { "" }, UTF_8)
    }

  private fun fresh(): String = UUID.randomUUID().toString().replace("-", "")

  private fun escape(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
