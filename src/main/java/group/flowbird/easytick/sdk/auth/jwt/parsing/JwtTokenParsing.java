/*
 * Reads named claims from a JWT, either as a list of JSON objects or as a string; both results may
 * be null.
 */
package group.flowbird.easytick.sdk.auth.jwt.parsing;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * behaviour analyses of the jwt
 */
public interface JwtTokenParsing {

    @Nullable
    List<JsonObject> getListByKey(String key);

    @Nullable
    String getStringByKey(String key);
}
