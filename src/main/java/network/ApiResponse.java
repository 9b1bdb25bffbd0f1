package network;

/**
 * The outcome of one request made by a repository: whether it succeeded, the parsed body, and the
 * error text when it did not.
 */
public class ApiResponse<T> {
    private final boolean success;
    private final T data;
    private final String errorMessage;

    public ApiResponse(boolean success, T data, String errorMessage) {
        this.success = success;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() { return success; }

    public boolean isSuccessful() { return success; }

    public T getData() { return data; }

    public T body() { return data; }

    public String getErrorMessage() { return errorMessage; }

    /** Wraps a Retrofit answer: its body on success, else its status message. */
    public static <T> ApiResponse<T> from(retrofit2.Response<T> response) {
        boolean ok = response.isSuccessful();
        return new ApiResponse<>(ok, response.body(), ok ? null : response.message());
    }
}
