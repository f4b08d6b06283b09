/*
 * Reads named claims from a JWT string through the Auth0 Android decoder. A token that fails to
 * decode leaves the wrapper empty, so lookups then return an empty list or null instead of
 * throwing.
 */
package group.flowbird.easytick.sdk.auth.jwt.parsing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class AndroidJwtParsing implements JwtTokenParsing {

    @Nullable
    private JWT mJWT = null;

    public AndroidJwtParsing(@NonNull String token) {
        try {
            mJWT = new JWT(token);
        } catch (DecodeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<JsonObject> getListByKey(String key) {
        if(mJWT != null) {
            return mJWT.getClaim(key).asList(JsonObject.class);
        }

        return Collections.emptyList();
    }

    @Nullable
    @Override
    public String getStringByKey(String key) {
        if(mJWT != null) {
            return mJWT.getClaim(key).asString();
        }

        return null;
    }

}
