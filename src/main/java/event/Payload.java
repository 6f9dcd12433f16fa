package event;

/**
 * The content of an event as a backend transforms and delivers it.
 */
public class Payload {
}
