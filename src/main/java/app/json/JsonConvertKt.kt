/*
 * Converts between org.json values and Kotlin or Android types such as matrices, primitive arrays,
 * lists, maps, string collections and label fonts. Parsing helpers walk a JSONArray or JSONObject
 * and pass each element to a caller-supplied lambda. Serializing helpers build a new JSONArray or
 * JSONObject and recurse into nested HashMap and ArrayList values. Most helpers with a nullable
 * receiver or argument return null for null input rather than an empty container, and number
 * coercions accept whichever numeric type a JSON value arrives as.
 */
package app.json

import android.content.Context
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.util.component1
import androidx.core.util.component2
import app.labels.RfidProcessingLabel
import docreader.config.ScreenCustomization
import org.json.JSONArray
import org.json.JSONObject

/**
 * Strips one optional leading '#' and parses the rest as base 16, so "#ff" and "ff" both give 255.
 */
fun parseHexLong(s: String?): Long? {
    return s?.let { if (it[0] == '#') it.substring(1).toLong(16) else it.toLong(16) }
}

/**
 * Copies the JSON numbers into a float array for setValues, which expects the nine values that
 * Matrix?.toJson writes.
 */
fun toMatrix(o: Any?): Matrix? {
    return (o)?.let {
        Matrix().apply {
            val array = o as JSONArray
            val values = FloatArray(array.length())
            for (i in 0 until array.length())
                values[i] = array.getDouble(i).toFloat()
            setValues(values)
        }
    }
}

/**
 * Writes each parsed element into the caller's array at the same index and returns that array, so
 * result must be at least as long as the JSON array. A null array returns null and leaves result
 * untouched.
 */
fun <T> fillFromJsonArray(
    array: JSONArray?,
    fromJson: (JSONObject) -> T,
    result: Array<T>
): Array<T>? {
    return array?.let {
        for (i in 0 until it.length()) {
            result[i] = fromJson(it.getJSONObject(i))
        }
        result
    }
}

/**
 * Recurses only when an element's class is exactly HashMap or ArrayList. Other Map or List types
 * go through the else branch unconverted.
 */
fun toJsonArray(list: ArrayList<*>): JSONArray {
    val jsonArray = JSONArray()
    repeat(list.size) {
        when {
            list[it] == null -> jsonArray.put(null)
            list[it]?.javaClass == HashMap::class.java ->
                jsonArray.put(toJsonObject(list[it] as HashMap<String, *>))

            list[it]?.javaClass == ArrayList::class.java ->
                jsonArray.put(toJsonArray(list[it] as ArrayList<*>))

            else -> jsonArray.put(list[it])
        }
    }
    return jsonArray
}

fun JSONObject.forEach(action: (String, Any?) -> Unit) {
    val keys = this.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = this.get(key)
        action(key, value)
    }
}

/**
 * Writes the nine values in getValues order, which is the layout toMatrix reads back.
 */
fun Matrix?.toJson(): JSONArray? {
    return this?.let {
        val values = FloatArray(9)
        it.getValues(values)
        JSONArray().apply {
            for (i in 0 until values.size) put(values[i])
        }
    }
}

fun IntArray?.toJson(): JSONArray? {
    return this?.let {
        JSONArray().apply {
            // put(i, value) sets each slot by index, so the output keeps the input order.
            for (i in it.indices) put(i, it[i])
        }
    }
}

fun <T> Array<T>?.toJson(): JSONArray? {
    return this?.let {
        JSONArray().apply {
            for (i in it.indices) put(i, it[i])
        }
    }
}

fun <T> Array<T>?.toJsonObjects(toJson: (T) -> JSONObject): JSONArray? {
    return this?.let {
        JSONArray().apply {
            for (i in it.indices) put(i, toJson(it[i]))
        }
    }
}

/**
 * Skips null items, so the output can be shorter than the list: [a, null, b] gives [a, b].
 */
fun <T> List<T>?.toJsonStrings(): JSONArray? {
    return this?.let {
        val array = JSONArray()
        for (item in it) {
            if (item != null) array.put(item)
        }
        array
    }
}

/**
 * Skips null items before calling toJson, so the lambda never receives null.
 */
fun <T> toJsonObjects(list: List<T>, toJson: (T) -> JSONObject): JSONArray {
    return JSONArray().apply {
        for (item in list) {
            if (item != null) put(toJson(item))
        }
    }
}

fun <T> toJsonObjects(
    list: List<T>,
    toJson: (T, Context?) -> JSONObject,
    context: Context?
): JSONArray {
    return JSONArray().apply {
        for (item in list) {
            if (item != null) put(toJson(item, context))
        }
    }
}

fun LongArray?.toJson(): JSONArray? {
    return this?.let {
        JSONArray().apply {
            for (i in it.indices) put(i, it[i])
        }
    }
}

fun Map<String, String>?.toJsonString(): JSONObject? {
    return this?.let {
        JSONObject().apply {
            for ((key, value) in this@toJsonString.entries) {
                put(key, value)
            }
        }
    }
}

/**
 * Dispatches nested values the same way toJsonArray does. A null value is passed to put(key,
 * null), which removes the key instead of storing JSON null.
 */
fun toJsonObject(map: HashMap<String, *>): JSONObject {
    val jsonObject = JSONObject()
    for ((key, value) in map.entries) {
        when {
            value == null -> jsonObject.put(key, null)
            value.javaClass == HashMap::class.java ->
                jsonObject.put(key, toJsonObject(value as HashMap<String, *>))

            value.javaClass == ArrayList::class.java ->
                jsonObject.put(key, toJsonArray(value as ArrayList<*>))

            else -> jsonObject.put(key, value)
        }
    }
    return jsonObject
}

/**
 * Every element must be a JSONObject, or getJSONObject throws JSONException.
 */
fun <T> JSONArray?.toObjectList(fromJson: (JSONObject) -> T): List<T>? {
    return this?.let {
        val list = mutableListOf<T>()
        for (i in 0 until this@toObjectList.length()) {
            list += fromJson(this@toObjectList.getJSONObject(i))
        }
        list
    }
}

/**
 * Maps each Paint.Cap to a fixed code: BUTT 0, ROUND 1, SQUARE 2.
 */
fun toInt(cap: Paint.Cap): Int {
    return when (cap) {
        Paint.Cap.BUTT -> 0x00
        Paint.Cap.ROUND -> 0x01
        Paint.Cap.SQUARE -> 0x02
    }
}

/**
 * Requires o to be a JSONObject. The typeface is always applied to this label, and the color only
 * when parseFontJson returns one.
 */
fun RfidProcessingLabel.applyFontFromJson(
    editor: ScreenCustomization.Builder,
    o: Any?
) {
    val (typeface, color) =
        NotificationUtils.parseFontJson(o as JSONObject)
    editor.withLabelTypeface(this, typeface)
    color?.let {
        editor.withLabelColor(this, color)
    }
}

/**
 * Looks this label up in both maps and passes null for any missing entry.
 */
fun RfidProcessingLabel.fontToJson(
    fonts: Map<RfidProcessingLabel, Typeface?>,
    sizes: Map<RfidProcessingLabel, Int>
) = NotificationUtils.buildFontJson(fonts[this], sizes[this])


/**
 * optString yields text for every index, so non-string elements become their string form.
 */
fun toStringArray(jsonArray: JSONArray): Array<String?> {
    val array = arrayOfNulls<String>(jsonArray.length())
    for (i in 0 until jsonArray.length()) {
        array[i] = jsonArray.optString(i)
    }
    return array
}

fun toStringList(jsonArray: JSONArray): List<String> {
    val list = mutableListOf<String>()

    for (i in 0 until jsonArray.length()) {
        list.add(jsonArray.optString(i))
    }

    return list
}

/**
 * Every value must already be a String, or the cast throws ClassCastException.
 */
fun toStringMap(input: JSONObject): Map<String, String> {
    val map = HashMap<String, String>()
    input.forEach { key, value ->
        map[key] = value as String
    }
    return map
}

/**
 * org.json parses decimals as Double, so a Double is narrowed. Any other value must already be a
 * Float or the cast throws.
 */
fun Any?.toFloat(): Float {
    return if (this is Double) this.toFloat() else this as Float
}

/**
 * Double and Long are narrowed by toInt, for example 3.9 gives 3.
 */
fun Any?.toInt(): Int {
    return if (this is Double) this.toInt()
    else if (this is Long) this.toInt()
    else this as Int
}

fun Any?.toIntArray(): IntArray? {
    val array = this as JSONArray?
    return if (array != null) {
        IntArray(array.length()).apply {
            for (i in 0 until array.length()) {
                set(i, array.getInt(i))
            }
        }
    } else {
        null
    }
}

fun Map<String, Any?>.toJsonObject(): JSONObject {
    val jsonObject = JSONObject()
    for ((key, value) in this) {
        jsonObject.put(key, value)
    }
    return jsonObject
}

/**
 * Widens Int and truncates Double, for example 2.7 gives 2. Anything else must be a Long.
 */
fun Any?.toLong(): Long {
    return if (this is Double) this.toLong()
    else if (this is Int) this.toLong()
    else this as Long
}


/**
 * Nested JSON becomes its text form, and every other value passes through unchanged.
 */
fun Any?.stringifyForSqlParam(): Any? {
    return when (this) {
        is JSONObject, is JSONArray -> this.toString()
        else -> this
    }
}

/**
 * Prints the value in base 16 with a '#' prefix, so 255 gives "#ff", which parseHexLong reads
 * back.
 */
fun Any?.format(): String {
    return this.toLong().toString(16).let { "#$it" }
}
