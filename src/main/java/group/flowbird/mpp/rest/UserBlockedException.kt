package group.flowbird.mpp.rest

import java.io.IOException
import okhttp3.Response

/**
 * Thrown inside the auth interceptor when the backend answers 403 (blocked user); it carries the
 * closed response, which the interceptor hands on to the caller.
 */
class UserBlockedException(message: String, val response: Response) : IOException(message)
