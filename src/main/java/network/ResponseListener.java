package network;

import com.android.volley.VolleyError;

/**
 * Receives the outcome of one ApiRequest: the parsed body on success, or the Volley error.
 */
public interface ResponseListener<T> {

    void onSuccess(T response);

    void onError(VolleyError error);
}
