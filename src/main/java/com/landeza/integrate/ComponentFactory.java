package com.landeza.integrate;

import android.app.Activity;
import android.content.Context;

import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's settings and creates the channel's adapters that they name.
 */
public class ComponentFactory {

    /**
     * The settings' key of the adapter class for each component type: 0 user, 1 pay, 2 share.
     */
    private static final String[] ADAPTER_KEYS = {"UserAdapter", "PayAdapter", "ShareAdapter"};

    private static ComponentFactory instance;

    private SDKConfigData configData;

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public void init(Activity activity) {
        getSDKConfigData(activity);
    }

    /**
     * Loads assets/config_intergrate.properties once; a missing file gives empty settings.
     */
    public SDKConfigData getSDKConfigData(Context context) {
        if (configData != null) {
            return configData;
        }
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("config_intergrate.properties");
            try {
                properties.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e("读取 config_intergrate.properties 错误");
        }
        Map<String, String> values = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        configData = new SDKConfigData(values);
        return configData;
    }

    /**
     * A new instance of the adapter class that the settings name for the type, or null when there is none.
     */
    public Object initComponent(int type) {
        String className = configData == null ? "" : configData.getValue(ADAPTER_KEYS[type]);
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.e("no adapter for component " + type + ": " + className);
            return null;
        }
    }
}
