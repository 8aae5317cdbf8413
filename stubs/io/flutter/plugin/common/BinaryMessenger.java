// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common): the members this app calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
