/*
 * Converts MasterPassDataRequest to and from a JSON object with two required string keys,
 * transaction_id and cart_id. Both keys share one String adapter, which is taken from Moshi when
 * this adapter is built. Reading accepts the keys in any order and ignores unknown keys. It fails
 * if either key is missing or null.
 */
package sqip.internal.nonce

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter that reads and writes [MasterPassDataRequest] as JSON.
 */
internal class MasterPassDataRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MasterPassDataRequest>() {
    /**
     * Index 0 is transaction_id and index 1 is cart_id, matching the when branches in fromJson.
     */
    private val options: Options =
        Options.of("transaction_id", "cart_id")

    /**
     * One adapter serves both fields because both are String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "transaction_id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(MasterPassDataRequest)"
    }

    override fun fromJson(reader: JsonReader): MasterPassDataRequest {
        var transaction_id: String? = null
        var cart_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For the input {"cart_id":"c","transaction_id":"t"}, the first key selects 1 and the
            // second selects 0, so the order of keys in the input does not matter. An explicit
            // null for either key throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    transaction_id =
                        stringAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "transaction_id",
                            "transaction_id",
                            reader
                        )
                }
                1 -> {
                    cart_id =
                        stringAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "cart_id",
                            "cart_id",
                            reader
                        )
                }
                -1 -> {
                    // Unknown keys are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either local variable is still null here, that key never appeared, and
        // missingProperty is thrown.
        return MasterPassDataRequest(
            transaction_id = transaction_id
                ?: throw Util.missingProperty("transaction_id", "transaction_id", reader),
            cart_id = cart_id
                ?: throw Util.missingProperty("cart_id", "cart_id", reader)
        )
    }

    /**
     * Writes transaction_id, then cart_id. A null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MasterPassDataRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value_.transaction_id)
        writer.name("cart_id")
        stringAdapter.toJson(writer, value_.cart_id)
        writer.endObject()
    }
}
