/*
 * Lazily created singleton that forwards user-account operations to the adapter returned by the
 * component factory for index 0. Setup has two steps: init() obtains the adapter, then
 * init(Activity) lets the adapter initialise. Every forwarding method checks for a null adapter
 * and then returns silently, so calls made before init(), or after the factory returned null, are
 * lost without error.
 */
package com.landeza.integrate.manager;

import android.app.Activity;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.UserAdapter;
import com.landeza.integrate.bean.SubmitExtraDataParams;

public class UserComponent {

    private static UserComponent instance;
    private UserAdapter userAdapter;

    private UserComponent() {
    }

    public static UserComponent getInstance() {
        if (instance == null) {
            instance = new UserComponent();
        }
        return instance;
    }

    /**
     * Must run before any other method. A second call replaces the adapter with whatever the
     * factory returns then.
     */
    public void init() {
        this.userAdapter = (UserAdapter) ComponentFactory.getInstance().initComponent(0);
    }

    /**
     * Second setup step; it has no effect unless init() already supplied an adapter.
     */
    public void init(Activity activity) {
        if (userAdapter == null) {
            return;
        }

        userAdapter.init(activity);
    }

    public void login(Activity activity, String extra) {
        if (userAdapter == null) {
            return;
        }

        userAdapter.login(activity, extra);
    }

    public void switchAccount(Activity activity) {
        if (userAdapter == null) {
            return;
        }

        userAdapter.switchAccount(activity);
    }

    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        if (userAdapter == null) {
            return;
        }

        userAdapter.submitExtraData(activity, params);
    }

    public void exit(Activity activity) {
        if (userAdapter == null) {
            return;
        }

        userAdapter.exit(activity);
    }

    public void setFloatVisible(boolean visible) {
        if (userAdapter == null) {
            return;
        }

        userAdapter.setFloatVisible(visible);
    }
    
    public void setData(Activity activity,SubmitExtraDataParams params){
    	if(userAdapter == null){
    		return;
    	}
    	
    	userAdapter.setData(activity, params);
    }
    
    /**
     * Forwarded to the adapter's antiAddiction method.
     */
    public void doAntiAddiction(Activity act) {
        if (userAdapter == null) {
            return;
        }

        userAdapter.antiAddiction(act);
    }
    
    /**
     * Forwarded to the adapter as onPlugMessage with the message string unchanged.
     */
    public void setPluginMsg(Activity act, String pluginMess) {
    	if(userAdapter == null){
    		return;
    	}
    	
        userAdapter.onPlugMessage(act, pluginMess);
    }

}
