package carparts.online.utils.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import carparts.online.bases.BaseApplication;

/**
 * Receives ConnectivityManager.CONNECTIVITY_ACTION and tells the listener whether a network is now
 * connected. The listener is the context that registered the receiver (a BaseActivity registers
 * it in onResume); failing that, the current BaseActivity.
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        OnConnectivityStatusChangedListener listener = null;
        if (context instanceof OnConnectivityStatusChangedListener) {
            listener = (OnConnectivityStatusChangedListener) context;
        } else if (BaseApplication.getCurrentActivity() != null) {
            listener = BaseApplication.getCurrentActivity();
        }
        if (listener == null) return;

        listener.isOnline(isConnected(context));
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
