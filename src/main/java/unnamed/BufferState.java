/*
 * Mutable bundle of buffer, bytes, length, offset, flags and frame info.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferState {
   public ByteBuffer buffer;
   public byte[] bytes;
   public int length;
   public int offset;
   public int flags;
   public FrameInfo info;
}
