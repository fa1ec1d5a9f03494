// Stand-in for the Welretia host's PayParams (com.welretia.sdk.PayParams); the plug-in only passes it along.
package com.welretia.sdk;

public class PayParams {
}
