package com.velrirel.utils.json;

import java.util.LinkedHashMap;

/**
 * A JSON object's members as a map, filled by JSON.parseObject.
 */
public class JSONObject extends LinkedHashMap<String, Object> {
}
