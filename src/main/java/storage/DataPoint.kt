package storage

import org.json.JSONObject

/** A tracked event or attribute waiting to be sent; id -1 until stored. */
class DataPoint(val id: Long, val name: String, val attributes: JSONObject)
