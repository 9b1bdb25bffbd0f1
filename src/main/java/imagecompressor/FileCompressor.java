package imagecompressor;

import android.content.Context;

import compressor.ImageCompressor;

/** The photo compressor under the name the ticket screens use (see ImageCompressor). */
public class FileCompressor extends ImageCompressor {

    public FileCompressor(Context context) {
        super(context);
    }
}
