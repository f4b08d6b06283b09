package lordeno.response.auth

/**
 * The credentials a user signs in to the ticketing API with.
 */
class UserAuth(val email: String, val password: String)
