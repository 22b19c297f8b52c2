/*
 * Response with the details of one scene: its code, name, logo, area, a list of rules stored as
 * ordered key-value maps, and a list of timers. toScene copies the rules, code, area, logo and
 * name into a new Scene on every call.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SceneDetailResponse extends BaseResponse {

    private static final long serialVersionUID = -3744800602474271221L;
    /**
     * Starts as an empty string rather than null. A response without a scene code therefore still
     * gives toScene a non-null code, unless setSceneCode(null) is called.
     */
    private String sceneCode = "";
    private String sceneName;
    private String sceneLogo;
    /**
     * Each rule is a LinkedHashMap, which keeps its keys in insertion order. The values are
     * untyped Objects, so readers must cast them to the expected types.
     */
    private ArrayList<LinkedHashMap<String, Object>> rules;
    private ArrayList<Timer> timers;
    private String areaCode;

    public Scene toScene() {
        Scene scene = new Scene();
        scene.setRules(rules);
        scene.setSceneCode(sceneCode);
        scene.setAreaCode(areaCode);
        scene.setSceneLogo(sceneLogo);
        scene.setSceneName(sceneName);
        return scene;
    }

    public String getAreaCode() {
        return areaCode;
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

    public ArrayList<Timer> getTimers() {
        return timers;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public void setTimers(ArrayList<Timer> timers) {
        this.timers = timers;
    }
}
