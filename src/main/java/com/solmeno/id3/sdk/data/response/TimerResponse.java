/*
 * Response with one timer's settings: code, alias, time string, repeat and day fields, time zone,
 * status, rules, area and time offset. toTimer copies all ten fields into a new Timer on every
 * call. Strings and lists go over as given and ints as plain numbers, with no parsing or checks.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Timer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TimerResponse extends BaseResponse {

    private static final long serialVersionUID = -7244483534845504253L;
    private String timerCode;
    private String timerAlias;
    private String time;
    /**
     * repeat is an int while days is a string. Both reach the Timer unchanged, so any rule linking
     * them is left to whoever reads the Timer.
     */
    private int repeat;
    private String days;
    private String timeZone;
    private int timerStatus;
    /**
     * Uses the same list-of-ordered-maps shape as scene rules, with each map keeping its keys in
     * insertion order.
     */
    private ArrayList<LinkedHashMap<String, Object>> rules;
    private String areaCode;
    /**
     * Defaults to 0 when absent, so a missing offset and an explicit 0 reach the Timer alike.
     */
    private int timeOffset;

    public Timer toTimer() {
        Timer timer = new Timer();
        timer.setRepeat(repeat);
        timer.setDays(days);
        timer.setTime(time);
        timer.setTimerAlias(timerAlias);
        timer.setTimerCode(timerCode);
        timer.setTimeZone(timeZone);
        timer.setTimerStatus(timerStatus);
        timer.setRules(rules);
        timer.setAreaCode(areaCode);
        timer.setTimeOffset(timeOffset);
        return timer;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getDays() {
        return days;
    }

    public int getRepeat() {
        return repeat;
    }

    public ArrayList<LinkedHashMap<String, Object>> getRules() {
        return rules;
    }

    public String getTime() {
        return time;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimerAlias() {
        return timerAlias;
    }

    public String getTimerCode() {
        return timerCode;
    }

    public int getTimerStatus() {
        return timerStatus;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDays(String days) {
        this.days = days;
    }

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

    public void setTimerStatus(int timerStatus) {
        this.timerStatus = timerStatus;
    }
}
