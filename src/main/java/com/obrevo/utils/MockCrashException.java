package com.obrevo.utils;

/**
 * A custom runtime exception for simulating a crash.
 */
public class MockCrashException extends RuntimeException {
    /**
     * Constructs a new MockCrashException with the specified detail message.
     *
     * @param message the detail message
     */
    public MockCrashException(String message) {
        // Unchecked, so it can be thrown from any method without declaring it.
        super(message);
    }

}
