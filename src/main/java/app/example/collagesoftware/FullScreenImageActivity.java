/*
 * Shows one image, whose URL or path arrives under "ImageFile", at full size, and downloads it on
 * request. Picasso loads it into the view with a placeholder while loading, and the button queues
 * a DownloadManager request into the public Downloads folder.
 */
package app.example.collagesoftware;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

public class FullScreenImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivProfileImage;
    private Button btndownload;
    private String ImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ivProfileImage = (ImageView) findViewById(R.id.ivProfileImage);
        btndownload = (Button) findViewById(R.id.btndownload);
        // The intent must carry extras; a missing "ImageFile" leaves the placeholder-less view
        // empty and makes the download button show "file not found".
        ImageFile = getIntent().getExtras().getString("ImageFile");
        if (ImageFile != null)
            Picasso.with(this).load(ImageFile).placeholder(R.drawable.user_placeholder).into(ivProfileImage);
        btndownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btndownload:
                if (ImageFile == null) {
                    Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                    break;
                }
                DownloadManager downloadmanager = (DownloadManager) getSystemService(getApplicationContext().DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(ImageFile.toString());
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Each download is saved under the same file name in Downloads, whatever the
                // source's image type.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "collagesoftware.png");
                Long reference = downloadmanager.enqueue(request);
                // The toast appears as soon as the request is queued, before DownloadManager has
                // fetched the file.
                Toast.makeText(this, R.string.file_downloaded, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
