/*
 * Lets the user add pictures from the album or the camera and reports the outcome through
 * PhotoNotifyCenter. onCreate reads maxBit and lanchmode. Mode 3 shows a dialog whose buttons
 * start the same openAlbum and openCamera paths that modes 1 and 2 start at once. onActivityResult
 * turns the returned pictures into ImageItems, compressing large ones, and appends them to
 * SelectBox's shared list. post then finishes the screen and sends the event. cameraFile is the
 * only state carried from a capture request to its result.
 */
package org.dortefen.photolib.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.dortefen.photolib.Control.ImageLoaderResult;
import org.dortefen.photolib.Control.PhotoNotifyCenter;
import org.dortefen.photolib.Control.SelectBox;
import org.dortefen.photolib.R;
import org.dortefen.photolib.util.Constant;
import org.dortefen.photolib.util.ImageItem;
import org.dortefen.photolib.util.UploadControl;

/**
 * Picks pictures from the album (lanchmode 1), the camera (2) or a choice of both (3). The chosen
 * pictures join SelectBox and are posted as an ADD ImageLoaderResult; anything else posts CANCEL.
 */
public class PhotoChooseDialogActivity extends Activity implements View.OnClickListener {

    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * The file the camera writes to; onActivityResult reads it, so onSaveInstanceState keeps it
     * across recreation.
     */
    private File cameraFile;
    /**
     * Size limit in kilobytes for chosen pictures; the default -1, or 0, turns compression off.
     */
    private int maxBit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxBit = getIntent().getIntExtra("maxBit", -1);
        byte mode = getIntent().getByteExtra("lanchmode", (byte) 3);
        if (mode == 3) {
            setContentView(R.layout.photolib_choose_dialog);
            findViewById(R.id.photolib_camera).setOnClickListener(this);
            findViewById(R.id.photolib_album).setOnClickListener(this);
            findViewById(R.id.photolib_cancel).setOnClickListener(this);
        }
        // On recreation no picker is relaunched; only the camera target is restored, so the
        // pending result still finds its file.
        if (savedInstanceState != null) {
            String file = savedInstanceState.getString("cameraFile");
            cameraFile = file == null ? null : new File(file);
        } else if (mode == 1) {
            openAlbum();
        } else if (mode == 2) {
            openCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photolib_camera) {
            openCamera();
        } else if (v.getId() == R.id.photolib_album) {
            openAlbum();
        } else {
            // Any other button, the cancel one included, reports CANCEL.
            post(ImageLoaderResult.EVENT.CANCEL, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports CANCEL instead of only finishing, so observers always get an event.
        post(ImageLoaderResult.EVENT.CANCEL, null);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Several pictures may be picked only when the selection limit is above one.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Constant.num > 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void openCamera() {
        String path = getIntent().getStringExtra("path");
        String name = getIntent().getStringExtra("fileName");
        // With no path extra the photo goes into a photolib folder in the cache, and with no
        // fileName it is named by the current time in milliseconds.
        File dir = path != null ? new File(path) : new File(getCacheDir(), "photolib");
        dir.mkdirs();
        cameraFile = new File(dir, name != null ? name : System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".photolib.fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageItem> items = new ArrayList<ImageItem>();
        if (resultCode == RESULT_OK) {
            try {
                // Free slots left in the selection. With Constant.num 9 and 7 already chosen, room
                // is 2, so a pick of 5 album pictures keeps only the first two. A camera photo is
                // added even when room is 0.
                int room = Constant.num - SelectBox.getInstance().getList().size();
                if (requestCode == REQUEST_CAMERA && cameraFile != null) {
                    items.add(new ImageItem(compress(cameraFile).getPath()));
                } else if (requestCode == REQUEST_ALBUM && data != null) {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount() && items.size() < room; i++) {
                            items.add(copy(clip.getItemAt(i).getUri()));
                        }
                    } else if (data.getData() != null) {
                        items.add(copy(data.getData()));
                    }
                }
            } catch (IOException e) {
                // One failed copy or compression drops the whole batch, which is then reported as
                // CANCEL.
                items.clear();
            }
        }
        if (items.isEmpty()) {
            post(ImageLoaderResult.EVENT.CANCEL, null);
        } else {
            SelectBox.getInstance().getList().addAll(items);
            post(ImageLoaderResult.EVENT.ADD, items);
        }
    }

    /**
     * Copies an album picture into the cache under a unique name (uploads key files by name).
     */
    private ImageItem copy(Uri uri) throws IOException {
        File dir = new File(getCacheDir(), "photolib");
        dir.mkdirs();
        // createTempFile gives each copy a distinct name, so two picks never overwrite each other.
        File dest = File.createTempFile("album", ".jpg", dir);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return new ImageItem(compress(dest).getPath());
    }

    private File compress(File file) throws IOException {
        // maxBit is in KB: maxBit 200 compresses files above 204800 bytes, and
        // UploadControl.compress gets the same KB limit.
        if (maxBit > 0 && file.length() > maxBit * 1024L) {
            return UploadControl.compress(file, maxBit);
        }
        return file;
    }

    private void post(ImageLoaderResult.EVENT event, List<ImageItem> items) {
        ImageLoaderResult result = new ImageLoaderResult();
        result.event = event;
        result.imageItem = items;
        // finish and the exit animation come before the event is posted.
        finish();
        overridePendingTransition(0, R.anim.dialog_slide_out_bottom);
        PhotoNotifyCenter.getInstance().postEvent(result);
    }
}
