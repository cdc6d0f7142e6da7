/*
 * Drives a live push session. It selects a capture path, hands configuration to the native
 * TXRtmpApi layer, and relays native callbacks back to the app. The paths are the plain camera,
 * the beauty renderer, screen capture into a VideoEncoder, or frames and PCM pushed by the caller.
 * The beautyEnabled flag is set only by setConfig, from mHardwareAccel, and every preview, camera,
 * torch and filter method branches on it, so setConfig must run before startPreview for hardware
 * acceleration to take effect. Native push and status callbacks are re-posted to the main looper
 * as PushEventTask and NetStatusTask. In mCustomModeType, bit value 1 skips the built-in audio
 * recorder and bit value 2 skips the camera preview.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.rtmp.audio.TXAudioRecorder;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.BeautyRenderer;
import com.tencent.rtmp.video.TXScreenCapture;
import com.tencent.rtmp.video.VideoCapture;
import com.tencent.rtmp.video.VideoEncoder;

public final class TXLivePublisher implements ITXLivePushListener, StatsReporter.FrameCallback, VideoEncoder.FrameListener {
    /**
     * Package-visible so tasks run on the capture thread, such as PublishStopTask, can stop and
     * clear it. It is null outside publishing and in custom audio mode.
     */
    TXAudioRecorder audioRecorder;

    /**
     * Values from the last setConfig whose change forces a preview restart. It stays null until
     * the first setConfig, so that first call never restarts.
     */
    private ConfigSnapshot snapshot;
    /**
     * Obtained from the preview view's beauty surface when beautyEnabled is true. PushEventTask
     * also feeds it bitrate events.
     */
    BeautyRenderer beautyRenderer;
    private VideoCapture cameraCapture;
    private TXLivePushConfig config;
    private Context appContext;
    private Handler mainHandler;
    ITXLivePushListener listener;
    TXCloudVideoView previewView;
    /**
     * Set by startPublish, and cleared on its empty-URL return, by stopPublish or by event -1307.
     */
    boolean started;
    /**
     * Created on the first pausePublish with this object registered as its frame callback. It is
     * started while paused and stopped by resumePublish, startPublish and stopPublish.
     */
    private StatsReporter statsReporter;
    private TXScreenCapture screenCapture;
    /**
     * Exists only from startScreenCapture until stopScreenCapture or stopPublish. It receives
     * frames from screen capture or from sendYuvFrame.
     */
    VideoEncoder videoEncoder = null;
    /**
     * Mirrors config.mHardwareAccel. When true, preview, camera switch, torch and beauty levels go
     * through beautyRenderer; when false, they go through cameraCapture and the native filter.
     */
    private boolean beautyEnabled = false;

    StateTracker stateTracker = new StateTracker();

    /**
     * Keeps the application context rather than the caller's, and builds a handler on its main
     * looper. A null context leaves both fields null.
     */
    public TXLivePublisher(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
            this.mainHandler = new Handler(this.appContext.getMainLooper());
        }
        this.listener = null;
        this.started = false;
        TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Restarts the preview only when a preview is active and orientation, resolution, touch focus,
     * fps or hardware acceleration differ from the snapshot. Other fields are applied in place.
     * For example, changing only mVideoBitrate skips the restart and just updates the encoder and
     * renderer ranges and the native config.
     */
    public final void setConfig(TXLivePushConfig newConfig) {
        if (this.snapshot != null && this.previewView != null &&
                (this.snapshot.orientation != newConfig.mHomeOrientation ||
                this.snapshot.resolution != newConfig.mVideoResolution ||
                this.snapshot.touchFocus != newConfig.mTouchFocus ||
                this.snapshot.fps != newConfig.mVideoFPS ||
                this.snapshot.hardwareAccel != newConfig.mHardwareAccel)) {

            // The view is saved first because stopPreview clears previewView.
            TXCloudVideoView preview = this.previewView;
            this.stopPreview();
            // config and beautyEnabled are set before startPreview so the preview is rebuilt in
            // the new mode. For example, turning hardware acceleration on moves the preview from
            // cameraCapture to beautyRenderer.
            this.config = newConfig;

            if (config.mHardwareAccel) {
                beautyEnabled = true;
            } else {
                beautyEnabled = false;
            }
            this.startPreview(preview);
        }

        this.config = newConfig;

        if (config.mHardwareAccel) {
            beautyEnabled = true;
        } else {
            beautyEnabled = false;
        }

        if (config != null && videoEncoder != null) {
            videoEncoder.setWatermark(this.config.mWatermark, this.config.mWatermarkX, this.config.mWatermarkY);
            videoEncoder.setPauseFps(this.config.mPauseFps);
            videoEncoder.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
        }

        if (config != null && beautyRenderer != null) {
            // With auto adjust on, the renderer may move between min and max. Otherwise the range
            // collapses to the fixed mVideoBitrate, e.g. 800 to 800.
            if (this.config.mAutoAdjustBitrate) {
                beautyRenderer.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
            } else {
                beautyRenderer.setBitrateRange(this.config.mVideoBitrate, this.config.mVideoBitrate);
            }
        }

        TXRtmpApi.setPublishConfig(this.config);

        if (this.snapshot == null) {
            this.snapshot = new ConfigSnapshot();
        }
        // The snapshot is refreshed last, so the next call compares against this config.
        this.snapshot.orientation = this.config.mHomeOrientation;
        this.snapshot.touchFocus = this.config.mTouchFocus;
        this.snapshot.fps = this.config.mVideoFPS;
        this.snapshot.resolution = this.config.mVideoResolution;
        this.snapshot.hardwareAccel = this.config.mHardwareAccel;
    }

    public final TXLivePushConfig getConfig() {
        return this.config;
    }

    /**
     * Registers this object, not the app listener, with the native layer so events pass through
     * onPushEvent and the main-thread tasks. A null listener unregisters it.
     */
    public final void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
        if (listener != null) {
            TXRtmpApi.setPushListener(this);
        } else {
            TXRtmpApi.setPushListener(null);
        }
    }

    /**
     * Returns -1 for a null or empty URL; otherwise it returns 0 after passing the trimmed URL to
     * the native start. A missing config is replaced with defaults, and config, temp path and
     * device info are pushed to native before starting.
     */
    public final int startPublish(String url) {
        this.started = true;
        if (TextUtils.isEmpty(url)) {
            this.started = false;
            return -1;
        }
        if (this.config == null) {
            this.config = new TXLivePushConfig();
        }

        url = url.trim();

        TXRtmpApi.setPublishConfig(this.config);
        TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        TXRtmpApi.setDeviceInfo(this.appContext);
        // Unless bit value 1 is set, one audio recorder is created, with mAudioSample and the
        // fixed values 1 and 16, and reused across calls.
        if ((this.config.mCustomModeType & 1) != 1) {
            if (this.audioRecorder == null) {
                this.audioRecorder = new TXAudioRecorder();
                this.audioRecorder.setAudioParam(this.config.mAudioSample, 1, 16);
            }

            // With a camera capture present, the recorder start is queued on the capture thread
            // through CaptureStartTask; otherwise it starts here.
            if (this.cameraCapture != null) {
                this.cameraCapture.runOnCaptureThread(new CaptureStartTask(this));
            } else {
                this.audioRecorder.start();
            }
        }
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
        TXLog.d("TXLivePublisher", "=====  StartPublish url = " + url + "    ======");
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
        TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
        TXRtmpApi.startPublishRtmp(url);
        // Stops any stats reporter left running by an earlier pausePublish.
        if(this.statsReporter != null) {
            this.statsReporter.stop();
        }
        return 0;
    }

    /**
     * Stops native publishing first, then audio, then screen capture and the encoder, and clears
     * started. Audio is stopped on the capture thread when a camera capture exists, matching
     * startPublish. Always returns 0.
     */
    public final int stopPublish() {
        TXRtmpApi.stopPublishRtmp();
        if (this.config != null && (this.config.mCustomModeType & 1) != 1) {
            if (cameraCapture != null) {
                cameraCapture.runOnCaptureThread(new PublishStopTask(this));
            } else {
                if (this.audioRecorder != null) {
                    this.audioRecorder.stop();
                    this.audioRecorder = null;
                }
            }
        }

        // stopScreenCapture already releases and nulls videoEncoder, so the block below sees null
        // in that case.
        this.stopScreenCapture();

        if (this.videoEncoder != null) {
            this.videoEncoder.release();
        }

        this.videoEncoder = null;
        this.started = false;

        if (this.previewView != null) {
            this.previewView.clearLog();
        }

        if (this.statsReporter != null) {
            this.statsReporter.stop();
        }
        return 0;
    }

    /**
     * Starts the stats reporter, created lazily, with the current config, then pauses audio and
     * the encoder and applies mPauseFps to the encoder. resumePublish undoes each step except the
     * reporter's creation.
     */
    public final void pausePublish() {
        if (this.statsReporter == null) {
            this.statsReporter = new StatsReporter(this.appContext);
            this.statsReporter.setFrameCallback(this);
        }

        if (this.statsReporter != null) {
            this.statsReporter.setConfig(this.config);
            this.statsReporter.start();
        }

        if (this.audioRecorder != null) {
            this.audioRecorder.Pause();
        }

        if (this.videoEncoder != null) {
            this.videoEncoder.setPaused(true);
        }

        if (this.videoEncoder != null) {
            this.videoEncoder.setPauseFps(this.config.mPauseFps);
        }
    }

    public final void resumePublish() {
        if(this.statsReporter != null) {
            this.statsReporter.stop();
        }

        if (this.audioRecorder != null) {
            this.audioRecorder.Resume();
        }

        if (this.videoEncoder != null) {
            this.videoEncoder.setPaused(false);
        }
    }

    /**
     * True only when the started flag and the native layer both report publishing.
     */
    public final boolean isPublishing() {
        return this.started && TXRtmpApi.isPublishing();
    }

    /**
     * Does nothing when bit value 2 of mCustomModeType is set. Otherwise it records the view and
     * starts either cameraCapture, created once, or the view's beauty renderer, as chosen by
     * beautyEnabled. A null view still becomes previewView but starts no capture.
     */
    public final void startPreview(TXCloudVideoView view) {
        if (this.config == null) {
            this.config = new TXLivePushConfig();
        }

        if (this.config == null || (this.config.mCustomModeType & 2) != 2) {
            this.previewView = view;

            if (beautyEnabled == false && cameraCapture == null) {
                this.cameraCapture = new VideoCapture(this.appContext);
            }

            if (this.config != null && view != null) {
                // Rotate the preview to match the configured home orientation
                int rotate = (360 - (90 - this.config.mHomeOrientation * 90)) % 360;
                view.setRenderRotation(rotate);

                if (beautyEnabled == false) {
                    this.previewView.setUseBeautyView(false);
                    this.cameraCapture.start(view, this.config.mVideoResolution, this.config.mVideoBitrate, this.config.mTouchFocus, this.config.mVideoFPS, this.config.mFrontCamera, this.config.mHomeOrientation);
                } else {
                    this.beautyRenderer = view.getBeautySurfaceView();
                    this.previewView.setUseBeautyView(true);
                    this.beautyRenderer.start(this.config.mWatermark, this.config.mWatermarkX, this.config.mWatermarkY, view,
                            this.config.mVideoResolution, this.config.mFrontCamera, this.config.mTouchFocus, this.config.mHomeOrientation, this.config.mVideoFPS,
                            this.config.mVideoBitrate);
                    // Beauty levels are reapplied from config, so values stored by setBeautyFilter
                    // survive a preview restart.
                    this.beautyRenderer.setBeautyLevel(this.config.mBeautyLevel);
                    this.beautyRenderer.setWhiteningLevel(this.config.mWhiteningLevel);
                }
            }
        }
    }

    /**
     * Stops whichever capture beautyEnabled selects, unless bit value 2 is set, and clears
     * previewView in every case. Always returns 0.
     */
    public final int stopPreview() {
        if(this.config == null || (this.config.mCustomModeType & 2) != 2) {
            if (beautyEnabled == false) {
                if (cameraCapture != null) {
                    this.cameraCapture.stop();
                }
            } else {
                if (beautyRenderer != null) {
                    this.beautyRenderer.stop();
                }
            }
        }
        previewView = null;
        return 0;
    }

    /**
     * Flips mFrontCamera in config even when no capture exists, so the next startPreview opens the
     * other camera.
     */
    public final void switchCamera() {
        if (beautyEnabled == false) {
            if (cameraCapture != null) {
                this.cameraCapture.switchCamera();
            }
        } else {
            if (beautyRenderer != null) {
                this.beautyRenderer.switchCamera();
            }
        }

        if (this.config != null) {
            this.config.setFrontCamera(!this.config.mFrontCamera);
        }
    }

    /**
     * Returns false when the capture selected by beautyEnabled does not exist; otherwise it
     * returns that capture's own result.
     */
    public final boolean enableTorch(boolean enable) {
        if (beautyEnabled == false) {
            if (cameraCapture == null) {
                return false;
            }
            return this.cameraCapture.setTorch(enable);
        } else {
            if (beautyRenderer == null) {
                return false;
            }
            return this.beautyRenderer.setTorch(enable);
        }
    }

    /**
     * Has effect only while an audio recorder exists. The setting is not stored, so a recorder
     * created by a later startPublish starts without it.
     */
    public final void setMute(boolean isMute) {
        if (this.audioRecorder != null) {
            this.audioRecorder.setMute(isMute);
        }
    }

    /**
     * Stores the levels in config so a later preview start reuses them, then applies them to the
     * native filter or to the beauty renderer according to beautyEnabled.
     */
    public final void setBeautyFilter(int beautyLevel, int whiteningLevel) {
        if (this.config != null) {
            this.config.setBeautyFilter(beautyLevel, whiteningLevel);
        }
        if (beautyEnabled == false) {
            TXRtmpApi.setBeautyFilter(beautyLevel, whiteningLevel);
        } else {
            if (beautyRenderer != null) {
                this.beautyRenderer.setBeautyLevel(beautyLevel);
                this.beautyRenderer.setWhiteningLevel(whiteningLevel);
            }
        }
    }

    /**
     * Called from the native layer. Posting to the main looper makes listener and preview-view
     * updates run on the UI thread.
     */
    @Override
    public final void onPushEvent(int event, Bundle param) {
        this.mainHandler.post(new PushEventTask(this, event, param));
    }

    /**
     * Status bundles take the same main-looper route, through NetStatusTask.
     */
    @Override
    public final void onNetStatus(Bundle status) {
        this.mainHandler.post(new NetStatusTask(this, status));
    }

    /**
     * Holds only the config fields whose change makes setConfig restart the preview.
     */
    private final class ConfigSnapshot {
        int orientation;
        int resolution;
        boolean touchFocus;
        int fps;
        boolean hardwareAccel;

        private ConfigSnapshot() {
        }
    }

    /**
     * Starts screen capture into the encoder's two surfaces once they are reported, unpausing the
     * encoder first. Resolutions 0 to 2 capture at 720x1280 and 3 to 5 at 1280x720, regardless of
     * the exact configured size. An unknown resolution logs an error and leaves capture unstarted.
     */
    @Override
    public final void onSurfaceReady(Surface encoderSurface, Surface decoderSurface) {
        int width = 720;
        int height = 1280;
        switch (this.config.mVideoResolution) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
            case 4:
            case 5:
                height = 720;
                width = 1280;
                break;
            default:
                TXLog.e("TXLivePublisher", "startScreenCapture: invalid video_resolution");
                return;
        }

        this.videoEncoder.setPaused(false);
        this.screenCapture.start(width, height, encoderSurface, decoderSurface);
    }

    /**
     * Frames go to the encoder while both screen capture and encoder exist; otherwise they go to
     * the native background-frame send.
     */
    @Override
    public final void onVideoFrame(byte[] frame, int width, int height) {
        if (this.screenCapture != null && this.videoEncoder != null) {
            this.videoEncoder.feedRgba(frame, width, height);
        } else {
            TXRtmpApi.sendVideoBackgroudWithRBGA(frame, width, height);
        }
    }

    /**
     * Returns -5 without a config, -1 for an unknown resolution, and -4 when the frame is smaller
     * than the resolution's size in either dimension. For example, a 640x360 frame under
     * resolution 0 (360x640) fails on height.
     */
    public final int sendYuvFrame(byte[] yuvBuffer, int format, int width, int height) {
        int reqHeight = 640;
        int reqWidth = 360;
        if (this.config == null) {
            return -5;
        }
        switch (this.config.mVideoResolution) {
            case 0:
                break;
            case 1:
                reqHeight = 960;
                reqWidth = 540;
                break;
            case 2:
                reqWidth = 720;
                reqHeight = 1280;
                break;
            case 3:
                reqWidth = 640;
                reqHeight = 360;
                break;
            case 4:
                reqWidth = 960;
                reqHeight = 540;
                break;
            case 5:
                reqWidth = 1280;
                reqHeight = 720;
                break;
            default:
                TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid video_resolution");
                return -1;
        }

        if (reqHeight > height || reqWidth > width) {
            return -4;
        } else if ((format != 5 && format != 1 && format != 2 && format != 3) || this.screenCapture == null || this.videoEncoder == null) {
            if (yuvBuffer.length < ((width * height) * 3) / 2) {
                TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid yuvBuffer");
                return -2;
            } else if (format > 0 && format <= 5) {
                return TXRtmpApi.sendVideoWithYUV(yuvBuffer, format, width, height, true);
            } else {
                TXLog.e("TXLivePublisher", "Unkown video format :" + format);
                return -3;
            }
        } else {
            // Encoder path: each of formats 1, 2, 3 and 5 goes to its own feed method, and the
            // buffer-size check above is not applied. Always returns 0.
            switch (format) {
                case 1:
                    this.videoEncoder.feedFormat1(yuvBuffer, width, height);
                    break;
                case 2:
                    this.videoEncoder.feedFormat2(yuvBuffer, width, height);
                    break;
                case 3:
                    this.videoEncoder.feedFormat3(yuvBuffer, width, height);
                    break;
                case 5:
                    this.videoEncoder.feedRgba(yuvBuffer, width, height);
                    break;
            }
            return 0;
        }
    }

    /**
     * Static, so no instance is needed; the buffer is forwarded to the native layer with the flag
     * true.
     */
    public static void sendPcmAudio(byte[] pcmBuffer) {
        TXRtmpApi.sendAudioWithPCM(pcmBuffer, true);
    }

    /**
     * Requires API 21 or higher; below that it raises event -1309 through the native layer and
     * returns. The first call creates and configures the encoder, and onSurfaceReady starts
     * capture once the surfaces are reported. A later call with both encoder surfaces ready starts
     * capture directly.
     */
    public final void startScreenCapture() {
        int width;
        int height;
        int alignment_w;
        int alignment_h;
        int encode_width_align = 16;
        if (Build.VERSION.SDK_INT < 21) {
            Bundle params = new Bundle();
            params.putString("EVT_DESCRIPTION", "\u5f55\u5c4f\u5931\u8d25,\u4e0d\u652f\u6301\u7684Android\u7cfb\u7edf\u7248\u672c,\u9700\u89815.0\u4ee5\u4e0a\u7684\u7cfb\u7edf");
            TXRtmpApi.onPushEvent(-1309, params);
            TXLog.e("TXLivePublisher", "Screen capture need running on Android Lollipop or higher version, current:" + Build.VERSION.SDK_INT);
            return;
        }
        if (this.screenCapture == null) {
            this.screenCapture = new TXScreenCapture(this.appContext);
        }
        if (this.config == null) {
            this.config = new TXLivePushConfig();
        }
        // Each resolution sets the nominal size and the aspect pair (alignment_w over alignment_h)
        // used to derive the encoded height.
        switch (this.config.mVideoResolution) {
            case 0:
                width = 360;
                height = 640;
                alignment_w = 9;
                alignment_h = 16;
                break;
            case 1:
                width = 540;
                height = 960;
                alignment_w = 9;
                alignment_h = 16;
                break;
            case 2:
                width = 720;
                height = 1280;
                alignment_w = 9;
                alignment_h = 16;
                break;
            case 3:
                width = 640;
                height = 360;
                alignment_w = 16;
                alignment_h = 9;
                break;
            case 4:
                width = 960;
                height = 540;
                alignment_w = 16;
                alignment_h = 9;
                break;
            case 5:
                width = 1280;
                height = 720;
                alignment_w = 16;
                alignment_h = 9;
                break;
            default:
                TXLog.e("TXLivePublisher", "startScreenCapture: invalid video_resolution");
                return;
        }
        if (this.videoEncoder == null) {
            this.videoEncoder = new VideoEncoder(this);
            // Round the width up to a multiple of 16 and derive the height from the aspect ratio
            int word_w = ((width + (encode_width_align - 1)) / encode_width_align) * encode_width_align;
            int word_h = (word_w + alignment_w - 1) / alignment_w * alignment_h;
            this.videoEncoder.configure(word_w, word_h, this.config.mVideoFPS, this.config.mVideoBitrate, this.config.mVideoEncodeGop);
            // The native layer gets the same aligned size as the encoder.
            TXRtmpApi.setVideoEncoderParam(word_w, word_h, 0);
            this.videoEncoder.setPaused(false);
            this.videoEncoder.init(this.appContext);

            if (this.config != null) {
                this.videoEncoder.setWatermark(this.config.mWatermark, this.config.mWatermarkX, this.config.mWatermarkY);
                this.videoEncoder.setPauseFps(this.config.mPauseFps);
                this.videoEncoder.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
            }
        } else if (this.videoEncoder.getFirstSurface() != null && this.videoEncoder.getSecondSurface() != null) {
            this.videoEncoder.setPaused(false);
            // Here capture uses a fixed 1280x720 or 720x1280 by orientation, matching
            // onSurfaceReady, not the configured size.
            this.screenCapture.start(width > height ? 1280 : 720, width > height ? 720 : 1280, this.videoEncoder.getFirstSurface(), this.videoEncoder.getSecondSurface());
        }
    }

    /**
     * Stops capture and releases the encoder, nulling both so the next startScreenCapture rebuilds
     * them. stopPublish also calls this.
     */
    public final void stopScreenCapture() {
        if (this.screenCapture != null) {
            this.screenCapture.stop();
            this.screenCapture = null;
        }

        if (this.videoEncoder != null) {
            this.videoEncoder.release();
            this.videoEncoder = null;
        }
    }
}
