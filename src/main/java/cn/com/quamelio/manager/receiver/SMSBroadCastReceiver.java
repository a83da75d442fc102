/*
 * Joins the bodies of all PDUs in an incoming SMS broadcast into one string and hands it to the
 * single registered listener. If no listener is set, the text is dropped.
 */
package cn.com.quamelio.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

/**
 * 短信广播接收器，把收到的短信内容交给监听器
 */
public class SMSBroadCastReceiver extends BroadcastReceiver {

    private MessageListener mMessageListener;

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        // 长短信分多段，拼成一条
        StringBuilder message = new StringBuilder();
        // PDUs are appended in array order, which rebuilds a multi-part message.
        for (Object pdu : pdus) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            message.append(smsMessage.getMessageBody());
        }
        if (mMessageListener != null) {
            mMessageListener.onReceived(message.toString());
        }
    }

    /**
     * 短信监听
     */
    public interface MessageListener {
        void onReceived(String message);
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }
}
