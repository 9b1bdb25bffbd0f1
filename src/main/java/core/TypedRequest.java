package core;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.nobrokerhood.app.RequestManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One string request on the app's queue whose body is parsed with Gson into the requested type.
 * Subclasses give the url and form params, and get the raw body, the parsed object or the error.
 */
public abstract class TypedRequest<T> {

    private static final int TIMEOUT_MS = 30000;

    private final Map<String, String> headers;

    public TypedRequest(Map<String, String> headers) {
        this.headers = headers;
    }

    public abstract void deliverSuccess(T response);

    public abstract void onFailure(VolleyError error);

    public abstract String getRequestUrl();

    /** Called with the raw body before it is parsed. */
    public void onResponseString(String response) {
    }

    /** Form params sent with POST and PUT; a fresh mutable map that subclasses add to. */
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    /**
     * Queues the request. A body that does not parse into responseType reaches onFailure as a
     * ParseError; a null responseType or String delivers the body as it came.
     */
    public void run(int method, final Class<T> responseType) {
        Response.Listener<String> onResponse = new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                onResponseString(body);
                T parsed;
                try {
                    parsed = parse(body, responseType);
                } catch (RuntimeException e) {
                    onFailure(new ParseError(e));
                    return;
                }
                deliverSuccess(parsed);
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onFailure(error);
            }
        };
        StringRequest request = new StringRequest(method, getRequestUrl(), onResponse, onError) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                return TypedRequest.this.getParams();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        RequestManager.requestQueue.add(request);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Class<T> responseType) {
        if (responseType == null || responseType == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, responseType);
    }
}
