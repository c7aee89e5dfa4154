package dev.evbedex.autologging.aspect;

import dev.evbedex.autologging.configuration.AutoLoggingProperties;
import dev.evbedex.autologging.support.LoggingMessageBuilder;
import dev.evbedex.autologging.support.PatternExclusionUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Aspect that logs each controller call: the request with its arguments, then the response with
 * its execution time, or the error.
 * 
 * <p>Methods and classes annotated with {@code @NoLogging}, and requests whose path matches an
 * exclude pattern, are not logged.</p>
 */
@Aspect
public class LoggingAspect {
    
    private static final Logger log = LoggerFactory.getLogger(LoggingAspect.class);
    
    private final AutoLoggingProperties properties;
    
    /**
     * @param properties the logging configuration properties
     */
    public LoggingAspect(AutoLoggingProperties properties) {
        this.properties = properties;
    }
    
    /**
     * Logs a call to a method of a controller class.
     * 
     * @param joinPoint the controller method call
     * @return the method's result, unchanged
     * @throws Throwable whatever the method throws, rethrown as it is
     */
    @Around("(@within(org.springframework.web.bind.annotation.RestController)"
            + " || @within(org.springframework.stereotype.Controller))"
            + " && !@annotation(dev.evbedex.autologging.annotation.NoLogging)"
            + " && !@within(dev.evbedex.autologging.annotation.NoLogging)")
    public Object logControllerCall(ProceedingJoinPoint joinPoint) throws Throwable {
        String endpoint = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
                .getRequest().getRequestURI();
        if (PatternExclusionUtils.isExcluded(endpoint, properties.getExcludePatterns())) {
            return joinPoint.proceed();
        }
        
        String controller = joinPoint.getSignature().getDeclaringType().getSimpleName();
        String method = joinPoint.getSignature().getName();
        log.info(LoggingMessageBuilder.buildRequestMessage(
                controller, method, endpoint, joinPoint.getArgs(), properties));
        
        long start = System.currentTimeMillis();
        try {
            Object result = joinPoint.proceed();
            log.info(LoggingMessageBuilder.buildResponseMessage(
                    controller, method, endpoint, result, System.currentTimeMillis() - start, properties));
            return result;
        } catch (Exception e) {
            log.error(LoggingMessageBuilder.buildErrorMessage(
                    controller, method, endpoint, e, System.currentTimeMillis() - start, properties));
            throw e;
        }
    }
}
