/*
 * Stops and discards the publisher's audio recorder when run, so audio teardown can be queued onto
 * the camera capture thread.
 */
package com.tencent.rtmp;

final class PublishStopTask implements Runnable {
    final TXLivePublisher publisher;

    PublishStopTask(TXLivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        if (this.publisher.audioRecorder != null) {
            this.publisher.audioRecorder.stop();
        }
        this.publisher.audioRecorder = null;
    }
}
