/*
 * Stand-in for the Getui push SDK's PushConsts: the "action" values of the broadcast that
 * PushManager sends to the app's push receiver.
 */
package com.igexin.sdk;

/**
 * 推送常量
 */
public class PushConsts {

    /** 透传消息，附带byte[] "payload" */
    public static final int GET_MSG_DATA = 10001;
    /** 客户端标识，附带String "clientid" */
    public static final int GET_CLIENTID = 10002;
}
