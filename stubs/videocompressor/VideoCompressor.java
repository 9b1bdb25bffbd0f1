// Stands in for the video compression library (LightCompressor's VideoCompressor), which is not
// served here. It does not re-encode: the picked video is copied unchanged to the destination
// path, on a background thread, and the listener is told on the main thread as the library would.
package videocompressor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.recording.Configuration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompressor {

    private VideoCompressor() {
    }

    public static void start(Context context, Uri srcUri, String srcPath, String destPath, String streamableFile,
                             CompressionListener listener, Configuration configuration) {
        compress(context, srcUri, srcPath, destPath, streamableFile, listener, configuration);
    }

    public static void compress(Context context, Uri srcUri, String srcPath, String destPath, String streamableFile,
                                CompressionListener listener, Configuration configuration) {
        Handler main = new Handler(Looper.getMainLooper());
        Context app = context.getApplicationContext();
        main.post(listener::onStart);
        new Thread(() -> {
            try (InputStream in = srcUri != null ? app.getContentResolver().openInputStream(srcUri) : new FileInputStream(srcPath);
                 OutputStream out = new FileOutputStream(destPath)) {
                if (in == null) throw new java.io.FileNotFoundException(String.valueOf(srcUri));
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                main.post(() -> {
                    listener.onProgress(100f);
                    if (listener instanceof VideoCompressionListener) {
                        ((VideoCompressionListener) listener).onTranscodeFinished(destPath);
                    } else {
                        listener.onSuccess();
                    }
                });
            } catch (Exception e) {
                main.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }
        }, "video-copy").start();
    }
}
