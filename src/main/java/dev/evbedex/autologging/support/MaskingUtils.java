package dev.evbedex.autologging.support;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dev.evbedex.autologging.configuration.AutoLoggingProperties;

import java.util.Arrays;

/**
 * Utility class for masking sensitive data in log messages.
 * 
 * <p>This class provides methods to identify and mask sensitive fields
 * in objects that will be logged, helping to prevent accidental exposure
 * of passwords, tokens, and other confidential information.</p>
 */
public class MaskingUtils {
    
    private static final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Replaces the whole value of a matched field, even when it is an object or array.
     */
    private static final String MASKED_VALUE = "***MASKED***";
    
    /**
     * Masks sensitive data in the given object if masking is enabled.
     * 
     * @param data the data to mask
     * @param properties the logging configuration properties
     * @return masked data
     */
    public static Object maskSensitiveData(Object data, AutoLoggingProperties properties) {
        // Null data and disabled masking both return the input unchanged.
        if (!properties.isMaskSensitiveData() || data == null) {
            return data;
        }
        
        try {
            // Converting to a tree leaves the caller's objects untouched. The result is plain
            // maps, lists and scalars rather than the original types.
            JsonNode jsonNode = objectMapper.valueToTree(data);
            maskSensitiveFields(jsonNode, properties.getSensitiveFields());
            return objectMapper.treeToValue(jsonNode, Object.class);
        } catch (Exception e) {
            // If masking fails, return original data to avoid breaking logging
            return data;
        }
    }
    
    /**
     * Recursively masks sensitive fields in the JSON node.
     * 
     * @param node the JSON node to process
     * @param sensitiveFields array of sensitive field names
     */
    private static void maskSensitiveFields(JsonNode node, String[] sensitiveFields) {
        if (node.isObject()) {
            ObjectNode objectNode = (ObjectNode) node;
            objectNode.fields().forEachRemaining(entry -> {
                // Matching is a case-insensitive substring test. With token listed, accessToken
                // and TOKENS are both masked.
                String fieldName = entry.getKey().toLowerCase();
                JsonNode value = entry.getValue();
                
                // Check if this field should be masked
                if (Arrays.stream(sensitiveFields)
                         .anyMatch(sensitive -> fieldName.contains(sensitive.toLowerCase()))) {
                    // Overwriting an existing key does not change the key set, so the ongoing
                    // iteration is not disturbed.
                    objectNode.put(entry.getKey(), MASKED_VALUE);
                } else if (value.isObject() || value.isArray()) {
                    // Recursively process nested objects and arrays
                    maskSensitiveFields(value, sensitiveFields);
                }
            });
        } else if (node.isArray()) {
            ArrayNode arrayNode = (ArrayNode) node;
            // Scalar elements are left as they are, because masking is decided by field name.
            for (int i = 0; i < arrayNode.size(); i++) {
                JsonNode element = arrayNode.get(i);
                if (element.isObject() || element.isArray()) {
                    maskSensitiveFields(element, sensitiveFields);
                }
            }
        }
    }
}
