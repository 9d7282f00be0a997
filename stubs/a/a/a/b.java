// Stand-in for the game-center SDK's JSON object: json-simple's JSONObject under the SDK's name.
package a.a.a;

import org.json.simple.JSONObject;

@SuppressWarnings("serial")
public class b extends JSONObject {
}
