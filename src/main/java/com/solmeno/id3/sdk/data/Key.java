/*
 * Holds the labels of up to six key slots, each defaulting to an empty string, along with a
 * battery percent and a key count. update copies only the six slot labels from a newer instance,
 * so the two numbers keep their current values.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public class Key implements Serializable {
    
    private static final long serialVersionUID = 2269663667812339474L;
    
    private int batteryPercent;
    
    private int numberOfKeys;
    
    /**
     * Empty string rather than null until set, so readers can use the label without a null check
     * unless a setter or update stores null.
     */
    private String key_1 = "";
    
    private String key_2 = "";
    
    private String key_3 = "";
    
    private String key_4 = "";
    
    private String key_5 = "";
    
    private String key_6 = "";
    
    public Key() {
        
    }
    
    /**
     * newKey must be non-null. batteryPercent and numberOfKeys are not copied, so a refresh from a
     * newer Key leaves them as they were.
     */
    public void update(Key newKey) {
        key_1 = newKey.getKey_1();
        key_2 = newKey.getKey_2();
        key_3 = newKey.getKey_3();
        key_4 = newKey.getKey_4();
        key_5 = newKey.getKey_5();
        key_6 = newKey.getKey_6();
    }
    
    public int getBatteryPercent() {
        return batteryPercent;
    }
    
    public String getKey_1() {
        return key_1;
    }
    
    public String getKey_2() {
        return key_2;
    }
    
    public String getKey_3() {
        return key_3;
    }
    
    public String getKey_4() {
        return key_4;
    }
    
    public String getKey_5() {
        return key_5;
    }
    
    public String getKey_6() {
        return key_6;
    }
    
    public int getNumberOfKeys() {
        return numberOfKeys;
    }
    
    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }
    
    public void setKey_1(String key_1) {
        this.key_1 = key_1;
    }
    
    public void setKey_2(String key_2) {
        this.key_2 = key_2;
    }
    
    public void setKey_3(String key_3) {
        this.key_3 = key_3;
    }
    
    public void setKey_4(String key_4) {
        this.key_4 = key_4;
    }
    
    public void setKey_5(String key_5) {
        this.key_5 = key_5;
    }
    
    public void setKey_6(String key_6) {
        this.key_6 = key_6;
    }
    
    public void setNumberOfKeys(int numberOfKeys) {
        this.numberOfKeys = numberOfKeys;
    }
}
