/*
 * Part of the stand-in server (stubs/server): the account endpoints (log in, organisations,
 * the doctor's own account, the app version).
 */
package stubserver;

public class AccountApi {
    static void register(StubServer server) {
    }
}
