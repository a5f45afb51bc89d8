/*
 * Part of the stand-in server (stubs/server): a refusal, answered with IsOK false and the message.
 */
package stubserver;

public class ApiException extends RuntimeException {
    final int code;

    public ApiException(String message) {
        this(1, message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
