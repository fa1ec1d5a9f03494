// Stand-in for the Welretia host's UserExtraData (com.welretia.sdk.UserExtraData); the plug-in only passes it along.
package com.welretia.sdk;

public class UserExtraData {
}
