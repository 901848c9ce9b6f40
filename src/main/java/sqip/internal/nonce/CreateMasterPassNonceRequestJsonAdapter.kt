/*
 * Converts a CreateMasterPassNonceRequest to and from a JSON object with the keys client_id,
 * masterpass_data and s. The string field is handled here. The two nested objects are passed to
 * adapters that are taken from the Moshi instance once, when this adapter is built. Reading
 * accepts the keys in any order and ignores unknown keys. The result is built only after the whole
 * object has been read.
 */
package sqip.internal.nonce

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter that reads and writes [CreateMasterPassNonceRequest] as JSON.
 */
internal class CreateMasterPassNonceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateMasterPassNonceRequest>() {
    /**
     * The order of these names must match the when branches in fromJson, where index 0 is
     * client_id, 1 is masterpass_data and 2 is s. Reordering one without the other would store
     * values in the wrong fields.
     */
    private val options: Options =
        Options.of("client_id", "masterpass_data", "s")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "client_id")
    private val masterPassDataRequestAdapter: JsonAdapter<MasterPassDataRequest> =
        moshi.adapter(MasterPassDataRequest::class.java, emptySet(), "masterpass_data")
    private val deviceInfoRequestAdapter: JsonAdapter<DeviceInfoRequest> =
        moshi.adapter(DeviceInfoRequest::class.java, emptySet(), "s")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateMasterPassNonceRequest)"
    }

    /**
     * Each key's value is first parsed into a nullable local variable. If a key appears twice, the
     * later value overwrites the earlier one, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): CreateMasterPassNonceRequest {
        var client_id: String? = null
        var masterpass_data: MasterPassDataRequest? = null
        var s: DeviceInfoRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails at once through
                // unexpectedNull; it is not treated as an absent key.
                0 -> {
                    client_id =
                        stringAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "client_id",
                            "client_id",
                            reader
                        )
                }
                1 -> {
                    masterpass_data =
                        masterPassDataRequestAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "masterpass_data",
                            "masterpass_data",
                            reader
                        )
                }
                2 -> {
                    s =
                        deviceInfoRequestAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "s",
                            "s",
                            reader
                        )
                }
                -1 -> {
                    // selectName returned -1, so the key is unknown. Its name and its whole value,
                    // including any nested object, are skipped. For example, an extra "version":2
                    // entry is dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject. A key that never appeared is still null here,
        // so missingProperty is thrown and names that key.
        return CreateMasterPassNonceRequest(
            client_id = client_id
                ?: throw Util.missingProperty("client_id", "client_id", reader),
            masterpass_data = masterpass_data
                ?: throw Util.missingProperty(
                    "masterpass_data",
                    "masterpass_data",
                    reader
                ),
            s = s
                ?: throw Util.missingProperty("s", "s", reader)
        )
    }

    /**
     * Writes all three keys in a fixed order: client_id, masterpass_data, then s. A null request
     * is rejected before any output, so callers that need to write null must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CreateMasterPassNonceRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.client_id)
        writer.name("masterpass_data")
        masterPassDataRequestAdapter.toJson(writer, value_.masterpass_data)
        writer.name("s")
        deviceInfoRequestAdapter.toJson(writer, value_.s)
        writer.endObject()
    }
}
