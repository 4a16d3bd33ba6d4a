/*
 * Delivers a parsed org.json JSONObject to the caller through one callback.
 */
package com.ralvonia.repository;

import org.json.JSONObject;

public interface JsonObjectResponse
{
   void onJsonObjectResponse(JSONObject jsonObject);
}
