package com.rensadex.kskmatrimony.services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A JSON request that POSTs its encoded "name=value&..." fields as a form body, so that the password and the
 * other fields do not travel in the address.
 */
public class JsonFormRequest extends JsonObjectRequest {
    private final String fields;

    public JsonFormRequest(String url, String fields, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Method.POST, url, null, listener, errorListener);
        this.fields = fields;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return fields.getBytes(StandardCharsets.UTF_8);
    }
}
