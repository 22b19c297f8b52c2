/*
 * Stateless helpers that turn SDK data about devices, users, homes, rooms, scenes and timers into
 * yes/no checks, counts, icons and display strings, plus one APK download through the system
 * DownloadManager. Most device checks read a named command through getCmd, turn its data to a
 * string and parse it as a number, so a missing command gives null and the check falls through to
 * false or a default. Checks that need home-wide data ask the ID3Sdk singleton, and hasSceneNamed
 * briefly switches its current home. The short members at the top give second names to helpers
 * further down.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.net.wifi.ScanResult
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.acomaxhome.app.acomax.R
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.sdk.data.User
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object DeviceHelper {
    /**
     * Returns the object itself, so code that asks for an instance gets the same singleton.
     */
    val instance: DeviceHelper get() = this

    /**
     * Each one-line member from here to isPositionable calls a helper defined below and returns
     * its result unchanged, so both names always agree.
     */
    fun filterWifiList(list: List<ScanResult>) = distinctBySsid(list)

    fun formatUserName(user: User?) = getDisplayName(user)

    fun getUserName(user: User?) = getDisplayName(user)

    fun getDeviceShortName(device: Device?) = getShortDeviceName(device)

    fun getDeviceName(device: Device?) = getShortDeviceName(device)

    fun getRssiLevel(device: Device?) = getSignalLevel(device)

    fun getTargetPosition(type: String?, progress: Int?) = getPercent(type, progress)

    /**
     * The share limit reuses the generic five-or-more check, so a count of 5 already counts as
     * reached.
     */
    fun isShareLimitReached(count: Int) = isAtLeastFive(count)

    fun formatPercentText(context: Context?, position: Int?) = formatPositionText(context, position)

    /**
     * Has three parameters, so it does not clash with the two-parameter getStateText further down,
     * which maps raw states rather than positions.
     */
    fun getStateText(context: Context?, position: Int?, type: String?) = formatPositionText(context, position, type)

    fun isSensorTypeFlag(device: Device?) = isTypeTwentyTwo(device)

    fun isSubsetMoving(device: Device?) = isStateActive(device)

    fun isSubsetSwitch(device: Device?) = isSpecialDevice(device)

    /** Both limits are set (state 3 or 4): the device goes on to its settings. */
    fun needsSettings(device: Device?) = isInStateThreeOrFour(device)

    /**
     * This is the negation of needsSettings: a device in state 3 or 4 is not positionable, and a
     * null device or missing state counts as positionable.
     */
    fun isPositionable(device: Device?) = !isInStateThreeOrFour(device)

    /** Only the upper limit is set (state 1): the lower one is set next. */
    fun hasTopLimit(device: Device?) = device?.getCmd("currentState")?.data?.toString()?.toInt() == 1

    /** Only the lower limit is set (state 2): the upper one is set next. */
    fun hasBottomLimit(device: Device?) = device?.getCmd("currentState")?.data?.toString()?.toInt() == 2

    /**
     * 通过信号强度去重.
     */
    fun distinctBySsid(list: List<ScanResult>): Collection<ScanResult> {
        // The LinkedHashMap keeps SSIDs in first-seen order, while the stored entry for each SSID
        // may be a later, stronger scan.
        val map = LinkedHashMap<String, ScanResult>(list.size)
        list.forEach {
            if (map.containsKey(it.SSID)) {
                // The strongest reading wins; for example, scans at -70 then -50 dBm for one SSID
                // leave the -50 entry, and an equal level keeps the earlier one.
                if (it.level > (map[it.SSID]?.level ?: 0)) {
                    map[it.SSID] = it
                }
            } else {
                map[it.SSID] = it
            }
        }
        return map.values
    }

    fun isWirelessOn(device: Device?): Boolean {
        if(device == null){
            return false
        }
        // Modes 1, 3 and 4 count as on; any other value, or a missing wirelessMode command, gives
        // false.
        val wirelessMode = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        if (wirelessMode == 1||wirelessMode == 3 || wirelessMode == 4) {
            return true
        }
        return false
    }

    fun isWirelessCapable(device: Device?): Boolean {
        if(device == null){
            return false
        }
        // These four device types count as wireless-capable whatever their wirelessMode says.
        if (device.deviceType == "22000000" || device.deviceType == "22000002" || "22000005" == device.deviceType || device.deviceType == "22000007"
        ) {
            return true
        }
        // Type "22000001" is always excluded; every other type falls back to the same wirelessMode
        // test that isWirelessOn uses.
        if(device.deviceType == "22000001"){
            return false
        }
        val wirelessModel = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return (wirelessModel == 1 || wirelessModel == 3 || wirelessModel == 4)
    }

    fun isTypeTwentyFive(device: Device?): Boolean {
        if(device == null){
            return false
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()

        if (type == 25) {
            return true
        }
        return false
    }

    fun isPlugType(device: Device?): Boolean {
        if(device == null){
            return false
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        if("22000002" == device.deviceType&&type == 2){
            return true
        }
        // Types 2, 15, 5 and 10 match for every device type, so the "22000002" check above never
        // changes the result on its own.
        if (type == 2 || type == 15 || type == 5 || type == 10) {
            return true
        }
        return false
    }
    fun isSpecialDevice(device: Device?): Boolean {
        if(device == null){
            return false
        }
        // Device type "22000007" matches at once; any other device matches only if its type
        // command reads 25.
        if ("22000007" == device.deviceType) {
            return true
        } else if (isTypeTwentyFive(device)) {
            return true
        }
        return false
    }

    fun isTypeTwentyTwo(device: Device?): Boolean {
        if(device == null){
            return false
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        if (type == 22) {
            return true
        }
        return false
    }
    fun isTypeNine(device: Device?): Boolean {
        if(device == null){
            return false
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        // Needs both device type "10000001" and type command 9; type 9 on any other device type
        // gives false.
        if("10000001" == device.deviceType&&type == 9){
            return true
        }
        return false
    }
    /**
     * Picks one of the two icon constants below: a null device gets the normal icon.
     */
    fun getIconType(device: Device?):Int{
        if(device == null){
            return TYPE_HOST_NORMAL
        }
        // Device type "10000002" always gets the gateway icon; other devices get it only when
        // their type command is 5 or 10.
        if (device.deviceType == "10000002") {
            return TYPE_HOST_GATEWAY
        }else{
            val type = device.getCmd("type")?.data?.toString()?.toInt()
            if(type == 5||type == 10){
                return TYPE_HOST_GATEWAY
            }
        }
        return TYPE_HOST_NORMAL
    }

    /**
     * Icon codes that getIconType returns; only these two values come out of it.
     */
    const val TYPE_HOST_GATEWAY = 7
    const val TYPE_HOST_NORMAL = 4

    fun isGateway(device: Device?): Boolean {
        if(device == null){
            return false
        }
        device.getCmd("type")?.data?.toString()?.toInt()
        // Only the device type decides the result; the type command read just above does not
        // affect it.
        if (device.deviceType == "10000002") {
            return true
        }
        return false
    }


    fun isFullyClosed(device: Device?):Boolean{
        if(device == null){
            return false
        }
        // Only the listed device types can report closed; any other type, or a null device,
        // returns false.
        when(device.deviceType){
            "22000000","22000001","22000002","22000005","10000000"-> {
                // The reading is parsed as a float and then truncated, so "255.0" and "255" both
                // give 0xFF; a missing reading becomes 0 and does not count as closed.
                val position=device.getCmd("currentPosition")?.data?.toString()?.toFloat()?.toInt() ?: 0
                return  position == 0xFF
            }
            "10000001"->{
                // Device type "10000001" has two positions, _T and _B, and counts as closed when
                // either one reads 0xFF.
                val pLeft=device.getCmd("currentPosition_T")?.data?.toString()?.toFloat()?.toInt() ?: 0
                val pRight=device.getCmd("currentPosition_B")?.data?.toString()?.toFloat()?.toInt() ?: 0
                return  pLeft == 0xFF||pRight== 0xFF
            }
            else->{
                return false
            }
        }
    }

    /**
     * Only single-item devices can be movable; hub children and null devices give false.
     */
    fun isMovable(device: Device?):Boolean{
        if (device?.isSingleItem == true) {
            val currentState = device.getCmd("currentState")?.data?.toString()?.toInt()
            // When currentState exists it decides alone: 3 or 4 gives true, so the direction
            // command is only read when there is no state.
            if(currentState!=null){
                return currentState == 3 ||currentState == 4
            }
            // With neither a state nor a direction the device counts as movable; otherwise any
            // direction except 2 does.
            val direction=device.getCmd("direction")?.data?.toString()?.toInt() ?: return true
            return 2!=direction
        }
        return false
    }

    fun isSensorType(device: Device?): Boolean{
        if(device == null){
            return false
        }
        // Device type "22000000" counts as a sensor whatever its type command says; other devices
        // need type 12, 13 or 14.
        if ("22000000"== device.deviceType ) {
            return true
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        return type == 12 || type == 13 || type == 14
    }

    fun isRemote(device: Device?): Boolean{
        if(device == null){
            return false
        }
        if ("22000005" == device.deviceType ) {
            return true
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        // Type 15 is a remote, and so is anything isSensorType accepts, including every "22000000"
        // device.
        return if(type != null && 15 == type) true else isSensorType(device)
    }


    fun isStateFour(device: Device?):Boolean{
        if(device == null){
            return false
        }
        val currentState:Int?
        return when(device.deviceType){
            "10000001"->{
                currentState=device.getCmd("currentState_T")?.data?.toString()?.toInt()
                val currentState2=device.getCmd("currentState_B")?.data?.toString()?.toInt()
                currentState==4||currentState2 == 4
            }
            else->{
                currentState= device.getCmd("currentState")?.data?.toString()?.toInt()
                currentState==4
            }
        }
    }
    /**
     * The index argument picks which state command to read, so _T or _B readings can be checked;
     * passing null falls back to "currentState".
     */
    fun isInStateThreeOrFour(device: Device?, index:String? = "currentState"):Boolean{
        if(device == null){
            return false
        }
        val currentState = device.getCmd(index ?: "currentState")?.data?.toString()?.toInt()
        return currentState==3||currentState==4
    }

    fun isClosed(device: Device?, index:String? = "currentState"):Boolean{
        if(device == null){
            return false
        }
        val currentState = device.getCmd(index ?: "currentState")?.data?.toString()?.toInt()
        return currentState != null && currentState == 0
    }
    fun isMovingState(device: Device?,index:String? = "currentState"):Boolean{
        if(device == null){
            return false
        }
        val currentState = device.getCmd(index ?: "currentState")?.data?.toString()?.toInt()
        // A state reading decides alone: 2, 3 or 4 counts as moving; the direction command is only
        // consulted when there is no state at all.
        currentState?.let {
            return 2 == it ||3 == it||4 == it
        }
        val direction = device.getCmd("direction")?.data?.toString()?.toInt()
        if(direction!=null){
            // Any direction except 2 counts as moving; with neither a state nor a direction the
            // result is false.
            return 2!=direction
        }
        return false
    }

    fun isStateActive(device: Device?, index:String? = "currentState"):Boolean{
        if(device == null){
            return false
        }
        val currentState = device.getCmd(index ?: "currentState")?.data?.toString()?.toInt()
        // Same fallback order as isMovingState, but here states 1, 3 and 4 count, so state 2 gives
        // false while state 1 gives true.
        currentState?.let {
            return 1 == it ||3 == it||4 == it
        }
        val direction = device.getCmd("direction")?.data?.toString()?.toInt()
        if(direction!=null){
            return 2!=direction
        }
        return false
    }

    /**
     * True when the current home has no hub with room for another child (none, or all at 30).
     */
    fun hasNoHosts(): Boolean {
        //1.获取所有的主机 并初始化其下挂的设备数为0
        val sumMap = HashMap<Device, AtomicInteger>()
        // Every hub in the current home starts with a child count of 0, so hubs without children
        // are still counted as having room.
        val hostList = ID3Sdk.getInstance().getHostList(ID3Sdk.getInstance().currentHome.code)
        hostList.forEach {
            sumMap[it] = AtomicInteger(0)
        }

        //2.遍历所有的设备 若为单品 则忽略
        ID3Sdk.getInstance().deviceListInHome.forEach {
            // Single items hang under no hub and are left out of the count.
            if (it.isSingleItem) {
                return@forEach
            }
            //递增
            val parentDeviceByChild = ID3Sdk.getInstance().getParentDeviceByChild(it.mac)
            // Children whose parent is not among the current home's hubs are ignored.
            if (sumMap.containsKey(parentDeviceByChild)) {
                sumMap[parentDeviceByChild]?.getAndIncrement()
            }
        }

        // 3. a hub with 30 or more children (DeviceAddActivity's limit) has no room left
        var size = hostList.size
        sumMap.values.forEach {
            // For example, with two hubs holding 30 and 5 children, size drops to 1 and the method
            // returns false; with no hubs at all it returns true.
            if (it.get() >= 30) size--
        }

        return size == 0
    }
    fun isSamsung(): Boolean? {
        // Compares the exact lower-case brand string, so only a Build.BRAND of "samsung" gives
        // true.
        return if (Build.BRAND == "samsung") {
            true
        } else false
    }


    fun isWirelessModeOne(device: Device?): Boolean{
        if(device == null){
            return false
        }
        val type = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return type == 1
    }

    fun isWirelessModeFour(device: Device?): Boolean{
        if(device == null){
            return false
        }

        val wirelessMode = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return wirelessMode == 4

    }
    fun isWirelessPaired(device: Device?):Boolean{
        if(device == null){
            return false
        }
        val type = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        // Reads the same wirelessMode command as the checks above, but here only the value 2
        // counts.
        return type == 2
    }
    fun getPercent(type:String?,position:Int?):Int{
        val percent = position ?: 0
        // Device type "22000000" reports positions the other way round, so its value is inverted:
        // 30 becomes 70. A null position is read as 0.
        return if ("22000000" == type) {
            100 - percent
        } else {
            percent
        }
    }

    fun formatDualPosition(context: Context?,position1:Int?,position2:Int?):String?{
        // Both positions at 0 give the open label and 0 with 100 gives the close label; any other
        // pair, nulls included, is printed as "a%,b%".
        if (position1 == 0 && position2 == 0) {
            return context?.getString(R.string.open)
        } else if (position1 == 0 && position2 == 100) {
            return context?.getString(R.string.close)
        }
        return "$position1%,$position2%"
    }

    fun formatPositionAndAngle(context: Context?, position: Int?, angle: Int?,type:String?):String{
        // Device type "22000000" swaps the ends: position 0 reads as closed and 100 as open, and
        // other positions are shown as 100 minus the value.
        return when (position) {
            0 -> {
                if ("22000000" == type) {
                    context?.getString(R.string.close)
                } else {
                    context?.getString(R.string.open)
                }
            }
            100 -> {
                if ("22000000" == type) {
                    context?.getString(R.string.open)
                } else {
                    context?.getString(R.string.close)
                }
            }
            else -> {
                val percent = position ?: 0
                if ("22000000" == type) {
                    (100 - percent).toString() + "%"
                } else {
                    "$position%"
                }
            }
        } + " ${if (angle == null) 0 else if ("10000002" == type) Math.abs(angle) else Math.abs(angle - 90)}°"
    }
    fun formatAngle(angle: Int?):String{
        // Shows how far the angle is from 90: 30 and 150 both give "60°", and a null angle gives
        // "0°".
        return "${Math.abs((angle?.minus(90)) ?: 0)}°"
    }
    /**
     * Same position rules as formatPositionAndAngle but with no angle suffix; with type left null,
     * 0 gives the open label and 45 gives "45%".
     */
    fun formatPositionText(context: Context?, position: Int?,type:String?=null):String? {
        return when (position) {
            0 -> {
                if ("22000000" == type) {
                    context?.getString(R.string.close)
                } else {
                    context?.getString(R.string.open)
                }
            }
            100 -> {
                if ("22000000" == type) {
                    context?.getString(R.string.open)
                } else {
                    context?.getString(R.string.close)
                }
            }
            else -> {
                val percent = position ?: 0
                if ("22000000" == type) {
                    (100 - percent).toString() + "%"
                } else {
                    "$position%"
                }
            }
        }
    }
    fun getDisplayName(user: User?): String? {
        var name = user?.nickName
        if (name.isNullOrEmpty()) {
            //默认显示邮箱@之前的英文
            val emailText = user?.email
            val parts = emailText?.split("@".toRegex())?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            name = if (!parts.isNullOrEmpty()) {
                parts[0]
            } else {
                ""
            }
        }
        return name
    }

    fun isSharedByOthers(home: Home?): Boolean {
        val user = ID3Sdk.getInstance().curUser
        // A home counts as shared by others only when it is marked shared and its sharer's email
        // differs from the current user's email.
        return home != null && home.isShared() && home.sharedBy != user?.email
    }

    fun isCurrentHomeShared(): Boolean {
        return isSharedByOthers(ID3Sdk.getInstance().currentHome)
    }

    fun isAtLeastFive(code: Int): Boolean {
        return code >= 5
    }

    fun hasRoomNamed(name: String?): Boolean {
        ID3Sdk.getInstance().homeList.forEach { home ->
            ID3Sdk.getInstance().getRoomListInHome(home.code).forEach { room ->
                if (room != null && room.name != null && room.name.lowercase(Locale.getDefault()) == name?.lowercase(Locale.getDefault())) {
                    return true
                }
            }
        }
        return false
    }

    fun hasSceneNamed(name: String?): Boolean {
        val current = ID3Sdk.getInstance().currentHome
        ID3Sdk.getInstance().homeList.forEach { home ->
            ID3Sdk.getInstance().setCurrentHome(home.code)
            val sceneList = ID3Sdk.getInstance().sceneList
            ID3Sdk.getInstance().setCurrentHome(current.code)
            sceneList.forEach { scene ->
                if (scene != null && scene.sceneName != null && scene.sceneName.lowercase(Locale.getDefault()) == name?.lowercase(Locale.getDefault())) {
                    return true
                }
            }
        }
        return false
    }

    fun hasDeviceNamed(name: String?): Boolean {
        ID3Sdk.getInstance().homeList.forEach { home ->
            ID3Sdk.getInstance().getDeviceListInHome(home.code).forEach { device ->
                if (device != null && device.deviceAlias != null && device.deviceAlias.lowercase(Locale.getDefault()) == name?.lowercase(Locale.getDefault())) {
                    return true
                }
            }
        }
        return false
    }

    fun hasTooManyHomes(): Boolean {
        // Homes are counted across the user's whole list, and 5 or more is too many.
        return ID3Sdk.getInstance().homeList.size >= 5
    }

    fun hasTooManyHosts(hostId: String?): Boolean {
        // Counts the hubs that the SDK lists for the given code; 5 or more is too many.
        return ID3Sdk.getInstance().getHostList(hostId).size >= 5
    }

    fun hasTooManyRooms(): Boolean {
        // Rooms, scenes and timers are counted for the current home, with 20 or more counting as
        // too many.
        return ID3Sdk.getInstance().roomListInHome.size >= 20
    }

    fun hasTooManyScenes(): Boolean {
        return ID3Sdk.getInstance().sceneList.size >= 20
    }

    fun hasTooManyTimers(): Boolean {
        return ID3Sdk.getInstance().timerList.size >= 20
    }

    fun isUnassignedRoom(context: Context?, room: Room?): Boolean {
        // Matches the code that createUnassignedRoom gives its room when it has a context; with a
        // null context both sides may be null and compare equal.
        return context?.getString(R.string.unassigned) == room?.code
    }

    fun getDeviceCategory(device: Device?): Int {
        if(device == null){
            return 0
        }
        if (device.deviceType == "22000000") {
            return 5
        }
        // Device types "22000002" and "22000005" always fall through to 0, whatever their type
        // command says.
        if (device.deviceType != "22000002" && device.deviceType != "22000005") {
            val type = device.getCmd("type")?.data?.toString()?.toInt()
            // Type 9 maps to 6 only on device type "10000001"; types 12, 13 and 14 map to 1, 3 and
            // 2 on any device type that reaches this branch.
            if ("10000001" == device.deviceType && type == 9) {
                return 6
            } else if (type == 12) {
                return 1
            } else if (type == 13) {
                return 3
            } else if (type == 14) {
                return 2
            }
        }
        return 0
    }

    fun getBatteryLevel(device: Device?): Int {
        val voltageMode = device?.getCmd("voltageMode")?.data?.toString()?.toInt()
        // Only devices whose voltageMode is 1 get a computed level; every other device, including
        // one with no voltageMode, reports 100.
        if (voltageMode != null && 1 == voltageMode) {
            // An offline battery device reports -1 before any voltage is read.
            if (device?.isOnline == false) {
                return -1
            }
            var voltage: Int? = 0
            // Device type "10000001" keeps its reading in batteryLevel_B; every other device uses
            // batteryLevel.
            if ("10000001" == device?.deviceType) {
                voltage = device?.getCmd("batteryLevel_B")?.data?.toString()?.toInt()
            } else {
                voltage = device?.getCmd("batteryLevel")?.data?.toString()?.toInt()
            }

            if (voltage != null) {
                // The raw reading is divided by 100 and matched against the bands below: 1250
                // gives 12.5 and so 100, 1400 gives 14.0 and so 10, and 1000 gives 10.0 and so 0.
                val level =voltage.div(100f)
                val percentage = if (level >= 15.9f ||
                    (level >= 11.9f && level < 13.2f) || (level >= 7.9f && level < 8.8f)) {
                        100
                    } else if ((level >= 14.5f && level < 15.9f) ||
                    (level >= 10.9f && level < 11.9f) || (level >= 7.3f && level < 7.9f)) {
                        50
                    } else if ((level >= 14.2f && level < 14.5f) ||
                    (level >= 10.6f && level < 10.9f) || (level >= 7.1f && level < 7.3f)) {
                        20
                    } else if ((level >= 14.0f && level < 14.2f) ||
                    (level >= 10.5f && level < 10.6f) || (level >= 7.0f && level < 7.1f)) {
                        10
                    } else if ((level >= 13.2f && level < 14.0f) ||
                    (level >= 8.8f && level < 10.5f) || (level >= 6.8f && level < 7.0f)) {
                        0
                    } else {
                        // A value in none of the bands, such as anything below 6.8, returns 100
                        // directly.
                        return 100
                    }
                return percentage
            }
        }
        return 100
    }

    fun getSignalLevel(device: Device?): Int {
        var v = device?.getCmd("RSSI")?.data?.toString()?.toInt()
        var rssi = -1
        if(v == null){
            return rssi
        }
        // The bands run from 3 down to 0: -50 gives 3, -60 gives 2, -80 gives 1 and -90 gives 0; a
        // missing RSSI reading gives -1.
        if (v > -55) {
            rssi = 3
        } else if (v > -70 && v <= -55) {
            rssi = 2
        } else if (v > -85 && v <= -70) {
            rssi = 1
        } else if (v <= -85) {
            rssi = 0
        }
        return rssi
    }

    fun getRepeatText(context: Context?, timer: Timer?): String? {
        var repeat = ""
        timer ?:return repeat
        val repeatList = timer.loopMark
        // Sorts the timer's own loopMark list in place, so the lookups below can rely on fixed
        // positions.
        Collections.sort(repeatList)
        if (repeatList.size == 7) {
            return context?.getString(R.string.everyday)
        } else if (repeatList.size == 2 && repeatList[0] == 6 && repeatList[1] == 7) {
            return context?.getString(R.string.weekend)
        } else if (repeatList.size == 5 && repeatList[0] == 1 && repeatList[1] == 2 && repeatList[2] == 3 && repeatList[3] == 4 && repeatList[4] == 5) {
            return context?.getString(R.string.workday)
        }

        val loop = context?.resources?.getStringArray(R.array.week_data)?.copyOf()?.toList()
        var leastSunday = false
        repeatList?.forEach {
            if(it !=7 ){
                // Each day number is used as an index into the week_data array, and 7 is not used
                // as an index.
                repeat += loop?.get(it) + " "
            }else{
                leastSunday = true
            }
        }

        if(leastSunday == true){
            // Day 7 is shown first under index 0, so [3, 7] gives the name at index 0 followed by
            // the name at index 3. The text keeps its trailing space.
            repeat = loop?.get(0) + " " + repeat
        }



        return repeat
    }

    fun compareTimers(o1: Timer?, o2: Timer?): Int {
        // A null on either side compares as equal, so such entries keep their relative order in
        // the stable sort.
        o1 ?: return 0
        o2 ?: return 0
        // Timers are ordered by hour first and by minute only when the hours are equal.
        return if (o1.hour.compareTo(o2.hour) == 0) {
            o1.minite.compareTo(o2.minite)
        } else {
            o1.hour.compareTo(o2.hour)
        }
    }

    fun sortTimers(list: ArrayList<Timer>): ArrayList<Timer> {
        // Sorts the caller's list in place, then copies it into three groups: sunrise timers
        // first, then sunset timers, then plain timers. Each group keeps the time order.
        Collections.sort(list, Comparator { o1, o2 ->
            compareTimers(o1, o2)
        })
        val resultList = ArrayList<Timer>()
        list.forEach {
            if (it.isSunrise == true) {
                resultList.add(it)
            }
        }
        list.forEach {
            if (it.isSunset == true) {
                resultList.add(it)
            }
        }
        list.forEach {
            if (it.isSunset == false && it.isSunrise == false) {
                resultList.add(it)
            }
        }
        return resultList
    }
    fun getFirmwareVersion(device: Device?): String {
        // Maps three sign codes to fixed version strings; every other code, and a null device,
        // falls to the last one.
        return when(device?.deviceSignCode){
            "DD7005"->{
                "0.7.2"
            }
            "DD1554"->{
                "0.8.2.0"
            }
            "DD7002B"->{
                "0.8.0"
            }
            else->{
                "0.6.8"
            }
        }
    }

    fun getStateText(context: Context?,state:Int?):String?{
        // Raw states 0, 1 and 2 map to the close, open and pause labels; any other value, null
        // included, gives "".
        return when(state){
            0->{
                context?.getString(R.string.close)
            }
            1->{
                context?.getString(R.string.open)
            }
            2->{
                context?.getString(R.string.pause)
            }
            else->{
                ""
            }
        }
    }
    fun getSwitchText(context: Context?,state:Int?):String?{
        return when(state){
            // Only 1 and 0 get a label here, while getSwitchStateText below expects 100 and 0 for
            // the same two labels.
            1->{
                context?.getString(R.string.switch_on)
            }
            0->{
                context?.getString(R.string.switch_off)
            }
            else->{
                ""
            }
        }
    }
    fun getSwitchStateText(context: Context?,state:Int?):String?{
        return when(state){
            100->{
                context?.getString(R.string.switch_on)
            }
            0->{
                context?.getString(R.string.switch_off)
            }
            else->{
                ""
            }
        }
    }
    fun formatTime(context: Context?,hour:Int,minite:Int):String{
        var time = ""
        // Hours and minutes are zero-padded to two digits: 9 and 5 give "09:05". The context is
        // not read.
        time +=  if(hour < 10){
            "" + 0 +  hour
        }else{
            "" + hour
        }+":"

        time +=  if(minite < 10){
            "" + 0 +  minite
        }else{
            "" + minite
        }

        return time
    }

    fun getShortDeviceName(it: Device?): String {
        // An alias always wins; without one the last four characters of the MAC are used, so a MAC
        // of three characters or fewer is shown whole and a missing MAC gives "".
        return if(TextUtils.isEmpty(it?.deviceAlias)){
            val mac = (it?.mac ?: "")
            if(mac.isNotEmpty()){
                return if(mac.length > 3){
                    mac.substring(mac.length-4,mac.length)
                }else{
                    mac
                }
            }
            ""
        }else{
            it?.deviceAlias ?: ""
        }
    }

    fun createUnassignedRoom(context: Context?): Room {
        //1.以下代码为获取所有未分组的设备
        val tmp = Room()

        // The room's code is the unassigned label, which isUnassignedRoom compares against;
        // without a context the code falls back to "111" and the name stays null.
        tmp.code = context?.getString(R.string.unassigned) ?: "111"
        tmp.name = context?.getString(R.string.unassigned)
        val listDevice = ID3Sdk.getInstance().deviceListInHome
        val listRoom = ID3Sdk.getInstance().roomListInHome

        val hosts = ID3Sdk.getInstance()?.getHostList(ID3Sdk.getInstance()?.currentHome?.code)
        // Children of the current home's hubs are added to the device list if they are not already
        // in it, so hub-attached devices are considered too.
        hosts?.forEach {
            it?.childs?.forEach {
                if (!listDevice.contains(it)) {
                    listDevice.add(it)
                }
            }
        }

        listRoom?.run {
            val rooms = ArrayList<Room>()
            this.forEach {
                // Only rooms with a device list take part, and every device they hold is removed
                // from the collected list.
                if (null != it?.devices) {
                    rooms.add(it!!)
                }
            }
            //遍历房间列表 移除所有本地和全局设备中在房间出现的设备
            for (room in rooms) {
                listDevice?.removeAll(room.devices)
            }
        }
        //4.绑定分组扫出来的设备
        tmp.devices = listDevice
        return tmp
    }

    fun downloadApk(context: Context, apkUrl: String, name: String, desc: String): Long {
        // Uses the application context, so the service lookup does not depend on the caller's own
        // context.
        val dm = context.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(apkUrl))
        // The timestamp in the file name stops repeated downloads from sharing one name.
        val ext = Date().time.toString();
        // The file is named after the package plus the current time in milliseconds, for example
        // "<package>_1700000000000.apk", in the public Downloads folder.
        val fn = "%s_%s.apk".format(context.packageName, ext)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fn)

        request.setTitle(name)
        request.setDescription(desc)
        request.setVisibleInDownloadsUi(true)
        request.setMimeType("application/vnd.android.package-archive")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // Set the desired network type.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        // Disable roaming.
        request.setAllowedOverRoaming(false)
        // Let the media scanner pick up the downloaded file.
        request.allowScanningByMediaScanner()

        // Returns the download id from enqueue, which callers can use to query or act on this
        // download later.
        return dm.enqueue(request)
    }
}
