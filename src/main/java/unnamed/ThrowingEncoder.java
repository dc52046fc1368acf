/*
 * Encoder whose encode never returns: a null value throws NullPointerException, any other value
 * ClassCastException; the static block builds a field descriptor once at class load.
 */
package unnamed;

public final class ThrowingEncoder implements ValueEncoder {
   public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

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
