/*
 * Checks how Device, Rule, Timer and Scene read their commands from JSON. A device reads numbers
 * from its data string, and a timer's rule survives a JSONUtils round trip. A scene rule keeps its
 * device fields apart from its command list.
 */
package com.solmeno.id3.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmeno.id3.sdk.utils.JSONUtils;

import org.junit.Test;

import java.util.ArrayList;

/** The command lists that devices, scenes and timers keep as JSON maps. */
public class CommandListTest {

    @Test
    public void deviceReadsWholeNumbersFromItsDataAndMinusOneWhenAbsent() {
        Device device = new Device();
        device.setDeviceData("{\"batteryPercent\":80,\"currentPosition\":35}");
        assertEquals(80, device.getBatteryPercent());
        assertEquals(35, device.getCurrentPosition());
        // A command missing from the data reads as -1 through a numeric getter, and as null
        // through getCmd.
        assertEquals(-1, device.getTargetPosition());
        assertNull(device.getCmd("operation"));
    }

    @Test
    public void timerRuleSurvivesTheCacheAsJson() {
        Rule rule = new Rule();
        rule.setMac("AA01");
        rule.setDeviceType("22");
        rule.addCmd(Cmd.Factory.createCmd("operation", 1));
        rule.addCmd(Cmd.Factory.createCmd("targetPosition", 40));
        // A second "operation" replaces the first rather than adding to the list, so the rule ends
        // with two commands and operation 2.
        rule.addCmd(Cmd.Factory.createCmd("operation", 2));
        Timer timer = new Timer();
        timer.setRule(rule);

        Timer cached = JSONUtils.fromJson(JSONUtils.toJson(timer), Timer.class);
        Rule back = cached.getRule();
        assertEquals("AA01", back.getMac());
        assertEquals(2, back.getCmdList().size());
        assertEquals(2, back.getCmd("operation").getData());
        assertEquals(40, back.getCmd("targetPosition").getData());
        // The rule read back from JSON equals the one built in code.
        assertEquals(rule, back);
    }

    @Test
    public void sceneRulesKeepDeviceFieldsOutOfTheCommands() {
        // In a scene rule, mac, deviceType and deviceOnline are rule fields, while operation and
        // currentPosition become its two commands.
        Scene scene = JSONUtils.fromJson("{\"rules\":[{\"mac\":\"B2\",\"deviceType\":\"8\",\"deviceOnline\":1,"
                + "\"operation\":0,\"currentPosition\":100}]}", Scene.class);
        ArrayList<Rule> rules = scene.getSceneRuleList();
        assertEquals(1, rules.size());
        assertEquals(1, rules.get(0).getDeviceOnline());
        assertEquals(2, rules.get(0).getCmdList().size());
        assertEquals(100, rules.get(0).getCmd("currentPosition").getData());
    }
}
