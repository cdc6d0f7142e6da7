/*
 * Delivers one push event to a publisher on whichever thread runs it; TXLivePublisher posts these
 * tasks to its main-looper handler. Event 100001 is handled internally to step the encoder bitrate
 * and inform the beauty renderer, and never reaches the app. Every other event is dropped when no
 * listener is set; otherwise it updates the started flag and the preview log, then goes to the
 * listener.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import com.tencent.rtmp.video.VideoEncoder;

final class PushEventTask implements Runnable {
    final TXLivePublisher publisher;
    final Bundle params;
    final int eventCode;

    PushEventTask(TXLivePublisher publisher, int eventCode, Bundle params) {
        this.publisher = publisher;
        this.eventCode = eventCode;
        this.params = params;
    }

    @Override
    public final void run() {
        // EVT_PARAM1 selects the bitrate step. For example, value 5 with an encoder bitrate of 800
        // calls setBitrate(760).
        if (this.eventCode == 100001) {
            // Adjust the encoder bitrate according to the event parameter
            if (this.publisher.videoEncoder != null) {
                VideoEncoder videoEncoder = this.publisher.videoEncoder;
                int event = this.params.getInt("EVT_PARAM1");
                // Values 1 and 2 raise the bitrate, and 4 to 6 lower it by growing steps. Value 3
                // and any other value leave it unchanged, but the beauty renderer below still
                // receives the value.
                switch (event) {
                    case 1:
                        videoEncoder.setBitrate(videoEncoder.bitrate + 20);
                        break;
                    case 2:
                        videoEncoder.setBitrate(videoEncoder.bitrate + 10);
                        break;
                    case 4:
                        videoEncoder.setBitrate(videoEncoder.bitrate - 20);
                        break;
                    case 5:
                        videoEncoder.setBitrate(videoEncoder.bitrate - 40);
                        break;
                    case 6:
                        videoEncoder.setBitrate(videoEncoder.bitrate - 60);
                        break;
                }
            }

            if (this.publisher.beautyRenderer != null) {
                this.publisher.beautyRenderer.onBitrateEvent(this.params.getInt("EVT_PARAM1"));
            }
        } else if (this.publisher.listener != null) {
            // Event -1307 clears started, so isPublishing() reports false from then on.
            if (this.eventCode == -1307) {
                this.publisher.started = false;
            }

            if (this.publisher.previewView != null) {
                this.publisher.previewView.setLogText(null, this.params, this.eventCode);
            }
            this.publisher.listener.onPushEvent(this.eventCode, this.params);
        }
    }
}
