package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import documents.DocumentDownloader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import util.AppLogger;

import java.io.File;
import java.util.Locale;

/**
 * Opens a document in an app that can show it: a remote one is downloaded first into the app's
 * documents folder ("name.extension"), then handed on through the app's file provider.
 */
public class FileOpener {

    /** Downloads the document at url and opens it; source names the screen for the log. */
    public void open(Context context, String url, String name, String extension, String source) {
        File dir = context.getExternalFilesDir("documents");
        if (dir == null) dir = new File(context.getFilesDir(), "documents");
        File out = new File(dir, name + "." + extension);
        Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
        DocumentDownloader.INSTANCE.download(url, out)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> view(context, fileUri(context, file), file.getName()),
                        error -> {
                            AppLogger.log(source, "download failed: " + url);
                            Toast.makeText(context, "Could not download the file", Toast.LENGTH_SHORT).show();
                        });
    }

    /** Opens the document at uri; its name gives the type. */
    public void openFile(Context context, String name, Uri uri) {
        view(context, uri, name);
    }

    private static Uri fileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    private static void view(Context context, Uri uri, String name) {
        if (uri == null) return;
        String extension = name == null || !name.contains(".") ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
