// Stands in for the listener of the video compression library (LightCompressor's
// CompressionListener), which is not served here; see VideoCompressor.
package videocompressor;

public interface CompressionListener {

    void onStart();

    void onSuccess();

    void onFailure(String failureMessage);

    void onProgress(float percent);

    default void onFailure() {
        onFailure("");
    }

    default void onCancelled() {
    }
}
