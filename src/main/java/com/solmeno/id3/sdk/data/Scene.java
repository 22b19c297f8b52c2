/*
 * Scene is a serializable scene keyed by sceneCode that holds its rules as raw ordered key-value
 * maps. equals and hashCode compare only sceneCode. update copies every field except order, which
 * updateExtra carries over. getSceneRuleList turns the raw maps into Rule objects by splitting
 * each map into fixed device attributes and commands.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scene implements Serializable {

	private static final long serialVersionUID = 1068603292065951286L;
	private String areaCode;
	private int order;
	private ArrayList<LinkedHashMap<String, Object>> rules;
	private String sceneCode = "";
	private String sceneLogo;
	private String sceneName;

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof Scene)) return false;

		if(this == obj) return true;

		Scene other = (Scene)obj;
		// A null sceneCode never matches, except through the identity check above.
		if(this.sceneCode == null || !sceneCode.equals(other.getSceneCode())) return false;

		return true;
	}
	
	/**
	 * Requires rules to be set, since the loop reads it directly. Each map becomes one Rule, in
	 * the same order. For example, a map holding mac, deviceType and one extra key, power, gives a
	 * Rule with that mac and type, online and status of 0, and one command built from power and
	 * its value.
	 */
	public ArrayList<Rule> getSceneRuleList() {
		ArrayList<Rule> rules = new ArrayList<Rule>();
		
		for(Map<? extends String, ? extends Object> item : this.rules) {
			Rule scene = new Rule();
			
			scene.setMac((String) item.get("mac"));
			scene.setDeviceType((String) item.get("deviceType"));
			scene.setDeviceAlias((String) item.get("deviceAlias"));
			scene.setDeviceLogo((String) item.get("deviceLogo"));
			// These two values must be Integer or absent; an absent one becomes 0 below.
			Integer deviceOnline = (Integer) item.get("deviceOnline");
			Integer status = (Integer) item.get("status");
			scene.setDeviceOnline(deviceOnline == null ? 0 : deviceOnline);
			scene.setStatus(status == null ? 0 : status);
			// every key that is not a device attribute is a command
			for(Map.Entry<? extends String, ?> entry : item.entrySet()) {
				String key = entry.getKey();
				if(!"mac".equals(key)
						&& !"deviceType".equals(key)
						&& !"deviceAlias".equals(key)
						&& !"deviceLogo".equals(key)  
						&& !"deviceOnline".equals(key)
						&& !"status".equals(key)
						) {
					scene.addCmd(Cmd.Factory.createCmd(key, entry.getValue()));
				}
			}
			
			rules.add(scene);
		}

		return rules;
	}
	
	public void update(Scene other) {
		this.sceneCode = other.getSceneCode();
		this.sceneLogo = other.getSceneLogo();
		this.sceneName = other.getSceneName();
		this.areaCode = other.areaCode;
		// The rule list is assigned by reference, so it is shared with the other scene.
		this.rules = other.getRules();
	}
	
	public String getAreaCode() {
		return areaCode;
	}

	public int getOrder() {
		return order;
	}
	
	public ArrayList<LinkedHashMap<String, Object>> getRules() {
		return rules;
	}
	
	public String getSceneCode() {
		return sceneCode;
	}
	
	public String getSceneLogo() {
		return sceneLogo;
	}
	
	public String getSceneName() {
		return sceneName;
	}

	@Override
	public int hashCode() {
		int hash = 37;

		// Reads sceneCode directly, so it must be non-null; it starts as an empty string.
		hash += sceneCode.hashCode();

		return hash;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	public void setRules(ArrayList<LinkedHashMap<String, Object>> rules) {
		this.rules = rules;
	}
	
	public void setSceneCode(String sceneCode) {
		this.sceneCode = sceneCode;
	}
	
	public void setSceneLogo(String sceneLogo) {
		this.sceneLogo = sceneLogo;
	}
	
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public void updateExtra(Scene other) {
		this.order = other.order;
	}
}
