package org.cocos2dx.plugin;

/** The account a login is asked for. The platform's own login screen fills in the rest. */
public class AccountInfo {
}
