package com.landeza.integrate.bean;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's settings, read from assets/config_intergrate.properties by ComponentFactory.
 */
public class SDKConfigData {

    private final Map<String, String> values = new TreeMap<String, String>();

    public SDKConfigData(Map<String, String> values) {
        this.values.putAll(values);
    }

    /**
     * The setting's value, or "" when it is not set.
     */
    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }
}
