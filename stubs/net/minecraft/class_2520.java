// Stand-in of Minecraft's NbtElement (class_2520) for running BossArea without Minecraft: only the members called.
package net.minecraft;

import java.util.Objects;
import java.util.StringJoiner;

public interface class_2520 {
    /** Type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
    byte method_10711();

    /** Deep copy. */
    class_2520 method_10707();

    /** Every non-container tag: a number (boxed), a String, or a byte[]/int[]/long[]. */
    record Value(byte type, Object value) implements class_2520 {
        /**
         * Record equality compares arrays by identity, so two int arrays holding the same numbers
         * are unequal here, unlike Minecraft's array tags.
         */
        public static Value ofByte(byte v) { return new Value((byte) 1, v); }
        public static Value ofShort(short v) { return new Value((byte) 2, v); }
        public static Value ofInt(int v) { return new Value((byte) 3, v); }
        public static Value ofLong(long v) { return new Value((byte) 4, v); }
        public static Value ofFloat(float v) { return new Value((byte) 5, v); }
        public static Value ofDouble(double v) { return new Value((byte) 6, v); }
        public static Value ofByteArray(byte[] v) { return new Value((byte) 7, v); }
        public static Value ofString(String v) { return new Value((byte) 8, Objects.requireNonNull(v)); }
        public static Value ofIntArray(int[] v) { return new Value((byte) 11, v); }
        public static Value ofLongArray(long[] v) { return new Value((byte) 12, v); }

        @Override public byte method_10711() { return type; }

        @Override public class_2520 method_10707() {
            Object v = value instanceof byte[] b ? b.clone() : value instanceof int[] i ? i.clone()
                    : value instanceof long[] l ? l.clone() : value;
            return new Value(type, v);
        }

        @Override public String toString() {
            switch (type) {
                case 1: return value + "b";
                case 2: return value + "s";
                case 4: return value + "L";
                case 5: return value + "f";
                case 6: return value + "d";
                // This always wraps the text in double quotes; Minecraft switches to single quotes
                // when the first quote character in the text is a double quote.
                case 8: return class_2522.quote((String) value);
                case 7: {
                    StringJoiner j = new StringJoiner(",", "[B;", "]");
                    for (byte b : (byte[]) value) j.add(b + "b");
                    return j.toString();
                }
                case 11: {
                    StringJoiner j = new StringJoiner(",", "[I;", "]");
                    for (int i : (int[]) value) j.add(String.valueOf(i));
                    return j.toString();
                }
                case 12: {
                    StringJoiner j = new StringJoiner(",", "[L;", "]");
                    for (long l : (long[]) value) j.add(l + "L");
                    return j.toString();
                }
                default: return String.valueOf(value);
            }
        }
    }
}
