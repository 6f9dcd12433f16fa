// Flutter's StandardMessageCodec (the Flutter engine's library can't be had here), written from its
// callers: the standard types, and the hooks that subclasses override.
package io.flutter.plugin.common;

import app.messaging.MessageCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard message codec: null, Boolean, Integer, Long, Double, String, byte[], List and Map,
 * each behind its own type byte, little-endian; a Double's 8 bytes start at a multiple of 8 from
 * the start of the message, after zero bytes of padding. Subclasses add their own types
 * by overriding writeValue and readValueOfType.
 */
public class StandardMessageCodec implements MessageCodec {
    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 7;
    private static final byte BYTES = 8;
    private static final byte LIST = 12;
    private static final byte MAP = 13;

    public StandardMessageCodec() {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        writeValue(stream, message);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return message == null ? null : readValue(message);
    }

    /**
     * Writes the value's type byte, then its payload. Throws IllegalArgumentException for any
     * other type.
     */
    public void writeValue(ExposedByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            stream.write(INT);
            writeLittleEndian(stream, (Integer) value, 4);
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeLittleEndian(stream, (Long) value, 8);
        } else if (value instanceof Double) {
            stream.write(DOUBLE);
            while (stream.size() % 8 != 0) {
                stream.write(0);
            }
            writeLittleEndian(stream, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            stream.write(STRING);
            writeBytes(stream, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTES);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            List list = (List) value;
            stream.write(LIST);
            writeSize(stream, list.size());
            for (Object item : list) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            stream.write(MAP);
            writeSize(stream, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    /**
     * Reads the next value: its type byte, then the payload.
     */
    public Object readValue(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return readValueOfType(buffer.get(), buffer);
    }

    /**
     * Reads the payload of a value of the given type. Throws IllegalArgumentException for an
     * unknown type byte.
     */
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                buffer.position((buffer.position() + 7) / 8 * 8);
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                List list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map map = new HashMap();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted: unknown type " + type);
        }
    }

    private static void writeLittleEndian(ExposedByteArrayOutputStream stream, long value, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            stream.write((int) (value >>> (8 * i)));
        }
    }

    /**
     * Sizes below 254 take one byte; 254 is followed by a 2-byte size, 255 by a 4-byte size.
     */
    private static void writeSize(ExposedByteArrayOutputStream stream, int size) {
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeLittleEndian(stream, size, 2);
        } else {
            stream.write(255);
            writeLittleEndian(stream, size, 4);
        }
    }

    private static void writeBytes(ExposedByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static int readSize(ByteBuffer buffer) {
        int first = buffer.get() & 0xff;
        if (first < 254) {
            return first;
        }
        return first == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }
}
