/*
 * Shares one LocalBroadcastManager wrapper across the app so that a receiver registered in one
 * place can be sent to and unregistered from another. registerReceiver stores the context and
 * receiver and obtains the local manager. sendBroadcast and unregisterReceiver do nothing until
 * that has happened, because both check for the manager first.
 */
package com.bravodex.hstvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class ProgressBroadcastManager {
    private Context mcontext;
    private BroadcastReceiver broadcastReceiver;
    public static ProgressBroadcastManager progressBroadcastManager;
    private boolean isRegister=false;

    LocalBroadcastManager localBroadcastManager;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static ProgressBroadcastManager getInstance(){
        if (progressBroadcastManager==null){
            progressBroadcastManager=new ProgressBroadcastManager();
        }
        return progressBroadcastManager;
    }

    /**
     * Only the most recent receiver is remembered, so unregisterReceiver removes just that one.
     */
    public void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter){
        this.mcontext=context;
        this.broadcastReceiver=broadcastReceiver;
        isRegister=true;
        localBroadcastManager=LocalBroadcastManager.getInstance(mcontext);
        localBroadcastManager.registerReceiver(broadcastReceiver,intentFilter);
    }

    public void unregisterReceiver(){
        // The flag is cleared even when nothing was ever registered.
        isRegister=false;
        if(broadcastReceiver!=null&&localBroadcastManager!=null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    public void sendBroadcast(Intent intent){
        if(localBroadcastManager!=null){
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    public boolean isRegister(){
        return isRegister;
    }
}
