/*
 * Decodes ADTS-framed AAC audio chunks with a platform MediaCodec decoder and plays the resulting
 * PCM through an AudioPlayer. prepare (or start) creates the player and configures the codec for
 * stereo 44.1 kHz AAC-LC. decode then feeds one chunk per call and drains each output buffer that
 * is ready at that moment into the player. stop releases both. The player and codec fields are
 * shared by these calls, so decode only works between a successful prepare and stop.
 */
package app.input;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AacDecoder {
	public static final String TAG = "AACDecoderUtil";

	public AudioPlayer player;
	public MediaCodec codec;

	/**
	 * Counts decode calls whose first output dequeue returned any negative index, status codes
	 * included. It is never reset.
	 */
	public int count = 0;

	public static final int KEY_SAMPLE_RATE=44100;

	public static final int KEY_CHANNEL_COUNT=2;

	/**
	 * prepare() must have returned true first; otherwise the error is logged and the chunk dropped. Both dequeues
	 * use a zero timeout. If no input buffer is free, this chunk is dropped without notice.
	 */
	public void decode(byte[] buffer, int offset, int length) {
		try {
			ByteBuffer[] inputBuffers = codec.getInputBuffers();
			ByteBuffer[] outputBuffers = codec.getOutputBuffers();
			int inputBufferIndex = codec.dequeueInputBuffer(0);
			if (inputBufferIndex >= 0) {
				ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
				inputBuffer.clear();
				inputBuffer.put(buffer, offset, length);
				// Presentation time and flags are both zero. If length exceeds the input buffer's
				// capacity, put throws and the chunk is logged and dropped.
				codec.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
			}
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			if (outputBufferIndex < 0) {
				count++;
			}
			// A negative index, including format or buffer-change status codes, ends the loop.
			// Output not ready yet waits for the next decode call.
			while (outputBufferIndex >= 0) {
				ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
				// Copies exactly bufferInfo.size bytes of PCM before the buffer is released back
				// to the codec.
				byte[] buf = new byte[bufferInfo.size];
				outputBuffer.get(buf);
				outputBuffer.clear();
				player.write(buf,0,bufferInfo.size);
				codec.releaseOutputBuffer(outputBufferIndex, false);
				outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
	}

	public int getCount() {
		return count;
	}

	/**
	 * The player is created and initialised even when false is returned. Only an IOException from
	 * creating or configuring the codec yields false; other exceptions propagate to the caller.
	 */
	public boolean prepare() {
		player = new AudioPlayer(KEY_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		player.init();
		try {
			codec = MediaCodec.createDecoderByType("audio/mp4a-latm");
			MediaFormat mediaFormat = new MediaFormat();
			mediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
			mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, KEY_CHANNEL_COUNT);
			mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, KEY_SAMPLE_RATE);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128*1000);
			// KEY_IS_ADTS set to 1 tells the decoder that each input chunk carries its own ADTS
			// header.
			mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1);
			mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC );
			byte[] data = {(byte) 0x12, (byte) 0x10};
			ByteBuffer csd = ByteBuffer.wrap(data);
			// The two bytes are handed to the decoder unchanged as its csd-0 codec-specific data.
			mediaFormat.setByteBuffer("csd-0", csd);
			codec.configure(mediaFormat, null, null, 0);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (codec == null)
			return false;
		codec.start();
		return true;
	}

	public void start(){
	    //起音
		prepare();
	}

	/**
	 * The player is released and its field cleared. The codec is stopped and released but keeps
	 * its reference. Any exception is only printed.
	 */
	public void stop() {
		try {
			if (player != null) {
				player.release();
				player = null;
			}
			if (codec != null) {
				codec.stop();
				codec.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
