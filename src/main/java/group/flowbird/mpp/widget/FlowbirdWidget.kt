package group.flowbird.mpp.widget

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlarmManager.RTC
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_NO_CREATE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.helpers.ResourceHelper
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.history.model.toParkingSessionModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.model.pojo.parking.ParkingTicket
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ApplicationUtils
import group.flowbird.mpp.utils.getCurrentUTC
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.minus
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager

import java.time.OffsetDateTime

import java.net.HttpURLConnection

import javax.inject.Inject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import retrofit2.HttpException

/**
 * Implementation of App Widget functionality.
 */
class FlowbirdWidget : AppWidgetProvider(), WidgetDataManagerListener {

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    @Inject
    lateinit var resourceHelper: ResourceHelper

    init {
        ApplicationParkeon.rootComponent?.inject(this)
    }

    companion object {
        const val WIDGET_CLICK_CODE = 0
        const val EXTEND_BUTTON_CLICK_CODE = 1
        const val GO_BUTTON_CLICK_CODE = 2
        const val QR_BUTTON_CLICK_CODE = 3

        const val REQUEST_CODE_REPEAT_ALARM = 107

        const val EXTEND_BUTTON_CLICK_FROM_WIDGET = "extendButtonClickFromWidget"
        const val GO_BUTTON_CLICK_FROM_WIDGET = "goButtonClickFromWidget"
        const val QR_BUTTON_CLICK_FROM_WIDGET = "qrButtonClickFromWidget"
        const val PRE_SELECT_TAB_ID = "preSelectedTabId"

        val APP_ACTION_KEYS_FROM_WIDGET = arrayOf(
            EXTEND_BUTTON_CLICK_FROM_WIDGET,
            GO_BUTTON_CLICK_FROM_WIDGET,
            QR_BUTTON_CLICK_FROM_WIDGET
        )

        const val ACTION_LOCAL_UPDATE = "widget_action_update"
        const val ACTION_NEXT_ITEM = "widget_action_next"
        const val ACTION_PREVIOUS_ITEM = "widget_action_previous"
        const val ACTION_REFRESH_DATA = "widget_action_refresh"
        const val ACTION_REPEAT_ALARM = "widget_action_repeat_alarm"

        const val ARG_WIDGET_ID = "widget_arg_widgetId"

        var dataItems: List<WidgetDataModel>? = null
        var onRequest = false
        var lastCheck: Long = 0

        private fun setDataFromSessions(context: Context, sessionData: ParkingSessions) {
            val parsedDataList = WidgetDataModel.getListFromParkingSessionRespModelList(sessionData.listOfResponses)
            dataItems = parsedDataList
            WidgetDataManager.getInstance(context).setData(context, dataItems)
        }

        fun getLocalData(context: Context): List<WidgetDataModel>? {
            if (dataItems.isNullOrEmpty())
                dataItems = WidgetDataManager.getInstance(context).getData()
            return dataItems
        }

        fun resetWidgets(context: Context) {
            dataItems = null
            WidgetDataManager.getInstance(context).setData(context, null)
        }

        fun updateWidgetsFromSessionsTab(context: Context, park: ParkingSessions) {
            setDataFromSessions(context, park)
        }

        fun updateWidgets(context: Context) {
            lastCheck = System.currentTimeMillis()
            val intent = Intent(context, FlowbirdWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, FlowbirdWidget::class.java))
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }

    @Suppress("ArrayInDataClass")
    data class WidgetDataModel(
        val orderId: String,
        val ticket: ParkingTicket,
        val pedestrianNavigationActive: Boolean
    ) {

        fun getJSON(): JSONObject = JSONObject()
            .put("orderId", orderId)
            .put("ticket", ticket.getJSON())
            .put("pedestrianNavigationActive", pedestrianNavigationActive)

        companion object {
            fun fromJSON(jsonData: JSONObject) = WidgetDataModel(
                jsonData.getString("orderId"),
                ParkingTicket.fromJSON(jsonData.getJSONObject("ticket")),
                jsonData.optBoolean("pedestrianNavigationActive")
            )

            fun getListFromParkingSessionRespModelList(orders: List<ParkingSessionRespModel>) =
                orders.map {
                    WidgetDataModel(it.id, it.parkingTicket, it.parkingTicketResponse.pedestrianNavigationActive  ?: false)
                }
        }
    }

    class WidgetDataManager private constructor(context: Context) {
        private val prefs: SharedPreferences

        init {
            prefs = context.getSharedPreferences(WidgetDataManager::class.java.simpleName, Context.MODE_PRIVATE)
        }

        private fun updateStoredItems(context: Context, dataItems: List<WidgetDataModel>?) {
            val editor = prefs.edit()
            val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, FlowbirdWidget::class.java))
            prefs.all.keys.forEach {
                if (it.startsWith(ATTR_ITEM_ID)) {
                    if (dataItems.isNullOrEmpty()) {
                        editor.remove(it)
                    } else {
                        val widgetId = it.replace(ATTR_ITEM_ID, "").toInt()
                        if (widgetIds.contains(widgetId)) {
                            val orderId = currentItemId(widgetId)
                            val hasOrder = dataItems.firstOrNull { d -> d.orderId == orderId } != null
                            if (!hasOrder) {
                                editor.putString(it, dataItems.first().orderId)
                            }
                        } else {
                            editor.remove(it)
                        }
                    }
                }
            }

            if (!dataItems.isNullOrEmpty()) {
                widgetIds.forEach {
                    val key = String.format("%s%d", ATTR_ITEM_ID, it)
                    if (!prefs.all.keys.contains(key)) {
                        editor.putString(key, dataItems.first().orderId)
                    }
                }
            }
            editor.apply()
        }

        internal fun storeOrders(context: Context, orders: List<ParkingSessionRespModel>) {
            setData(context, WidgetDataModel.getListFromParkingSessionRespModelList(orders))
        }

        fun currentItemId(widgetId: Int): String? = prefs.getString(String.format("%s%d", ATTR_ITEM_ID, widgetId), null)

        @Synchronized
        fun getData(): List<WidgetDataModel>? {
            val json = prefs.getStringSet(ATTR_DATA, null)
            Log.d("OkHTTP", "WIDGET UPDATE")
            return json?.let {
                val models = mutableListOf<WidgetDataModel>()
                json.forEach {
                    val data = WidgetDataModel.fromJSON(JSONObject(it))
                    val hasExpiration = !data.ticket.endTime.isEmpty()
                    val endTime = getDateFromString(data.ticket.endTime)
                    val expiredNotParked = endTime != null && endTime.compareTo(getCurrentUTC()) > 0
                    if (!hasExpiration || expiredNotParked) {
                        models.add(data)
                    }
                }
                models
            }
        }

        fun onNextItem(widgetId: Int, data: List<WidgetDataModel>): ParkingSessionRespModel? {
            if (data.isEmpty()) return null
            val currentOderId = currentItemId(widgetId)

            var newItem: WidgetDataModel? = null
            if (!currentOderId.isNullOrEmpty()) {
                for ((index, dataModel) in data.withIndex()) {
                    if (dataModel.orderId == currentOderId) {
                        newItem = if (index < data.size - 1)
                            data[index + 1]
                        else
                            data.first()
                        break
                    }
                }
            }
            val editor = prefs.edit()
            editor.putString(String.format("%s%d", ATTR_ITEM_ID, widgetId), newItem?.orderId ?: data.first().orderId)
            editor.apply()
            return null
        }

        fun onPreviousItem(widgetId: Int, data: List<WidgetDataModel>): ParkingSessionRespModel? {
            if (data.isEmpty()) return null
            val currentOderId = currentItemId(widgetId)

            var newItem: WidgetDataModel? = null
            if (!currentOderId.isNullOrEmpty()) {
                for ((index, dataModel) in data.withIndex()) {
                    if (dataModel.orderId == currentOderId) {
                        newItem = if (index > 0)
                            data[index - 1]
                        else
                            data.last()
                        break
                    }
                }
            }
            val editor = prefs.edit()
            editor.putString(String.format("%s%d", ATTR_ITEM_ID, widgetId), newItem?.orderId ?: data.first().orderId)
            editor.apply()
            return null
        }

        @Synchronized
        fun requestOrders(context: Context?, listener: WidgetDataManagerListener?) {
            lastCheck = System.currentTimeMillis()
            if (onRequest) return
            onRequest = true
            context ?: return
            CoroutineScope(Dispatchers.Main).launch {
                when (val response = BaseRepository.safeApiCall {
                    Rest.getAllOrders(
                        parkingMode = ParkingSessionMode.ACTIVE
                    )
                }) {
                    is HttpResult.Error -> {
                        onRequest = false
                        listener?.onDataUpdated(context, null)
                    }
                    is HttpResult.Success -> {
                        onRequest = false
                        response.data?.let { it.map { item -> item.toParkingSessionModel() } }
                            ?.apply { storeOrders(context, this) }
                        listener?.onDataUpdated(context, null)
                    }
                }
            }
        }

        @Synchronized
        fun setData(context: Context, dataItems: List<WidgetDataModel>?, resetIDs: Boolean? = true) {
            prefs.registerOnSharedPreferenceChangeListener(object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                    updateWidgets(context)
                }
            })
            if (dataItems != null) {
                val json = mutableSetOf<String>()
                for (item in dataItems) json.add(item.getJSON().toString())
                val editor = prefs.edit()
                editor.putStringSet(ATTR_DATA, json)
                editor.apply()
                if (resetIDs == true)
                    updateStoredItems(context, dataItems)
            } else {
                val editor = prefs.edit()
                editor.remove(ATTR_DATA)
                editor.apply()
                updateStoredItems(context, dataItems)
            }
        }

        companion object : SingletonHolder<WidgetDataManager, Context>(::WidgetDataManager) {
            const val ATTR_DATA = "widget_attr_data"
            const val ATTR_ITEM_ID = "widget_attr_item_id_"

            private var credentialsKeeper : CredentialsKeeper? = null
        }
    }

    open class SingletonHolder<out T, in A>(creator: (A) -> T) {
        private var creator: ((A) -> T)? = creator

        @Volatile
        private var instance: T? = null

        fun getInstance(arg: A): T {
            return instance ?: synchronized(this) {
                instance ?: creator!!(arg).also {
                    instance = it
                    creator = null
                }
            }
        }
    }

    private fun cancelRepeatAlarm(context: Context) {
        val intent = Intent(context, FlowbirdWidget::class.java)
        intent.action = ACTION_REPEAT_ALARM
        val mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_MUTABLE
        } else {
            0
        }

        val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_REPEAT_ALARM, intent, mFlag)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    private fun showMessage(msgResId: Int, context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        context ?: return
        val rootView = RemoteViews(context.packageName, R.layout.widget)

        rootView.setViewVisibility(R.id.llTicketDetails, View.GONE)
        rootView.setViewVisibility(R.id.imgBtnArrBackward, View.GONE)
        rootView.setViewVisibility(R.id.imgBtnArrForward, View.GONE)
        rootView.setViewVisibility(R.id.messageLayout, View.VISIBLE)
        rootView.setViewVisibility(R.id.flowbirdLogo, if (dynamicUiParamsManager.retrieveUiParams().isWidgetLogoEnabled) View.VISIBLE else View.GONE)
        rootView.setTextViewText(R.id.message, context.getText(msgResId))

        appWidgetIds?.forEach {
            rootView.setOnClickPendingIntent(R.id.messageLayout, createWidgetPendingIntent(context, it, ACTION_REFRESH_DATA))
            appWidgetManager?.updateAppWidget(it, rootView)
        }
    }

    private fun indexOfOrder(orderId: String, data: List<WidgetDataModel>) =
        data.indexOfFirst { it.orderId == orderId }.let { if (it == -1) 0 else it }

    private fun createActivityPendingIntent(context: Context, id: Int, actionKey: String, actionValue: String): PendingIntent {
        val mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { FLAG_UPDATE_CURRENT or FLAG_MUTABLE } else { FLAG_UPDATE_CURRENT }
        val notificationIntent = Intent(context, LoginActivity::class.java).putExtra(actionKey, actionValue)
        return PendingIntent.getActivity(context, id, notificationIntent, mFlag)
    }

    private fun createWidgetPendingIntent(context: Context, appWidgetId: Int, action: String): PendingIntent {
        val mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { FLAG_UPDATE_CURRENT or FLAG_MUTABLE } else { FLAG_UPDATE_CURRENT }
        return getBroadcastPendingIntent(context, createActionIntent(context, appWidgetId, action), appWidgetId,mFlag)
    }

    private fun getBroadcastPendingIntent(context: Context, intent: Intent, widgetId: Int, mFlag: Int): PendingIntent =
        PendingIntent.getBroadcast(context, widgetId, intent, mFlag)

    private fun formatExpiration(context: Context, ticket: ParkingTicket): String {
        val date = getDateFromString(ticket.endTime)
        val currentTimeUTC = OffsetDateTime.now().toUTC()
        val remainingTime = date!!.minus(currentTimeUTC)
        scheduleRepeatAlarm(context)

        val currentDate = OffsetDateTime.now().toUTC()
        val startTime = ticket.startTime?.let { getDateFromString(it) }
        val timePassed = startTime?.let { currentDate!!.minus(it) }
        val isStartStop = ticket.type == ProductType.START_STOP

        val remainingMicros = remainingTime.toDuration(DurationUnit.SECONDS).inWholeNanoseconds / 1000
        return if (remainingMicros > 0) {
            val modeShort = DateHolder().parseSeconds(if (isStartStop) timePassed!! else remainingTime).getShortMode(context, true, false)
            String.format("%s %s", context.getString(if (isStartStop) R.string.ongoing_ticket_time_passed_tracker_label else R.string.widget_expiration_title_label), modeShort)

        } else {
            cancelRepeatAlarm(context)
            // Order expired: refresh the data
            WidgetDataManager.getInstance(context).requestOrders(context, this)
            context.getString(R.string.widget_expiration_title_label)
        }
    }

    private fun createActionIntent(context: Context?, appWidgetId: Int, action: String): Intent {
        val intent = Intent(context, FlowbirdWidget::class.java)
        intent.action = action
        intent.putExtra(ARG_WIDGET_ID, appWidgetId)
        return intent
    }

    private fun canScheduleAlarms(context: Context, alarmManager: AlarmManager): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true

        return when (alarmManager.canScheduleExactAlarms()) {
            false -> {
                val intent = Intent().apply {
                    action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("package:group.flowbird.stradamobile")
                }
                context.startActivity(intent)
                false
            }
            else -> true
        }
    }

    private fun isUpdatePending(context: Context, widgetId: Int): Boolean =
        PendingIntent.getBroadcast(context, 0, createActionIntent(context, widgetId, ACTION_LOCAL_UPDATE), FLAG_NO_CREATE or FLAG_IMMUTABLE) != null


    @SuppressLint("InlinedApi")
    private fun scheduleRepeatAlarm(context: Context) {
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        if (dataItems.isNullOrEmpty() || !canScheduleAlarms(context, alarmManager))
            return

        val intent = Intent(context, FlowbirdWidget::class.java)
        intent.action = ACTION_REPEAT_ALARM
        val mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_CANCEL_CURRENT or FLAG_MUTABLE
        } else {
            FLAG_CANCEL_CURRENT
        }
        val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_REPEAT_ALARM, intent, mFlag)
        alarmManager.setExact(RTC, System.currentTimeMillis() + 30 * 1000L, pendingIntent)
    }

    private fun scheduleUpdateAlarm(context: Context, appWidgetId: Int) {
        val pendingIntent = createWidgetPendingIntent(context, appWidgetId, ACTION_LOCAL_UPDATE)
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarmManager.set(RTC, System.currentTimeMillis() + 30 * 1000L, pendingIntent)
    }

    private fun scheduleRefreshAlarm(context: Context, appWidgetId: Int) {
        val mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_CANCEL_CURRENT or FLAG_MUTABLE
        } else {
            FLAG_CANCEL_CURRENT
        }
        val pendingIntent = getBroadcastPendingIntent( context, createActionIntent(context, appWidgetId, ACTION_LOCAL_UPDATE), appWidgetId, mFlag)
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarmManager.set(RTC, System.currentTimeMillis() + 30 * 1000L, pendingIntent)
    }

    private fun updateWidget(context: Context, id: Int, data: List<WidgetDataModel>, notBroadcast: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        updateWidgetWithItems(context, appWidgetManager, id, data, notBroadcast)
    }

    private fun updateWidgetWithItems(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int,
                                      dataItems: List<WidgetDataModel>, notBroadcast: Boolean) {
        if (dataItems.isNotEmpty()) {
            val orderId = WidgetDataManager.getInstance(context).currentItemId(widgetId)
                ?: dataItems.first().orderId
            val tickedIndex = indexOfOrder(orderId, dataItems)
            renderTicket(
                context, appWidgetManager, widgetId,
                dataItems[tickedIndex], tickedIndex == 0, tickedIndex == dataItems.size - 1
            )
        } else {
            if (!notBroadcast)
                updateWidgets(context)
        }
    }

    private fun renderWidgets(dataItems: List<WidgetDataModel>?, context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (appWidgetManager == null || appWidgetIds == null ||  appWidgetIds.isEmpty() || dataItems.isNullOrEmpty())
            return showMessage(R.string.widget_no_ticket_label, context, appWidgetManager, appWidgetIds)
        renderAllWidgets(dataItems, context ?: return, appWidgetManager, appWidgetIds)
    }

    @SuppressLint("ResourceType")
    private fun renderTicket(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, data: WidgetDataModel, first: Boolean, last: Boolean) {
        val views = RemoteViews(context.packageName, R.layout.widget)
        // Construct the RemoteViews object
        val ticket = data.ticket
        val dynamicUiParams = dynamicUiParamsManager.retrieveUiParams()

        views.setTextViewText(R.id.carPlate, ticket.vehicleLabel?.takeIf { it.isNotBlank() } ?: ticket.vehiclePlate)
        val cityText = ticket.city
        val spacerText = if (cityText.isEmpty()) "" else
            "<font color=\"" + context.resources.getString(R.color.main_color) + "\">" + cityText + "</font>,<br>"
        val posPlateText = String.format("%s%s", spacerText, ticket.pndLabel)

        views.setTextViewText(R.id.posPlate, ApplicationUtils.formatHtmlString(posPlateText))
        views.setViewVisibility(R.id.messageLayout, View.GONE)
        views.setViewVisibility(R.id.llTicketDetails, View.VISIBLE)
        views.setViewVisibility(R.id.flowbirdLogo, if (dynamicUiParams.isWidgetLogoEnabled) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.imgBtnArrBackward, if (first) View.GONE else View.VISIBLE)
        views.setOnClickPendingIntent(R.id.imgBtnArrBackward, createWidgetPendingIntent(context, appWidgetId, ACTION_PREVIOUS_ITEM))
        views.setViewVisibility(R.id.imgBtnArrForward, if (last) View.GONE else View.VISIBLE)
        views.setOnClickPendingIntent(R.id.imgBtnArrForward, createWidgetPendingIntent(context, appWidgetId, ACTION_NEXT_ITEM))
        views.setOnClickPendingIntent(R.id.timeImage, createWidgetPendingIntent(context, appWidgetId, ACTION_REFRESH_DATA))
        if (ticket.endTime.isEmpty()) {
            views.setViewVisibility(R.id.llExpirationTime, View.GONE)
        } else {
            if(ticket.isExtendable && ticket.type != ProductType.ARRIVE) {
                views.setOnClickPendingIntent(R.id.extendButton, createActivityPendingIntent(context, EXTEND_BUTTON_CLICK_CODE, EXTEND_BUTTON_CLICK_FROM_WIDGET, ticket.pndNumber))
                views.setViewVisibility(R.id.extendButton, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.extendButton, View.GONE)
            }
            views.setTextViewText(R.id.expirationTime, formatExpiration(context, ticket))
            views.setViewVisibility(R.id.llExpirationTime, View.VISIBLE)
        }

        // View on click widget
        val clickedIntent = Intent(context, LoginActivity::class.java)
        val mFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_UPDATE_CURRENT or FLAG_MUTABLE
        } else {
            FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(context, 0, clickedIntent, mFlag)
        views.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent)

        val tintColor = when(ticket.type) {
            ProductType.LONG_TERM -> {
                views.setImageViewResource(R.id.carImage, resourceHelper.getVehicleIconId(ticket.vehicleCategory))
                views.setImageViewResource(R.id.posImage, R.drawable.ic_geoloc_long_term)
                views.setImageViewResource(R.id.timeImage, R.drawable.ic_calendar)
                dynamicUiParams.warning100
            }
            ProductType.VARIOFLEX -> {
                views.setImageViewResource(R.id.carImage, resourceHelper.getVehicleIconId(ticket.vehicleCategory))
                views.setImageViewResource(R.id.posImage, R.drawable.ico_geoloc_cyan)
                views.setImageViewResource(R.id.timeImage, R.drawable.ico_timer_cyan)
                dynamicUiParams.success100
            }
            else -> {
                views.setImageViewResource(R.id.carImage, resourceHelper.getVehicleIconId(ticket.vehicleCategory))
                views.setImageViewResource(R.id.posImage, R.drawable.ic_address)
                views.setImageViewResource(R.id.timeImage, R.drawable.ic_clock)
                if (ticket.type == ProductType.ARRIVE) dynamicUiParams.secondary100 else dynamicUiParams.primary100
            }
        }

        if (data.pedestrianNavigationActive && dynamicUiParams.isPedestrianNavigationEnabled) {
            views.setOnClickPendingIntent(R.id.btn_goToCar,
                createActivityPendingIntent(context, GO_BUTTON_CLICK_CODE, GO_BUTTON_CLICK_FROM_WIDGET, ticket.pndNumber))
            views.setViewVisibility(R.id.btn_goToCar, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.btn_goToCar, View.GONE)
        }
        if (ticket.type == ProductType.ARRIVE) {
            views.setOnClickPendingIntent(R.id.btn_showQr,
                createActivityPendingIntent(context, QR_BUTTON_CLICK_CODE, QR_BUTTON_CLICK_FROM_WIDGET, ticket.pndNumber))
            views.setViewVisibility(R.id.btn_showQr, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.btn_showQr, View.GONE)
        }

        views.setInt(R.id.carImage, "setColorFilter", tintColor)
        views.setInt(R.id.imgBtnArrForward, "setColorFilter", tintColor)
        views.setInt(R.id.imgBtnArrBackward, "setColorFilter", tintColor)
        views.setInt(R.id.posImage, "setColorFilter", tintColor)
        views.setInt(R.id.timeImage, "setColorFilter", tintColor)
        views.setInt(R.id.btn_goToCar, "setColorFilter", tintColor)
        views.setInt(R.id.btn_showQr, "setColorFilter", tintColor)
        views.setInt(R.id.extendButton, "setBackgroundColor", tintColor)
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
        if (!isUpdatePending(context, appWidgetId))
            scheduleUpdateAlarm(context, appWidgetId)
    }

    private fun renderAllWidgets(dataItems: List<WidgetDataModel>, context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        appWidgetIds.forEach { appWidgetId ->
            updateWidgetWithItems(context, appWidgetManager, appWidgetId, dataItems, false)
        }
    }

    override fun onDataUpdated(context: Context?,  throwable: Throwable?) {
        context ?: return
        if(throwable!= null) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (throwable is HttpException && throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                showMessage(R.string.widget_no_ticket_label, context, appWidgetManager, appWidgetManager.getAppWidgetIds(ComponentName(context, FlowbirdWidget::class.java)))
            } else {
                updateWidgets(context)
            }

        } else {
            val instance = WidgetDataManager.getInstance(context)
            dataItems = instance.getData()
            updateWidgets(context)
        }
    }

    /**
     * Called when an instance of the App Widget is created for the first time.
     * @param context is the context in which the receiver is running.
     */
    override fun onEnabled(context: Context?) {
        if (context == null) return
        // Enter relevant functionality for when the first Widget is created
        val instance = WidgetDataManager.getInstance(context)
        instance.requestOrders(context, this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context ?: return
        intent ?: return

        val widgetId = intent.getIntExtra(ARG_WIDGET_ID, 0)

        val data = getLocalData(context) ?: if (intent.action == ACTION_REFRESH_DATA) emptyList() else return
        when (intent.action) {
            ACTION_PREVIOUS_ITEM -> {
                WidgetDataManager.getInstance(context).onPreviousItem(widgetId, data)
                updateWidget(context, widgetId, data, false)
            }
            ACTION_NEXT_ITEM -> {
                WidgetDataManager.getInstance(context).onNextItem(widgetId, data)
                updateWidget(context, widgetId, data, false)
            }
            ACTION_LOCAL_UPDATE -> {
                val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, FlowbirdWidget::class.java))
                if (widgetIds.contains(widgetId)) {
                    if (System.currentTimeMillis() - 60 * 1000L > lastCheck)
                        WidgetDataManager.getInstance(context).requestOrders(context, this)
                    else
                        updateWidget(context, widgetId, data, false)
                } else {
                    scheduleRefreshAlarm(context, widgetId)
                }
            }
            ACTION_REPEAT_ALARM ->  {
                val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, FlowbirdWidget::class.java))
                renderWidgets(data, context, AppWidgetManager.getInstance(context), widgetIds)
            }
            ACTION_REFRESH_DATA -> WidgetDataManager.getInstance(context).requestOrders(context, this)
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                updateWidget(context, widgetId, data, true)
                intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)?.forEach {
                    updateWidget(context, it, data, true)
                }
            }
            else -> Log.d("APP_WIDGET", "Unhandled action '" + intent.action + "' is received!")
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        context ?: return
        if (System.currentTimeMillis() - 60 * 1000 > lastCheck) {
            val instance = WidgetDataManager.getInstance(context)
            instance.requestOrders(context, this)
        } else if (System.currentTimeMillis() - 30 * 1000 < lastCheck) {
            renderWidgets(getLocalData(context), context, appWidgetManager, appWidgetIds)
        }
    }
}
