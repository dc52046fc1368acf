/*
 * Same as the other throwing encoder: encode always throws, NullPointerException for null and
 * ClassCastException otherwise, after a one-time field descriptor build.
 */
package unnamed;

public final class ThrowingEncoderAlt implements ValueEncoder {
   public static final ThrowingEncoderAlt INSTANCE = new ThrowingEncoderAlt();

   static {
      ProtoFieldSupport.build(ProtoFieldSupport.describe(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
