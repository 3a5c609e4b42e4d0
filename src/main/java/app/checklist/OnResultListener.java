/*
 * Callback that delivers a JSON object result to whoever implements it.
 */
package app.checklist;

import org.json.JSONObject;

public
interface OnResultListener
{
    void onResult(JSONObject result);
}
