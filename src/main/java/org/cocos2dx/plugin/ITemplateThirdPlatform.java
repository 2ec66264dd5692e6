/*
 * Implemented by the game activity; in the tests a pay request carrying a usercenter entry reaches
 * tpgotoUsercenter before tpPay, and a plain one reaches tpPay only.
 */
package org.cocos2dx.plugin;

/**
 * What the hosting Activity does for DynamicLoginAndPay: the third-party platform's sign-in, pay,
 * logout and user centre.
 */
public interface ITemplateThirdPlatform {
    void tpLogin(AccountInfo info);

    void tpStartToInitSDK();

    void tpgotoUsercenter();

    void tpEnterUserCenter();

    void tpPay(PayInfo info);

    void tpLogout();

    void tpshowSuspensionFrame(Boolean show);

    void tphaveEnteredLoginInterface(Boolean entered);
}
