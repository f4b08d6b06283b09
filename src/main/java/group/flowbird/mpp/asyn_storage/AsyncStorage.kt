/*
 * Loads the signed-in user from a key-value table in a local SQLite database, opened read-only,
 * once on construction and again on each fetch call. The stored value is JSON whose globalReducer
 * field holds a further escaped JSON string, which is unescaped and mapped through Gson into
 * GlobalReducer; its currentUser becomes yBUser.
 */
package group.flowbird.mpp.asyn_storage

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.google.gson.Gson

import group.flowbird.mpp.asyn_storage.model.GlobalReducer
import group.flowbird.mpp.asyn_storage.model.YBUser

import org.json.JSONObject

internal class AsyncStorage(private val context: Context) {

  private var database: SQLiteDatabase? = null
  private var cursor: Cursor? = null

  private val gson: Gson by lazy { GsonCreator.run() }

  var yBUser: YBUser? = null; private set

  init { fetch() }

  /**
   * Returns an empty string when the file is absent, so fetch never opens or creates a missing
   * database.
   */
  private fun canonicalDatabasePath(context: Context, dbName: String): String {
    val file = context.getDatabasePath(dbName)
    return if (file.exists()) file.canonicalPath
    else ""
  }

  fun fetch() {
    try {
      val path = canonicalDatabasePath(context, DATABASE_NAME)
      if (path.isNotEmpty()) {
        database = SQLiteDatabase.openDatabase(
            path, null, SQLiteDatabase.OPEN_READONLY)
      }

      cursor = database?.query(
          "catalystLocalStorage",
          arrayOf("key", "value"),
          "key = ?",
          arrayOf("persist:Yellowbrick"),
          null, null, null
      )

      // No matching row; returning here still runs the finally block.
      if (cursor?.moveToFirst() == false) return
      cursor?.apply {
        try {
          // If several rows match, the last one is used.
          moveToLast()
          val value = JSONObject(getString(cursor!!.getColumnIndex("value"))).getString("globalReducer")
          yBUser = gson.fromJson(value.replace("\\", ""), GlobalReducer::class.java).currentUser
        } catch (_: Exception) {}
      }
    } catch (sqlExp: SQLiteException) {
    } finally {
      cursor?.close()
      database?.close()
    }
  }

  companion object {

    const val DATABASE_NAME = "RKStorage"
  }
}
