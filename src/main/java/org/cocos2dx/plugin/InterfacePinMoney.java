/*
 * Adapter contract for a reward-store plug-in: keys are configured and then enterStore opens the
 * store; unlike InterfaceDynamic it has no result callbacks.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/** The engine's plug-in protocol for reward stores. */
public class InterfacePinMoney {
    public interface DynamicAdapter {
        void configDeveloperInfo(Hashtable<String, String> cpInfo);

        void setDebugMode(boolean debug);

        String getSDKVersion();

        int getPluginAbility();

        void enterStore();
    }
}
