package response;

/**
 * Answer of the RTC service's user registration (ApiService.registerBeldeTroUser). No caller reads
 * a field of it yet; the call's success is what counts.
 */
public class RegisterUserResponse {
}
