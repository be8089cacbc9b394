package com.cmcm.newssdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.newssdk.manager.DmcManager;

/**
 * Marks the cloud config as loaded when DMC announces its update.
 */
public class CloudConfigReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions that reach this receiver are ignored and leave the result unchanged.
        if (DmcManager.UPDATE_ACTION.equals(intent.getAction())) {
            DmcManager.getInstance(context).setCloudConfigResult(true);
        }
    }
}
