/*
 * Sends one reply for a platform message back through FlutterJNI under the stored reply id.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlatformMessageReply implements BinaryMessenger.BinaryReply {
	public final FlutterJNI flutterJni;
	public final AtomicBoolean replied = new AtomicBoolean(false);
	public final int replyId;

	public PlatformMessageReply(FlutterJNI flutterJni, int replyId) {
		this.flutterJni = flutterJni;
		this.replyId = replyId;
	}

	@Override public final void reply(ByteBuffer byteBuffer) {
		// getAndSet lets only the first reply through, even across threads; each later call
		// reaches throwIllegalState.
		if (!replied.getAndSet(true)) {
			if (byteBuffer == null) {
				flutterJni.invokePlatformMessageEmptyResponseCallback(replyId);
			} else {
				// A null buffer uses the empty-response callback; otherwise the buffer goes out
				// with its current position.
				flutterJni.invokePlatformMessageResponseCallback(replyId, byteBuffer, byteBuffer.position());
			}
		} else {
			DefaultObjectConstructor.throwIllegalState("Reply already submitted");
		}
	}
}
