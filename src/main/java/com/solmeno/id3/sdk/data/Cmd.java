/*
 * Defines named command values. DataCmd pairs a command name with a payload, Factory builds
 * untyped instances, and CommonCmd maps a fixed set of names to DataCmd objects.
 * CommonCmd.newInstance resolves a name to a constant and stores a fresh DataCmd in it, falling
 * back to UNKNOW with -1.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

public interface Cmd {
    
    public static class DataCmd<T> implements Serializable {
        
        private T data;
        
        private String name;
        
        public DataCmd(String name) {
            this.name = name;
        }
        
        public DataCmd(String name, T data) {
            this.name = name;
            this.data = data;
        }
        
        /**
         * Compares by name only, so DataCmd("batteryPercent", 80) equals DataCmd("batteryPercent",
         * 20); a null name never matches another instance.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof DataCmd)) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            DataCmd<?> cmd = (DataCmd<?>) obj;
            if (name != null && name.equals(cmd.getName())) {
                return true;
            }
            return false;
        }
        
        public T getData() {
            return data;
        }
        
        public String getName() {
            return name;
        }
        
        @Override
        public int hashCode() {
            return name.hashCode() + 37;
        }
        
        public DataCmd<T> setData(T data) {
            this.data = data;
            return this;
        }
    }
    
    static class Factory {
        
        public static DataCmd<Object> createCmd(String name, Object data) {
            return new DataCmd<Object>(name, data);
        }
    }
    
    public enum CommonCmd {
        
        NUMBERS_OF_KEYS("numberOfKeys"), BATTERY_PERCENT("batteryPercent"), CURRENT_POSITION("currentPosition"), TARGET_POSITION("targetPosition"), UNKNOW(
                "unkown");
        
        private String name;
        
        /**
         * Holds the last DataCmd built by setData. Enum constants are single shared instances, so
         * every caller of getData sees whichever payload was set most recently.
         */
        private DataCmd<Object> cmd;
        
        /**
         * Looks up the constant whose wire name equals name. Passing "batteryPercent" with 80
         * yields a DataCmd named "batteryPercent" holding 80, while a null or unmatched name
         * yields one named "unkown" holding -1.
         */
        public static DataCmd<Object> newInstance(String name, Object data) {
            if (name != null) {
                CommonCmd[] cmds = CommonCmd.values();
                for (CommonCmd cmd : cmds) {
                    if (name.equals(cmd.getCmdName())) {
                        return cmd.setData(data);
                    }
                }
            }
            return UNKNOW.setData(-1);
        }
        
        private CommonCmd(String name) {
            this.name = name;
        }
        
        public String getCmdName() {
            return name;
        }
        
        public Object getData() {
            return cmd != null ? cmd.getData() : null;
        }
        
        public DataCmd<Object> setData(Object data) {
            cmd = new DataCmd<Object>(name, data);
            return cmd;
        }
    }
}
