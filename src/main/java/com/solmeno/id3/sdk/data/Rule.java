/*
 * Describes one action of a scene or timer: a device reference with a list of data commands, or a
 * scene code. Commands keep their insertion order and are looked up by name. Equality and hash use
 * only mac and device type, so commands, alias, status and scene code do not count.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One rule of a scene or timer: a device (mac and type) with the commands to send it, or a scene
 * to run. Two rules are equal when they name the same device.
 */
public class Rule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mac;

    private String deviceType;

    private String deviceAlias;

    private String deviceLogo;

    private int deviceOnline;

    private int status;

    private String sceneCode;

    /**
     * Starts empty, so addCmd and getCmd work on a newly built rule.
     */
    private ArrayList<Cmd.DataCmd> cmdList = new ArrayList<>();

    public Rule() {
    }

    /** A command with the same name replaces the one there. */
    public void addCmd(Cmd.DataCmd cmd) {
        int index = cmdList.indexOf(cmd);
        if (index >= 0) {
            cmdList.set(index, cmd);
        } else {
            cmdList.add(cmd);
        }
    }

    /**
     * Returns the first command whose name equals the argument; a null name or no match gives
     * null.
     */
    public Cmd.DataCmd getCmd(String name) {
        for (Cmd.DataCmd cmd : cmdList) {
            if (name != null && name.equals(cmd.getName())) {
                return cmd;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so a caller's changes alter this rule's commands.
     */
    public ArrayList<Cmd.DataCmd> getCmdList() {
        return cmdList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rule)) {
            return false;
        }
        Rule other = (Rule) obj;
        // A rule with a null mac equals only itself, so scene-only rules never match each other.
        // Rules for the same mac and type are equal even when their commands differ.
        return mac != null && mac.equals(other.mac)
                && (deviceType == null ? other.deviceType == null : deviceType.equals(other.deviceType));
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because equal rules always share a mac.
        return mac == null ? 0 : mac.hashCode();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getDeviceLogo() {
        return deviceLogo;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public int getDeviceOnline() {
        return deviceOnline;
    }

    public void setDeviceOnline(int deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }
}
