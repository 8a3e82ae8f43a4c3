/*
 * Full-screen viewer that steps through ReViewBox's shared list. onCreate reads the start index
 * from the intent and calls show, which loads that item; each tap advances the index and calls
 * show again. show finishes the activity once the index leaves the list, so a bad start index or a
 * tap on the last picture closes it. While alive it listens on PhotoNotifyCenter and closes on the
 * close message, and onDestroy removes it as a listener.
 */
package org.dortefen.photolib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.dortefen.photolib.Control.PhotoNotifyCenter;
import org.dortefen.photolib.Control.ReViewBox;
import org.dortefen.photolib.R;
import org.dortefen.photolib.util.ImageItem;

/**
 * Shows the ReViewBox picture at extra "position"; a tap moves to the next one and closes after
 * the last. PhotoLogicManager.dissmissImageReview closes it too.
 */
public class ImageReviewActivity extends Activity implements Observer {

    private int position;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photolib_review);
        imageView = findViewById(R.id.photolib_review_image);
        position = getIntent().getIntExtra("position", 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position++;
                show();
            }
        });
        PhotoNotifyCenter.getInstance().addObserver(this);
        show();
    }

    private void show() {
        List<ImageItem> list = ReViewBox.getInstance().getList();
        // The check catches both a negative extra and stepping past the end: with 3 items, a tap
        // at position 2 makes it 3 and finishes.
        if (position < 0 || position >= list.size()) {
            finish();
            return;
        }
        ImageItem item = list.get(position);
        // An uploaded item is shown from its url, any other from its local file.
        if (item.getUrl() != null) {
            Glide.with(this).load(item.getUrl()).into(imageView);
        } else {
            Glide.with(this).load(new File(item.getImagePath())).into(imageView);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if ("lib.wuba.photolib.CLOSEIMAGERREVIEW".equals(data)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        PhotoNotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
