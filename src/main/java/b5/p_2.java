package b5;

import java.io.ByteArrayOutputStream;

/**
 * The byte stream a message codec writes a message into.
 */
public class p_2 extends ByteArrayOutputStream {
}
