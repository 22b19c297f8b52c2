package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.utils.JSONUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Defines a timer.
 *
 */
public class Timer implements Serializable, Cloneable {

	public static final int REPEAT_MONTH = 0;
	public static final int REPEAT_WEEK = 1;
	public static final int REPEAT_ONCE = 2;
	
	/**
	 * Values of time that stand for sunrise or sunset instead of a clock time. They hold no colon,
	 * so getHour, getMinite and getSecond return 0 for them.
	 */
	public static final String SUNRISE = "0";
	public static final String SUNSET = "1";
	
	/**
	 * Values of timerStatus.
	 */
	public static final int STATUS_CLOSE = 0;
	public static final int STATUS_OPEN = 1;
	
	private static final long serialVersionUID = 1374520036986140647L;
	private String areaCode;
	@SerializedName("logo")
	private String logoValue;
	private String days;//重复模式下周，月的重复索引
	/**
	 * Sole identity for equals and hashCode; it must be non-null for hashCode.
	 */
	private String timerCode = "";
	private String timerAlias;//定时器显示名
	private String timerLogo;
	private int repeat;//重复模式0：每月，1：每周（每天），2：一次性
	private int order;//排序的索引
	private String time;//定时时间
	private int timeOffset;//定时时间偏移量
	private String timeZone;//定时器应用的时区
	private ArrayList<LinkedHashMap<String, Object>> rules;//关联的规则集合
	private int timerStatus;//定时器当前开关状态
	
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Timer)) return false;
		
		if(this == o) return true;
		
		Timer other = (Timer)o;
		if(timerCode == null || !timerCode.equals(other.getTimerCode())) return false;
		
		return true;
	}
	
	/**
	 * Gets the hour value
	 * @return  the hour value for the timer
	 */
	public int getHour() {
		// Reads the first colon-separated field, e.g. "07:30:15" gives 7. A null, colon-free or
		// non-numeric time gives 0.
		if(time == null) return 0;
		
		try {
			if(time.contains(":")) return Integer.valueOf(time.split(":")[0]);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Gets the loop mark values list, parsed from the days JSON
	 * @return  the loop mark values, never null
	 */
	public ArrayList<Integer> getLoopMark() {
		// days holds a JSON integer array such as "[1,3,5]". A null parse result becomes an empty
		// list.
		ArrayList<Integer> list = (ArrayList<Integer>) JSONUtils.fromJson(this.days, new TypeToken<ArrayList<Integer>>() {}.getType());
		return  list == null ? new ArrayList<Integer>() : list;
	}

	/**
	 * The getter of minute
	 * @return  the minute of the time
	 */
	public int getMinite() {
		if(time == null) return 0;
		
		try {
			// "07:30:15" gives 30.
			if(time.contains(":")) return Integer.valueOf(time.split(":")[1]);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}

	/**
	 * Gets the first rule of the timer
	 * @return  the rule, or null if the timer has none
	 */
	public Rule getRule() {
		// Only the first rule is read; any further entries are ignored.
		if(this.rules == null || this.rules.size() <= 0) return null;

		Map<? extends String, ? extends Object> item = this.rules.get(0);
		Rule scene = new Rule();

		scene.setMac((String) item.get("mac"));
		scene.setDeviceType((String) item.get("deviceType"));
		scene.setDeviceAlias((String) item.get("deviceAlias"));
		scene.setDeviceLogo((String) item.get("deviceLogo"));
		Integer deviceOnline = (Integer) item.get("deviceOnline");
		Integer status = (Integer) item.get("status");
		scene.setSceneCode((String)item.get("sceneCode"));
		scene.setDeviceOnline(deviceOnline == null ? 0 : deviceOnline);
		scene.setStatus(status == null ? 0 : status);

		for(Map.Entry<? extends String, ?> entry : item.entrySet()) {
			String key = entry.getKey();
			// Unlike Scene, sceneCode is also kept out of the commands here.
			if(!"mac".equals(key)
					&& !"deviceType".equals(key)
					&& !"deviceAlias".equals(key)
					&& !"deviceLogo".equals(key)  
					&& !"deviceOnline".equals(key)
					&& !"status".equals(key)
					&& !"sceneCode".equals(key)) {
				scene.addCmd(Cmd.Factory.createCmd(key, entry.getValue()));
			}
		}

		return scene;
	}

	/**
	 * The getter of second
	 * @return  the seconds of the time
	 */
	public int getSecond() {
		if(time == null) return 0;

		try {
			// "07:30:15" gives 15. "07:30" has no third field, so the index error is caught and 0
			// is returned.
			if(time.contains(":")) return Integer.valueOf(time.split(":")[2]);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return 0;
	}
	/**
	 * Replaces the rules with a single rule referring to a scene
	 *
	 * @param sceneCode  the code of the scene to execute
	 */
	public void setRule(String sceneCode) {
		if(rules == null) {
			rules = new ArrayList<>();
		}
		// Clears the list in place. A list shared through update or setRules is emptied for its
		// other holders too.
		rules.clear();
		LinkedHashMap<String,Object> map = new LinkedHashMap<>();
		// This single rule carries only the scene code, with no device fields.
		map.put("sceneCode",sceneCode);
		rules.add(map);
	}

	/**
	 * Copies everything except order, which only updateExtra carries over. The rules list is
	 * shared with other, not copied.
	 */
	public void update(Timer other) {
		this.timerCode = other.getTimerCode();
		this.timerAlias = other.getTimerAlias();
		this.repeat = other.getRepeat();
		this.days = other.getDays();
		this.time = other.getTime();
		this.timeZone = other.getTimeZone();
		this.rules = other.getRules();
		this.logoValue = other.getLogoValue();
		this.timerLogo = other.getTimerLogo();
		this.timerStatus = other.getTimerStatus();
		this.areaCode = other.getAreaCode();
		this.timeOffset = other.getTimeOffset();
	}
	public void setRule(String mac, String deviceType, ArrayList<Cmd.DataCmd> list) {
		if(rules == null) {
			rules = new ArrayList<>();
		}
		rules.clear();
		LinkedHashMap<String,Object> map = new LinkedHashMap<>();
		map.put("mac", mac);
		map.put("deviceType", deviceType);
		for(Cmd.DataCmd cmd : list) {
			// A command named mac or deviceType, or repeating an earlier name, replaces that
			// entry; the last one wins.
			map.put(cmd.getName(),cmd.getData());
		}
		rules.add(map);
	}

	public void setRule(Rule scene) {
		if(rules == null) {
			rules = new ArrayList<>();
		}
		rules.clear();
		Map<String,Object> map = new LinkedHashMap<>();
		map.put("mac", scene.getMac());
		map.put("deviceType", scene.getDeviceType());

		for(Cmd.DataCmd cmd : scene.getCmdList()) {
			map.put(cmd.getName(),cmd.getData());
		}
		// Put last, so it overrides any command named sceneCode.
		map.put("sceneCode",scene.getSceneCode());
		rules.add((LinkedHashMap<String, Object>) map);
	}
	
	/**
	 * Gets the effective area code
	 * @return effective area code
	 */
	public String getAreaCode() {
		return areaCode;
	}
	
	public String getDays() {
		return days;
	}
	
	public String getLogoValue() {
		return logoValue;
	}

	/**
	 * Gets the order index
	 * @return  an int value represents the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * Gets the repeat pattern of the timer
	 * @return  an int whose values may be one of Timer.REPEAT_MONTH, 
	 * 					Timer.REPEAT_WEEK and Timer.REPEAT_ONCE
	 */
	public int getRepeat() {
		return repeat;
	}

	public ArrayList<LinkedHashMap<String, Object>> getRules() {
		return rules;
	}
	
	/**
	 * The getter of time
	 * @return  time string
	 */
	public String getTime() {
		return time;
	}
	
	/**
	 * The getter of time offset
	 * @return  time offset value
	 */
	public int getTimeOffset() {
		return timeOffset;
	}
	
	/**
	 * The getter of time zone
	 * @return  time zone string
	 */
	public String getTimeZone() {
		return timeZone;
	}

	/**
	 * The getter of alias name of the timer
	 * @return  the alias name
	 */
	public String getTimerAlias() {
		return timerAlias;
	}

	/**
	 * Gets the timer code
	 * @return  timer code string
	 */
	public String getTimerCode() {
		return timerCode;
	}
	
	public String getTimerLogo() {
		return timerLogo;
	}

	public int getTimerStatus() {
		return timerStatus;
	}

	@Override
	public int hashCode() {
		int hash = 37;
		
		hash += timerCode.hashCode();
		return hash;
	}

	/**
	 * Check whether the time is the sunrise
	 */
	public boolean isSunrise() {
		return SUNRISE.equals(time);
	}
	
	/**
	 * Check whether the time is the sunset
	 */
	public boolean isSunset() {
		return SUNSET.equals(time);
	}
	
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	
	public void setDays(String days) {
		this.days = days;
	}
	
	public void setLogoValue(String logoValue) {
		this.logoValue = logoValue;
	}

	/**
	 * Sets the order value
	 * @param order an int value
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Sets the repeat pattern for the timer.
	 * @param repeat values may be one of Timer.REPEAT_MONTH,
	 * 							Timer.REPEAT_WEEK and Timer.REPEAT_ONCE
	 */
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	
	public void setRules(ArrayList<LinkedHashMap<String, Object>> rules) {
		this.rules = rules;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setTimeOffset(int timeOffset) {
		this.timeOffset = timeOffset;
	}
	
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	public void setTimerAlias(String timerAlias) {
		this.timerAlias = timerAlias;
	}

	public void setTimerCode(String timerCode) {
		this.timerCode = timerCode;
	}
	
	public void setTimerLogo(String timerLogo) {
		this.timerLogo = timerLogo;
	}

	public void setTimerStatus(int timerStatus) {
		this.timerStatus = timerStatus;
	}

	public void updateExtra(Timer other) {
		this.order = other.order;
	}
}
