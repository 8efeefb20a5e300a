package com.dalvivio.view.opencamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dalvivio.R;
import com.dalvivio.view.opencamera.CameraController.CameraController;
import com.dalvivio.view.opencamera.CameraController.CameraControllerException;
import com.dalvivio.view.opencamera.CameraController.CameraControllerManager;
import com.dalvivio.view.opencamera.CameraController.CameraControllerManager1;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频：预览相机，点录制按钮开始，再点一次结束。录好后以 RESULT_OK 返回，视频文件的路径在
 * 结果的 "path" 里；取消或离开时以 RESULT_CANCELED 返回，录了一半的文件删掉。
 */
@SuppressWarnings("deprecation")
public class TakeVideoActivity extends Activity implements SurfaceHolder.Callback {

    private View press;// 录制/停止
    private View switchCamera;// 切换前后摄像头
    private SurfaceHolder holder;
    private final CameraControllerManager cameraControllerManager = new CameraControllerManager1();
    private CameraController cameraController;
    private int cameraId = 0;
    private MediaRecorder videoRecorder;// 录制中不为 null
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.takevideo);
        SurfaceView cameraView = (SurfaceView) findViewById(R.id.cameraView);
        cameraView.getHolder().addCallback(this);
        press = findViewById(R.id.press);
        press.setBackgroundResource(R.drawable.take_video_selector);
        switchCamera = findViewById(R.id.switchCamera);
        switchCamera.setVisibility(cameraControllerManager.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);

        press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera can't change while it records.
                if (videoRecorder == null && holder != null) {
                    closeCamera();
                    cameraId = (cameraId + 1) % cameraControllerManager.getNumberOfCameras();
                    openCamera();
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops an unfinished recording.
        if (videoRecorder != null) {
            try {
                videoRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseRecorder();
            videoFile.delete();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        closeCamera();
    }

    private void openCamera() {
        try {
            cameraController = new CameraController(cameraId);
            cameraController.setPortraitDisplayOrientation();
            cameraController.setPreviewDisplay(holder);
            cameraController.startPreview();
        } catch (CameraControllerException e) {
            closeCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void closeCamera() {
        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.release();
            cameraController = null;
        }
    }

    private void startRecording() {
        if (cameraController == null || holder == null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/tempVideo/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each video its own file name.
        videoFile = new File(dir, System.currentTimeMillis() + ".mp4");
        videoRecorder = new MediaRecorder();
        cameraController.initVideoRecorder(videoRecorder);
        try {
            videoRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            videoRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            videoRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            videoRecorder.setOutputFile(videoFile.getPath());
            videoRecorder.setPreviewDisplay(holder.getSurface());
            videoRecorder.setOrientationHint(cameraController.getCameraOrientation());
            videoRecorder.prepare();
            videoRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            videoFile.delete();
            Toast.makeText(this, "录制视频失败", Toast.LENGTH_SHORT).show();
            return;
        }
        press.setBackgroundResource(R.drawable.take_video_recording);
    }

    private void stopRecording() {
        boolean saved = true;
        try {
            videoRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            saved = false;
        }
        releaseRecorder();
        if (saved) {
            Intent data = new Intent();
            data.putExtra("path", videoFile.getPath());
            setResult(RESULT_OK, data);
            finish();
        } else {
            videoFile.delete();
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
        }
    }

    /** Frees the recorder and gives the camera back to the preview. */
    private void releaseRecorder() {
        videoRecorder.reset();
        videoRecorder.release();
        videoRecorder = null;
        if (cameraController != null) {
            cameraController.lock();
        }
        press.setBackgroundResource(R.drawable.take_video_selector);
    }
}
