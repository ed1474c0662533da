package carparts.online.utils.connectivity;

/**
 * Told by ConnectivityBroadcastReceiver whether the device has a connected network.
 */
public interface OnConnectivityStatusChangedListener {
    void isOnline(boolean isOnline);
}
