package dev.evbedex.autologging.support;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.evbedex.autologging.configuration.AutoLoggingProperties;

import org.springframework.http.ResponseEntity;

/**
 * Utility class for building formatted log messages.
 * 
 * <p>This class provides methods to construct structured log messages
 * for different logging scenarios.</p>
 */
public class LoggingMessageBuilder {
    
    /**
     * One mapper is shared by all calls. ObjectMapper is thread-safe as long as it is not
     * reconfigured.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    
    /**
     * Builds a request log message.
     * 
     * @param controller the controller class name
     * @param method the method name
     * @param endpoint the request endpoint
     * @param args the method arguments
     * @param properties the logging configuration properties
     * @return formatted log message
     */
    public static String buildRequestMessage(String controller, String method, String endpoint, 
                                           Object[] args, AutoLoggingProperties properties) {
        
        try {
            // Masking runs on the object tree before serialization. If masking fails, the unmasked
            // arguments are serialized instead.
            Object maskedArgs = MaskingUtils.maskSensitiveData(args, properties);
            String argsJson = objectMapper.writeValueAsString(maskedArgs);
            
            // Truncation applies only to the JSON part, after masking, so the labels are always
            // kept.
            return String.format(
                "Request => Controller: %s, Method: %s, Endpoint: %s, Arguments: %s",
                controller, method, endpoint, 
                truncateIfNecessary(argsJson, properties.getMaxPayloadLength())
            );
        } catch (JsonProcessingException e) {
            // If serialization fails the call is still logged, just without its arguments.
            return String.format(
                "Request => Controller: %s, Method: %s, Endpoint: %s, Arguments: [Unable to serialize]",
                controller, method, endpoint
            );
        }
    }
    
    /**
     * Builds a response log message.
     * 
     * @param controller the controller class name
     * @param method the method name
     * @param endpoint the request endpoint
     * @param result the method result
     * @param executionTime the execution time in milliseconds
     * @param properties the logging configuration properties
     * @return formatted log message
     */
    public static String buildResponseMessage(String controller, String method, String endpoint, 
                                            Object result, long executionTime, 
                                            AutoLoggingProperties properties) {
        
        try {
            Object maskedResult = result;
            // For a ResponseEntity only the body is logged, not the status or headers. A null body
            // is logged as null.
            if (result instanceof ResponseEntity<?> responseEntity) {
                maskedResult = responseEntity.getBody();
            }
            
            maskedResult = MaskingUtils.maskSensitiveData(maskedResult, properties);
            String resultJson = objectMapper.writeValueAsString(maskedResult);
            
            return String.format(
                "Response => Controller: %s, Method: %s, Endpoint: %s, ExecutionTime: %dms, Response: %s",
                controller, method, endpoint, executionTime,
                truncateIfNecessary(resultJson, properties.getMaxPayloadLength())
            );
        } catch (JsonProcessingException e) {
            return String.format(
                "Response => Controller: %s, Method: %s, Endpoint: %s, ExecutionTime: %dms, Response: [Unable to serialize]",
                controller, method, endpoint, executionTime
            );
        }
    }
    
    /**
     * Builds an error log message.
     * 
     * @param controller the controller class name
     * @param method the method name
     * @param endpoint the request endpoint
     * @param exception the exception that occurred
     * @param executionTime the execution time in milliseconds
     * @param properties the logging configuration properties
     * @return formatted log message
     */
    public static String buildErrorMessage(String controller, String method, String endpoint, 
                                         Exception exception, long executionTime, 
                                         AutoLoggingProperties properties) {
        
        // Only the exception message is logged. A null message prints as null, and properties are
        // unused here.
        return String.format(
            "Error => Controller: %s, Method: %s, Endpoint: %s, ExecutionTime: %dms, Error: %s",
            controller, method, endpoint, executionTime,
            exception.getMessage()
        );
    }
    
    /**
     * Truncates the content if it exceeds the maximum length.
     * 
     * @param content the content to truncate
     * @param maxLength the maximum allowed length
     * @return truncated content
     */
    private static String truncateIfNecessary(String content, int maxLength) {
        // Example: with maxLength 5, {"a":1} (7 chars) becomes {"a":... [truncated]. The result
        // exceeds maxLength by the suffix. maxLength must not be negative, or substring throws.
        if (content != null && content.length() > maxLength) {
            return content.substring(0, maxLength) + "... [truncated]";
        }
        return content;
    }
}
