/*
 * Shows a choice dialog, then starts either the camera or a content picker under one of three
 * request codes. A fresh ChooserManager is made before each request, and for the camera it
 * remembers the file the photo should be written to. When the result returns, submit() turns it
 * into a local file, copying picked content into the cache directory, and passes the path to the
 * activity, which must implement ImageChooserListener. The two manager fields are public so the
 * activity can reach the one that matches its request code.
 */
package app.example.collagesoftware.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.example.collagesoftware.R;

/**
 * Lets the user attach a photo from the camera or the gallery, or any file, and hands the chosen
 * file back to its activity. The activity passes the result of its request on to the matching
 * manager's submit().
 */
public class ImageChooser {

    /**
     * The activity receives these codes in onActivityResult and uses them to choose the manager
     * and the listener method.
     */
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;
    public static final int REQUEST_PICK_FILE = 500;

    /**
     * The activity that asked; it receives the chosen file's path twice, as preview and as file.
     */
    public interface ImageChooserListener {
        void loadImage(String thumbPath, String filePath);

        /**
         * By default, files go through loadImage as well, so a listener that treats every
         * attachment alike only needs to implement loadImage.
         */
        default void loadFile(String thumbPath, String filePath) {
            loadImage(thumbPath, filePath);
        }
    }

    private final Activity activity;
    /**
     * Both fields are null until the first request of their kind. Each request replaces the
     * manager, so a manager holds state for one request only.
     */
    public ChooserManager imageChooserManager;
    public ChooserManager fileChooserManager;

    public ImageChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Camera, gallery or any file.
     */
    public void selectImage() {
        showChoices(new String[]{activity.getString(R.string.take_photo), activity.getString(R.string.choose_from_gallery),
                activity.getString(R.string.choose_file)});
    }

    /**
     * Camera or gallery.
     */
    public void selectProfileImage() {
        showChoices(new String[]{activity.getString(R.string.take_photo), activity.getString(R.string.choose_from_gallery)});
    }

    private void showChoices(String[] choices) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.attach_file)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions follow the order of the choices array: 0 is the camera, 1 the
                        // gallery, and anything else the file picker. The two-item profile list
                        // can never reach the file picker.
                        if (which == 0) {
                            capturePicture();
                        } else if (which == 1) {
                            reinitializeImageChooser();
                            pick("image/*", REQUEST_PICK_PICTURE);
                        } else {
                            reinitializeDocumentChooser();
                            pick("*/*", REQUEST_PICK_FILE);
                        }
                    }
                })
                .show();
    }

    private void capturePicture() {
        // A new manager drops any earlier captured file before the next one is named.
        reinitializeImageChooser();
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The current milliseconds give each capture its own name in the app's external pictures
        // folder.
        imageChooserManager.capturedFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this file instead of returning it in the result data, so
        // submit reads capturedFile and ignores data for this request.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageChooserManager.capturedFile));
        activity.startActivityForResult(intent, REQUEST_CAPTURE_PICTURE);
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which
        // copy() reads from.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    public void reinitializeImageChooser() {
        imageChooserManager = new ChooserManager();
    }

    public void reinitializeDocumentChooser() {
        fileChooserManager = new ChooserManager();
    }

    public class ChooserManager {

        private File capturedFile;

        /**
         * Takes the picked content (copied into the app's cache under its own name) or the
         * captured photo, and gives its path to the activity.
         */
        public void submit(int requestCode, Intent data) {
            // A camera result uses the remembered file. A pick needs a content address in data,
            // otherwise file stays null. If the camera wrote nothing, the file does not exist, and
            // that case gets the same toast.
            File file = requestCode == REQUEST_CAPTURE_PICTURE ? capturedFile
                    : (data != null && data.getData() != null ? copy(data.getData()) : null);
            if (file == null || !file.exists()) {
                Toast.makeText(activity, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            // This cast throws ClassCastException if the activity does not implement the listener.
            ImageChooserListener listener = (ImageChooserListener) activity;
            if (requestCode == REQUEST_PICK_FILE) {
                // Only the file request code goes to loadFile. Both picture codes go to loadImage.
                listener.loadFile(file.getPath(), file.getPath());
            } else {
                listener.loadImage(file.getPath(), file.getPath());
            }
        }

        private File copy(Uri uri) {
            // The copy is named after the content's display name, so a later pick with the same
            // name overwrites the earlier copy in the cache.
            File file = new File(activity.getCacheDir(), displayName(uri));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // A null stream is treated as a failed copy.
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return file;
            } catch (IOException e) {
                // Any read or write error gives null, which submit reports as file not found.
                return null;
            }
        }

        private String displayName(Uri uri) {
            try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // no provider answers for this address; its own name will do
            }
            // Used when the query gives no cursor or no row. For a file address this is the file's
            // own name.
            return uri.getLastPathSegment();
        }
    }
}
