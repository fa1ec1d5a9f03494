// Stand-in for the Welretia host's user plug-in interface (com.welretia.sdk.IUser): the methods ZhangyuUser overrides.
package com.welretia.sdk;

public interface IUser {

    boolean isSupportMethod(String method);

    void logout();

    void login();

    void switchLogin();

    void exit();

    void submitExtraData(UserExtraData userExtraData);

    boolean showAccountCenter();

    void postGiftCode(String giftCode);

    void realNameRegister();

    void queryAntiAddiction();

    void loginCustom(String value);
}
