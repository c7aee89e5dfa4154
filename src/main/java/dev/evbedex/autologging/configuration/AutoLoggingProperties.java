package dev.evbedex.autologging.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Configuration properties for Spring Boot Auto Logging.
 * 
 * <p>All properties are bound from the {@code evbedex.auto-logging} prefix, for example:</p>
 * <pre>
 * evbedex.auto-logging.sensitive-fields=password,apiKey
 * evbedex.auto-logging.exclude-patterns=/actuator/**
 * </pre>
 */
@ConfigurationProperties(prefix = "evbedex.auto-logging")
public class AutoLoggingProperties {
    
    /**
     * Whether values of sensitive fields are masked in logged arguments and responses.
     */
    private boolean maskSensitiveData = true;
    
    /**
     * Field names to mask, matched as case-insensitive substrings of each JSON field name.
     */
    private String[] sensitiveFields = {"password", "token", "secret"};
    
    /**
     * Maximum length of a logged JSON payload before it is truncated.
     */
    private int maxPayloadLength = 1000;
    
    /**
     * Ant-style request path patterns that are not logged.
     */
    private String[] excludePatterns = {};
    
    public boolean isMaskSensitiveData() {
        return maskSensitiveData;
    }
    
    public void setMaskSensitiveData(boolean maskSensitiveData) {
        this.maskSensitiveData = maskSensitiveData;
    }
    
    public String[] getSensitiveFields() {
        return sensitiveFields;
    }
    
    public void setSensitiveFields(String[] sensitiveFields) {
        this.sensitiveFields = sensitiveFields;
    }
    
    public int getMaxPayloadLength() {
        return maxPayloadLength;
    }
    
    public void setMaxPayloadLength(int maxPayloadLength) {
        this.maxPayloadLength = maxPayloadLength;
    }
    
    public String[] getExcludePatterns() {
        return excludePatterns;
    }
    
    public void setExcludePatterns(String[] excludePatterns) {
        this.excludePatterns = excludePatterns;
    }
}
