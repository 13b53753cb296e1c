/*
 * Shows one image file full screen with no title bar. onCreate decodes the path from the
 * EXTRA_PATH string extra into a Bitmap kept in a field, and onDestroy detaches and recycles that
 * Bitmap. The back button only finishes the activity.
 */
package com.bravodex.hstvideo.newfunction;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bravodex.checktwo.R;

/**
 * 查看大图：全屏显示 extra "PATH" 指向的图片，左上角按钮返回。
 */
public class MaxImageActivity extends Activity {

    public static final String EXTRA_PATH = "PATH";

    private ImageView iv_max_image;
    private ImageButton ibn_back_max;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the window is configured
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_maximage);

        iv_max_image = (ImageView) findViewById(R.id.iv_max_image);
        ibn_back_max = (ImageButton) findViewById(R.id.ibn_back_max);
        ibn_back_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // BitmapFactory.decodeFile returns null when the extra is missing or the file can't be
        // decoded, and the view is then simply left empty.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PATH));
        iv_max_image.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        // The view lets go of the bitmap before recycle(), so it is never drawn from a recycled
        // bitmap.
        iv_max_image.setImageDrawable(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
}
