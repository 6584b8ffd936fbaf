package com.fenvilia;

/**
 * What the game is told about the player and the device by OnLoginUserInfo. Each field stays null
 * until something fills it.
 */
public class UserInfo {
    public String market;
    public String provider;
    public String email;
    public String nickName;
    public String deviceModel;
    public String deviceOS;
    public String deviceLanguage;
    public String advertisingId;
    public String fcmToken;

    /**
     * Turns each null field into "", so that the game is never handed a null string.
     */
    public void emptyCheck() {
        if (market == null) market = "";
        if (provider == null) provider = "";
        if (email == null) email = "";
        if (nickName == null) nickName = "";
        if (deviceModel == null) deviceModel = "";
        if (deviceOS == null) deviceOS = "";
        if (deviceLanguage == null) deviceLanguage = "";
        if (advertisingId == null) advertisingId = "";
        if (fcmToken == null) fcmToken = "";
    }
}
