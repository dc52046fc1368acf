/*
 * Converts a fixed set of payload objects and enums to and from a tagged form, with the group of
 * types picked by the instance's kind. On encode, writeValue writes one tag byte from 129 upward
 * and then hands a list of the object's fields, or a boxed long enum code, back to writeValue.
 * That second call finds no match and reaches the base codec. On decode, readValueOfType gets the
 * same tag as a signed byte (129 becomes -127), reads one nested value with readValue, and
 * rebuilds the object from it by list position. Tags restart at 129 for each kind, so data must be
 * decoded by an instance with the same kind that encoded it. Tags an instance does not handle go
 * to the base codec on both sides.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Message codec for the platform channel payloads. The kind picks which group of
 * types this instance encodes and decodes; unknown types go to the base codec.
 */
public class ValueCodec extends BaseCodec {
    /**
     * Shared instance with kind 0, the payload-class group, created in the static initializer at
     * the end of the class. Code that needs the enum or flag groups must construct its own
     * instance with that kind.
     */
    public static final ValueCodec INSTANCE;

    /**
     * Selects which switch branch both writeValue and readValueOfType take. It is fixed at
     * construction, so one instance always handles one group of tags. The encoder treats 0, 2, 3,
     * 4 and 5 specially. The decoder treats 0 to 4 specially and sends every other kind, 5
     * included, to the mixed group.
     */
    public final int kind;

    /**
     * Any int is accepted without checking. For example, kind 7 makes writeValue defer every
     * object to the base codec, while readValueOfType still decodes tags -127 to -118 with the
     * mixed group in its default branch.
     */
    public ValueCodec(final int kind) {
        this.kind = kind;
    }

    /**
     * Writes either a group tag plus a nested value, or defers to the base codec. Each custom
     * branch calls writeValue again on a list or a Long. Neither matches any instanceof check
     * here, so the nested value always ends up in super.writeValue. Within a group the first
     * matching instanceof check wins, and that check picks the tag.
     */
    @Override
    public void writeValue(Writer writer, Object obj) {
        // Branches on the instance's kind rather than on the object. The same object can get a
        // custom tag under one kind and reach the base codec under another, for example a
        // LongPayload written by a kind 2 instance.
        switch (kind) {
            case 0:
                // Tag 129 is paired with decode case -127 (129 − 256). The single field goes into
                // a one-element ArrayList, and the decoder reads it back with get(0) and a cast to
                // Long.
                if (obj instanceof LongPayload) {
                    writer.write(129);
                    // The alias is this instance, so the call below re-enters this method with
                    // kind 0. ArrayList is not one of the payload types, so it falls through to
                    // super.writeValue, which writes the list.
                    ValueCodec codec = this;
                    final ArrayList<Object> array = new ArrayList<>(1);
                    final LongPayload payload = (LongPayload) obj;
                    array.add(payload.value);
                    // The tag byte must be written before this call. The decoder reads the tag
                    // first and only then calls readValue for the list that follows it.
                    codec.writeValue(writer, array);
                } else if (obj instanceof StringPairPayload) {
                    // Tag 130 is decoded by case -126. Element 0 is read back into first and
                    // element 1 into second, so the order of the two add calls fixes the meaning
                    // of each position.
                    writer.write(130);
                    ValueCodec codec2 = this;
                    final ArrayList<Object> array2 = new ArrayList<>(2);
                    final StringPairPayload payload2 = (StringPairPayload) obj;
                    array2.add(payload2.first);
                    array2.add(payload2.second);
                    codec2.writeValue(writer, array2);
                } else if (obj instanceof QuintPayload) {
                    // Tag 131 is decoded by case -125. That case casts positions 0 and 1 to Long
                    // and positions 2 to 4 to String, so the fields must keep this order and these
                    // types for a round trip to work.
                    writer.write(131);
                    ValueCodec codec3 = this;
                    final ArrayList<Object> array3 = new ArrayList<>(5);
                    final QuintPayload payload3 = (QuintPayload) obj;
                    array3.add(payload3.first);
                    array3.add(payload3.second);
                    array3.add(payload3.third);
                    array3.add(payload3.fourth);
                    array3.add(payload3.fifth);
                    codec3.writeValue(writer, array3);
                } else if (obj instanceof UrlPayload) {
                    // Tag 132 is decoded by case -124. The decoder rejects a null at position 0 or
                    // 1 and returns null for the whole payload, so licenseUrl and playUrl must be
                    // set before encoding. This encoder writes whatever the fields hold.
                    writer.write(132);
                    ValueCodec codec4 = this;
                    final ArrayList<Object> array4 = new ArrayList<>(4);
                    final UrlPayload payload4 = (UrlPayload) obj;
                    array4.add(payload4.licenseUrl);
                    array4.add(payload4.playUrl);
                    array4.add(payload4.third);
                    array4.add(payload4.fourth);
                    codec4.writeValue(writer, array4);
                } else if (obj instanceof QuintIdPayload) {
                    // Tag 133 is decoded by case -123: a Long first, then four Strings at
                    // positions 1 to 4, in the same order as the adds below.
                    writer.write(133);
                    ValueCodec codec5 = this;
                    final ArrayList<Object> array5 = new ArrayList<>(5);
                    final QuintIdPayload payload5 = (QuintIdPayload) obj;
                    array5.add(payload5.first);
                    array5.add(payload5.second);
                    array5.add(payload5.third);
                    array5.add(payload5.fourth);
                    array5.add(payload5.fifth);
                    codec5.writeValue(writer, array5);
                } else if (obj instanceof ListPayload) {
                    // Tag 134 is decoded by case -122. The third element is read back as a raw
                    // List, so whatever element types the base codec produces come back untyped.
                    writer.write(134);
                    ValueCodec codec6 = this;
                    final ArrayList<Object> array6 = new ArrayList<>(3);
                    final ListPayload payload6 = (ListPayload) obj;
                    array6.add(payload6.first);
                    array6.add(payload6.second);
                    array6.add(payload6.third);
                    codec6.writeValue(writer, array6);
                } else if (obj instanceof LongBoolPayload) {
                    // Tags 135 to 138 are the two-field long pairs. Each is decoded by the case
                    // 256 lower (-121 to -118), and element 0 is always the Long in those cases.
                    writer.write(135);
                    ValueCodec codec7 = this;
                    final ArrayList<Object> array7 = new ArrayList<>(2);
                    final LongBoolPayload payload7 = (LongBoolPayload) obj;
                    array7.add(payload7.first);
                    array7.add(payload7.second);
                    codec7.writeValue(writer, array7);
                } else if (obj instanceof LongStringPayload) {
                    writer.write(136);
                    ValueCodec codec8 = this;
                    final ArrayList<Object> array8 = new ArrayList<>(2);
                    final LongStringPayload payload8 = (LongStringPayload) obj;
                    array8.add(payload8.first);
                    array8.add(payload8.second);
                    codec8.writeValue(writer, array8);
                } else if (obj instanceof LongDoublePayload) {
                    writer.write(137);
                    ValueCodec codec9 = this;
                    final ArrayList<Object> array9 = new ArrayList<>(2);
                    final LongDoublePayload payload9 = (LongDoublePayload) obj;
                    array9.add(payload9.first);
                    array9.add(payload9.second);
                    codec9.writeValue(writer, array9);
                } else if (obj instanceof LongPairPayload) {
                    writer.write(138);
                    ValueCodec codec10 = this;
                    final ArrayList<Object> array10 = new ArrayList<>(2);
                    final LongPairPayload payload10 = (LongPairPayload) obj;
                    array10.add(payload10.first);
                    array10.add(payload10.second);
                    codec10.writeValue(writer, array10);
                } else if (obj instanceof LargeSettingsPayload) {
                    // Tag 139 is decoded by case -117. The 23 adds produce positions 0 to 22, and
                    // each position's cast on decode (Long, Map, Boolean, String or Double) must
                    // match the field written there. Inserting a field in the middle shifts every
                    // later position on both sides.
                    writer.write(139);
                    ValueCodec codec11 = this;
                    final ArrayList<Object> array11 = new ArrayList<>(23);
                    final LargeSettingsPayload payload11 = (LargeSettingsPayload) obj;
                    array11.add(payload11.first);
                    array11.add(payload11.second);
                    array11.add(payload11.third);
                    array11.add(payload11.fourth);
                    array11.add(payload11.fifth);
                    array11.add(payload11.sixth);
                    array11.add(payload11.seventh);
                    array11.add(payload11.eighth);
                    array11.add(payload11.ninth);
                    array11.add(payload11.tenth);
                    array11.add(payload11.eleventh);
                    array11.add(payload11.twelfth);
                    array11.add(payload11.thirteenth);
                    array11.add(payload11.fourteenth);
                    array11.add(payload11.fifteenth);
                    array11.add(payload11.sixteenth);
                    array11.add(payload11.seventeenth);
                    array11.add(payload11.eighteenth);
                    array11.add(payload11.nineteenth);
                    array11.add(payload11.twentieth);
                    array11.add(payload11.twentyFirst);
                    array11.add(payload11.twentySecond);
                    array11.add(payload11.twentyThird);
                    codec11.writeValue(writer, array11);
                } else if (obj instanceof MediumSettingsPayload) {
                    // Tag 140 is decoded by case -116. It has twelve positions: a Long, three
                    // Doubles, three Longs, four Booleans and a final String at position 11.
                    writer.write(140);
                    ValueCodec codec12 = this;
                    final ArrayList<Object> array12 = new ArrayList<>(12);
                    final MediumSettingsPayload payload12 = (MediumSettingsPayload) obj;
                    array12.add(payload12.first);
                    array12.add(payload12.second);
                    array12.add(payload12.third);
                    array12.add(payload12.fourth);
                    array12.add(payload12.fifth);
                    array12.add(payload12.sixth);
                    array12.add(payload12.seventh);
                    array12.add(payload12.eighth);
                    array12.add(payload12.ninth);
                    array12.add(payload12.tenth);
                    array12.add(payload12.eleventh);
                    array12.add(payload12.twelfth);
                    codec12.writeValue(writer, array12);
                } else if (obj instanceof TrackPayload) {
                    // Tag 141 is decoded by case -115. It has seventeen positions, 0 to 16, and
                    // the types alternate. For example, position 1 is a Double and position 15 a
                    // Boolean, so the field order here is the format.
                    writer.write(141);
                    ValueCodec codec13 = this;
                    final ArrayList<Object> array13 = new ArrayList<>(17);
                    final TrackPayload payload13 = (TrackPayload) obj;
                    array13.add(payload13.first);
                    array13.add(payload13.second);
                    array13.add(payload13.third);
                    array13.add(payload13.fourth);
                    array13.add(payload13.fifth);
                    array13.add(payload13.sixth);
                    array13.add(payload13.seventh);
                    array13.add(payload13.eighth);
                    array13.add(payload13.ninth);
                    array13.add(payload13.tenth);
                    array13.add(payload13.eleventh);
                    array13.add(payload13.twelfth);
                    array13.add(payload13.thirteenth);
                    array13.add(payload13.fourteenth);
                    array13.add(payload13.fifteenth);
                    array13.add(payload13.sixteenth);
                    array13.add(payload13.seventeenth);
                    codec13.writeValue(writer, array13);
                } else if (obj instanceof SingleListPayload) {
                    // Tags 142 to 147 each wrap one value in a one-element list. They are decoded
                    // by cases -114 to -109, each of which reads only index 0.
                    writer.write(142);
                    ValueCodec codec14 = this;
                    final ArrayList<Object> array14 = new ArrayList<>(1);
                    final SingleListPayload payload14 = (SingleListPayload) obj;
                    array14.add(payload14.value);
                    codec14.writeValue(writer, array14);
                } else if (obj instanceof BytesPayload) {
                    // Tag 143 carries a byte array. Case -113 casts element 0 straight back to
                    // byte[], so the base codec must return byte arrays in that type.
                    writer.write(143);
                    ValueCodec codec15 = this;
                    final ArrayList<Object> array15 = new ArrayList<>(1);
                    final BytesPayload payload15 = (BytesPayload) obj;
                    array15.add(payload15.value);
                    codec15.writeValue(writer, array15);
                } else if (obj instanceof ListHolderPayload) {
                    writer.write(144);
                    ValueCodec codec16 = this;
                    final ArrayList<Object> array16 = new ArrayList<>(1);
                    final ListHolderPayload payload16 = (ListHolderPayload) obj;
                    array16.add(payload16.value);
                    codec16.writeValue(writer, array16);
                } else if (obj instanceof BoolPayload) {
                    writer.write(145);
                    ValueCodec codec17 = this;
                    final ArrayList<Object> array17 = new ArrayList<>(1);
                    final BoolPayload payload17 = (BoolPayload) obj;
                    array17.add(payload17.value);
                    codec17.writeValue(writer, array17);
                } else if (obj instanceof LongHolderPayload) {
                    writer.write(146);
                    ValueCodec codec18 = this;
                    final ArrayList<Object> array18 = new ArrayList<>(1);
                    final LongHolderPayload payload18 = (LongHolderPayload) obj;
                    array18.add(payload18.value);
                    codec18.writeValue(writer, array18);
                } else if (obj instanceof StringHolderPayload) {
                    writer.write(147);
                    ValueCodec codec19 = this;
                    final ArrayList<Object> array19 = new ArrayList<>(1);
                    final StringHolderPayload payload19 = (StringHolderPayload) obj;
                    array19.add(payload19.value);
                    codec19.writeValue(writer, array19);
                } else if (obj instanceof StringPairHolderPayload) {
                    // Tag 148 is decoded by case -108 as two Strings, in the order first, second.
                    writer.write(148);
                    ValueCodec codec20 = this;
                    final ArrayList<Object> array20 = new ArrayList<>(2);
                    final StringPairHolderPayload payload20 = (StringPairHolderPayload) obj;
                    array20.add(payload20.first);
                    array20.add(payload20.second);
                    codec20.writeValue(writer, array20);
                } else if (obj instanceof DoubleHolderPayload) {
                    // Tag 149 is decoded by case -107, which casts its only element to Double.
                    writer.write(149);
                    ValueCodec codec21 = this;
                    final ArrayList<Object> array21 = new ArrayList<>(1);
                    final DoubleHolderPayload payload21 = (DoubleHolderPayload) obj;
                    array21.add(payload21.value);
                    codec21.writeValue(writer, array21);
                } else if (obj instanceof QuadPayload) {
                    // Tag 150 is decoded by case -106 as String, Double, Long, Long at positions 0
                    // to 3.
                    writer.write(150);
                    ValueCodec codec22 = this;
                    final ArrayList<Object> array22 = new ArrayList<>(4);
                    final QuadPayload payload22 = (QuadPayload) obj;
                    array22.add(payload22.first);
                    array22.add(payload22.second);
                    array22.add(payload22.third);
                    array22.add(payload22.fourth);
                    codec22.writeValue(writer, array22);
                } else if (obj instanceof NinePayload) {
                    // Tag 151 is decoded by case -105. There are nine positions, and position 7 is
                    // read back as a Map.
                    writer.write(151);
                    ValueCodec codec23 = this;
                    final ArrayList<Object> array23 = new ArrayList<>(9);
                    final NinePayload payload23 = (NinePayload) obj;
                    array23.add(payload23.first);
                    array23.add(payload23.second);
                    array23.add(payload23.third);
                    array23.add(payload23.fourth);
                    array23.add(payload23.fifth);
                    array23.add(payload23.sixth);
                    array23.add(payload23.seventh);
                    array23.add(payload23.eighth);
                    array23.add(payload23.ninth);
                    codec23.writeValue(writer, array23);
                } else if (obj instanceof MapPayload) {
                    // Tag 152 is decoded by case -104, which casts its single element to Map.
                    writer.write(152);
                    ValueCodec codec24 = this;
                    final ArrayList<Object> array24 = new ArrayList<>(1);
                    final MapPayload payload24 = (MapPayload) obj;
                    array24.add(payload24.value);
                    codec24.writeValue(writer, array24);
                } else if (obj instanceof NamedUrlPayload) {
                    // Tag 153 is decoded by case -103. As with tag 132, a null url or name at
                    // position 0 or 1 makes the decoder return null, so both must be set before
                    // encoding.
                    writer.write(153);
                    ValueCodec codec25 = this;
                    final ArrayList<Object> array25 = new ArrayList<>(4);
                    final NamedUrlPayload payload25 = (NamedUrlPayload) obj;
                    array25.add(payload25.url);
                    array25.add(payload25.name);
                    array25.add(payload25.third);
                    array25.add(payload25.fourth);
                    codec25.writeValue(writer, array25);
                } else if (obj instanceof FourteenPayload) {
                    // Tag 154 is decoded by case -102. Its fourteen positions are mostly Doubles,
                    // with Longs at 0, 1, 5, 8 and 13, a String at 2 and a Boolean at 6.
                    writer.write(154);
                    ValueCodec codec26 = this;
                    final ArrayList<Object> array26 = new ArrayList<>(14);
                    final FourteenPayload payload26 = (FourteenPayload) obj;
                    array26.add(payload26.first);
                    array26.add(payload26.second);
                    array26.add(payload26.third);
                    array26.add(payload26.fourth);
                    array26.add(payload26.fifth);
                    array26.add(payload26.sixth);
                    array26.add(payload26.seventh);
                    array26.add(payload26.eighth);
                    array26.add(payload26.ninth);
                    array26.add(payload26.tenth);
                    array26.add(payload26.eleventh);
                    array26.add(payload26.twelfth);
                    array26.add(payload26.thirteenth);
                    array26.add(payload26.fourteenth);
                    codec26.writeValue(writer, array26);
                } else if (obj instanceof TripleListPayload) {
                    // Tag 155 is the last payload tag. 155 − 256 = -101, which is the last case in
                    // the decode switch.
                    writer.write(155);
                    ValueCodec codec27 = this;
                    final ArrayList<Object> array27 = new ArrayList<>(3);
                    final TripleListPayload payload27 = (TripleListPayload) obj;
                    array27.add(payload27.first);
                    array27.add(payload27.second);
                    array27.add(payload27.third);
                    codec27.writeValue(writer, array27);
                } else {
                    // Any object that is not one of the payload types, including the lists built
                    // above when they re-enter, is written by the base codec.
                    super.writeValue(writer, obj);
                }
                break;
            // Enum group: each enum is written as its tag followed by its raw code. The int from
            // getRaw is widened to long and boxed to Long, so the recursive call finds no enum
            // match and the base codec writes a Long. The decoder expects exactly that Long.
            case 2:
                if (obj instanceof EnumKindA) {
                    writer.write(129);
                    // Example: an EnumKindA with raw code 3 is written as tag 129 followed by the
                    // Long 3. The decoder reads tag -127, then finds the constant whose getRaw()
                    // equals 3.
                    writeValue(writer, (long)((EnumKindA) obj).getRaw());
                } else if (obj instanceof EnumKindB) {
                    writer.write(130);
                    writeValue(writer, (long)((EnumKindB) obj).getRaw());
                } else if (obj instanceof EnumKindC) {
                    writer.write(131);
                    writeValue(writer, (long)((EnumKindC) obj).getRaw());
                } else if (obj instanceof EnumKindD) {
                    writer.write(132);
                    writeValue(writer, (long)((EnumKindD) obj).getRaw());
                } else if (obj instanceof EnumKindE) {
                    writer.write(133);
                    writeValue(writer, (long)((EnumKindE) obj).getRaw());
                } else if (obj instanceof EnumKindF) {
                    writer.write(134);
                    writeValue(writer, (long)((EnumKindF) obj).getRaw());
                } else {
                    super.writeValue(writer, obj);
                }
                break;
            // Second enum group, with eleven enum types on tags 129 to 139. These tags overlap
            // with the kind 2 and kind 0 tags, so only the instance's kind tells them apart on
            // decode.
            case 3:
                if (obj instanceof EnumKindG) {
                    writer.write(129);
                    // The cast to long happens before boxing. Without it, the int would box to
                    // Integer, and the decoder's (Long) cast would fail.
                    writeValue(writer, (long)((EnumKindG) obj).getRaw());
                } else if (obj instanceof EnumKindH) {
                    writer.write(130);
                    writeValue(writer, (long)((EnumKindH) obj).getRaw());
                } else if (obj instanceof EnumKindI) {
                    writer.write(131);
                    writeValue(writer, (long)((EnumKindI) obj).getRaw());
                } else if (obj instanceof EnumKindJ) {
                    writer.write(132);
                    writeValue(writer, (long)((EnumKindJ) obj).getRaw());
                } else if (obj instanceof EnumKindK) {
                    writer.write(133);
                    writeValue(writer, (long)((EnumKindK) obj).getRaw());
                } else if (obj instanceof EnumKindL) {
                    writer.write(134);
                    writeValue(writer, (long)((EnumKindL) obj).getRaw());
                } else if (obj instanceof EnumKindM) {
                    writer.write(135);
                    writeValue(writer, (long)((EnumKindM) obj).getRaw());
                } else if (obj instanceof EnumKindN) {
                    writer.write(136);
                    writeValue(writer, (long)((EnumKindN) obj).getRaw());
                } else if (obj instanceof EnumKindO) {
                    writer.write(137);
                    writeValue(writer, (long)((EnumKindO) obj).getRaw());
                } else if (obj instanceof EnumKindP) {
                    writer.write(138);
                    writeValue(writer, (long)((EnumKindP) obj).getRaw());
                } else if (obj instanceof EnumKindQ) {
                    writer.write(139);
                    writeValue(writer, (long)((EnumKindQ) obj).getRaw());
                } else {
                    super.writeValue(writer, obj);
                }
                break;
            // Flag group. The fields are collected in an array and passed through Packer.listOf,
            // and the result is written by the recursive call. The decoder accepts any List here
            // and reads it by index.
            case 4:
                if (obj instanceof FlagsPayload) {
                    writer.write(129);
                    ValueCodec codec28 = this;
                    // The order in this array is the decode order: index 0 and 1 are read back as
                    // non-null booleans, and index 2 as a non-null Map. A null in any slot makes
                    // FlagsPayload decoding throw.
                    final Object[] values = new Object[3];
                    final FlagsPayload payload28 = (FlagsPayload) obj;
                    values[0] = payload28.first;
                    values[1] = payload28.second;
                    values[2] = payload28.third;
                    codec28.writeValue(writer, Packer.listOf(values));
                } else if (obj instanceof FlagPayload) {
                    writer.write(130);
                    ValueCodec codec29 = this;
                    // Tag 130 wraps the single flag in a one-element list. The decoder requires
                    // that element to be non-null and unboxes it to boolean.
                    final Object o = Packer.singletonList(((FlagPayload) obj).value);
                    codec29.writeValue(writer, o);
                } else {
                    super.writeValue(writer, obj);
                }
                break;
            // Mixed group: three enums written as raw codes, like kind 2, plus list-shaped
            // payloads whose elements may themselves be enums or payloads of this group. The
            // decoder reaches these tags through its default branch.
            case 5:
                if (obj instanceof EnumKindR) {
                    writer.write(129);
                    writeValue(writer, (long)((EnumKindR) obj).getRaw());
                } else if (obj instanceof EnumKindS) {
                    writer.write(130);
                    writeValue(writer, (long)((EnumKindS) obj).getRaw());
                } else if (obj instanceof EnumKindT) {
                    writer.write(131);
                    writeValue(writer, (long)((EnumKindT) obj).getRaw());
                } else if (obj instanceof TriplePayload) {
                    writer.write(132);
                    ValueCodec codec30 = this;
                    final Object[] values2 = new Object[3];
                    final TriplePayload triplePayload = (TriplePayload) obj;
                    values2[0] = triplePayload.first;
                    values2[1] = triplePayload.second;
                    values2[2] = triplePayload.third;
                    codec30.writeValue(writer, Packer.listOf(values2));
                } else if (obj instanceof DoubleTriplePayload) {
                    // Tag 133 is decoded by case -123. The two Doubles may be null, but position 2
                    // is unboxed to a primitive long and must not be null.
                    writer.write(133);
                    ValueCodec codec31 = this;
                    final Object[] values3 = new Object[3];
                    final DoubleTriplePayload doubleTriplePayload = (DoubleTriplePayload) obj;
                    values3[0] = doubleTriplePayload.first;
                    values3[1] = doubleTriplePayload.second;
                    values3[2] = doubleTriplePayload.third;
                    codec31.writeValue(writer, Packer.listOf(values3));
                } else if (obj instanceof WrappedTriplePayload) {
                    // Tag 134 wraps one DoubleTriplePayload. On decode, element 0 must already
                    // have been turned back into a DoubleTriplePayload by readValue, or the cast
                    // there fails.
                    writer.write(134);
                    ValueCodec codec32 = this;
                    final Object o2 = Packer.singletonList(((WrappedTriplePayload) obj).value);
                    codec32.writeValue(writer, o2);
                } else if (obj instanceof WrappedLongPayload) {
                    writer.write(135);
                    ValueCodec codec33 = this;
                    final Object o3 = Packer.singletonList(((WrappedLongPayload) obj).value);
                    codec33.writeValue(writer, o3);
                } else if (obj instanceof EnumPairPayload) {
                    // Order matters here: the decoder casts position 0 to EnumKindS, which must be
                    // non-null, and position 1 to EnumKindR, which may be null. So first must hold
                    // the S value and second the R value.
                    writer.write(136);
                    ValueCodec codec34 = this;
                    final Enum[] values4 = new Enum[2];
                    final EnumPairPayload enumPairPayload = (EnumPairPayload) obj;
                    values4[0] = enumPairPayload.first;
                    values4[1] = enumPairPayload.second;
                    codec34.writeValue(writer, Packer.listOf(values4));
                } else if (obj instanceof StringPairValue) {
                    // Tag 137 is decoded by case -119. first must not be null there, while second
                    // may be null.
                    writer.write(137);
                    ValueCodec codec35 = this;
                    final String[] values5 = new String[2];
                    final StringPairValue stringPairValue = (StringPairValue) obj;
                    values5[0] = stringPairValue.first;
                    values5[1] = stringPairValue.second;
                    codec35.writeValue(writer, Packer.listOf(values5));
                } else if (obj instanceof TripleRefPayload) {
                    // Tag 138 is decoded by case -118 as a non-null EnumKindT, then a
                    // StringPairValue that may be null, then a non-null List.
                    writer.write(138);
                    ValueCodec codec36 = this;
                    final Object[] values6 = new Object[3];
                    final TripleRefPayload tripleRefPayload = (TripleRefPayload) obj;
                    values6[0] = tripleRefPayload.first;
                    values6[1] = tripleRefPayload.second;
                    values6[2] = tripleRefPayload.third;
                    codec36.writeValue(writer, Packer.listOf(values6));
                } else {
                    super.writeValue(writer, obj);
                }
                break;
            // Kind 1 and every kind outside 0 and 2 to 5 encode nothing themselves, so every
            // object goes to the base codec.
            default:
                super.writeValue(writer, obj);
                break;
        }
    }

    /**
     * Decodes one value whose tag byte has already been read. Branches the code handle call
     * readValue once for the nested Long or list and build the result from it. Any type a branch
     * does not claim ends at the super call at the bottom, so the base codec still decodes its own
     * tags.
     */
    @Override
    public Object readValueOfType(final byte type, final ByteBuffer buffer) {
        // The decoder's kind groups differ from the encoder's: kind 5 has no case here and is
        // handled by default, together with every other unlisted kind.
        switch (kind) {
            case 0:
                // A labelled block, so that an unknown tag can leave the inner switch with break
                // payloads and reach the super call below.
                payloads: {
                    switch (type) {
                        // -127 is tag 129 as a signed byte (129 − 256). The cases run down to -101
                        // for tag 155.
                        case -127: {
                            // Fails with ClassCastException if the nested value is not an
                            // ArrayList, and get(0) throws if the list is empty. A null element
                            // simply leaves the field null, since casting null succeeds.
                            final ArrayList arrayList = (ArrayList) this.readValue(buffer);
                            final LongPayload longPayload = new LongPayload();
                            longPayload.value = ((Long) arrayList.get(0));
                            return longPayload;
                        }
                        case -126: {
                            final ArrayList arrayList2 = (ArrayList) this.readValue(buffer);
                            final StringPairPayload stringPairPayload = new StringPairPayload();
                            stringPairPayload.first = ((String) arrayList2.get(0));
                            stringPairPayload.second = ((String) arrayList2.get(1));
                            return stringPairPayload;
                        }
                        case -125: {
                            final ArrayList arrayList3 = (ArrayList) this.readValue(buffer);
                            final QuintPayload quintPayload = new QuintPayload();
                            quintPayload.first = ((Long) arrayList3.get(0));
                            quintPayload.second = ((Long) arrayList3.get(1));
                            quintPayload.third = ((String) arrayList3.get(2));
                            quintPayload.fourth = ((String) arrayList3.get(3));
                            quintPayload.fifth = ((String) arrayList3.get(4));
                            return quintPayload;
                        }
                        case -124: {
                            final ArrayList arrayList4 = (ArrayList) this.readValue(buffer);
                            final UrlPayload urlPayload = new UrlPayload();
                            final String s = (String) arrayList4.get(0);
                            // A null at position 0 is reported through Failures.fail, and the
                            // method returns null instead of a partially filled payload. Position
                            // 1 is checked the same way before any later field is read.
                            if (s == null) {
                                Failures.fail("Nonnull field \"licenseUrl\" is null.");
                                return null;
                            }
                            urlPayload.licenseUrl = s;
                            final String s2 = (String) arrayList4.get(1);
                            if (s2 == null) {
                                Failures.fail("Nonnull field \"playUrl\" is null.");
                                return null;
                            }
                            urlPayload.playUrl = s2;
                            // Unlike the first two positions, positions 2 and 3 are copied without
                            // a null check.
                            urlPayload.third = ((Long) arrayList4.get(2));
                            urlPayload.fourth = ((String) arrayList4.get(3));
                            return urlPayload;
                        }
                        case -123: {
                            final ArrayList arrayList5 = (ArrayList) this.readValue(buffer);
                            final QuintIdPayload quintIdPayload = new QuintIdPayload();
                            quintIdPayload.first = ((Long) arrayList5.get(0));
                            quintIdPayload.second = ((String) arrayList5.get(1));
                            quintIdPayload.third = ((String) arrayList5.get(2));
                            quintIdPayload.fourth = ((String) arrayList5.get(3));
                            quintIdPayload.fifth = ((String) arrayList5.get(4));
                            return quintIdPayload;
                        }
                        case -122: {
                            final ArrayList arrayList6 = (ArrayList) this.readValue(buffer);
                            final ListPayload listPayload = new ListPayload();
                            listPayload.first = ((Long) arrayList6.get(0));
                            listPayload.second = ((String) arrayList6.get(1));
                            listPayload.third = ((List) arrayList6.get(2));
                            return listPayload;
                        }
                        case -121: {
                            final ArrayList arrayList7 = (ArrayList) this.readValue(buffer);
                            final LongBoolPayload longBoolPayload = new LongBoolPayload();
                            longBoolPayload.first = ((Long) arrayList7.get(0));
                            longBoolPayload.second = ((Boolean) arrayList7.get(1));
                            return longBoolPayload;
                        }
                        case -120: {
                            final ArrayList arrayList8 = (ArrayList) this.readValue(buffer);
                            final LongStringPayload longStringPayload = new LongStringPayload();
                            longStringPayload.first = ((Long) arrayList8.get(0));
                            longStringPayload.second = ((String) arrayList8.get(1));
                            return longStringPayload;
                        }
                        case -119: {
                            final ArrayList arrayList9 = (ArrayList) this.readValue(buffer);
                            final LongDoublePayload longDoublePayload = new LongDoublePayload();
                            longDoublePayload.first = ((Long) arrayList9.get(0));
                            longDoublePayload.second = ((Double) arrayList9.get(1));
                            return longDoublePayload;
                        }
                        case -118: {
                            final ArrayList arrayList10 = (ArrayList) this.readValue(buffer);
                            final LongPairPayload longPairPayload = new LongPairPayload();
                            longPairPayload.first = ((Long) arrayList10.get(0));
                            longPairPayload.second = ((Long) arrayList10.get(1));
                            return longPairPayload;
                        }
                        case -117: {
                            // Reads positions 0 to 22 in the same order the encoder added them. A
                            // list shorter than 23 elements throws IndexOutOfBoundsException
                            // partway through.
                            final ArrayList arrayList11 = (ArrayList) this.readValue(buffer);
                            final LargeSettingsPayload largeSettingsPayload = new LargeSettingsPayload();
                            largeSettingsPayload.first = ((Long) arrayList11.get(0));
                            largeSettingsPayload.second = ((Long) arrayList11.get(1));
                            largeSettingsPayload.third = ((Long) arrayList11.get(2));
                            largeSettingsPayload.fourth = ((Long) arrayList11.get(3));
                            largeSettingsPayload.fifth = ((Long) arrayList11.get(4));
                            largeSettingsPayload.sixth = ((Map) arrayList11.get(5));
                            largeSettingsPayload.seventh = ((Boolean) arrayList11.get(6));
                            largeSettingsPayload.eighth = ((Boolean) arrayList11.get(7));
                            largeSettingsPayload.ninth = ((Boolean) arrayList11.get(8));
                            largeSettingsPayload.tenth = ((String) arrayList11.get(9));
                            largeSettingsPayload.eleventh = ((Long) arrayList11.get(10));
                            largeSettingsPayload.twelfth = ((Double) arrayList11.get(11));
                            largeSettingsPayload.thirteenth = ((Double) arrayList11.get(12));
                            largeSettingsPayload.fourteenth = ((Long) arrayList11.get(13));
                            largeSettingsPayload.fifteenth = ((Long) arrayList11.get(14));
                            largeSettingsPayload.sixteenth = ((String) arrayList11.get(15));
                            largeSettingsPayload.seventeenth = ((String) arrayList11.get(16));
                            largeSettingsPayload.eighteenth = ((Map) arrayList11.get(17));
                            largeSettingsPayload.nineteenth = ((Boolean) arrayList11.get(18));
                            largeSettingsPayload.twentieth = ((Long) arrayList11.get(19));
                            largeSettingsPayload.twentyFirst = ((Long) arrayList11.get(20));
                            largeSettingsPayload.twentySecond = ((Long) arrayList11.get(21));
                            largeSettingsPayload.twentyThird = ((String) arrayList11.get(22));
                            return largeSettingsPayload;
                        }
                        case -116: {
                            final ArrayList arrayList12 = (ArrayList) this.readValue(buffer);
                            final MediumSettingsPayload mediumSettingsPayload = new MediumSettingsPayload();
                            mediumSettingsPayload.first = ((Long) arrayList12.get(0));
                            mediumSettingsPayload.second = ((Double) arrayList12.get(1));
                            mediumSettingsPayload.third = ((Double) arrayList12.get(2));
                            mediumSettingsPayload.fourth = ((Double) arrayList12.get(3));
                            mediumSettingsPayload.fifth = ((Long) arrayList12.get(4));
                            mediumSettingsPayload.sixth = ((Long) arrayList12.get(5));
                            mediumSettingsPayload.seventh = ((Long) arrayList12.get(6));
                            mediumSettingsPayload.eighth = ((Boolean) arrayList12.get(7));
                            mediumSettingsPayload.ninth = ((Boolean) arrayList12.get(8));
                            mediumSettingsPayload.tenth = ((Boolean) arrayList12.get(9));
                            mediumSettingsPayload.eleventh = ((Boolean) arrayList12.get(10));
                            mediumSettingsPayload.twelfth = ((String) arrayList12.get(11));
                            return mediumSettingsPayload;
                        }
                        case -115: {
                            final ArrayList arrayList13 = (ArrayList) this.readValue(buffer);
                            final TrackPayload trackPayload = new TrackPayload();
                            trackPayload.first = ((String) arrayList13.get(0));
                            trackPayload.second = ((Double) arrayList13.get(1));
                            trackPayload.third = ((Long) arrayList13.get(2));
                            trackPayload.fourth = ((String) arrayList13.get(3));
                            trackPayload.fifth = ((Long) arrayList13.get(4));
                            trackPayload.sixth = ((Long) arrayList13.get(5));
                            trackPayload.seventh = ((Long) arrayList13.get(6));
                            trackPayload.eighth = ((Long) arrayList13.get(7));
                            trackPayload.ninth = ((String) arrayList13.get(8));
                            trackPayload.tenth = ((Long) arrayList13.get(9));
                            trackPayload.eleventh = ((String) arrayList13.get(10));
                            trackPayload.twelfth = ((String) arrayList13.get(11));
                            trackPayload.thirteenth = ((Long) arrayList13.get(12));
                            trackPayload.fourteenth = ((String) arrayList13.get(13));
                            trackPayload.fifteenth = ((Long) arrayList13.get(14));
                            trackPayload.sixteenth = ((Boolean) arrayList13.get(15));
                            trackPayload.seventeenth = ((Long) arrayList13.get(16));
                            return trackPayload;
                        }
                        case -114: {
                            final ArrayList arrayList14 = (ArrayList) this.readValue(buffer);
                            final SingleListPayload singleListPayload = new SingleListPayload();
                            singleListPayload.value = ((List) arrayList14.get(0));
                            return singleListPayload;
                        }
                        case -113: {
                            final ArrayList arrayList15 = (ArrayList) this.readValue(buffer);
                            final BytesPayload bytesPayload = new BytesPayload();
                            // Element 0 must decode as a byte array; any other non-null type
                            // throws ClassCastException.
                            bytesPayload.value = ((byte[]) arrayList15.get(0));
                            return bytesPayload;
                        }
                        case -112: {
                            final ArrayList arrayList16 = (ArrayList) this.readValue(buffer);
                            final ListHolderPayload listHolderPayload = new ListHolderPayload();
                            listHolderPayload.value = ((List) arrayList16.get(0));
                            return listHolderPayload;
                        }
                        case -111: {
                            final ArrayList arrayList17 = (ArrayList) this.readValue(buffer);
                            final BoolPayload boolPayload = new BoolPayload();
                            boolPayload.value = ((Boolean) arrayList17.get(0));
                            return boolPayload;
                        }
                        case -110: {
                            final ArrayList arrayList18 = (ArrayList) this.readValue(buffer);
                            final LongHolderPayload longHolderPayload = new LongHolderPayload();
                            longHolderPayload.value = ((Long) arrayList18.get(0));
                            return longHolderPayload;
                        }
                        case -109: {
                            final ArrayList arrayList19 = (ArrayList) this.readValue(buffer);
                            final StringHolderPayload stringHolderPayload = new StringHolderPayload();
                            stringHolderPayload.value = ((String) arrayList19.get(0));
                            return stringHolderPayload;
                        }
                        case -108: {
                            final ArrayList arrayList20 = (ArrayList) this.readValue(buffer);
                            final StringPairHolderPayload stringPairHolderPayload = new StringPairHolderPayload();
                            stringPairHolderPayload.first = ((String) arrayList20.get(0));
                            stringPairHolderPayload.second = ((String) arrayList20.get(1));
                            return stringPairHolderPayload;
                        }
                        case -107: {
                            final ArrayList arrayList21 = (ArrayList) this.readValue(buffer);
                            final DoubleHolderPayload doubleHolderPayload = new DoubleHolderPayload();
                            doubleHolderPayload.value = ((Double) arrayList21.get(0));
                            return doubleHolderPayload;
                        }
                        case -106: {
                            final ArrayList arrayList22 = (ArrayList) this.readValue(buffer);
                            final QuadPayload quadPayload = new QuadPayload();
                            quadPayload.first = ((String) arrayList22.get(0));
                            quadPayload.second = ((Double) arrayList22.get(1));
                            quadPayload.third = ((Long) arrayList22.get(2));
                            quadPayload.fourth = ((Long) arrayList22.get(3));
                            return quadPayload;
                        }
                        case -105: {
                            final ArrayList arrayList23 = (ArrayList) this.readValue(buffer);
                            final NinePayload ninePayload = new NinePayload();
                            ninePayload.first = ((Long) arrayList23.get(0));
                            ninePayload.second = ((String) arrayList23.get(1));
                            ninePayload.third = ((String) arrayList23.get(2));
                            ninePayload.fourth = ((String) arrayList23.get(3));
                            ninePayload.fifth = ((Double) arrayList23.get(4));
                            ninePayload.sixth = ((Long) arrayList23.get(5));
                            ninePayload.seventh = ((Long) arrayList23.get(6));
                            ninePayload.eighth = ((Map) arrayList23.get(7));
                            ninePayload.ninth = ((Long) arrayList23.get(8));
                            return ninePayload;
                        }
                        case -104: {
                            final ArrayList arrayList24 = (ArrayList) this.readValue(buffer);
                            final MapPayload mapPayload = new MapPayload();
                            mapPayload.value = ((Map) arrayList24.get(0));
                            return mapPayload;
                        }
                        case -103: {
                            final ArrayList arrayList25 = (ArrayList) this.readValue(buffer);
                            final NamedUrlPayload namedUrlPayload = new NamedUrlPayload();
                            // Same rule as case -124: a null url or name calls Failures.fail and
                            // returns null, and the later fields are not read.
                            final String s3 = (String) arrayList25.get(0);
                            if (s3 == null) {
                                Failures.fail("Nonnull field \"url\" is null.");
                                return null;
                            }
                            namedUrlPayload.url = s3;
                            final String s4 = (String) arrayList25.get(1);
                            if (s4 == null) {
                                Failures.fail("Nonnull field \"name\" is null.");
                                return null;
                            }
                            namedUrlPayload.name = s4;
                            namedUrlPayload.third = ((String) arrayList25.get(2));
                            namedUrlPayload.fourth = ((Long) arrayList25.get(3));
                            return namedUrlPayload;
                        }
                        case -102: {
                            final ArrayList arrayList26 = (ArrayList) this.readValue(buffer);
                            final FourteenPayload fourteenPayload = new FourteenPayload();
                            fourteenPayload.first = ((Long) arrayList26.get(0));
                            fourteenPayload.second = ((Long) arrayList26.get(1));
                            fourteenPayload.third = ((String) arrayList26.get(2));
                            fourteenPayload.fourth = ((Double) arrayList26.get(3));
                            fourteenPayload.fifth = ((Double) arrayList26.get(4));
                            fourteenPayload.sixth = ((Long) arrayList26.get(5));
                            fourteenPayload.seventh = ((Boolean) arrayList26.get(6));
                            fourteenPayload.eighth = ((Double) arrayList26.get(7));
                            fourteenPayload.ninth = ((Long) arrayList26.get(8));
                            fourteenPayload.tenth = ((Double) arrayList26.get(9));
                            fourteenPayload.eleventh = ((Double) arrayList26.get(10));
                            fourteenPayload.twelfth = ((Double) arrayList26.get(11));
                            fourteenPayload.thirteenth = ((Double) arrayList26.get(12));
                            fourteenPayload.fourteenth = ((Long) arrayList26.get(13));
                            return fourteenPayload;
                        }
                        case -101: {
                            final ArrayList arrayList27 = (ArrayList) this.readValue(buffer);
                            final TripleListPayload tripleListPayload = new TripleListPayload();
                            tripleListPayload.first = ((String) arrayList27.get(0));
                            tripleListPayload.second = ((List) arrayList27.get(1));
                            tripleListPayload.third = ((Long) arrayList27.get(2));
                            return tripleListPayload;
                        }
                        // Any tag outside -127 to -101 leaves the labelled block and falls to the
                        // base codec.
                        default:
                            break payloads;
                    }
                }
                break;
            // Kind 1 defines no tags of its own, so every type goes straight to the base codec.
            case 1:
                break;
            case 2:
                // Each branch here reads a Long raw code and looks up the matching constant of one
                // enum type. The labelled block lets any tag other than -127 to -122 reach the
                // super call.
                firstEnums: {
                    if (type == -127) {
                        // A null code yields null rather than a default constant. A non-Long
                        // nested value throws ClassCastException.
                        final Long n = (Long)this.readValue(buffer);
                        if (n == null) {
                            return null;
                        }
                        final long longValue = n;
                        // The long is narrowed to int before comparison, so only the low 32 bits
                        // count. For example, 4294967297L (2^32 + 1) becomes 1 and matches a
                        // constant whose raw code is 1.
                        final int raw1 = (int)longValue;
                        // Linear scan over values(). The first constant whose getRaw equals the
                        // code is returned, and if none match the result is null, not an
                        // exception.
                        for (EnumKindA enumKindA : EnumKindA.values()) {
                            if (enumKindA.getRaw() == raw1) {
                                return enumKindA;
                            }
                        }
                        return null;
                    } else if (type == -126) {
                        final Long n3 = (Long)this.readValue(buffer);
                        if (n3 == null) {
                            return null;
                        }
                        final long longValue2 = n3;
                        final int raw2 = (int)longValue2;
                        for (EnumKindB enumKindB : EnumKindB.values()) {
                            if (enumKindB.getRaw() == raw2) {
                                return enumKindB;
                            }
                        }
                        return null;
                    } else if (type == -125) {
                        final Long n5 = (Long)this.readValue(buffer);
                        if (n5 == null) {
                            return null;
                        }
                        final long longValue3 = n5;
                        final int raw3 = (int)longValue3;
                        for (EnumKindC enumKindC : EnumKindC.values()) {
                            if (enumKindC.getRaw() == raw3) {
                                return enumKindC;
                            }
                        }
                        return null;
                    } else if (type == -124) {
                        final Long n7 = (Long)this.readValue(buffer);
                        if (n7 == null) {
                            return null;
                        }
                        final long longValue4 = n7;
                        final int raw4 = (int)longValue4;
                        for (EnumKindD enumKindD : EnumKindD.values()) {
                            if (enumKindD.getRaw() == raw4) {
                                return enumKindD;
                            }
                        }
                        return null;
                    } else if (type == -123) {
                        final Long n9 = (Long)this.readValue(buffer);
                        if (n9 == null) {
                            return null;
                        }
                        final long longValue5 = n9;
                        final int raw5 = (int)longValue5;
                        for (EnumKindE enumKindE : EnumKindE.values()) {
                            if (enumKindE.getRaw() == raw5) {
                                return enumKindE;
                            }
                        }
                        return null;
                    } else {
                        // -122 (tag 134) is the last enum in this group. Every other tag exits the
                        // block to the base codec.
                        if (type != -122) {
                            break firstEnums;
                        }
                        final Long n11 = (Long)this.readValue(buffer);
                        if (n11 == null) {
                            return null;
                        }
                        final long longValue6 = n11;
                        final int raw6 = (int)longValue6;
                        for (EnumKindF enumKindF : EnumKindF.values()) {
                            if (enumKindF.getRaw() == raw6) {
                                return enumKindF;
                            }
                        }
                        return null;
                    }
                }
                break;
            case 3:
                // Same lookup pattern as kind 2, for eleven enum types on tags -127 to -117 (129
                // to 139). An unknown raw code decodes to null.
                secondEnums: {
                    if (type == -127) {
                        final Long n12 = (Long)this.readValue(buffer);
                        if (n12 == null) {
                            return null;
                        }
                        final long longValue7 = n12;
                        final int raw7 = (int)longValue7;
                        for (EnumKindG enumKindG : EnumKindG.values()) {
                            if (enumKindG.getRaw() == raw7) {
                                return enumKindG;
                            }
                        }
                        return null;
                    }
                    if (type == -126) {
                        final Long n14 = (Long)this.readValue(buffer);
                        if (n14 == null) {
                            return null;
                        }
                        final long longValue8 = n14;
                        final int raw8 = (int)longValue8;
                        for (EnumKindH enumKindH : EnumKindH.values()) {
                            if (enumKindH.getRaw() == raw8) {
                                return enumKindH;
                            }
                        }
                        return null;
                    }
                    if (type == -125) {
                        final Long n16 = (Long)this.readValue(buffer);
                        if (n16 == null) {
                            return null;
                        }
                        final long longValue9 = n16;
                        final int raw9 = (int)longValue9;
                        for (EnumKindI enumKindI : EnumKindI.values()) {
                            if (enumKindI.getRaw() == raw9) {
                                return enumKindI;
                            }
                        }
                        return null;
                    }
                    if (type == -124) {
                        final Long n18 = (Long)this.readValue(buffer);
                        if (n18 == null) {
                            return null;
                        }
                        final long longValue10 = n18;
                        final int raw10 = (int)longValue10;
                        for (EnumKindJ enumKindJ : EnumKindJ.values()) {
                            if (enumKindJ.getRaw() == raw10) {
                                return enumKindJ;
                            }
                        }
                        return null;
                    }
                    if (type == -123) {
                        final Long n20 = (Long)this.readValue(buffer);
                        if (n20 == null) {
                            return null;
                        }
                        final long longValue11 = n20;
                        final int raw11 = (int)longValue11;
                        for (EnumKindK enumKindK : EnumKindK.values()) {
                            if (enumKindK.getRaw() == raw11) {
                                return enumKindK;
                            }
                        }
                        return null;
                    }
                    if (type == -122) {
                        final Long n22 = (Long)this.readValue(buffer);
                        if (n22 == null) {
                            return null;
                        }
                        final long longValue12 = n22;
                        final int raw12 = (int)longValue12;
                        for (EnumKindL enumKindL : EnumKindL.values()) {
                            if (enumKindL.getRaw() == raw12) {
                                return enumKindL;
                            }
                        }
                        return null;
                    }
                    if (type == -121) {
                        final Long n24 = (Long)this.readValue(buffer);
                        if (n24 == null) {
                            return null;
                        }
                        final long longValue13 = n24;
                        final int raw13 = (int)longValue13;
                        for (EnumKindM enumKindM : EnumKindM.values()) {
                            if (enumKindM.getRaw() == raw13) {
                                return enumKindM;
                            }
                        }
                        return null;
                    }
                    if (type == -120) {
                        final Long n26 = (Long)this.readValue(buffer);
                        if (n26 == null) {
                            return null;
                        }
                        final long longValue14 = n26;
                        final int raw14 = (int)longValue14;
                        for (EnumKindN enumKindN : EnumKindN.values()) {
                            if (enumKindN.getRaw() == raw14) {
                                return enumKindN;
                            }
                        }
                        return null;
                    }
                    if (type == -119) {
                        final Long n28 = (Long)this.readValue(buffer);
                        if (n28 == null) {
                            return null;
                        }
                        final long longValue15 = n28;
                        final int raw15 = (int)longValue15;
                        for (EnumKindO enumKindO : EnumKindO.values()) {
                            if (enumKindO.getRaw() == raw15) {
                                return enumKindO;
                            }
                        }
                        return null;
                    }
                    if (type == -118) {
                        final Long n30 = (Long)this.readValue(buffer);
                        if (n30 == null) {
                            return null;
                        }
                        final long longValue16 = n30;
                        final int raw16 = (int)longValue16;
                        for (EnumKindP enumKindP : EnumKindP.values()) {
                            if (enumKindP.getRaw() == raw16) {
                                return enumKindP;
                            }
                        }
                        return null;
                    }
                    if (type == -117) {
                        final Long n32 = (Long)this.readValue(buffer);
                        if (n32 == null) {
                            return null;
                        }
                        final long longValue17 = n32;
                        final int raw17 = (int)longValue17;
                        for (EnumKindQ enumKindQ : EnumKindQ.values()) {
                            if (enumKindQ.getRaw() == raw17) {
                                return enumKindQ;
                            }
                        }
                        return null;
                    }
                    else {
                        // Tags beyond -117 leave the block, so the base codec decodes them.
                        break secondEnums;
                    }
                }
                break;
            // Flag group. Unlike cases 0, 2 and 3, an unknown tag returns super's result directly
            // from inside this case instead of breaking to the end.
            case 4: {
                Object o = null;
                if (type == -127) {
                    final Object decoded = this.readValue(buffer);
                    List list;
                    // Anything that is not a List, including null, makes the method return null
                    // instead of throwing. This differs from case 0, which casts unconditionally.
                    if (decoded instanceof List) {
                        list = (List) decoded;
                    }
                    else {
                        list = null;
                    }
                    if (list == null) {
                        return null;
                    }
                    final Object value = list.get(0);
                    // Each required element is checked here, so a null at index 0, 1 or 2 throws
                    // NullPointerException before the payload is built.
                    Objects.requireNonNull(value);
                    // The (boolean) cast unboxes through Boolean, so an element of any other type
                    // throws ClassCastException.
                    final boolean booleanValue = (boolean)value;
                    final Object value2 = list.get(1);
                    Objects.requireNonNull(value2);
                    final boolean booleanValue2 = (boolean)value2;
                    final Object value3 = list.get(2);
                    Objects.requireNonNull(value3);
                    // The third element only has to be non-null and castable to Map; its keys and
                    // values are not checked.
                    o = new FlagsPayload(booleanValue, booleanValue2, (Map)value3);
                }
                else {
                    if (type != -126) {
                        return super.readValueOfType(type, buffer);
                    }
                    final Object decoded2 = this.readValue(buffer);
                    List list2;
                    if (decoded2 instanceof List) {
                        list2 = (List) decoded2;
                    }
                    else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        return null;
                    }
                    // The single flag must be present and non-null. A list with extra elements is
                    // accepted, and the extra elements are ignored.
                    final Object value4 = list2.get(0);
                    Objects.requireNonNull(value4);
                    final boolean booleanValue3 = (boolean)value4;
                    o = new FlagPayload(booleanValue3);
                }
                return o;
            }
            // Reached for kind 5 and for every kind not listed above, negative values included.
            // Tags -127 to -118 are decoded here, matching the kind 5 encoder tags 129 to 138.
            default:
                mixedValues: {
                    if (type == -127) {
                        // Enum tags of this group use the same Long code lookup as kinds 2 and 3:
                        // null input and unknown codes both give null.
                        final Long n34 = (Long)this.readValue(buffer);
                        if (n34 == null) {
                            return null;
                        }
                        final long longValue18 = n34;
                        final int raw18 = (int)longValue18;
                        for (EnumKindR enumKindR : EnumKindR.values()) {
                            if (enumKindR.getRaw() == raw18) {
                                return enumKindR;
                            }
                        }
                        return null;
                    }
                    else if (type == -126) {
                        final Long n36 = (Long)this.readValue(buffer);
                        if (n36 == null) {
                            return null;
                        }
                        final long longValue19 = n36;
                        final int raw19 = (int)longValue19;
                        for (EnumKindS enumKindS : EnumKindS.values()) {
                            if (enumKindS.getRaw() == raw19) {
                                return enumKindS;
                            }
                        }
                        return null;
                    }
                    else if (type == -125) {
                        final Long n38 = (Long)this.readValue(buffer);
                        if (n38 == null) {
                            return null;
                        }
                        final long longValue20 = n38;
                        final int raw20 = (int)longValue20;
                        for (EnumKindT enumKindT : EnumKindT.values()) {
                            if (enumKindT.getRaw() == raw20) {
                                return enumKindT;
                            }
                        }
                        return null;
                    }
                    else if (type == -124) {
                        // Tag 132. Only the two boolean positions are null-checked; position 2
                        // stays a nullable Long.
                        final Object decoded3 = this.readValue(buffer);
                        List list3;
                        if (decoded3 instanceof List) {
                            list3 = (List) decoded3;
                        }
                        else {
                            list3 = null;
                        }
                        if (list3 == null) {
                            return null;
                        }
                        final Object value5 = list3.get(0);
                        Objects.requireNonNull(value5);
                        final boolean booleanValue4 = (boolean)value5;
                        final Object value6 = list3.get(1);
                        Objects.requireNonNull(value6);
                        final boolean booleanValue5 = (boolean)value6;
                        final Long n40 = (Long)list3.get(2);
                        return new TriplePayload(booleanValue4, booleanValue5, n40);
                    }
                    else if (type == -123) {
                        final Object decoded4 = this.readValue(buffer);
                        List list2;
                        if (decoded4 instanceof List) {
                            list2 = (List) decoded4;
                        }
                        else {
                            list2 = null;
                        }
                        if (list2 == null) {
                            return null;
                        }
                        // These casts accept null, so both Doubles may be missing, but position 2
                        // is unboxed to long and must be present.
                        final Double n42 = (Double)list2.get(0);
                        final Double n43 = (Double)list2.get(1);
                        final Object value7 = list2.get(2);
                        Objects.requireNonNull(value7);
                        final long longValue22 = (long)value7;
                        return new DoubleTriplePayload(n42, n43, longValue22);
                    }
                    else if (type == -122) {
                        final Object decoded5 = this.readValue(buffer);
                        List list;
                        if (decoded5 instanceof List) {
                            list = (List) decoded5;
                        }
                        else {
                            list = null;
                        }
                        if (list == null) {
                            return null;
                        }
                        final Object value8 = list.get(0);
                        Objects.requireNonNull(value8);
                        // The element must already be a DoubleTriplePayload object. That only
                        // holds if readValue decoded it through tag -123 with this same kind.
                        return new WrappedTriplePayload((DoubleTriplePayload)value8);
                    }
                    else if (type == -121) {
                        final Object decoded6 = this.readValue(buffer);
                        List list4;
                        if (decoded6 instanceof List) {
                            list4 = (List) decoded6;
                        }
                        else {
                            list4 = null;
                        }
                        if (list4 == null) {
                            return null;
                        }
                        // The only element is passed through as a Long, so it may be null.
                        return new WrappedLongPayload((Long) list4.get(0));
                    }
                    else if (type == -120) {
                        final Object decoded7 = this.readValue(buffer);
                        List list5;
                        if (decoded7 instanceof List) {
                            list5 = (List) decoded7;
                        }
                        else {
                            list5 = null;
                        }
                        if (list5 == null) {
                            return null;
                        }
                        final Object value9 = list5.get(0);
                        Objects.requireNonNull(value9);
                        // Position 0 must already be a decoded EnumKindS and non-null. Position 1
                        // may be null or an EnumKindR.
                        final EnumKindS enumKindS = (EnumKindS)value9;
                        final EnumKindR enumKindR = (EnumKindR)list5.get(1);
                        return new EnumPairPayload(enumKindS, enumKindR);
                    }
                    else if (type == -119) {
                        final Object decoded8 = this.readValue(buffer);
                        List list;
                        if (decoded8 instanceof List) {
                            list = (List) decoded8;
                        }
                        else {
                            list = null;
                        }
                        if (list == null) {
                            return null;
                        }
                        final Object value11 = list.get(0);
                        Objects.requireNonNull(value11);
                        // Only the first String is required. The second is taken as it is and may
                        // be null.
                        final String s5 = (String)value11;
                        final String s6 = (String) list.get(1);
                        final String s7 = s6;
                        return new StringPairValue(s5, s7);
                    }
                    else if (type == -118) {
                        final Object decoded9 = this.readValue(buffer);
                        List list;
                        if (decoded9 instanceof List) {
                            list = (List) decoded9;
                        }
                        else {
                            list = null;
                        }
                        if (list == null) {
                            return null;
                        }
                        final Object value12 = list.get(0);
                        Objects.requireNonNull(value12);
                        final EnumKindT enumKindT = (EnumKindT)value12;
                        // Position 1 is cast to StringPairValue without a null check. Positions 0
                        // and 2 must both be non-null.
                        final StringPairValue stringPairValue = (StringPairValue)list.get(1);
                        final Object value13 = list.get(2);
                        Objects.requireNonNull(value13);
                        final List list6 = (List)value13;
                        return new TripleRefPayload(enumKindT, stringPairValue, list6);
                    }
                    else {
                        break mixedValues;
                    }
                }
                break;
        }
        // Common fallback for every tag that no branch above claimed, including all tags under
        // kind 1.
        return super.readValueOfType(type, buffer);
    }

    static {
        // Kind 0 selects the payload-class group for this shared instance.
        INSTANCE = new ValueCodec(0);
    }
}
