/*
 * Signature pad. A SignatureView fills the draw container and records finger strokes into one
 * Path, and clear resets that path. Saving renders the view onto a white bitmap and writes it as a
 * PNG in the cache directory. It then posts a LabeledFlagEvent with the file path and finishes.
 * Nothing is posted when the pad is empty or the write fails, so the event only ever goes out for
 * a file that was written.
 */
package com.lornetia.shuwxapp.drawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lornetia.shuwxapp.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CommonUtils;
import unnamed.LabeledFlagEvent;

/**
 * 签名板：手写签名，保存为 PNG 后以 LabeledFlagEvent（label 为图片路径）发回打开它的页面
 */
public class DrawViewActivity extends AppCompatActivity implements View.OnClickListener {
    public SignatureView signatureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawview);
        // Added with -1 for width and height, which is MATCH_PARENT, so the pad fills the
        // container.
        signatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.draw_container)).addView(signatureView, -1, -1);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.image_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                signatureView.clear();
                break;
            case R.id.btn_save:
                saveSignature();
                break;
            case R.id.image_setting:
                finish();
                break;
            default:
                break;
        }
    }

    public final void saveSignature() {
        // A path with no lines means nothing has been drawn since creation or since the last
        // clear.
        if (signatureView.path.isEmpty()) {
            CommonUtils.showToast(this, "请先签名！");
            return;
        }
        // Falls back to the internal cache when external storage is not available.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp gives each save its own file name.
        File file = new File(dir, "qianming" + System.currentTimeMillis() + ".png");
        // The bitmap matches the view's current size. It is filled white first because the view
        // draws only the stroke, and the PNG would otherwise keep a transparent background.
        Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        signatureView.draw(canvas);
        // try-with-resources closes the stream on both the success and failure paths. On failure
        // the screen stays open so the user can save again.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            CommonUtils.showToast(this, "签名保存失败！");
            return;
        }
        // The event carries this class, the flag true and the saved file path.
        EventBus.getDefault().post(new LabeledFlagEvent(DrawViewActivity.class, true, file.getPath()));
        finish();
    }

    /**
     * 跟随手指画线的视图
     */
    public static class SignatureView extends View {
        /**
         * Holds the whole signature in one path. Each down event starts a new stroke with moveTo
         * and each move extends it, so separate strokes are never joined.
         */
        public Path path = new Path();
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width of 6 is in pixels, not dp.
            paint.setStrokeWidth(6);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        public void clear() {
            path.reset();
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true for every event, including the down, keeps this view receiving the
            // rest of the gesture. Up and other actions only trigger a redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                path.moveTo(event.getX(), event.getY());
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
                path.lineTo(event.getX(), event.getY());
            invalidate();
            return true;
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
