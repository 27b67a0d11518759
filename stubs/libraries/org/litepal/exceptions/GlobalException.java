// Replacement of LitePal's GlobalException (LitePal is not served by any registry): thrown when the
// database layer cannot work, e.g. no Context to open the database with.
package org.litepal.exceptions;

public class GlobalException extends RuntimeException {

    public GlobalException(String message) {
        super(message);
    }

    public GlobalException(Throwable cause) {
        super(cause);
    }
}
