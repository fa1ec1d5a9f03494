// Stand-in for the Welretia host's SDKParams (com.welretia.sdk.SDKParams); the plug-in only passes it along.
package com.welretia.sdk;

public class SDKParams {
}
