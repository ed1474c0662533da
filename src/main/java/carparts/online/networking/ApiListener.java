/*
 * Callback pair for an asynchronous result: a typed value on success, a message on error.
 */
package carparts.online.networking;

public interface ApiListener<T> {
    public void onSuccess(T result);

    public void onError(String errorMessage);
}
