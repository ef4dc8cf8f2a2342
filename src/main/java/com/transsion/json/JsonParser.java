package com.transsion.json;

/**
 * The parser a JsonValueResolver is handed while it converts a value.
 */
public class JsonParser {
}
