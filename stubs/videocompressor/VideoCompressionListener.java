// Stands in for the video compression library's listener that is also told the path of the
// finished file; see VideoCompressor.
package videocompressor;

public interface VideoCompressionListener extends CompressionListener {

    default void onTranscodeFinished(String videoPath) {
    }

    @Override
    default void onFailure(String failureMessage) {
    }
}
