// Stand-in for a Firebase Realtime Database error.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /** Returns the error as an exception. */
    public RuntimeException toException() {
        // This is a plain RuntimeException; Firebase returns a DatabaseException.
        return new RuntimeException(message);
    }
}
