// Stand-in for Mobile Vision's CameraSource, the camera device (not served by the registries). It
// opens android.hardware.Camera and keeps it in a field, and while it previews hands its detector,
// as the camera's frames, the image file that the system property "qrcode.camera.frame" names.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public static final String FRAME_PROPERTY = "qrcode.camera.frame";
    private final Detector<?> detector;
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (camera != null) {
            return this;
        }
        camera = Camera.open();
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
        final Camera previewing = camera;
        String path = System.getProperty(FRAME_PROPERTY);
        final Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // a frame every 100 ms while this preview runs
                    if (camera == previewing) {
                        detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
                        handler.postDelayed(this, 100);
                    }
                }
            });
        }
        return this;
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
