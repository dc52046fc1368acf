package unnamed

/** The frame details that a [BufferState] carries along; nothing reads them yet. */
class FrameInfo
