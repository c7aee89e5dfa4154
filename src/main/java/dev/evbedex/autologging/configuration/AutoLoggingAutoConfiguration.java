package dev.evbedex.autologging.configuration;

import dev.evbedex.autologging.aspect.LoggingAspect;
import dev.evbedex.autologging.filter.RequestResponseLoggingFilter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Auto-configuration class for Spring Boot Auto Logging.
 * 
 * <p>This configuration enables automatic logging for Spring Boot applications
 * when {@code evbedex.auto-logging.enabled} is set to {@code true} (default).</p>
 * 
 * <p>To disable this library, set the following property in your application:</p>
 * <pre>
 * evbedex.auto-logging.enabled=false
 * </pre>
 */
@Configuration
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@EnableConfigurationProperties(AutoLoggingProperties.class)
@ConditionalOnProperty(
    value = "evbedex.auto-logging.enabled", 
    havingValue = "true", 
    matchIfMissing = true
)
public class AutoLoggingAutoConfiguration {
    
    /**
     * One instance is shared by both beans, so the aspect and the filter read the same settings.
     */
    private final AutoLoggingProperties properties;
    
    /**
     * Properties arrive through EnableConfigurationProperties. The whole class applies only to
     * servlet web applications when the enabled property is true or absent.
     */
    public AutoLoggingAutoConfiguration(AutoLoggingProperties properties) {
        this.properties = properties;
    }
    
    /**
     * Creates the logging aspect bean if one doesn't already exist.
     * 
     * @return the logging aspect
     */
    @Bean
    @ConditionalOnMissingBean
    public LoggingAspect loggingAspect() {
        // Skipped when the context already holds a LoggingAspect, so an application's own bean
        // takes precedence.
        return new LoggingAspect(properties);
    }
    
    /**
     * Creates the request/response filter bean if one doesn't already exist.
     * 
     * @return the request/response logging filter
     */
    @Bean
    @ConditionalOnMissingBean
    public RequestResponseLoggingFilter requestResponseLoggingFilter() {
        // Skipped when a RequestResponseLoggingFilter bean already exists.
        return new RequestResponseLoggingFilter(properties);
    }
}
